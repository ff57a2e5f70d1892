package bb.gui.hr;

import bb.gui.base.AddActionPane;
import bb.gui.swing.homepage.HomePageAddPane;

/**
 * <p>Title: EmployeeHomePageAddEmployeePane</p>
 * <p>Description: opens the screen that adds an employee card.</p>
 */
public class EmployeeHomePageAddEmployeePane extends HomePageAddPane {

  public AddActionPane getAddActionPane() {
    // A new pane on each call, so every add screen starts blank with an editable ID.
    return new EmployeeAddPane();
  }

  public String getAddUiTitle() {
    return HumanResourceUtil.getString("EmployeeHomePageAddEmployeePane.AddEmployee");
  }
}
