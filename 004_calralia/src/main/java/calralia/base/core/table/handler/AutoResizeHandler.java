/*
 * Packs a column when a double click lands on its border, in either the table or its header.
 * Header clicks use their own border test. Body clicks count only while ColumnResizeHandler has
 * set its resize cursor, so the two handlers share the table body.
 */
package calralia.base.core.table.handler;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import calralia.table.ResizableTable;

/**
 * A double click on a column border (in the header, or in the body while the resize cursor shows)
 * packs the column to its content, when the table allows it.
 */
public class AutoResizeHandler extends MouseAdapter {

    private static final int GAP = 3;

    private ResizableTable table;
    private JTableHeader header;

    public AutoResizeHandler(ResizableTable table) {
        this.table = table;
        table.addMouseListener(this);
        installOnHeader();
        // The table's header can be replaced, so the listener moves to the new header whenever the
        // tableHeader property changes.
        table.addPropertyChangeListener("tableHeader", new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                installOnHeader();
            }
        });
    }

    private void installOnHeader() {
        // Removing the listener from the old header first avoids leaving the handler on a header
        // the table no longer uses.
        if (header != null) {
            header.removeMouseListener(this);
        }
        header = table.getTableHeader();
        if (header != null) {
            header.addMouseListener(this);
        }
    }

    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() != 2 || !table.isColumnAutoResizable()) {
            return;
        }
        int column;
        if (e.getSource() == header) {
            column = getHeaderBorderColumn(e.getPoint());
        } else if (table.getCursor() == ColumnResizeHandler.RESIZE_CURSOR) {
            column = ColumnResizeHandler.getBorderColumn(table, e.getPoint());
        } else {
            return;
        }
        if (column >= 0) {
            TableColumn tableColumn = table.getColumnModel().getColumn(column);
            table.packColumn(tableColumn, table.isHeadAutoResizable());
        }
    }

    private int getHeaderBorderColumn(Point p) {
        int column = header.columnAtPoint(p);
        if (column < 0) {
            return -1;
        }
        java.awt.Rectangle r = header.getHeaderRect(column);
        // Within GAP pixels of a right edge picks that column, and near a left edge picks the
        // previous column. With column 2 spanning x 100 to 179, x 178 gives 2, x 102 gives 1 and x
        // 140 gives -1.
        if (p.x >= r.x + r.width - GAP) {
            return column;
        }
        if (p.x <= r.x + GAP && column > 0) {
            return column - 1;
        }
        return -1;
    }
}
