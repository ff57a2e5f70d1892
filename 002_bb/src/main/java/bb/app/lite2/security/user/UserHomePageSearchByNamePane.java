/*
 * A home-page pane with one text field that lists the users found by the entered name. The main
 * query and its count use the text entered on the home page, while quick search inside the list
 * uses whatever is typed there.
 */
package bb.app.lite2.security.user;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.security.SecurityUtil;
import bb.gui.server.SecurityServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

import java.util.Collection;

public class UserHomePageSearchByNamePane extends HomePageSingleTextFieldSearchPane {

  public UserHomePageSearchByNamePane() {
    super(SecurityUtil.getString("UserHomePage.SearchbyUserName"), true);
  }

  @Override
  public ClientUI getSearchResultUI(String input) throws ServerActionException {
    UserListUI ui = new UserListUI() {
      @Override
      public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
        // Uses the input captured when the list was created, so later pages and the total count
        // repeat the same search.
        return SecurityServerActionManager.getInstance().findUsersByUserName(input, firstIndex,
            length);
      }

      @Override
      public int getTotalCount() throws ServerActionException {
        return SecurityServerActionManager.getInstance().getUsersCountByUserName(input);
      }

      @Override
      public Collection getDataOnQuickSearch(String userName, int firstIndex, int maxLength)
          throws ServerActionException {
        // Quick search ignores the original input and searches only by the newly typed name.
        return SecurityServerActionManager.getInstance().findUsersByUserName(userName, firstIndex,
            maxLength);
      }

      @Override
      public int getCountOnQuickSearch(String userName) throws ServerActionException {
        return SecurityServerActionManager.getInstance().getUsersCountByUserName(userName);
      }

      @Override
      public String getQuickSearchTitle(String searchText) {
        // No space is added after the resource text, and the result ends with "'.". For example,
        // "ab" gives the resource text followed by "ab'.".
        return SecurityUtil.getString("UserHomePageSearchByNamePane.Usersstartwith") + searchText
            + "'.";
      }
    };

    ui.setTitle(SecurityUtil.getString("UserHomePage.Searchusersbyusername"));
    ui.setHeaderTitle(SecurityUtil.getString("UserHomePage.Searchusersbyusername"));
    return ui;
  }
}
