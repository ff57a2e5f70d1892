/*
 * Handles row actions for the permission list, which is read-only: adding and updating are turned
 * off, and there is no add screen. Opening a row fetches the full permission record again by its
 * ID. The static showPermissionsUI opens one permission by ID in a tab of the main window.
 */
package bb.app.lite2.security.permission;

import bb.common.PermissionListResult;
import bb.common.PermissionVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.ClientUI;
import bb.gui.security.permission.PermissionUI;
import bb.gui.server.SecurityServerActionManager;

import java.awt.Component;

public class PermissionActionManager extends AbstractActionManager {
	public PermissionActionManager(PermissionListUI listUI) {
		super(listUI);
	}

	@Override
	protected boolean isAddable() {
		return false;
	}

	@Override
	protected boolean isUpdateable() {
		return false;
	}

	@Override
	protected ClientUI getAddUI() {
		return null;
	}

	@Override
	protected ClientUI getDetailUI(Object obj) throws ServerActionException {
		// Each list row is a PermissionListResult, the row type PermissionListUI declares. Only
		// its ID is used; the full PermissionVO is fetched from the server again.
		PermissionListResult vo = (PermissionListResult) obj;
		PermissionUI ui = new PermissionUI();
		ui.setVO(SecurityServerActionManager.getInstance().getPermissionByPK(vo.getPermissionId()));
		return ui;
	}

	public static void showPermissionsUI(Component parentWindow, String permissionId) {
		try {
			PermissionVO vo = SecurityServerActionManager.getInstance().getPermissionByPK(permissionId);
			// An unknown ID gives a no-data notice instead of an empty screen, and no tab is
			// opened.
			if (vo == null) {
				CommonUI.showNoData(parentWindow);
				return;
			}
			PermissionUI ui = new PermissionUI();
			ui.setVO(vo);
			AbstractMainUI.getInstance().showTab(ui);
		} catch (ServerActionException ex) {
			ClientUtil.showException(parentWindow, ex);
			return;
		}
	}
}
