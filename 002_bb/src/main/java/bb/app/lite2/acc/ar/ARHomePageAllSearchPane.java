/*
 * Opens an unfiltered, paged list of every AR invoice; the count and each page are fetched from
 * the server through an anonymous ARInvoiceListUI.
 */
package bb.app.lite2.acc.ar;

import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.Collection;

public class ARHomePageAllSearchPane extends HomePageBaseSearchPane {
    public ARHomePageAllSearchPane() {
        super(AccountingUtil.getString("ARHomePageAllSearchPane.SearchButton"));
    }

    public ClientUI getSearchResultUI() throws ServerActionException {
        ARInvoiceListUI ui = new ARInvoiceListUI() {
            public int getTotalCount() throws ServerActionException {
                return AccountingServerActionManager.getInstance().getAllAccountsReceivablesCount();
            }

            public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
                // firstIndex and length pass through unchanged, so the server does the paging.
                return AccountingServerActionManager.getInstance().findAllARInvoicces(firstIndex, length);
            }
        };
        // The window title and the header title come from separate resource keys.
        ui.setTitle(AccountingUtil.getString("ARHomePageAllSearchPane.Title"));
        ui.setHeaderTitle(AccountingUtil.getString("ARHomePageAllSearchPane.HeaderTitle"));

        return ui;
    }
}
