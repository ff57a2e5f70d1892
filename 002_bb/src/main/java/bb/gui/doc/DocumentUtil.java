package bb.gui.doc;

import bb.common.AllPartDocumentsVO;
import bb.common.BB2Document;
import bb.common.BB2File;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.i18n.BB2Translator;
import bb.gui.server.DocumentServerActionManager;
import bb.gui.swing.FileChooserManager;

import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Texts of the document screens (bundle bb/gui/i18n/document), and the transfer of a part's
 * document to and from the document store of the server.
 */
public class DocumentUtil {

	public static final String BUNDLE = "document";

	private static final int BUFFER_SIZE = 8192;

	public static String getString(String key) {
		return BB2Translator.getString(BUNDLE, key, (Object[]) null);
	}

	public static String getString(String key, String arg) {
		return BB2Translator.getString(BUNDLE, key, new Object[] { arg });
	}

	/**
	 * A single String argument picks the (key, arg) overload, not this one.
	 */
	public static String getString(String key, Object... args) {
		return BB2Translator.getString(BUNDLE, key, args);
	}

	/**
	 * Reads the document's content from the stream, showing the progress, and sends it to the
	 * server in the background; the action runs on the event thread when the document is stored.
	 * A failure is shown to the user and the action does not run.
	 */
	public static void uploadDocument(final BB2Document doc, final String extension, final InputStream in,
			final JProgressBar progressBar, final String securityLevel, final FinishAction action) {
		// Reading and upload run off the event thread so the window keeps responding; progress
		// goes back through invokeLater.
		new Thread() {
			public void run() {
				try {
					doc.setBytes(readAll(in, progressBar));
					DocumentServerActionManager.getInstance().uploadPartDocument(doc, extension, securityLevel);
					// The action is queued only after the upload returned without an exception.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							if (action != null) {
								action.finished();
							}
						}
					});
				} catch (Exception ex) {
					ClientUtil.showException(progressBar, ex);
				}
			}
		}.start();
	}

	private static byte[] readAll(InputStream in, final JProgressBar progressBar) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			// available() is only an estimate; at least 1 so the bar never has a zero maximum.
			// With 0 available the total is 1 and the first chunk fills the bar.
			final int total = Math.max(1, in.available());
			setProgress(progressBar, 0, total);
			byte[] buffer = new byte[BUFFER_SIZE];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
				// Capped at total, since more may arrive than available() reported.
				setProgress(progressBar, Math.min(out.size(), total), total);
			}
		} finally {
			// The stream is closed here whether reading succeeds or fails, so callers must not
			// reuse it.
			in.close();
		}
		return out.toByteArray();
	}

	private static void setProgress(final JProgressBar progressBar, final int value, final int total) {
		if (progressBar == null) {
			return;
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Maximum and value are set together on the event thread.
				progressBar.setMaximum(total);
				progressBar.setValue(value);
			}
		});
	}

	/**
	 * Fetches the document's content and saves it in a folder the user picks, under the
	 * document's file name.
	 */
	public static void downloadDocument(Component parent, AllPartDocumentsVO vo) {
		// Nothing to fetch for a null record.
		if (vo == null) {
			return;
		}
		try {
			BB2File file = DocumentServerActionManager.getInstance().downloadPartDocument(vo.getPk());
			// No file or no content: the user gets a not-found message and no folder is asked for.
			if (file == null || file.getContext() == null) {
				CommonUI.showMessage(parent, getString("DocumentUtil.DocumentNotFound"));
				return;
			}
			File folder = FileChooserManager.getSelectedDirectory(parent);
			// A cancelled folder choice ends quietly.
			if (folder == null) {
				return;
			}
			// A file of the same name in that folder is overwritten.
			File target = new File(folder, file.getFilename());
			FileOutputStream out = new FileOutputStream(target);
			try {
				out.write(file.getContext());
			} finally {
				// Closed even when writing fails.
				out.close();
			}
			CommonUI.showMessage(parent, getString("DocumentUtil.DocumentSaved", target.getAbsolutePath()));
		} catch (Exception ex) {
			ClientUtil.showException(parent, ex);
		}
	}
}
