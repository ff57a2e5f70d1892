/*
 * A home-page entry whose button opens a new AddUserUI, with the button text and dialog title
 * taken from SecurityUtil resource strings.
 */
package bb.app.lite2.security.user;

import bb.gui.base.AddActionPane;
import bb.gui.security.SecurityUtil;
import bb.gui.swing.homepage.HomePageAddPane;

public class UserHomePageAddUserPane extends HomePageAddPane {
  public UserHomePageAddUserPane() {
    super();
  }

  @Override
  public AddActionPane getAddActionPane() {
    return new AddUserUI();
  }

  @Override
  public String getAddUiTitle() {
    return SecurityUtil.getString("AddUserUI.AddNewUser");
  }

  @Override
  public String getButtonText() {
    return SecurityUtil.getString("UserHomePage.CreateNewUser");
  }
}
