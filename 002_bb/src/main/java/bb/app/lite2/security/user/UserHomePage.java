/*
 * Builds the users home page. It fetches the first group of the first tab and fills it with panes
 * for adding users, listing all users, resetting expiry dates, listing online users, and searching
 * by name or by permission, then sets the page title.
 */
package bb.app.lite2.security.user;

import bb.gui.base.BaseHomePage;
import bb.gui.security.SecurityUtil;
import bb.gui.security.user.ResetUsersExpiredDatePane;
import bb.gui.swing.homepage.HomePageBaseSearchPane;
import bb.gui.swing.homepage.HomePageGroupPane;

import javax.swing.JPanel;

public class UserHomePage extends BaseHomePage {

  public UserHomePage() {
    super(1);
    HomePageGroupPane group = this.getTabPane(0).getGroupPane(0);

    group.addSearchPane(new UserHomePageAddUserPane()); // 缺省第一个位置

    JPanel pane = new UserHomePageAllSearchPane();
    group.addSearchPane(pane);

    // The only pane added at an explicit position, 2. The others are appended in call order.
    group.addSearchPane(new ResetUsersExpiredDatePane(), 2);

    HomePageBaseSearchPane allOnlineUserPane = new UserHomePageAllOnlineSearchPane();
    group.addSearchPane(allOnlineUserPane);

    group.addSearchPane(new UserHomePageSearchByNamePane());
    group.addSearchPane(new UserHomePageSearchByPermissionPane());

    this.setTitle(SecurityUtil.getString("UserHomePage.Title"));
  }
}
