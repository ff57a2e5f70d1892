/*
 * Lets a row's bottom border be dragged. mouseMoved shows RESIZE_CURSOR near a border;
 * mousePressed records the row, start y and start height; mouseDragged sets that row's height;
 * mouseReleased ends the drag. While this cursor shows, ColumnResizeHandler ignores mouse moves,
 * so rows take priority.
 */
package calralia.base.core.table.handler;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

import calralia.base.internal.swing.cursor.ResizeCursors;
import calralia.table.ResizableTable;

/**
 * Lets the bottom border of a row be dragged to change the row height, when the table allows it.
 */
public class RowResizeHandler extends MouseInputAdapter {

    public static final Cursor RESIZE_CURSOR = ResizeCursors.ROW_RESIZE;

    private static final int GAP = 3;

    private ResizableTable table;
    private int resizingRow = -1;
    private int startY;
    private int startHeight;

    public RowResizeHandler(ResizableTable table) {
        this.table = table;
        table.addMouseListener(this);
        table.addMouseMotionListener(this);
    }

    /**
     * The row whose bottom border is within a few pixels of the point, or -1.
     */
    private int getBorderRow(Point p) {
        int row = table.rowAtPoint(p);
        if (row < 0) {
            return -1;
        }
        // Only the row's vertical extent matters, so column 0's cell rectangle is used; near a top
        // edge the previous row's bottom border is returned, and row 0's top edge is ignored.
        java.awt.Rectangle r = table.getCellRect(row, 0, true);
        if (p.y >= r.y + r.height - GAP) {
            return row;
        }
        if (p.y <= r.y + GAP && row > 0) {
            return row - 1;
        }
        return -1;
    }

    public void mouseMoved(MouseEvent e) {
        if (!table.isRowResizable()) {
            return;
        }
        if (getBorderRow(e.getPoint()) >= 0) {
            table.setCursor(RESIZE_CURSOR);
        } else if (table.getCursor() == RESIZE_CURSOR) {
            table.setCursor(Cursor.getDefaultCursor());
        }
    }

    public void mousePressed(MouseEvent e) {
        if (table.getCursor() != RESIZE_CURSOR) {
            return;
        }
        // A press away from any border stores -1, so the drags that follow do nothing.
        resizingRow = getBorderRow(e.getPoint());
        if (resizingRow >= 0) {
            startY = e.getY();
            startHeight = table.getRowHeight(resizingRow);
        }
    }

    public void mouseDragged(MouseEvent e) {
        if (resizingRow >= 0) {
            // The height follows the mouse but stays at least 1: start height 20 pressed at y 100
            // gives 32 at y 112, and 1 at y 70.
            table.setRowHeight(resizingRow, Math.max(1, startHeight + e.getY() - startY));
        }
    }

    public void mouseReleased(MouseEvent e) {
        resizingRow = -1;
    }

    public void mouseExited(MouseEvent e) {
        if (resizingRow < 0 && table.getCursor() == RESIZE_CURSOR) {
            table.setCursor(Cursor.getDefaultCursor());
        }
    }
}
