/*
 * Role editing screen that gets its permission data from PermissionServerActionManager. It loads
 * the permissions a role holds, adds the default permissions of a source role, and shows role
 * details through RoleActionManager. Server errors are shown to the user instead of being thrown.
 */
package bb.app.lite2.security.role;

import bb.app.lite2.security.permission.PermissionServerActionManager;
import bb.common.PermissionVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;

import java.util.Collection;
import java.util.Set;

public class EditRoleUI extends bb.gui.security.role.EditRoleUI
{
    public Collection<PermissionVO> getPermissionCollection(String aRoleID)
    {
        Collection<PermissionVO> permisisonCollection = null;
        try
        {
            // Start 0 with count Integer.MAX_VALUE requests all of the role's permissions in one
            // page. On a ServerActionException the method returns null.
            permisisonCollection = PermissionServerActionManager.getInstance().findPermissionsByRole(aRoleID, 0, Integer.MAX_VALUE);
        }
        catch (ServerActionException e)
        {
            ClientUtil.showException(EditRoleUI.this, e);
        }
        return permisisonCollection;
    }

    protected void addDefaultPermissionToSet(Set permissionSet, String theOldRoleId)
    {
        try
        {
            permissionSet.addAll(PermissionServerActionManager.getInstance().getDefaultRolePermission(theOldRoleId));
        }
        catch (ServerActionException e)
        {
            ClientUtil.showException(EditRoleUI.this, e);
        }
    }

    protected void showRoleUI(String aRoleID)
    {
        RoleActionManager.showRoleUI(EditRoleUI.this, aRoleID);
    }

    protected RoleTree getRoleTree()
    {
        return new RoleTree(true);
    }
}
