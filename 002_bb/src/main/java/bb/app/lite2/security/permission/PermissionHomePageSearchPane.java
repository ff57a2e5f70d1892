/*
 * Home-page pane with a single text field. It opens a list of permissions whose ID starts with the
 * typed text.
 */
package bb.app.lite2.security.permission;

import bb.gui.ClientContext;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.security.SecurityUtil;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

import java.util.Collection;

/**
 * 根据权限ID查询权限
 */
public class PermissionHomePageSearchPane extends HomePageSingleTextFieldSearchPane {

	public PermissionHomePageSearchPane() {
		super(SecurityUtil.getString("PermissionHomePageLookupPane.SearchbyPermissionID"), true);
	}

	/**
	 * input is final so the anonymous list can capture it. Each later page or count query reuses
	 * the text typed when the search ran.
	 */
	public ClientUI getSearchResultUI(final String input) throws ServerActionException {

		PermissionListUI ui = new PermissionListUI() {
			@Override
			public Collection queryFromServer(int fromIndex, int toIndex) throws ServerActionException {
				// The server side trims input and appends %. Typing " ab" lists IDs starting with
				// "ab", and blank input drops the prefix filter. Both this call and the count also
				// force the is_permission filter.
				return PermissionServerActionManager.getInstance().findPermissionsById(input, ClientContext.getLanguageCode(), fromIndex, toIndex);
			}

			public int getTotalCount() throws ServerActionException {
				return PermissionServerActionManager.getInstance().getPermissionsByIdCount(input);
			}
		};
		// Title and header both pass input as a message argument, so the typed prefix appears in
		// each.
		ui.setTitle(SecurityUtil.getString("PermissionHomePageLookupPane.PermissionStartwith", input));
		ui.setHeaderTitle(SecurityUtil.getString("PermissionHomePageLookupPane.PermissionStartwith", input));
		return ui;
	}
}
