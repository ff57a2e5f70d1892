package bb.gui.swing.renderer;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Draws a cell as a button; a ButtonEditor on the same column acts on the click.
 */
public class ButtonRenderer extends JButton implements TableCellRenderer {

    private static final long serialVersionUID = 1L;

    public ButtonRenderer() {
        super();
        // Side margins of only 2 px let the button fit a narrow cell.
        setMargin(new Insets(0, 2, 0, 2));
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        // The value is ignored. The button looks disabled wherever the cell cannot be edited,
        // since only the editor acts on a click.
        setEnabled(table.isCellEditable(row, column));
        return this;
    }
}
