/*
 * Searches credit memos by customer ID from a single home-page text field. The result is a
 * CMListUI whose initial rows and count use the entered ID. Its quick-search box starts with that
 * ID and reruns the same customer lookup with whatever text is typed there. Server calls go
 * through AccountingServerActionManager in matching find and count pairs.
 */
package bb.app.lite2.acc.cm;

import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

import java.util.Collection;

public class CMHomePageByIDSearchPane
    extends HomePageSingleTextFieldSearchPane {

  public CMHomePageByIDSearchPane() {
    super(AccountingUtil.getString("CMHomePageByIDSearchPane.SearchCMByID"), true);
  }

     public ClientUI getSearchResultUI(final String input) throws
         ServerActionException {

       CMListUI ui = new CMListUI() {
         {
           // Pre-fills the quick-search box with the input, so the list opens with its box
           // matching the rows shown.
           super.getOperationPane().setSearchText(input);
         }

         // Quick search uses the typed searchText, while queryFromServer and getTotalCount below
         // keep using the captured input. The find and count methods in each pair must take the
         // same key or paging will be off.
         public Collection getDataOnQuickSearch(String searchText, int firstIndex,
                                                int length) throws
             ServerActionException {
           return AccountingServerActionManager.getInstance().
               findCMsByCustomerId(
                   searchText, firstIndex, length);
         }

         public int getCountOnQuickSearch(String searchText) throws
             ServerActionException {
           return AccountingServerActionManager.getInstance().
               getCMsByCustomerIdCount(
                   searchText);
         }

         public Collection queryFromServer(int firstIndex, int length) throws
             ServerActionException {
           return AccountingServerActionManager.getInstance().
               findCMsByCustomerId(
                   input, firstIndex, length);

         }

         public int getTotalCount() throws ServerActionException {
           return AccountingServerActionManager.getInstance().
               getCMsByCustomerIdCount(
                   input);
         }

         public String getQuickSearchTitle(String searchText) {
           return AccountingUtil.getString("CMHomePageByIDSearchPane.CMofID") + "  " +
               searchText + ".";
         }
       };
       // The labels are concatenated with the input with no separator added, so any spacing must
       // come from the localized strings.
       ui.setTitle(AccountingUtil.getString("CMHomePageByIDSearchPane.CM") + input);
       ui.setHeaderTitle(AccountingUtil.getString("CMHomePageByIDSearchPane.CreditMemo") + input);

       return ui;
     }


}
