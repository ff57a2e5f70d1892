/*
 * Builds the open invoice list for the customer in the pick pane: the ID is captured once, used by
 * both the count query and the page query of an anonymous ARInvoiceListUI, and filled into the
 * title.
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
 * Lists the open AR invoices of the customer picked, or of all customers when none is.
 */
public class ARHomePageOpenSearchByVendorIdPane extends HomePageSingleRowSearchPane {

    public ARHomePageOpenSearchByVendorIdPane() {
        super(AccountingUtil.getString("ARHomePageByDateSearchPane.CustomerID"), new AddressBrowserPickPane(),
                AccountingUtil.getString("ARHomePageOpenSearchByVendorIdPane.2Search"));
    }

    public ClientUI getSearchResultUI() throws ServerActionException {
        // The cast relies on the constructor handing an AddressBrowserPickPane to the super class
        // as its component.
        final String customerId = ((AddressBrowserPickPane) getComponent()).getText();
        ARInvoiceListUI ui = new ARInvoiceListUI() {
            // The count query and the page query share the same customerId so that the paging
            // matches the rows fetched.
            public int getTotalCount() throws ServerActionException {
                return AccountingServerActionManager.getInstance().getOpenARsByCustomerIdCount(customerId);
            }

            public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
                return AccountingServerActionManager.getInstance().findOpenARsByCustomerId(customerId, firstIndex, length);
            }
        };
        // The same localized title, with the customer ID filled in, is used for both the tab and
        // the header.
        ui.setTitle(AccountingUtil.getString("ARHomePageOpenSearchByVendorIdPane.Title", customerId));
        ui.setHeaderTitle(AccountingUtil.getString("ARHomePageOpenSearchByVendorIdPane.Title", customerId));
        return ui;
    }
}
