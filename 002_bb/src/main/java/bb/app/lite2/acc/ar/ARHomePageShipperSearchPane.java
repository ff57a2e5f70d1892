/*
 * Builds a list of shippers that have no invoice yet for the customer in the pick pane, through an
 * anonymous ShipperWithoutInvoiceListUI whose count query and page query share the captured
 * customer ID.
 */
package bb.app.lite2.acc.ar;

import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.homepage.HomePageSingleRowSearchPane;

import java.util.Collection;

/**
 * Lists the shippers not yet invoiced, of the customer picked or of all customers, to make their
 * invoices.
 */
public class ARHomePageShipperSearchPane extends HomePageSingleRowSearchPane {

    public ARHomePageShipperSearchPane() {
        super(AccountingUtil.getString("ARHomePageByDateSearchPane.CustomerID"), new AddressBrowserPickPane(),
                AccountingUtil.getString("ARHomePageShipperSearchPane.2SearchShipperWithoutInvoice"));
    }

    public ClientUI getSearchResultUI() throws ServerActionException {
        // Read once when the search runs; the list keeps using this captured value for every page.
        final String customerId = ((AddressBrowserPickPane) getComponent()).getText();
        ShipperWithoutInvoiceListUI ui = new ShipperWithoutInvoiceListUI() {
            // The count and the pages must use the same customer filter so that the paging lines
            // up with the rows.
            public int getTotalCount() throws ServerActionException {
                return AccountingServerActionManager.getInstance().getShippersWithoutInvoiceCount(customerId);
            }

            public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
                return AccountingServerActionManager.getInstance().findShippersWithoutInvoice(customerId, firstIndex, length);
            }
        };
        // Unlike the invoice panes, the title has no customer ID filled in, so every search here
        // gives the same title.
        ui.setTitle(AccountingUtil.getString("ARHomePageShipperSearchPane.Title"));
        ui.setHeaderTitle(AccountingUtil.getString("ARHomePageShipperSearchPane.Title"));
        return ui;
    }
}
