/*
 * Role permission tree that passes its editable flag to the base tree and loads the full
 * permission list from PermissionServerActionManager.
 */
package bb.app.lite2.security.role;

import bb.app.lite2.security.permission.PermissionServerActionManager;
import bb.common.PermissionVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;

import java.util.Collection;

public class RoleTree extends bb.gui.security.role.RoleTree {

	public RoleTree(boolean editable) {
		super(editable);
	}

    public Collection<PermissionVO> getAllPermission()
    {
        Collection<PermissionVO> collectPermissionVO = null;
        try
        {
            // Start 0 with count Integer.MAX_VALUE asks for every permission in one call. On
            // failure the error is shown and null is returned.
            collectPermissionVO = PermissionServerActionManager.getInstance().getAllA2Permission(null, false, 0, Integer.MAX_VALUE);
        }
        catch (ServerActionException e)
        {
            ClientUtil.showException(e);
        }
        return collectPermissionVO;
    }

}
