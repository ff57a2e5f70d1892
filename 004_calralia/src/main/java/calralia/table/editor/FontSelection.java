package calralia.table.editor;

public class FontSelection {
}
