/*
 * Home-page add pane that creates a new AddRolePane on each request.
 */
package bb.app.lite2.security.role;

import bb.gui.base.AddActionPane;

public class RoleHomePageAddRolePane extends bb.gui.security.role.RoleHomePageAddRolePane
{

	public AddActionPane getAddActionPane() {
		return new AddRolePane();
	}
}
