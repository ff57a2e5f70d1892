/*
 * Collects one document-storage setting and sends it to the server as a MiscDocumentSettingVO. A
 * checkbox chooses between FTP and local storage, and updateEnabled keeps the FTP fields enabled
 * only in FTP mode and the local path enabled only in local mode. The add method checks only the
 * fields the chosen mode needs, then rejects a document type that already has a setting, and only
 * after that saves.
 */
package bb.gui.company;

import bb.common.MiscDocumentSettingVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.AddActionPane;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Adds where the documents of one type are kept: on an FTP server (address, port, user, password,
 * folder) or in a local folder.
 */
public class DocumentServerSettingAddPane extends AddActionPane
{
	private static final long serialVersionUID = 1L;

	JTextField txtDocumentType = new JTextField();

	JCheckBox cbSaveToFtp = new JCheckBox();

	// the FTP server that the server's start command runs on this machine
	JTextField txtServer = new JTextField("localhost");

	/**
	 * The port is kept as free text and passed to the VO as a string, and nothing here checks that
	 * it is a number.
	 */
	JTextField txtPort = new JTextField("2121");

	JTextField txtUserName = new JTextField();

	JPasswordField txtPassword = new JPasswordField();

	JTextField txtFtpPath = new JTextField("/");

	JTextField txtLocalPath = new JTextField();

	public DocumentServerSettingAddPane()
	{
		setLayout(new TableLayout(5, 5));
		JLabel lbType = new JLabel(CompanySettingsUtil.getString("DocumentSettingSearchPane.DocumentType"));
		add(lbType);
		add(txtDocumentType);
		add(new JLabel(CompanySettingsUtil.getString("DocumentSettingSearchPane.SaveToFtp")));
		add(cbSaveToFtp);
		add(new JLabel(CompanySettingsUtil.getString("DocumentSettingSearchPane.Server")));
		add(txtServer);
		add(new JLabel(CompanySettingsUtil.getString("DocumentSettingSearchPane.Port")));
		add(txtPort);
		add(new JLabel(CompanySettingsUtil.getString("DocumentSettingSearchPane.UserName")));
		add(txtUserName);
		add(new JLabel(CompanySettingsUtil.getString("DocumentServerSettingAddPane.Password")));
		add(txtPassword);
		add(new JLabel(CompanySettingsUtil.getString("DocumentSettingSearchPane.FtpPath")));
		add(txtFtpPath);
		add(new JLabel(CompanySettingsUtil.getString("DocumentSettingSearchPane.LocalPath")));
		add(txtLocalPath);
		ClientUtil.setRequisiteLabel(lbType);
		// The checkbox is selected before the listener is added and before the first updateEnabled
		// call, so a new pane opens with the FTP fields enabled and the local path disabled.
		cbSaveToFtp.setSelected(true);
		cbSaveToFtp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				updateEnabled();
			}
		});
		updateEnabled();
	}

	/**
	 * Runs on every checkbox action and once at construction, always enabling the FTP fields and
	 * the local path in opposite states.
	 */
	private void updateEnabled()
	{
		boolean ftp = cbSaveToFtp.isSelected();
		txtServer.setEnabled(ftp);
		txtPort.setEnabled(ftp);
		txtUserName.setEnabled(ftp);
		txtPassword.setEnabled(ftp);
		txtFtpPath.setEnabled(ftp);
		txtLocalPath.setEnabled(!ftp);
	}

	/**
	 * The document type the setting is for; it is then not changed.
	 */
	public void setDocumentType(String documentType)
	{
		txtDocumentType.setText(documentType);
		// Made read-only so that the type given by the caller is the one saved and checked for
		// duplicates.
		txtDocumentType.setEditable(false);
	}

	public boolean add() throws Exception
	{
		// Text fields are trimmed before they are validated and before their values are copied
		// into the VO.
		ClientUtil.trimWindowTextFields(this);
		if (ClientUtil.isNullString(CompanySettingsUtil.getString("DocumentSettingSearchPane.DocumentType"), txtDocumentType, this))
			return false;
		// The server is required only in FTP mode and the local path only in local mode. For
		// example, with the box cleared an empty server passes, but an empty local path stops the
		// add.
		if (cbSaveToFtp.isSelected() && ClientUtil.isNullString(CompanySettingsUtil.getString("DocumentSettingSearchPane.Server"), txtServer, this))
			return false;
		if (!cbSaveToFtp.isSelected() && ClientUtil.isNullString(CompanySettingsUtil.getString("DocumentSettingSearchPane.LocalPath"), txtLocalPath, this))
			return false;
		// The duplicate check runs only after the required fields are present. An existing setting
		// for the type stops the add with a message naming that type.
		if (CompanySettingServerActionManager.getInstance().isDocumentServerExist(txtDocumentType.getText()))
		{
			CommonUI.showMessage(this, CompanySettingsUtil.getString("DocumentServerSettingAddPane.Exist", txtDocumentType.getText()));
			return false;
		}
		// Every field is copied whatever the mode, so text left in disabled fields is saved as
		// well. The password is turned from its char array into a String.
		MiscDocumentSettingVO vo = new MiscDocumentSettingVO();
		vo.setDocumentType(txtDocumentType.getText());
		vo.setSaveToFtp(cbSaveToFtp.isSelected());
		vo.setServerIp(txtServer.getText());
		vo.setServerPort(txtPort.getText());
		vo.setUserName(txtUserName.getText());
		vo.setUserPassword(new String(txtPassword.getPassword()));
		vo.setFtpPath(txtFtpPath.getText());
		vo.setLocalPath(txtLocalPath.getText());
		CompanySettingServerActionManager.getInstance().addMiscDocumentSetting(vo);
		return true;
	}
}
