package calralia.base.internal.table.input;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import calralia.table.TTable;

/**
 * A right press on a row that is not selected selects it (alone), when the table allows it, so
 * a popup menu acts on the row under the mouse.
 */
public class TableRightClickSelectionHandler extends MouseAdapter {

    private TTable table;

    public TableRightClickSelectionHandler(TTable table) {
        this.table = table;
        table.addMouseListener(this);
    }

    public void mousePressed(MouseEvent e) {
        if (!SwingUtilities.isRightMouseButton(e) || !table.isSelectableOnRightClick()) {
            return;
        }
        // rowAtPoint gives -1 below the last row, and then the selection is left alone.
        int row = table.rowAtPoint(e.getPoint());
        // A right press on an already selected row keeps a multi-row selection, so the menu acts
        // on all of them.
        if (row >= 0 && !table.isRowSelected(row)) {
            table.getSelectionModel().setSelectionInterval(row, row);
        }
    }
}
