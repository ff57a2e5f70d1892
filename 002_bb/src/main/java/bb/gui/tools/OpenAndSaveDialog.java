package bb.gui.tools;

import bb.gui.ClientConst;
import bb.gui.ClientUtil;
import bb.gui.base.GeneralUtil;
import bb.gui.swing.FileChooserManager;

import java.awt.Component;
import java.awt.Desktop;
import java.io.File;
import java.io.FileOutputStream;

import javax.swing.JOptionPane;

/**
 * Asks whether a document fetched from the server is opened or saved, and does it.
 */
public class OpenAndSaveDialog {

	/**
	 * Opening writes the content to a temporary file named after the document and opens it with
	 * the program of its extension; saving writes it in a folder the user picks.
	 */
	public static void showOpenAndSaveDialog(Component parent, byte[] content, String extension, String name) {
		String open = GeneralUtil.getString("OpenAndSaveDialog.Open");
		String save = GeneralUtil.getString("OpenAndSaveDialog.Save");
		String cancel = GeneralUtil.getString("OpenAndSaveDialog.Cancel");
		int choice = JOptionPane.showOptionDialog(parent, name + "." + extension, GeneralUtil.getString("OpenAndSaveDialog.Title"),
				JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, new Object[] { open, save, cancel }, open);
		try {
			File file = null;
			// 0 is Open and 1 is Save; closing the dialog gives -1 and ends in the last branch.
			if (choice == 0) {
				// Characters other than letters, digits, _, . and - become _, e.g. "PO 1/2" gives
				// "PO_1_2".
				file = new File(ClientConst.getTempDir(), name.replaceAll("[^A-Za-z0-9_.-]", "_") + "." + extension);
			} else if (choice == 1) {
				File folder = FileChooserManager.getSelectedDirectory(parent);
				if (folder == null) {
					return;
				}
				file = new File(folder, name + "." + extension);
			} else {
				return;
			}
			// A file of the same name is overwritten.
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(content);
			} finally {
				out.close();
			}
			// Without desktop support the file is written but not opened.
			if (choice == 0 && Desktop.isDesktopSupported()) {
				Desktop.getDesktop().open(file);
			}
		} catch (Exception ex) {
			ClientUtil.showException(parent, ex);
		}
	}
}
