package calralia.table.editor;

public class InsetsEditor {
}
