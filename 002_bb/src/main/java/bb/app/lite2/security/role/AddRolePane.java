/*
 * Role-creation pane that, after a role is added, opens that role in an EditRoleUI tab and
 * supplies an editable permission tree.
 */
package bb.app.lite2.security.role;

import bb.gui.base.ClientUI;

public class AddRolePane extends bb.gui.security.role.AddRolePane
{
    public ClientUI getFollowingUI() throws Exception
    {
        RoleActionManager.showUpdateRoleUI(this, this.getVo().getRoleId());
        return null;
    }

	@Override
	public RoleTree getRoleTree() {
		return new RoleTree(true);
	}
}
