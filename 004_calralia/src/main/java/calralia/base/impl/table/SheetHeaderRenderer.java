package calralia.base.impl.table;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

import calralia.table.TPropertySheet;

/**
 * The header of a property sheet; the name column shows how the properties are sorted (an arrow
 * up or down), the value column is plain.
 */
public class SheetHeaderRenderer extends DefaultTableCellRenderer {

    private TPropertySheet sheet;

    public SheetHeaderRenderer(TPropertySheet sheet) {
        this.sheet = sheet;
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        String text = value == null ? "" : value.toString();
        // Only the name column gets the arrow, pointing up when ascending.
        if (column == 0 && sheet.isSortingProperties()) {
            text = text + (sheet.isSortingAscending() ? " \u25b2" : " \u25bc");
        }
        setText(text);
        // A table with no header keeps this renderer's own font and colors.
        if (table.getTableHeader() != null) {
            setFont(table.getTableHeader().getFont());
            setForeground(table.getTableHeader().getForeground());
            setBackground(table.getTableHeader().getBackground());
        }
        // The border is taken from the look and feel on each call, so a changed look and feel
        // applies at once.
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        return this;
    }
}
