package calralia.table.editor;

public class AbstractCanvasEditor {
}
