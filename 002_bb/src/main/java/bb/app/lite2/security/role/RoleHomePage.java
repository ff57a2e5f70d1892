/*
 * Role home page whose first tab's first group holds three panes in this order: add role, list all
 * roles, and search by role id. The page title comes from the security message bundle.
 */
package bb.app.lite2.security.role;

import bb.gui.base.BaseHomePage;
import bb.gui.security.SecurityUtil;
import bb.gui.swing.homepage.HomePageGroupPane;

import javax.swing.JPanel;

public class RoleHomePage extends BaseHomePage
{

    public RoleHomePage()
    {
        super(1);

        HomePageGroupPane groupPane = this.getTabPane(0).getGroupPane(0);

        groupPane.addSearchPane(new RoleHomePageAddRolePane());
        JPanel searchPane = new RoleHomePageAllSearchPane();
        groupPane.addSearchPane(searchPane);
        groupPane.addSearchPane(new RoleHomePageSearchPane());

        this.setTitle(SecurityUtil.getString("RoleHomePage.Title"));
    }
}
