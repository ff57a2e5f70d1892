package calralia.base.internal.swing.cursor;

import java.awt.Cursor;

/**
 * The cursors shown while a table column or row border is under the mouse. They are the shared
 * predefined cursors, so they may be compared with ==.
 */
public class ResizeCursors {

    /**
     * While a header shows a non-default cursor, TableHeaderSortHandler ignores clicks, so
     * resizing a border never sorts.
     */
    public static final Cursor COLUMN_RESIZE = Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
    public static final Cursor ROW_RESIZE = Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR);

    private ResizeCursors() {
    }
}
