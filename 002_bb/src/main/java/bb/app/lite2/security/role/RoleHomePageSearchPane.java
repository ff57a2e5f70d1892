/*
 * Single-text-field search pane that turns the entered role id into a paged RoleListUI of matching
 * roles. The list's title and header include the input.
 */
package bb.app.lite2.security.role;

import bb.gui.ClientContext;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.security.SecurityUtil;
import bb.gui.server.SecurityServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

import java.util.Collection;

public class RoleHomePageSearchPane extends HomePageSingleTextFieldSearchPane
{

    public RoleHomePageSearchPane()
    {
        super(SecurityUtil.getString("RoleHomePageLookupPane.SearchbyRoleID"), true);
    }

    public ClientUI getSearchResultUI(final String input) throws ServerActionException
    {
        // The language is read once when the search runs and then captured. Every later page and
        // the count use that language, even if the client setting changes afterwards.
        final String language = ClientContext.getLanguageCode();
        RoleListUI roleUI = new RoleListUI()
        {
            public Collection queryFromServer(int startIndex, int count) throws ServerActionException
            {
                // input and language are passed in the same way to the page query and to the
                // count, which keeps the total in line with the rows shown.
                return SecurityServerActionManager.getInstance().findAllRolesByRoleId(input, language, startIndex, count);
            }

            public int getTotalCount() throws ServerActionException
            {
                return SecurityServerActionManager.getInstance().getAllRolesByRoleIdCount(input, language);
            }
        };
        roleUI.setTitle(SecurityUtil.getString("RoleHomePageLookupPane.AllRolesStartwith", input));
        roleUI.setHeaderTitle(SecurityUtil.getString("RoleHomePageLookupPane.AllRolesStartwith", input));
        return roleUI;
    }
}
