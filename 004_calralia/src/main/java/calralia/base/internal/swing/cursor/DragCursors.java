package calralia.base.internal.swing.cursor;

import java.awt.Cursor;

/**
 * The cursor shown while something is dragged.
 */
public class DragCursors {

    /**
     * The shared predefined move cursor, so it may be compared with ==.
     */
    public static final Cursor DRAG = Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);

    private DragCursors() {
    }
}
