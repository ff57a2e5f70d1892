/*
 * Home-page pane that opens a list of every permission row whose is_permission flag is true, with
 * names and descriptions in the client's language. The pane itself only supplies the title; the
 * work is in the anonymous list it builds on each search.
 */
package bb.app.lite2.security.permission;

import bb.gui.ClientContext;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.security.SecurityUtil;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.Collection;

/**
 * 所有权限，不包括节点
 */
public class PermissionHomePageAllSearchPane extends HomePageBaseSearchPane {
	public PermissionHomePageAllSearchPane() {
		super(SecurityUtil.getString("PermissionHomePageAllSearchPane.Title"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		PermissionListUI ui = new PermissionListUI() {
			@Override
			public Collection queryFromServer(int fromIndex, int toIndex) throws ServerActionException {
				// Paged fetch and total count both pass true, so both apply the same is_permission
				// filter and the list's page count matches the rows it can load.
				return PermissionServerActionManager.getInstance().findAllPermissionWithLanguage(true, ClientContext.getLanguageCode(), fromIndex, toIndex);
			}

			public int getTotalCount() throws ServerActionException {
				return PermissionServerActionManager.getInstance().getAllPermissionCount(true);
			}
		};
		ui.setTitle(SecurityUtil.getString("PermissionHomePageAllSearchPane.Title"));
		ui.setHeaderTitle(SecurityUtil.getString("PermissionHomePageAllSearchPane.HeaderTitle"));
		return ui;
	}
}
