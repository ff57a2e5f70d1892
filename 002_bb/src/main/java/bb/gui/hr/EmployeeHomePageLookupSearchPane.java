/*
 * Home page pane that opens the employee card for a typed ID directly, without a list in between.
 */
package bb.gui.hr;

import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

/**
 * <p>Title: EmployeeHomePageLookupSearchPane</p>
 * <p>Description: opens the card of the employee with the typed ID.</p>
 */
public class EmployeeHomePageLookupSearchPane extends HomePageSingleTextFieldSearchPane {

  public EmployeeHomePageLookupSearchPane() {
    super(HumanResourceUtil.getString("EmployeeHomePageLookupSearchPane.Lookup"), false);
  }

  protected ClientUI getSearchResultUI(String input) throws ServerActionException {
    EmployeeCardUI ui = EmployeeActionManager.createEmployeeCardUI(input);
    // With no such employee, the user is told there is no data, and null is still returned in
    // place of a screen.
    if (ui == null) {
      CommonUI.showNoData(this);
    }
    return ui;
  }
}
