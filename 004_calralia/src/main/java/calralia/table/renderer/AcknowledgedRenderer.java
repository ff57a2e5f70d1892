/*
 * Renders a cell as a centered check mark with a localized tooltip when the value counts as true,
 * and as an empty cell without tooltip otherwise.
 */
package calralia.table.renderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import calralia.CalraLiaUtil;

/**
 * Shows whether an alarm is acknowledged: a check mark for true, nothing for false.
 */
public class AcknowledgedRenderer extends DefaultTableCellRenderer {

    public AcknowledgedRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Passing null lets the superclass apply selection and focus colors, font and border
        // without writing the value as text.
        super.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
        // Boolean.TRUE counts as true, and so does any value whose string is "true" in any case,
        // such as "TRUE". Null becomes "null" and so counts as false.
        boolean acked = Boolean.TRUE.equals(value) || "true".equalsIgnoreCase(String.valueOf(value));
        setText(acked ? "\u2714" : "");
        setToolTipText(acked ? CalraLiaUtil.getString("alarm.acked") : null);
        return this;
    }
}
