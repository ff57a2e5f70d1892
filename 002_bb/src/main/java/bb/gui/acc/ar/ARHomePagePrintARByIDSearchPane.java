/*
 * Prints together the invoices of the customer id picked, loading them page by page from the
 * server; each page and the total use the same id.
 */
package bb.gui.acc.ar;

import bb.app.lite2.acc.ar.ARHomePagePrintARListUI;
import bb.app.lite2.acc.ar.ARHomePagePrintARUI;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.homepage.HomePageSingleRowSearchPane;

import java.util.Collection;

/**
 * Prints together the invoices of a customer.
 */
public class ARHomePagePrintARByIDSearchPane extends HomePageSingleRowSearchPane {

	public ARHomePagePrintARByIDSearchPane() {
		super(AccountingUtil.getString("ARHomePageByDateSearchPane.CustomerID"), new AddressBrowserPickPane(),
				AccountingUtil.getString("ARHomePagePrintARByIDSearchPane.Search"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		// Final so that the anonymous list can use it in both queries; it is not checked for being
		// empty here.
		final String id = ((AddressBrowserPickPane) getComponent()).getText();
		ARHomePagePrintARListUI list = new ARHomePagePrintARListUI() {
			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
				return AccountingServerActionManager.getInstance().findARsByCustomerId(id, firstIndex, length);
			}

			public int getTotalCount() throws ServerActionException {
				return AccountingServerActionManager.getInstance().getARsByCustomerIdCount(id);
			}
		};
		// The list is wrapped in the print screen.
		return new ARHomePagePrintARUI(list);
	}
}
