package bb.gui.security.role;

import bb.gui.security.SecurityUtil;
import bb.gui.swing.homepage.HomePageAddPane;

/**
 * The home page entry that adds a role with the add pane of the application.
 */
public abstract class RoleHomePageAddRolePane extends HomePageAddPane {

    /**
     * Only the title is fixed here, from the security bundle.
     */
    public String getAddUiTitle() {
        return SecurityUtil.getString("AddRoleUI.Title");
    }
}
