/*
 * Handles the actions of the user list: building add, detail and edit screens, deleting users, and
 * opening tabs that list users by role or by permission. Detail views put together a UserUIVO from
 * the user record, its roles, its permissions and, when the user has a non-blank reference id, the
 * employee's basic information. The update flow is a two-step wizard of the general pane and the
 * role pane. The current user's own record is kept in a static cache, which is cleared through
 * CacheManager and after each update.
 */
package bb.app.lite2.security.user;

import bb.app.lite2.security.permission.PermissionServerActionManager;
import bb.common.BizboxUserListResult;
import bb.common.BizboxUserVO;
import bb.common.EmployeeCardVO;
import bb.common.RoleListResult;
import bb.gui.AbstractMainUI;
import bb.gui.CacheManager;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.security.SecurityUtil;
import bb.gui.security.user.UWUserRolePane;
import bb.gui.security.user.UserUIVO;
import bb.gui.server.HRServerActionManager;
import bb.gui.server.SecurityServerActionManager;
import bb.gui.swing.AbstractFinishAction;
import bb.gui.swing.DetailThread;
import bb.gui.swing.PermissionPanel;
import bb.gui.swing.UpdateFinishAction;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.UpdateUIFactory;

import java.awt.Component;
import java.util.Collection;
import java.util.Vector;

/**
 * 用户操作管理器
 */
public class UserActionManager extends AbstractActionManager {
	static {
		// The static block registers the clearCache method by name, so the method must stay
		// public, static and named clearCache for the cache manager to reset userBySelf.
		CacheManager.registerCache(UserActionManager.class, "clearCache");
	}

	public UserActionManager(UserListUI ui) {
		super(ui);
	}

	protected ClientUI getAddUI() {
		return AddUI.createAddDialog(new AddUserUI(), SecurityUtil.getString("AddUserUI.AddNewUser"));
	}

	/**
	 * Looks the user up by primary key and then hands its name to showUser, which loads the full
	 * detail and opens it in a tab.
	 */
	protected ClientUI getDetailUI(Object o) throws ServerActionException {
		BizboxUserListResult vo = (BizboxUserListResult) o;
		BizboxUserVO tempvo = SecurityServerActionManager.getInstance().getUserByPk(vo.getUserName());
		return UserActionManager.showUser(this.getListUI(), tempvo.getUserName());
	}

	/**
	 * The employee card keyed by the user name is deleted before the user itself; if that call
	 * throws, deleteUser is not reached.
	 */
	protected void deleteVO(Object vo) throws ServerActionException {
		String userName = ((BizboxUserListResult) vo).getUserName();
		HRServerActionManager.getInstance().deleteEmployeeCard(userName);
		SecurityServerActionManager.getInstance().deleteUser(userName);
	}

	protected boolean isDeletable() {
		return true;
	}

	protected ClientUI getEditUI(Object vo) {
		BizboxUserListResult user = (BizboxUserListResult) vo;
		return createUpdateUI(this.getListUI(), user.getUserName());
	}

	/**
	 * The anonymous list overrides paging: queryFromServer fetches length rows from firstIndex,
	 * and getTotalCount gives the total used for paging; the userID argument is used as the role
	 * filter.
	 */
	public static void showUsersByRole(Component parentWindow, final String userID) {
		UserListUI ui = new UserListUI() {
			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
				return SecurityServerActionManager.getInstance().findUsersByRole(userID, firstIndex, length);
			}

			public int getTotalCount() throws ServerActionException {
				return SecurityServerActionManager.getInstance().getUsersCountByRole(userID);
			}
		};
		String prefix = "UserActionManager";
		prefix += ".showUsersByRole";
		ui.setTitle(SecurityUtil.getString(prefix + ".Title", userID));
		ui.setTitle(SecurityUtil.getString(prefix + ".HeaderTitle", userID));
		AbstractMainUI.getInstance().showTab(ui);
	}

	/**
	 * Mirrors showUsersByRole, with permissionID as the filter for both the page query and the
	 * count.
	 */
	public static void showUsersByPermission(Component parentWindow, final String permissionID) {
		UserListUI ui = new UserListUI() {
			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
				return SecurityServerActionManager.getInstance().findUsersByPermission(permissionID, firstIndex, length);
			}

			public int getTotalCount() throws ServerActionException {
				return SecurityServerActionManager.getInstance().getUsersCountByPermission(permissionID);
			}
		};
		String prefix = "UserActionManager";
		prefix += ".showUsersByPermission";
		ui.setTitle(SecurityUtil.getString(prefix + ".Title", permissionID));
		ui.setTitle(SecurityUtil.getString(prefix + ".HeaderTitle", permissionID));
		AbstractMainUI.getInstance().showTab(ui);
	}

	/**
	 * Returns null and shows a message when the user is missing, when the role lookup returns
	 * null, or when any server call fails. Otherwise it opens a detail tab built from the user,
	 * the roles, the permissions and the optional employee, and returns that tab.
	 */
	public static ClientUI showUser(Component parentWindow, String userID) {
		try {
			BizboxUserVO tempvo = SecurityServerActionManager.getInstance().getUserByPk(userID);
			if (tempvo == null) {
				CommonUI.showNoData(parentWindow);
				return null;
			}
			// A start of 0 and a length of Integer.MAX_VALUE ask for every role in one page.
			Collection<RoleListResult> roles = SecurityServerActionManager.getInstance().findRolesByUser(userID,
					ClientContext.getLanguageCode(), 0, Integer.MAX_VALUE);
			Collection<String> permissions = PermissionServerActionManager.getInstance().findPermissionsByUser(userID);
			EmployeeCardVO employee = null;
			if (tempvo.getRefId() != null && !"".equals(tempvo.getRefId().trim()))// 如果表单的ref_id字段有值，则说明这个用户是一个雇员
			{
				employee = HRServerActionManager.getInstance().getEmployeeBasicInfoAndPic(tempvo.getRefId());
			}

			if (roles == null) {
				CommonUI.showMessage(parentWindow, SecurityUtil.getString("UserActionManager.NoUserFound"));
				return null;
			} else {
				UserDetailUI ui = new UserDetailUI();
				ui.setVO(new UserUIVO(tempvo, roles, employee, permissions));
				AbstractMainUI.getInstance().showTab(ui);
				return ui;
			}
		} catch (ServerActionException ex) {
			ClientUtil.showException(parentWindow, ex);
		}
		return null;
	}

	/**
	 * Puts together the same UserUIVO as showUser, but through the self endpoints for the
	 * logged-in user. A missing user record returns null, and DetailThread then receives null as
	 * the query result.
	 */
	public static void showUserBySelf(Component parentWindow) {
		new DetailThread(parentWindow, new UserDetailUI()) {
			public Object queryFromServer() throws ServerActionException {
				BizboxUserVO userVo = SecurityServerActionManager.getInstance().getUserBySelf();
				if (userVo == null)
					return null;
				Collection<RoleListResult> roles = SecurityServerActionManager.getInstance().findRolesBySelf(
						ClientContext.getLanguageCode(), 0, Integer.MAX_VALUE);
				Collection<String> permissions = PermissionServerActionManager.getInstance().findPermissionsBySelf();
				EmployeeCardVO employee = null;
				if (userVo.getRefId() != null && !"".equals(userVo.getRefId().trim()))// 如果表单的ref_id字段有值，则说明这个用户是一个雇员
				{
					employee = HRServerActionManager.getInstance().getEmployeeBasicInfoAndPic(userVo.getRefId());
				}
				return new UserUIVO(userVo, roles, employee, permissions);
			}
		}.execute();
	}

	/**
	 * The same vo is handed to the general pane, whose beforeLeave writes the edits into it, and
	 * to the finish action. On finish, the selected roles are submitted with the record and the
	 * detail view is rebuilt from fresh server data.
	 */
	public static ClientUI createUpdateUI(Component parent, String userID) {
		try {
			BizboxUserVO vo = SecurityServerActionManager.getInstance().getUserByPk(userID);
			Collection<RoleListResult> roles = SecurityServerActionManager.getInstance().findAllRoles(ClientContext.getLanguageCode(),
					0, Integer.MAX_VALUE);
			Collection<RoleListResult> myRoles = SecurityServerActionManager.getInstance().findRolesByUser(vo.getUserName(),
					ClientContext.getLanguageCode(), 0, Integer.MAX_VALUE);

			Vector<UpdateStep> steps = new Vector<UpdateStep>();
			steps.add(new UWUserGeneralPane(vo));
			final UWUserRolePane rolePane = new UWUserRolePane(vo, roles, myRoles);
			steps.add(rolePane);
			UpdateFinishAction finishAction = new AbstractFinishAction(vo, parent) {
				public Object submitToServer() throws ServerActionException {
					String[] roles = rolePane.getSelectedRoles();
					SecurityServerActionManager.getInstance().updateUser((BizboxUserVO) vo, roles);
					// Clearing the caches makes getUserBySelf, canUpdateAnything and
					// getCompanyUnitBySelf fetch again, in case the edited user is the current
					// one.
					UserActionManager.clearCache();
					PermissionPanel.clearCache();
					BizboxUserVO tempvo = null;
					Collection<RoleListResult> temproles;
					Collection<String> permissions;
					// The comparison ignores case: editing the logged-in user reloads through the
					// self endpoints, and any other user reloads by key.
					if (((BizboxUserVO) vo).getUserName().equalsIgnoreCase(ClientContext.getUserName())) {
						tempvo = SecurityServerActionManager.getInstance().getUserBySelf();
						temproles = SecurityServerActionManager.getInstance().findRolesBySelf(ClientContext.getLanguageCode(),
								0, Integer.MAX_VALUE);
						permissions = SecurityServerActionManager.getInstance().findPermissionsBySelf();
					} else {
						tempvo = SecurityServerActionManager.getInstance().getUserByPk(((BizboxUserVO) vo).getUserName());
						temproles = SecurityServerActionManager.getInstance().findRolesByUser(userID,
								ClientContext.getLanguageCode(), 0, Integer.MAX_VALUE);
						permissions = SecurityServerActionManager.getInstance().findPermissionsByUser(userID);
					}

					EmployeeCardVO employee = null;
					if (tempvo.getRefId() != null && !"".equals(tempvo.getRefId().trim()))// 如果表单的ref_id字段有值，则说明这个用户是一个雇员
					{
						employee = HRServerActionManager.getInstance().getEmployeeBasicInfoAndPic(tempvo.getRefId());
					}
					return new UserUIVO(tempvo, temproles, employee, permissions);
				}

				public ClientUI getDetailUI() {
					return new UserDetailUI();
				}
			};
			return UpdateUIFactory.createUpdateUI(SecurityUtil.getString("UserActionManager.UpdateUser", userID), steps,
					finishAction);
		} catch (ServerActionException se) {
			ClientUtil.showException(parent, se);
			return null;
		}
	}

	/**
	 * Null means either not loaded yet or a failed fetch, so after an error the next call tries
	 * the server again.
	 */
	private static BizboxUserVO userBySelf = null;

	public static BizboxUserVO getUserBySelf() {
		if (userBySelf == null) {
			try {
				userBySelf = SecurityServerActionManager.getInstance().getUserBySelf();
			}
			catch (ServerActionException e) {
				ClientUtil.showException(e);
			}
		}
		return userBySelf;
	}

	public static void clearCache() {
		userBySelf = null;
	}
	
	/**
	 * Returns true only when the cached flag equals exactly 1; a missing or failed record gives
	 * false.
	 */
	public static boolean canUpdateAnything() {
		BizboxUserVO self = UserActionManager.getUserBySelf();
		if( null != self)
			return 1 == self.getCanUpdateAnything();
		return false;
    }
	
	/**
	 * Falls back to "0" when the current user's record could not be loaded.
	 */
	public static String getCompanyUnitBySelf() {
		BizboxUserVO self = UserActionManager.getUserBySelf();
		if( null != self)
			return self.getCompanyUnitId();
		return "0";
    }
}
