/*
 * A read-only detail window for one part document, with a Download button that hands the held VO
 * to DocumentUtil.downloadDocument. KEYS drives both halves: init builds one label and one display
 * field per key, labelled from "AllPartDocumentsVO." plus the key. setVO fills those fields by
 * position from an array in the same order, so a new key needs a value at the same index. Refresh
 * through the button pane calls retrieveVO, which reloads the document by the held VO's primary
 * key and ignores the key it is given.
 */
package bb.gui.doc.partdoc;

import bb.common.AllPartDocumentsVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.doc.DocumentUtil;
import bb.gui.server.DocumentServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.TableLayoutEx;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * One part document: its information, and a button that saves its content on this computer.
 */
public class DownloadDocumentUI extends ClientUI implements DetailUI {

	/**
	 * The order must match the values array in setVO; the length sets both the row count and the
	 * number of fields.
	 */
	private static final String[] KEYS = { "PartNumber", "DocVersion", "DocumentType", "Language", "Extension",
			"PublicDoc", "DocumentLengthByte", "Description", "Comments", "LastChangeUser", "LastChangeDate" };

	DisplayTextField[] fields = new DisplayTextField[KEYS.length];
	JPanel mainPane = new JPanel();
	JPanel bodyPane = new JPanel();
	JButton btnDownload = new BB2UIButton(DocumentUtil.getString("DocumentListUI.Download"));
	ButtonPane windowButtonPane = ButtonPaneFactory.createButtonPane("help,refresh|close");

	private AllPartDocumentsVO vo = null;

	public DownloadDocumentUI() {
		init();
		setTitle(DocumentUtil.getString("DownloadDocumentUI.Title"));
		ClientUtil.setupWindow(this);
	}

	private void init() {
		mainPane.setLayout(new BorderLayout());
		mainPane.add(bodyPane, BorderLayout.NORTH);
		JPanel downloadPane = new JPanel(new FlowLayout(FlowLayout.LEFT));
		downloadPane.add(btnDownload);
		mainPane.add(downloadPane, BorderLayout.CENTER);
		this.add(windowButtonPane, BorderLayout.SOUTH);
		windowButtonPane.setDetailUI(this);
		mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		bodyPane.setBorder(ClientUtil.createGeneralTitleBorder(new Insets(0, 10, 0, 10)));
		// One row of preferred height per key.
		double[] rows = new double[KEYS.length];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = TableLayoutEx.PREFERRED;
		}
		bodyPane.setLayout(new TableLayoutEx(new double[] { TableLayoutEx.PREFERRED, TableLayoutEx.FILL }, rows, 5, 5));
		for (int i = 0; i < KEYS.length; i++) {
			fields[i] = new DisplayTextField();
			bodyPane.add(new JLabel(DocumentUtil.getString("AllPartDocumentsVO." + KEYS[i])), "0," + i);
			bodyPane.add(fields[i], "1," + i);
		}
		this.add(mainPane);
		btnDownload.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// vo is read when the button is clicked, not when the listener is added, so the
				// document downloaded is the one set last.
				DocumentUtil.downloadDocument(DownloadDocumentUI.this, vo);
			}
		});
	}

	public void setVO(AllPartDocumentsVO vo) {
		this.vo = vo;
		// Needs a non-null VO with a primary key; the title is the part number followed by the
		// window title.
		setTitle(vo.getPk().getPartNumber() + " " + DocumentUtil.getString("DownloadDocumentUI.Title"));
		String[] values = { vo.getPk().getPartNumber(), vo.getPk().getDocVersion(), vo.getPk().getDocumentType(),
				vo.getPk().getLanguage(), vo.getExtension(),
				DocumentUtil.getString("DocumentPublicComboBox." + vo.isPublicDoc()),
				String.valueOf(vo.getDocumentLengthByte()), vo.getDescription(), vo.getComments(),
				vo.getLastChangeUser(),
				vo.getLastChangeDate() == null ? "" : ClientUtil.getTimeLocalString(vo.getLastChangeDate()) };
		for (int i = 0; i < values.length; i++) {
			fields[i].setText(values[i]);
		}
	}

	public Object getLookUpPK(String text) {
		// No key is built from typed text.
		return null;
	}

	public Object retrieveVO(Object key) throws ServerActionException {
		return DocumentServerActionManager.getInstance().getPartDocumentInfo(vo.getPk());
	}
}
