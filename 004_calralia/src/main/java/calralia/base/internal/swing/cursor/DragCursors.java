package calralia.base.internal.swing.cursor;

public class DragCursors {
}
