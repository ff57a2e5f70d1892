/*
 * A home-page search pane that opens a list of every user. The list pages through the server's
 * full user query, takes its total from the all-users count, and quick search narrows it by user
 * name.
 */
package bb.app.lite2.security.user;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.security.SecurityUtil;
import bb.gui.server.SecurityServerActionManager;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.Collection;

public class UserHomePageAllSearchPane extends HomePageBaseSearchPane {

  public UserHomePageAllSearchPane() {
    super(SecurityUtil.getString("UserHomePageAllSearchPane.Title"));
  }

  @Override
  public ClientUI getSearchResultUI() throws ServerActionException {
    UserListUI ui = new UserListUI() {
      @Override
      public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
        // Rows are fetched one page at a time: firstIndex is the offset and length the page size.
        return SecurityServerActionManager.getInstance().findAllUsers(firstIndex, length);
      }

      @Override
      public int getTotalCount() throws ServerActionException {
        return SecurityServerActionManager.getInstance().getAllUsersCount();
      }

      @Override
      public Collection getDataOnQuickSearch(String userName, int firstIndex, int maxLength)
          throws ServerActionException {
        // Quick search calls the same by-name query as the name search pane, with the typed text.
        return SecurityServerActionManager.getInstance().findUsersByUserName(userName, firstIndex,
            maxLength);
      }

      @Override
      public int getCountOnQuickSearch(String userName) throws ServerActionException {
        return SecurityServerActionManager.getInstance().getUsersCountByUserName(userName);
      }

      @Override
      public String getQuickSearchTitle(String searchText) {
        // For example, typing "ad" produces the resource text, a space, then "ad.".
        return SecurityUtil.getString("UserHomePageAllSearchPane.UsersofuserNamestart") + " "
            + searchText + ".";
      }
    };
    ui.setTitle(SecurityUtil.getString("UserHomePageAllSearchPane.Title"));
    ui.setHeaderTitle(SecurityUtil.getString("UserHomePageAllSearchPane.HeaderTitle"));
    return ui;
  }
}
