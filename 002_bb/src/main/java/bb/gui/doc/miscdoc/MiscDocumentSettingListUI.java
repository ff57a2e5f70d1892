/*
 * Lists the setting of each miscellaneous document type, one MiscDocumentSettingVO per row, loaded
 * page by page from the server. The columns show the type, whether files are saved to FTP, the
 * server address and port, the user name, the FTP path and the local path. Add and edit go through
 * MiscDocumentSettingActionManager. queryFromServer and getTotalCount both call
 * CompanySettingServerActionManager: the first fetches one page and the second fetches the count
 * of all settings.
 */
package bb.gui.doc.miscdoc;

import bb.common.MiscDocumentSettingVO;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.doc.DocumentUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.HyperElementTable;

import java.util.ArrayList;
import java.util.Collection;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * The settings of the miscellaneous document types: where the documents of each type are kept.
 */
public class MiscDocumentSettingListUI extends AbstractListUI {

	public MiscDocumentSettingListUI() {
		super(false);
		setTitle(DocumentUtil.getString("MiscDocumentSettingListUI.Title"));
		setHeaderTitle(DocumentUtil.getString("MiscDocumentSettingListUI.HeaderTitle"));
	}

	protected Class getVOClass() {
		return MiscDocumentSettingVO.class;
	}

	protected AbstractActionManager createActionManager() {
		return new MiscDocumentSettingActionManager(this);
	}

	public TTable createTable() {
		ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
		att.add(HyperElementTable.createClientProperty(prefix + "documentType",
				DocumentUtil.getString("MiscDocumentSettingVO.DocumentType")));
		att.add(HyperElementTable.createClientProperty(prefix + "saveToFtp",
				DocumentUtil.getString("MiscDocumentSettingVO.SaveToFtp")));
		att.add(HyperElementTable.createClientProperty(prefix + "serverIp",
				DocumentUtil.getString("MiscDocumentSettingVO.ServerIp")));
		att.add(HyperElementTable.createClientProperty(prefix + "serverPort",
				DocumentUtil.getString("MiscDocumentSettingVO.ServerPort")));
		att.add(HyperElementTable.createClientProperty(prefix + "userName",
				DocumentUtil.getString("MiscDocumentSettingVO.UserName")));
		att.add(HyperElementTable.createClientProperty(prefix + "ftpPath",
				DocumentUtil.getString("MiscDocumentSettingVO.FtpPath")));
		att.add(HyperElementTable.createClientProperty(prefix + "localPath",
				DocumentUtil.getString("MiscDocumentSettingVO.LocalPath"), false, true));
		HyperElementTable table = new HyperElementTable();
		table.registerElementClassAttributes(att);
		table.initExtendColumn();
		return table;
	}

	/**
	 * Passes the window the list asks for straight to the server. For example, firstIndex 20 with
	 * length 20 asks for the rows that follow the first twenty.
	 */
	public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
		return CompanySettingServerActionManager.getInstance().findAllMiscDocumentSettings(firstIndex, length);
	}

	/**
	 * This must count the same set that queryFromServer pages through, since the list relies on it
	 * to know how many rows exist.
	 */
	public int getTotalCount() throws ServerActionException {
		return CompanySettingServerActionManager.getInstance().getAllMiscDocumentSettingsCount();
	}
}
