/*
 * Home-page search pane with no input field: running it returns a paged RoleListUI over the roles
 * that findAllRolesByRoleId returns.
 */
package bb.app.lite2.security.role;

import bb.gui.ClientContext;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.security.SecurityUtil;
import bb.gui.server.SecurityServerActionManager;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.Collection;

public class RoleHomePageAllSearchPane extends HomePageBaseSearchPane
{

    public RoleHomePageAllSearchPane()
    {
        super(SecurityUtil.getString("RoleHomePageAllSearchPane.Title"));
    }

    public ClientUI getSearchResultUI() throws ServerActionException
    {
        RoleListUI roleListUI = new RoleListUI()
        {
            public Collection queryFromServer(int startIndex, int count) throws ServerActionException
            {
                // The role-id argument here is "", while RoleHomePageSearchPane passes the user's
                // text. The count call uses the same arguments, so the paging total matches the
                // rows.
                return SecurityServerActionManager.getInstance().findAllRolesByRoleId("", ClientContext.getLanguageCode(), startIndex, count);
            }

            public int getTotalCount() throws ServerActionException
            {
                return SecurityServerActionManager.getInstance().getAllRolesByRoleIdCount("", ClientContext.getLanguageCode());
            }
        };

        // The title and the header use different message keys.
        roleListUI.setTitle(SecurityUtil.getString("RoleHomePageAllSearchPane.Title"));
        roleListUI.setHeaderTitle(SecurityUtil.getString("RoleHomePageAllSearchPane.HeaderTitle"));
        return roleListUI;
    }
}
