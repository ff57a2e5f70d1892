/*
 * Home page pane that takes typed text and opens a list of employee cards found by last name. The
 * first load, the count and the quick search all go through the same pair of server calls. The
 * first load uses the typed input, while quick search substitutes the text typed in the list
 * itself.
 */
package bb.gui.hr;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.server.HRServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

import java.util.Collection;

/**
 * <p>Title: EmployeeHomePageByLastNameSearchPane</p>
 * <p>Description: employees whose last name is like the text.</p>
 */
public class EmployeeHomePageByLastNameSearchPane extends HomePageSingleTextFieldSearchPane {

  public EmployeeHomePageByLastNameSearchPane() {
    super(HumanResourceUtil.getString("EmployeeHomePageByLastNameSearchPane.Search"), true);
  }

  protected ClientUI getSearchResultUI(final String input) throws ServerActionException {
    EmployeeListUI ui = new EmployeeListUI() {
      public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
        // The input is captured when the list is made, so paging repeats the same search.
        return HRServerActionManager.getInstance().findEmployeeCardsByLastName(input, false, firstIndex, length);
      }

      public int getTotalCount() throws ServerActionException {
        return HRServerActionManager.getInstance().getEmployeeCardsByLastNameCount(input, false);
      }

      // Quick search inside the result list reuses the main query, with the list's own search text
      // in place of the pane's input.
      public Collection getDataOnQuickSearch(String searchText, int firstIndex, int length) throws ServerActionException {
        return HRServerActionManager.getInstance().findEmployeeCardsByLastName(searchText, false, firstIndex, length);
      }

      public int getCountOnQuickSearch(String searchText) throws ServerActionException {
        // Must stay paired with the find call above, or the quick search page count will not fit
        // its rows.
        return HRServerActionManager.getInstance().getEmployeeCardsByLastNameCount(searchText, false);
      }
    };
    ui.setTitle(HumanResourceUtil.getString("EmployeeHomePageByLastNameSearchPane.Title"));
    ui.setHeaderTitle(HumanResourceUtil.getString("EmployeeHomePageByLastNameSearchPane.HeaderTitle") + " " + input);
    return ui;
  }
}
