package calralia.base.internal.table.input;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import calralia.table.TTable;

/**
 * Reports clicks on rows to the table listeners (with the click count and the model column); a
 * right click only when the table enables right click events.
 */
public class TableRowClickHandler extends MouseAdapter {

    private TTable table;

    public TableRowClickHandler(TTable table) {
        this.table = table;
        table.addMouseListener(this);
    }

    public void mouseClicked(MouseEvent e) {
        if (SwingUtilities.isRightMouseButton(e) && !table.isEnableRightClickEvent()) {
            return;
        }
        int row = table.rowAtPoint(e.getPoint());
        int column = table.columnAtPoint(e.getPoint());
        // Clicks outside any cell are not reported.
        if (row < 0 || column < 0) {
            return;
        }
        // The column is converted to the model index, while the row is passed as the view index.
        table.getTableModel().fireRowClicked(e.getClickCount(), row, table.convertColumnIndexToModel(column));
    }
}
