/*
 * Offers an invoice search by a single customer ID. getSearchResultUI reads the typed ID once and
 * returns an ARInvoiceListUI whose count, page and total-money queries use that ID, with titles
 * built from it. The list's quick search runs the same by-customer server calls on whatever text
 * the user types there instead of the captured ID.
 */
package bb.app.lite2.acc.ar;

import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.base.ListUIInfoPane;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.homepage.HomePageSingleRowSearchPane;

import java.util.Collection;

public class ARHomePageSearchInvoiceByIDPane extends HomePageSingleRowSearchPane
{
    public ARHomePageSearchInvoiceByIDPane() {
        super(AccountingUtil.getString("ARHomePageByDateSearchPane.CustomerID"),
                new AddressBrowserPickPane(), AccountingUtil.getString("ARHomepageSearchInvoiceByIDPane.2SearchInvoicebyID"));
    }

    public ClientUI getSearchResultUI() throws ServerActionException
    {
        // Captured once, so the result list keeps querying this ID even if the field changes
        // later.
        final String input = ((AddressBrowserPickPane) this.getComponent()).getText();
        ARInvoiceListUI ui = new ARInvoiceListUI()
        {
            public int getTotalCount() throws ServerActionException {
                return AccountingServerActionManager.getInstance().getARsByCustomerIdCount(
                        input);
            }

            public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
                return AccountingServerActionManager.getInstance().findARsByCustomerId(input,
                        firstIndex, length);
            }

            @Override
            public Object getInfoPaneData() throws ServerActionException {
                return AccountingServerActionManager.getInstance().findARsTotalMoneyByCustomerId(input);
            }

            @Override
            protected boolean hasInfoPane() {
                return true;
            }

            @Override
            public ListUIInfoPane getInfoPane() {
                return new ARInvoiceByDateListUIInfoPane();
            }

            // Quick search pages use searchText rather than input, so the list can be switched to
            // another customer's invoices.
            @Override
            public Collection getDataOnQuickSearch(String searchText,
                                                   int firstIndex, int length) throws ServerActionException {
                return AccountingServerActionManager.getInstance()
                        .findARsByCustomerId(searchText, firstIndex,
                                length);
            }

            @Override
            public int getCountOnQuickSearch(String searchText) throws ServerActionException {
                return AccountingServerActionManager.getInstance()
                        .getARsByCustomerIdCount(searchText);
            }

            @Override
            public String getQuickSearchTitle(String searchText) {
                // The title is the localized prefix, a space, the search text and a period, e.g.
                // for "C100" the prefix followed by " C100.".
                return AccountingUtil.getString("ARHomepageSearchInvoiceByIDPane.ARofID") + " " + searchText + ".";
            }

            @Override
            public String getQuickSearchText() {
                // Starts the quick search field empty rather than prefilled with input.
                return "";
            }

        };
        // The ID is passed as an argument to the localized title and header strings.
        ui.setTitle(AccountingUtil.getString("ARHomepageSearchInvoiceByIDPane.Title", input));
        ui.setHeaderTitle(AccountingUtil.getString("ARHomepageSearchInvoiceByIDPane.HeaderTitle", input));
        return ui;
    }
}
