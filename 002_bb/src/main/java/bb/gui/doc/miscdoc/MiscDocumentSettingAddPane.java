/*
 * A form that adds, or edits, where documents of one type are kept: on an FTP server with address,
 * port, user, password and path, or in a local folder. setFtpEnabled keeps the two groups apart,
 * enabling the FTP fields only while the check box is ticked and the local path only while it is
 * not; it runs at construction, on every toggle and after a setting is loaded. setMiscDocVo puts
 * the pane in update mode. After that, add() writes the form into that same VO and sends an
 * update; otherwise it builds a new VO and sends an add. Either way the VO the server returns
 * replaces the held one.
 */
package bb.gui.doc.miscdoc;

import bb.common.MiscDocumentSettingVO;
import bb.gui.ClientUtil;
import bb.gui.base.AddActionPane;
import bb.gui.base.MiscDocTypeWithAllCombobox;
import bb.gui.doc.DocumentUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.TableLayoutEx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Where the documents of a type are kept: on an FTP server or in a local folder. A pane given a
 * setting with setMiscDocVo edits that setting instead of adding one.
 */
public class MiscDocumentSettingAddPane extends AddActionPane {

	/**
	 * Built through an overridable method while this class initializes, so an override runs before
	 * its own class's fields are set and must not rely on them.
	 */
	MiscDocTypeWithAllCombobox txtDocumentType = getMiscDocTypeWithAllCombobox();
	JCheckBox chkSaveToFtp = new JCheckBox(DocumentUtil.getString("MiscDocumentSettingVO.SaveToFtp"));
	JTextField txtServerIp = new JTextField(15);
	JTextField txtServerPort = new JTextField(15);
	JTextField txtUserName = new JTextField(15);
	JPasswordField txtUserPassword = new JPasswordField(15);
	JTextField txtFtpPath = new JTextField(15);
	JTextField txtLocalPath = new JTextField(15);

	/**
	 * Null and false until setMiscDocVo is called; nothing sets update back to false.
	 */
	private MiscDocumentSettingVO vo = null;

	private boolean update = false;

	public MiscDocumentSettingAddPane() {
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// Eight rows: type, the FTP check box, five FTP fields, then the local path.
		setLayout(new TableLayoutEx(new double[] { TableLayoutEx.PREFERRED, TableLayoutEx.FILL },
				new double[] { TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED }, 5, 5));
		add(new JLabel(DocumentUtil.getString("MiscDocumentSettingVO.DocumentType")), "0,0");
		add(txtDocumentType, "1,0");
		add(chkSaveToFtp, "1,1");
		add(new JLabel(DocumentUtil.getString("MiscDocumentSettingVO.ServerIp")), "0,2");
		add(txtServerIp, "1,2");
		add(new JLabel(DocumentUtil.getString("MiscDocumentSettingVO.ServerPort")), "0,3");
		add(txtServerPort, "1,3");
		add(new JLabel(DocumentUtil.getString("MiscDocumentSettingVO.UserName")), "0,4");
		add(txtUserName, "1,4");
		add(new JLabel(DocumentUtil.getString("MiscDocumentSettingVO.UserPassword")), "0,5");
		add(txtUserPassword, "1,5");
		add(new JLabel(DocumentUtil.getString("MiscDocumentSettingVO.FtpPath")), "0,6");
		add(txtFtpPath, "1,6");
		add(new JLabel(DocumentUtil.getString("MiscDocumentSettingVO.LocalPath")), "0,7");
		add(txtLocalPath, "1,7");
		chkSaveToFtp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setFtpEnabled();
			}
		});
		// Runs once so the fields match the unticked box: FTP fields disabled, local path enabled.
		setFtpEnabled();
	}

	private void setFtpEnabled() {
		boolean ftp = chkSaveToFtp.isSelected();
		// Disabling only greys a field out; add() still reads and saves the text of every field.
		txtServerIp.setEnabled(ftp);
		txtServerPort.setEnabled(ftp);
		txtUserName.setEnabled(ftp);
		txtUserPassword.setEnabled(ftp);
		txtFtpPath.setEnabled(ftp);
		txtLocalPath.setEnabled(!ftp);
	}

	/**
	 * The document type choice; the lite variant offers its own types.
	 */
	public MiscDocTypeWithAllCombobox getMiscDocTypeWithAllCombobox() {
		return new MiscDocTypeWithAllCombobox();
	}

	/**
	 * Shows the setting to edit it; the type can not change.
	 */
	public void setMiscDocVo(MiscDocumentSettingVO vo) {
		this.vo = vo;
		update = true;
		// A one-item model holding the saved type replaces the list, and the box is disabled, so
		// the type shown is always the stored one.
		txtDocumentType.setModel(new DefaultComboBoxModel(new String[] { vo.getDocumentType() }));
		txtDocumentType.setEnabled(false);
		chkSaveToFtp.setSelected(vo.isSaveToFtp());
		txtServerIp.setText(vo.getServerIp());
		txtServerPort.setText(vo.getServerPort());
		txtUserName.setText(vo.getUserName());
		txtUserPassword.setText(vo.getUserPassword());
		txtFtpPath.setText(vo.getFtpPath());
		txtLocalPath.setText(vo.getLocalPath());
		setFtpEnabled();
	}

	public MiscDocumentSettingVO getMiscDocVo() {
		return vo;
	}

	public boolean add() throws Exception {
		// an edited setting keeps its type, which may be one the list of types doesn't offer (a part type)
		String type = update ? vo.getDocumentType()
				: txtDocumentType.getSelectedItem() == null ? "" : txtDocumentType.getSelectedItem().toString();
		// An empty type, including the "" used when nothing is selected, makes the method return
		// false with nothing sent to the server.
		if (ClientUtil.isNullString(DocumentUtil.getString("MiscDocumentSettingVO.DocumentType"), type, this)) {
			return false;
		}
		// In update mode the held VO itself is changed, not a copy.
		MiscDocumentSettingVO setting = update ? vo : new MiscDocumentSettingVO();
		setting.setDocumentType(type);
		setting.setSaveToFtp(chkSaveToFtp.isSelected());
		setting.setServerIp(txtServerIp.getText().trim());
		setting.setServerPort(txtServerPort.getText().trim());
		setting.setUserName(txtUserName.getText().trim());
		// The password comes from the char array that getPassword returns and, unlike the other
		// fields, is not trimmed, so leading and trailing spaces are kept.
		setting.setUserPassword(new String(txtUserPassword.getPassword()));
		setting.setFtpPath(txtFtpPath.getText().trim());
		setting.setLocalPath(txtLocalPath.getText().trim());
		// The server's returned VO replaces vo, so getMiscDocVo gives the saved version
		// afterwards; true is returned only when the call did not throw.
		if (update) {
			vo = CompanySettingServerActionManager.getInstance().updateMiscDocumentSetting(setting);
		} else {
			vo = CompanySettingServerActionManager.getInstance().addMiscDocumentSetting(setting);
		}
		return true;
	}
}
