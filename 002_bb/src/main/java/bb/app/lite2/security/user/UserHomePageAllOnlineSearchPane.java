/*
 * A home-page search pane that builds a user list limited to users who are online. The list's
 * paging, total count and quick search by user name all go to the server's online-user queries,
 * and selecting a row opens that user's detail. An extra button on the list opens the online-user
 * chart.
 */
package bb.app.lite2.security.user;

import bb.common.BizboxUserListResult;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.IconStore;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.ClientUI;
import bb.gui.base.DefaultActionManager;
import bb.gui.base.ListUIOperationButton;
import bb.gui.security.SecurityUtil;
import bb.gui.security.user.OnlineUserTopoUI;
import bb.gui.server.SecurityServerActionManager;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

public class UserHomePageAllOnlineSearchPane extends HomePageBaseSearchPane {
  public UserHomePageAllOnlineSearchPane() {
    super(SecurityUtil.getString("UserHomePage.AllOnlineUsers"));
  }

  @Override
  public ClientUI getSearchResultUI() throws ServerActionException {
    // Paging passes firstIndex and length straight to the server. Quick search narrows the online
    // users by the typed user name.
    UserListUI ui = new UserListUI() {
      @Override
      public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
        return SecurityServerActionManager.getInstance().findAllOnlineUsers(firstIndex, length);
      }

      @Override
      public int getTotalCount() throws ServerActionException {
        return SecurityServerActionManager.getInstance().getAllOnlineUsersCount();
      }

      @Override
      public Collection getDataOnQuickSearch(String userName, int firstIndex, int maxLength)
          throws ServerActionException {
        return SecurityServerActionManager.getInstance().findOnlineUsersByUserName(userName,
            firstIndex, maxLength);
      }

      @Override
      public int getCountOnQuickSearch(String userName) throws ServerActionException {
        return SecurityServerActionManager.getInstance().getOnlineUsersCountByUserName(userName);
      }

      @Override
      public String getQuickSearchTitle(String searchText) {
        // The title is the resource text, a space, the search text and a closing period.
        return SecurityUtil.getString("UserHomePage.AllOnlineUsersofuserNamestart") + " "
            + searchText + ".";
      }

      @Override
      protected AbstractActionManager createActionManager() {

        // Overrides the default action manager so that rows have a detail view.
        return new DefaultActionManager(this) {
          @Override
          protected boolean hasDetailUI() {
            return true;
          }

          @Override
          protected ClientUI getDetailUI(Object o) {
            // Each row is a BizboxUserListResult. Its user name selects the user whose detail is
            // opened.
            return UserActionManager.showUser(
                UserHomePageAllOnlineSearchPane.this, ((BizboxUserListResult) o).getUserName());
          }
        };
      }
    };
    ListUIOperationButton btnTopo = new ListUIOperationButton(IconStore.USER_ICON);
    btnTopo.setText(SecurityUtil.getString("OnlineUserListUI.Chart"));
    btnTopo.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        try {
          // The chart is built when the button is clicked. A server failure while building it is
          // shown instead of opening a tab.
          OnlineUserTopoUI ui = new OnlineUserTopoUI();
          AbstractMainUI.getInstance().showTab(ui);
        } catch (ServerActionException ex) {
          ClientUtil.showException(ex);
        }
      }
    });
    // Adds the chart button to the list's operation pane next to the list's own buttons.
    ui.getOperationPane().addRelationButton(btnTopo);
    ClientUtil.setupWindow(btnTopo);
    ui.setTitle(SecurityUtil.getString("UserHomePage.AllOnlineUsers"));
    ui.setHeaderTitle(SecurityUtil.getString("UserHomePage.AllOnlineUsers"));
    return ui;
  }
}
