/*
 * Accepts directories, so the user can browse through them, and files whose name ends with a dot
 * and one of the listed image extensions. The description comes from the localized strings.
 */
package calralia.table.editor;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import calralia.CalraLiaUtil;

/**
 * Lets a file chooser show directories and image files (png, gif, jpg, jpeg, bmp).
 */
public class ImageFileFilter extends FileFilter {

    private static final String[] EXTENSIONS = { "png", "gif", "jpg", "jpeg", "bmp" };

    public boolean accept(File file) {
        if (file.isDirectory()) {
            return true;
        }
        // Lower-casing makes "PHOTO.JPG" match "jpg".
        String name = file.getName().toLowerCase();
        for (int i = 0; i < EXTENSIONS.length; i++) {
            if (name.endsWith("." + EXTENSIONS[i])) {
                return true;
            }
        }
        return false;
    }

    public String getDescription() {
        return CalraLiaUtil.getString("IMAGE_FILES");
    }
}
