/*
 * Form used both to upload a new document for an order and to edit one already stored. With no VO
 * it works in upload mode: the user picks a file and add reads it into a new MiscDocAgent. With a
 * VO it works in edit mode: the parent pane builds the agent from the row, the fields are filled
 * from it and the file cannot be changed. In both modes add sets the order, description, comments
 * and date, calls the subclass addOrUpdate, and loads the returned list into the parent's table.
 */
package bb.gui.eng.ecn;

import bb.common.MiscDocAgent;
import bb.common.VO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.FileChooserManager;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.OpenFileButton;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.util.Collection;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Uploads a document of an order, or changes the description and comments of one already kept:
 * the file (on upload), its description, date and comments. Subclasses send the agent to the
 * server and say which order the document belongs to.
 */
public abstract class DefaultDocumentAddandEditPane extends AddActionPane
{
	private static final long serialVersionUID = 1L;

	/**
	 * Document pane that opened this form. It builds agents from rows and owns the table that is
	 * refreshed after saving.
	 */
	protected DefaultDocumentPane parent = null;

	protected ClientUI ui = null;

	/**
	 * Null in upload mode; otherwise the row being edited.
	 */
	protected VO vo = null;

	/**
	 * File picked in upload mode; stays null until the user picks a regular file.
	 */
	private File file = null;

	JTextField txtOrder = new DisplayTextField();

	JTextField txtFile = new DisplayTextField();

	OpenFileButton btnFile = new OpenFileButton();

	JTextField txtDescription = new JTextField();

	JDatePicker txtDocumentDate = new JDatePicker();

	JTextField txtComments = new JTextField();

	public DefaultDocumentAddandEditPane(DefaultDocumentPane parent)
	{
		this(parent, null, null);
	}

	public DefaultDocumentAddandEditPane(DefaultDocumentPane parent, VO vo)
	{
		this(parent, null, vo);
	}

	public DefaultDocumentAddandEditPane(DefaultDocumentPane parent, ClientUI ui, VO vo)
	{
		this.parent = parent;
		this.ui = ui;
		this.vo = vo;
		// init calls getOrderLabel and getOrderValue, so these subclass methods run during
		// construction, before any subclass field initializers.
		init();
	}

	private void init()
	{
		setLayout(new TableLayout(5, 5));
		JPanel filePane = new JPanel(new BorderLayout());
		filePane.add(txtFile, BorderLayout.CENTER);
		filePane.add(btnFile, BorderLayout.EAST);
		add(new JLabel(getOrderLabel()));
		add(txtOrder);
		add(new JLabel(EngineeringUtil.getString("DefaultDocumentPane.FileName")));
		add(filePane);
		add(new JLabel(EngineeringUtil.getString("DefaultDocumentPane.Description")));
		add(txtDescription);
		add(new JLabel(EngineeringUtil.getString("DefaultDocumentPane.DocumentDate")));
		add(txtDocumentDate);
		add(new JLabel(EngineeringUtil.getString("DefaultDocumentPane.Comments")));
		add(txtComments);
		txtOrder.setText(getOrderValue());
		btnFile.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				File f = FileChooserManager.getSelectedFile(DefaultDocumentAddandEditPane.this);
				// Picks that are cancelled or that name a directory leave the earlier choice
				// unchanged.
				if (f != null && !f.isDirectory())
				{
					file = f;
					txtFile.setText(f.getName());
				}
			}
		});
		// Edit mode: fields are filled from the agent and the file button is disabled, so only the
		// description, date and comments can change.
		if (vo != null)
		{
			MiscDocAgent agent = parent.createAgent(vo);
			if (agent != null)
			{
				txtFile.setText(agent.getDocName());
				txtDescription.setText(agent.getDocDescription());
				txtDocumentDate.setSelectedDate(agent.getDocumentDate());
				txtComments.setText(agent.getComments());
			}
			btnFile.setEnabled(false);
		}
	}

	public boolean add() throws Exception
	{
		// Text fields are trimmed first, so the values read below are trimmed.
		ClientUtil.trimWindowTextFields(this);
		MiscDocAgent agent = null;
		if (vo == null)
		{
			// An upload needs a file, so the user is asked to pick one and the dialog stays open,
			// since false is returned.
			if (file == null)
			{
				CommonUI.showMessage(this, EngineeringUtil.getString("DefaultDocumentPane.ChooseFile"));
				return false;
			}
			agent = new MiscDocAgent();
			FileInputStream in = new FileInputStream(file);
			try
			{
				// The buffer is sized from file.length(). read may return fewer bytes than asked,
				// so the loop repeats until the buffer is full or the stream ends. For example, a
				// 10,000-byte file might come back as 8,192 and then 1,808 bytes.
				byte[] bytes = new byte[(int) file.length()];
				int read = 0;
				while (read < bytes.length)
				{
					int n = in.read(bytes, read, bytes.length - read);
					if (n < 0)
						break;
					read += n;
				}
				agent.setDocument(bytes);
			}
			finally
			{
				// The stream is closed in finally, so it is closed even when reading throws.
				in.close();
			}
			agent.setDocName(ClientUtil.getFileName(file));
			agent.setExtension(ClientUtil.getFileExtension(file));
			agent.setDocLength(file.length());
			// Upload mode also records the local IP address and hardware address of the client.
			agent.setLanIp(ClientUtil.getLocalIpAddress());
			agent.setMacAdd(ClientUtil.getHardwareAddress());
		}
		else
		{
			agent = parent.createAgent(vo);
		}
		// The order number is taken from the subclass again here rather than from the text field.
		agent.setOrderNumber(getOrderValue());
		agent.setDocDescription(txtDescription.getText());
		agent.setComments(txtComments.getText());
		Date date = txtDocumentDate.getDate();
		// When no date was picked, the current date is used.
		agent.setDocumentDate(date == null ? new Date() : date);
		Collection documents = addOrUpdate(agent);
		// A null result leaves the parent's table unchanged, and add still returns true.
		if (documents != null)
			parent.getTable().installTableData(documents);
		return true;
	}

	/**
	 * Sends the document to the server; the result is the documents of the order now.
	 */
	protected abstract Collection addOrUpdate(MiscDocAgent agent) throws ServerActionException;

	protected abstract String getOrderLabel();

	protected abstract String getOrderValue();
}
