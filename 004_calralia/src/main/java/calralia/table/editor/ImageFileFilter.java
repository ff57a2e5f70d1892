package calralia.table.editor;

public class ImageFileFilter {
}
