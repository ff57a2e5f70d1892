/*
 * Turns single left clicks on the table header into sort requests on the table model, when both
 * the table and the clicked column allow sorting. The view column under the mouse is mapped to its
 * place among the model's published columns, and Ctrl adds it to a multi-column sort only if the
 * table permits that.
 */
package calralia.base.internal.table.input;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import calralia.table.TTable;
import calralia.table.TTableColumn;

/**
 * A left click on a header cell sorts the table by that column (ascending, descending, and with
 * tristate sorting none again); with Ctrl the column joins the sorted columns.
 */
public class TableHeaderSortHandler extends MouseAdapter {

    private TTable table;

    public TableHeaderSortHandler(TTable table) {
        this.table = table;
        JTableHeader header = table.getTableHeader();
        if (header != null) {
            header.addMouseListener(this);
        }
    }

    public void mouseClicked(MouseEvent e) {
        // Only a click count of exactly 1 sorts, so the second click of a double click does not
        // sort again.
        if (!SwingUtilities.isLeftMouseButton(e) || e.getClickCount() != 1 || !table.isSortable()) {
            return;
        }
        JTableHeader header = (JTableHeader) e.getSource();
        // Any cursor other than the default, such as a resize cursor at a column border, skips
        // sorting.
        if (header.getCursor().getType() != Cursor.DEFAULT_CURSOR) {
            return;
        }
        int viewColumn = header.columnAtPoint(e.getPoint());
        if (viewColumn < 0) {
            return;
        }
        TTableColumn column = (TTableColumn) table.getColumnModel().getColumn(viewColumn);
        if (!column.isSortable()) {
            return;
        }
        // The published-column index, not the view index, is passed, so a dragged-around column
        // still sorts by itself; indexOf gives -1 if the column is not published.
        int index = table.getTableModel().getPublishedColumn().indexOf(column);
        boolean multi = e.isControlDown() && table.isMultiColumnSortable();
        table.getTableModel().sortColumn(index, multi);
        header.repaint();
    }
}
