package calralia.base.internal.swing.cursor;

public class ResizeCursors {
}
