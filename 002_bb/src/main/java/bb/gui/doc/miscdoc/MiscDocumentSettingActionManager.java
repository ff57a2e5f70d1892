/*
 * Supplies the add and edit screens for the list of miscellaneous document settings, and allows
 * both actions. Both screens are dialogs around a MiscDocumentSettingAddPane. Adding opens an
 * empty pane. Editing first reads the setting of the row's document type from the server and fills
 * the pane with it.
 */
package bb.gui.doc.miscdoc;

import bb.common.MiscDocumentSettingVO;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractListUI;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.base.DefaultActionManager;
import bb.gui.doc.DocumentUtil;
import bb.gui.server.CompanySettingServerActionManager;

import java.awt.Component;

/**
 * Adds and edits the settings of the miscellaneous document types.
 */
public class MiscDocumentSettingActionManager extends DefaultActionManager {

	public MiscDocumentSettingActionManager(AbstractListUI listUI) {
		super(listUI);
	}

	protected boolean isAddable() {
		return true;
	}

	protected boolean isUpdateable() {
		return true;
	}

	protected ClientUI getAddUI() {
		return AddUI.createAddDialog(new MiscDocumentSettingAddPane(), DocumentUtil.getString("DocumentHomePage.AddDoc"));
	}

	/**
	 * Only the document type is taken from the selected row, and createUpdateUI reloads everything
	 * else. A row that is not a MiscDocumentSettingVO fails the cast.
	 */
	protected ClientUI getEditUI(Object vo) throws ServerActionException {
		return createUpdateUI(getListUI(), ((MiscDocumentSettingVO) vo).getDocumentType());
	}

	/**
	 * The screen that edits the setting of the document type, loaded from the server.
	 */
	public static ClientUI createUpdateUI(Component parent, String documentType) throws ServerActionException {
		// A ServerActionException from this call goes up to the caller, and no dialog is built.
		MiscDocumentSettingVO vo = CompanySettingServerActionManager.getInstance().getMiscDocumentSetting(documentType);
		MiscDocumentSettingAddPane pane = new MiscDocumentSettingAddPane();
		pane.setMiscDocVo(vo);
		return AddUI.createAddDialog(pane, DocumentUtil.getString("MiscDocumentSettingActionManager.UpdateDoc"));
	}
}
