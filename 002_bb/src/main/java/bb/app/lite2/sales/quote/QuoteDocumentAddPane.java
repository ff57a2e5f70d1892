/*
 * Attaches a file to the current quote, or edits an existing document's details when constructed
 * with a document VO. With no VO a file is required; with one the fields are prefilled and a new
 * file is optional. add() validates the input and fills a MiscDocAgent with the file bytes when a
 * file was chosen, plus metadata, the quote number and client network identifiers.
 * getFollowingUI() then sends that agent to the server and reloads the parent's document table
 * with the returned collection, so add() must run first.
 */
package bb.app.lite2.sales.quote;

import bb.common.MiscDocAgent;
import bb.common.QuoteDocumentVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.FileChooserManager;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.OpenFileButton;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Collection;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

public class QuoteDocumentAddPane extends AddActionPane {

	private JLabel lbQuoteNumber = new JLabel(SalesUtil
			.getString("QuoteDocumentAddPane.QuoteNumber"));

	private DisplayTextField txtQuoteNumber = new DisplayTextField();

	private JLabel lbLength = new JLabel(SalesUtil
			.getString("QuoteDocumentAddPane.Length"));

	private DisplayTextField txtLength = new DisplayTextField();

	private JLabel lbExtention = new JLabel(SalesUtil
			.getString("QuoteDocumentAddPane.Extention"));

	private DisplayTextField txtExtention = new DisplayTextField();

	private JLabel lbDate = new JLabel(SalesUtil
			.getString("QuoteDocumentAddPane.DocumentDate"));

	private JDatePicker txtDate = new JDatePicker();

	private JLabel lbDocumentDescription = new JLabel(SalesUtil
			.getString("QuoteDocumentAddPane.DocumentDescription"));

	private JTextArea txtDocumentDescription = new JTextArea();

	private JLabel lbComments = new JLabel(SalesUtil
			.getString("QuoteDocumentAddPane.Comments"));

	private JTextArea txtComments = new JTextArea();

	private JLabel lbAttach = new JLabel(SalesUtil
			.getString("QuoteDocumentAddPane.Attach"));

	private JTextField txtAttach = new JTextField(10);

	private OpenFileButton btnUpload = new OpenFileButton();

	private JPanel attachPane = new JPanel(new BorderLayout());

	/**
	 * Filled by add() and sent by getFollowingUI(); one agent serves the pane for its whole life.
	 */
	private MiscDocAgent agent = new MiscDocAgent();

	private QuoteDocumentVO vo = null;

	private QuoteUITablePane parent;

	public QuoteDocumentAddPane(QuoteUITablePane parent) {
		this(parent, null);
	}

	/**
	 * The quote number comes from the parent's loaded quote before init(); when editing, setData()
	 * overwrites it with the document's own quote number.
	 */
	public QuoteDocumentAddPane(QuoteUITablePane parent, QuoteDocumentVO vo) {
		this.parent = parent;
		txtQuoteNumber.setText(parent.getQuoteUI().getVo().getQuoteNumber());
		this.vo = vo;
		init();
		if (vo != null) {
			setData();
		}
	}

	private void init() {
		txtDocumentDescription.setLineWrap(true);
		txtDocumentDescription.setWrapStyleWord(true);
		txtDocumentDescription.setRows(3);
		txtComments.setLineWrap(true);
		txtComments.setWrapStyleWord(true);
		txtComments.setRows(3);
		attachPane.add(txtAttach);
		attachPane.add(btnUpload, BorderLayout.EAST);
		this.setLayout(new TableLayout());
		this.add(lbQuoteNumber);
		this.add(txtQuoteNumber);
		this.add(lbLength);
		this.add(txtLength);
		this.add(lbExtention);
		this.add(txtExtention);
		this.add(lbDate);
		this.add(txtDate);
		this.add(lbDocumentDescription);
		this.add(new JScrollPane(txtDocumentDescription));
		this.add(lbComments);
		this.add(new JScrollPane(txtComments));
		this.add(lbAttach);
		this.add(attachPane);
		btnUpload.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Cancelling the chooser returns null and keeps any earlier selection; choosing a
				// file shows its name, size and extension.
				File selected = FileChooserManager.getSelectedFile(QuoteDocumentAddPane.this,
					new FileFilter[] { FileChooserManager.ALL_FILTER,
					FileChooserManager.PDF_FILTER,
					FileChooserManager.ZIP_FILTER });

				if (selected != null) {
					file = selected;
					txtAttach.setText(file.getName());
					txtLength.setText(file.length());
					txtExtention.setText(ClientUtil.getFileExtension(file));
				}
			}
		});
		// The attachment is marked required only for new documents.
		if (vo == null) {
			ClientUtil.setRequisiteLabel(lbAttach);
		}

	}

	/**
	 * Set only by the upload button; null means no new file content.
	 */
	private File file;

	private void setData() {
		txtAttach.setText(vo.getDocName());
		txtComments.setText(vo.getComments());
		txtDocumentDescription.setText(vo.getDocumentDescription());
		txtExtention.setText(vo.getExtension());
		txtLength.setText(vo.getDocLength());
		txtQuoteNumber.setText(vo.getQuoteNumber());
		txtDate.setSelectedDate(vo.getDocumentDate());
	}

	public boolean add() throws Exception {
		// Fails only when there is neither an existing document nor a chosen file.
		if (vo == null && file == null) {
			CommonUI.showMessage(this, SalesUtil
					.getString("QuoteDocumentAddPane.SelectaFileFirst"));
			return false;
		}
		// When editing without a new file, no document bytes, name, extension or length are put
		// into the agent, so only the text fields and date travel.
		if (file != null) {
			FileInputStream fin = new FileInputStream(file);
			BufferedInputStream bin = new BufferedInputStream(fin);
			byte[] bytes;
			try {
				// The buffer size comes from the stream's available() count and is filled with one
				// read; the finally block closes the stream even if reading throws.
				bytes = new byte[fin.available()];
				bin.read(bytes);
			} finally {
				bin.close();
			}
			agent.setDocument(bytes);
			agent.setDocName(ClientUtil.getFileName(file));
			agent.setExtension(ClientUtil.getFileExtension(file));
			agent.setDocLength(file.length());
		}
		agent.setComments(txtComments.getText());
		agent.setDocumentDate(txtDate.getSelectedDate());
		agent.setDocDescription(txtDocumentDescription.getText());
		// The order number comes from the parent's current quote, not from the edited document VO.
		agent.setOrderNumber(parent.getQuoteUI().getVo().getQuoteNumber());
		// Each submission carries the client's local IP and hardware address.
		agent.setLanIp(ClientUtil.getLocalIpAddress());
		agent.setMacAdd(ClientUtil.getHardwareAddress());
		// Only edits set a control number, taken from the existing document; new uploads leave it
		// unset.
		if (vo != null) {
			agent.setControlNumber(vo.getIi());
		}
		return true;
	}

	/**
	 * The upload happens here rather than in add(); the returned collection replaces the parent's
	 * document table, and null means no further view opens.
	 */
	public ClientUI getFollowingUI() throws Exception {
		Collection result = SalesServerActionManager.getInstance()
				.uploadOrUpdateQuoteDocument(agent);
		parent.getDocTable().installTableData(result);
		return null;
	}
}
