package calralia.table.editor;

public class FontChooserDialog {
}
