package calralia.swing;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter accepting directories and files with one of its extensions (compared as
 * given).
 */
public class FileChooserFilter extends FileFilter {

    private List extensions = new ArrayList();
    private String description = "";

    public void addExtension(String extension) {
        // Null and duplicate extensions are ignored, so each extension is held once.
        if (extension != null && !extensions.contains(extension)) {
            extensions.add(extension);
        }
    }

    public boolean accept(File file) {
        if (file == null) {
            return false;
        }
        if (file.isDirectory()) {
            return true;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Only the text after the last dot is compared, case-sensitively. "a.tar.gz" matches "gz",
        // and a name without a dot is rejected.
        return dot >= 0 && extensions.contains(name.substring(dot + 1));
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
