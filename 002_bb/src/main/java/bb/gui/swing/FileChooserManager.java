/*
 * Creates file choosers that open in the folder of the last approved choice, which every chooser
 * shares through one static field, and offers ready-made extension filters. Each getSelected
 * method builds a chooser, sets its filters or mode, and passes it to choose, which shows an open
 * dialog and records the folder.
 */
package bb.gui.swing;

import java.awt.Component;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * File choosers of the client, which start in the folder last chosen.
 */
public class FileChooserManager {

    /**
     * The chooser's own accept-all filter, taken from a chooser built only for this, so it can be
     * offered beside the extension filters.
     */
    public static final FileFilter ALL_FILTER = new JFileChooser().getAcceptAllFileFilter();

    public static final FileFilter PDF_FILTER = new FileNameExtensionFilter("PDF (*.pdf)", new String[] { "pdf" });

    public static final FileFilter XLS_FILTER = new FileNameExtensionFilter("Excel (*.xls, *.xlsx)", new String[] { "xls", "xlsx" });

    public static final FileFilter DOC_FILTER = new FileNameExtensionFilter("Word (*.doc, *.docx)", new String[] { "doc", "docx" });

    public static final FileFilter ZIP_FILTER = new FileNameExtensionFilter("ZIP (*.zip)", new String[] { "zip" });

    public static final FileFilter TXT_FILTER = new FileNameExtensionFilter("Text (*.txt)", new String[] { "txt" });

    public static final FileFilter IMAGE_FILTER = new FileNameExtensionFilter("Image (*.png, *.jpg, *.gif)", new String[] { "png",
            "jpg", "jpeg", "gif" });

    /**
     * Null until a file is approved; a chooser given null starts in the platform's default folder.
     */
    private static File lastDirectory = null;

    private FileChooserManager() {
    }

    public static JFileChooser createFileChooser() {
        return new JFileChooser(lastDirectory);
    }

    private static File choose(Component parent, JFileChooser chooser) {
        // Cancel, closing the dialog, or an error gives null and leaves the remembered folder
        // unchanged.
        if (chooser.showOpenDialog(parent) != JFileChooser.APPROVE_OPTION)
            return null;
        File file = chooser.getSelectedFile();
        // A chosen folder is remembered as it is, a file by its parent; approving /a/b/c.pdf makes
        // /a/b the next start folder.
        if (file != null)
            lastDirectory = file.isDirectory() ? file : file.getParentFile();
        return file;
    }

    public static File getSelectedFile(Component parent) {
        return choose(parent, createFileChooser());
    }

    public static File getSelectedFile(Component parent, FileFilter filter) {
        return getSelectedFile(parent, new FileFilter[] { filter });
    }

    /**
     * A file chosen with the given filters offered, the first selected.
     */
    public static File getSelectedFile(Component parent, FileFilter[] filters) {
        JFileChooser chooser = createFileChooser();
        for (int i = 0; i < filters.length; i++) {
            chooser.addChoosableFileFilter(filters[i]);
        }
        // The first filter is selected at the start; an empty array leaves the chooser's default
        // accept-all filter selected.
        if (filters.length > 0)
            chooser.setFileFilter(filters[0]);
        return choose(parent, chooser);
    }

    public static File getSelectedDirectory(Component parent) {
        JFileChooser chooser = createFileChooser();
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        return choose(parent, chooser);
    }

    public static File getSelectedImageFile(Component parent) {
        return getSelectedFile(parent, IMAGE_FILTER);
    }

    public static ImageIcon getSelectedImageIcon(Component parent) {
        File file = getSelectedImageFile(parent);
        return file == null ? null : new ImageIcon(file.getAbsolutePath());
    }
}
