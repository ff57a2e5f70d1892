/*
 * Read-only role view: its permission tree is not editable, and its update action opens the role
 * in an EditRoleUI tab.
 */
package bb.app.lite2.security.role;

import bb.gui.security.role.RoleUI;

public class RoleDetailUI extends RoleUI
{
	
	@Override
	public RoleTree getRoleTree() {
		return new RoleTree(false);
	}
	
    public void showUpdateRoleUI()
    {
        RoleActionManager.showUpdateRoleUI(RoleDetailUI.this, this.getVo().getRoleId());
    }
}
