/*
 * A table renderer that returns this same check box for each cell it draws, recolouring it for
 * selection and ticking it by BooleanRenderer.isTrue on every call.
 */
package bb.gui.swing;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a yes/no value as a check box.
 */
public class CheckBoxRenderer extends JCheckBox implements TableCellRenderer {

    private static final long serialVersionUID = 1L;

    public CheckBoxRenderer() {
        super();
        setHorizontalAlignment(SwingConstants.CENTER);
        setBorderPainted(false);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        // Colours are set on every call because the one component is shared, so a selected row's
        // colours would otherwise carry over to the next cell.
        if (isSelected) {
            setForeground(table.getSelectionForeground());
            setBackground(table.getSelectionBackground());
        } else {
            setForeground(table.getForeground());
            setBackground(table.getBackground());
        }
        setSelected(BooleanRenderer.isTrue(value));
        // The box is greyed only for a cell that cannot be edited, and only when the look and feel
        // sets CheckBox.disabledStyle to true.
        setEnabled(table.isCellEditable(row, column) || UIManager.getBoolean("CheckBox.disabledStyle") == false);
        return this;
    }
}
