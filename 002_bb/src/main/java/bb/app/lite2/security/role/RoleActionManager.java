/*
 * Action manager for role list screens: it builds the add, detail and edit screens for a selected
 * row, deletes roles on the server and blocks changes to system roles. Row objects are cast to
 * RoleListResult, so the list it serves must hold that type. The static helpers load a RoleVO by
 * id and open it as a tab in the main window, showing server errors on the given parent component.
 * showRolesByPermission builds a role list limited to one permission.
 */
package bb.app.lite2.security.role;

import bb.common.RoleListResult;
import bb.common.RoleVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.security.SecurityUtil;
import bb.gui.server.SecurityServerActionManager;

import java.awt.Component;
import java.util.Collection;

public class RoleActionManager extends AbstractActionManager
{
    public RoleActionManager(RoleListUI roleListUI)
    {
        super(roleListUI);
    }

    protected ClientUI getAddUI()
    {
        // The add dialog wraps AddRolePane, whose follow-up step opens the new role in an
        // EditRoleUI tab.
        return AddUI.createAddDialog(new AddRolePane(), SecurityUtil.getString("AddRoleUI.Title"));
    }

    protected void deleteVO(Object valueObject) throws ServerActionException
    {
        RoleListResult vo = (RoleListResult) valueObject;
        SecurityServerActionManager.getInstance().deleteRole(vo.getRoleId());
    }

    protected boolean isDeletable()
    {
        return true;
    }

    protected boolean canDeleteRow(Object valueObject)
    {
        RoleListResult roleListResult = (RoleListResult) valueObject;
        // A system role can't be deleted from a row, and canUpdateRow blocks updating it in the
        // same way.
        return !roleListResult.isSystem();
    }

    protected boolean canUpdateRow(Object valueObject)
    {
        RoleListResult roleListResult = (RoleListResult) valueObject;
        return !roleListResult.isSystem();
    }

    protected ClientUI getDetailUI(Object valueObject) throws ServerActionException
    {
        RoleListResult roleListResult = (RoleListResult) valueObject;
        // The full RoleVO is fetched from the server by id rather than built from the row.
        RoleVO roleVO = SecurityServerActionManager.getInstance().getRoleByPk(roleListResult.getRoleId());
        RoleDetailUI roleDetailUI = new RoleDetailUI();
        roleDetailUI.setVO(roleVO);
        return roleDetailUI;
    }

    protected ClientUI getEditUI(Object valueObject) throws ServerActionException
    {
        RoleListResult vo = (RoleListResult) valueObject;
        RoleVO roleVO = SecurityServerActionManager.getInstance().getRoleByPk(vo.getRoleId());
        // The check runs again on the freshly loaded RoleVO, so a system role gets a message and
        // no edit screen (null) even if the row check passed.
        if (roleVO.isSystem())
        {
            CommonUI.showMessage(this.getListUI(), SecurityUtil.getString("RoleActionManager.CanNotModifyBASEROLE"));
            return null;
        }
        EditRoleUI editRoleUI = new EditRoleUI();
        editRoleUI.setVO(roleVO);
        return editRoleUI;
    }

    public static void showRoleUI(Component componentParent, String aRoleID)
    {
        try
        {
            RoleVO roleVO = SecurityServerActionManager.getInstance().getRoleByPk(aRoleID);
            RoleDetailUI roleDetailUI = new RoleDetailUI();
            roleDetailUI.setVO(roleVO);
            AbstractMainUI.getInstance().showTab(roleDetailUI);
        }
        catch (ServerActionException e)
        {
            ClientUtil.showException(componentParent, e);
        }
    }

    public static void showUpdateRoleUI(Component componentParent, String aRoleID)
    {
        try
        {
            // Unlike getEditUI, no isSystem check is made here before the edit tab opens.
            RoleVO aRoleVO = SecurityServerActionManager.getInstance().getRoleByPk(aRoleID);
            EditRoleUI editRoleUI = new EditRoleUI();
            editRoleUI.setVO(aRoleVO);
            AbstractMainUI.getInstance().showTab(editRoleUI);
        }
        catch (ServerActionException e)
        {
            ClientUtil.showException(componentParent, e);
        }
    }

    public static void showRolesByPermission(Component parentWindow, final String permissionID)
    {
        // The anonymous list pages through the server with startIndex and count. It passes the
        // current client language and the captured permissionID to both the page query and the
        // total count, so the total matches the rows.
        RoleListUI roleListUI = new RoleListUI()
        {

            public Collection queryFromServer(int startIndex, int count) throws ServerActionException
            {
                return SecurityServerActionManager.getInstance().findRolesByPermission(permissionID, ClientContext.getLanguageCode(), startIndex, count);
            }

            public int getTotalCount() throws ServerActionException
            {
                return SecurityServerActionManager.getInstance().getRolesCountByPermission(permissionID, ClientContext.getLanguageCode());
            }

            public String getHeaderTitle()
            {
                return SecurityUtil.getString("RoleActionManager.showRolesByPermission.Title", permissionID);
            }
        };
        // The window title and the header both use the same message, with permissionID filled in.
        roleListUI.setTitle(SecurityUtil.getString("RoleActionManager.showRolesByPermission.Title", permissionID));
        roleListUI.setHeaderTitle(SecurityUtil.getString("RoleActionManager.showRolesByPermission.Title", permissionID));
        AbstractMainUI.getInstance().showTab(roleListUI);
    }

}
