/*
 * Lets a column's right border be dragged in the table body. mouseMoved shows RESIZE_CURSOR near a
 * border; mousePressed records the column, start x and start width; mouseDragged sets the new
 * width; mouseReleased ends the drag. AutoResizeHandler checks the same cursor constant to accept
 * double clicks in the body.
 */
package calralia.base.core.table.handler;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;
import javax.swing.table.TableColumn;

import calralia.base.internal.swing.cursor.ResizeCursors;
import calralia.table.ResizableTable;

/**
 * Lets the right border of a column be dragged inside the table body to change its width, when
 * the table allows it.
 */
public class ColumnResizeHandler extends MouseInputAdapter {

    public static final Cursor RESIZE_CURSOR = ResizeCursors.COLUMN_RESIZE;

    private static final int GAP = 3;

    private ResizableTable table;
    private TableColumn resizingColumn = null;
    private int startX;
    private int startWidth;

    public ColumnResizeHandler(ResizableTable table) {
        this.table = table;
        table.addMouseListener(this);
        table.addMouseMotionListener(this);
    }

    /**
     * The view index of the column whose right border is within a few pixels of the point, or -1.
     */
    static int getBorderColumn(ResizableTable table, Point p) {
        int column = table.columnAtPoint(p);
        if (column < 0) {
            return -1;
        }
        // Only the column's horizontal extent matters, so row 0's cell rectangle is enough; near a
        // left edge the previous column's border is returned, and column 0's left edge is ignored.
        java.awt.Rectangle r = table.getCellRect(0, column, true);
        if (p.x >= r.x + r.width - GAP) {
            return column;
        }
        if (p.x <= r.x + GAP && column > 0) {
            return column - 1;
        }
        return -1;
    }

    public void mouseMoved(MouseEvent e) {
        // While the row resize cursor is showing, this handler does nothing, so row resizing wins
        // where a row border and a column border meet.
        if (!table.isColumnResizable() || table.getCursor() == RowResizeHandler.RESIZE_CURSOR) {
            return;
        }
        if (getBorderColumn(table, e.getPoint()) >= 0) {
            table.setCursor(RESIZE_CURSOR);
        } else if (table.getCursor() == RESIZE_CURSOR) {
            table.setCursor(Cursor.getDefaultCursor());
        }
    }

    public void mousePressed(MouseEvent e) {
        if (table.getCursor() != RESIZE_CURSOR) {
            return;
        }
        int column = getBorderColumn(table, e.getPoint());
        if (column >= 0) {
            resizingColumn = table.getColumnModel().getColumn(column);
            startX = e.getX();
            startWidth = resizingColumn.getWidth();
        }
    }

    public void mouseDragged(MouseEvent e) {
        if (resizingColumn != null) {
            // The width follows the mouse from the press point but never drops below the column's
            // minimum: start width 80 pressed at x 200 gives 50 at x 170, and 15 at x 50 when the
            // minimum is 15.
            int width = Math.max(resizingColumn.getMinWidth(), startWidth + e.getX() - startX);
            resizingColumn.setPreferredWidth(width);
            resizingColumn.setWidth(width);
            table.revalidate();
            table.repaint();
        }
    }

    public void mouseReleased(MouseEvent e) {
        resizingColumn = null;
    }

    public void mouseExited(MouseEvent e) {
        if (resizingColumn == null && table.getCursor() == RESIZE_CURSOR) {
            table.setCursor(Cursor.getDefaultCursor());
        }
    }
}
