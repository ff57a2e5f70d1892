package calralia.swing;

public class FileChooserFilter {
}
