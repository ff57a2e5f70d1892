/*
 * Home page pane that takes typed text and opens a list of employee cards found by employee ID.
 * The first load, the count and the quick search all go through the same pair of server calls. The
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
 * <p>Title: EmployeeHomePageByEmployeeIDSearchPane</p>
 * <p>Description: employees whose ID is like the text.</p>
 */
public class EmployeeHomePageByEmployeeIDSearchPane extends HomePageSingleTextFieldSearchPane {

  public EmployeeHomePageByEmployeeIDSearchPane() {
    super(HumanResourceUtil.getString("EmployeeHomePageByEmployeeIDSearchPane.Search"), true);
  }

  protected ClientUI getSearchResultUI(final String input) throws ServerActionException {
    EmployeeListUI ui = new EmployeeListUI() {
      public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
        // The input is captured when the list is made, so paging repeats the same search.
        return HRServerActionManager.getInstance().findEmployeeCardsByEmployeeId(input, false, firstIndex, length);
      }

      public int getTotalCount() throws ServerActionException {
        return HRServerActionManager.getInstance().getEmployeeCardsCountByEmployeeId(input, false);
      }

      // Quick search inside the result list reuses the main query, with the list's own search text
      // in place of the pane's input.
      public Collection getDataOnQuickSearch(String searchText, int firstIndex, int length) throws ServerActionException {
        return HRServerActionManager.getInstance().findEmployeeCardsByEmployeeId(searchText, false, firstIndex, length);
      }

      public int getCountOnQuickSearch(String searchText) throws ServerActionException {
        // Must stay paired with the find call above, or the quick search page count will not fit
        // its rows.
        return HRServerActionManager.getInstance().getEmployeeCardsCountByEmployeeId(searchText, false);
      }
    };
    ui.setTitle(HumanResourceUtil.getString("EmployeeHomePageByEmployeeIDSearchPane.Title"));
    ui.setHeaderTitle(HumanResourceUtil.getString("EmployeeHomePageByEmployeeIDSearchPane.HeaderTitle") + " " + input);
    return ui;
  }
}
