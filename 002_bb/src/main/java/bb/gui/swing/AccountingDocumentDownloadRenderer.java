/*
 * Renders a centered, translated "Download" label in every row. Clicking it takes the row's
 * AccountingInfoDocumentVO, proposes a file name from its name and extension in a save chooser,
 * and writes the document's bytes to the chosen file.
 */
package bb.gui.swing;

import bb.common.AccountingInfoDocumentVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.i18n.BB2Translator;
import bb.gui.swing.renderer.CustomRenderer;

import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;

import javax.swing.JFileChooser;
import javax.swing.JTable;

/**
 * A "download" link on each row of the accounting documents; the link saves the row's document
 * to a file the user chooses.
 */
public class AccountingDocumentDownloadRenderer extends CenteredHyperRenderer implements CustomRenderer {

    private static final long serialVersionUID = 1L;

    public AccountingDocumentDownloadRenderer() {
        super();
    }

    public String getText(Object value) {
        return BB2Translator.getString("AccountingDocumentDownloadRenderer.Download");
    }

    public boolean isHyperLinkable(JTable table, int row, int column) {
        return true;
    }

    public void actionPerformed(Component parent, Object value) {
        // Rows whose record is not an AccountingInfoDocumentVO ignore the click.
        if (!(value instanceof AccountingInfoDocumentVO))
            return;
        AccountingInfoDocumentVO vo = (AccountingInfoDocumentVO) value;
        if (vo.getDocument() == null) {
            CommonUI.showNoData(parent);
            return;
        }
        JFileChooser chooser = FileChooserManager.createFileChooser();
        String name = vo.getDocName() == null ? "document" : vo.getDocName();
        // The extension is appended only if the name lacks it. "report" with "pdf" becomes
        // "report.pdf", "report.pdf" stays as it is, and with no name the proposal is
        // "document.pdf".
        if (vo.getExtension() != null && vo.getExtension().length() > 0 && !name.endsWith("." + vo.getExtension()))
            name = name + "." + vo.getExtension();
        chooser.setSelectedFile(new File(name));
        if (chooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION)
            return;
        FileOutputStream out = null;
        try {
            // A failure to open or write the file is shown to the user. The stream is closed in
            // finally either way, and a failure to close is ignored.
            out = new FileOutputStream(chooser.getSelectedFile());
            out.write(vo.getDocument());
        } catch (Exception ex) {
            ClientUtil.showException(parent, ex);
        } finally {
            try {
                if (out != null)
                    out.close();
            } catch (Exception e) {
                // already written or failed above
            }
        }
    }
}
