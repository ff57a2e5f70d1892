/*
 * Home page search for open sales orders that carry no customer PO. Each call to getSearchResultUI
 * makes a fresh sales order list and overrides its rows, total and header. The rows and the total
 * are both read from the SalesServerActionManager singleton, and the list's paging arguments are
 * handed to the server as they come.
 */
package bb.gui.sales.so;

import bb.app.lite2.sales.so.SalesOrderListUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.Collection;

/**
 * Home page search of the open sales orders without customer PO.
 */
public class SalesOrderHomePageOpenWithNoCustomerPOSearchPane extends HomePageBaseSearchPane {

	public SalesOrderHomePageOpenWithNoCustomerPOSearchPane() {
		super(SalesUtil.getString("SalesOrderHomePageOpenWithNoCustomerPOSearchPane.2Search"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		SalesOrderListUI ui = new SalesOrderListUI() {

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				return SalesServerActionManager.getInstance().findOpenSalesOrdersWithoutCustomerPo(firstIndex, maxLength);
			}

			// Paired with the row query above: both select open orders without a customer PO, one
			// as a page and one as a count.
			public int getTotalCount() throws ServerActionException {
				return SalesServerActionManager.getInstance().getOpenSalesOrdersWithoutCustomerPoCount();
			}

			public String getHeaderTitle() {
				return SalesUtil.getString("SalesOrderHomePageOpenWithNoCustomerPOSearchPane.Title");
			}
		};
		// Uses the same key as getHeaderTitle, so the window title and the header agree.
		ui.setTitle(SalesUtil.getString("SalesOrderHomePageOpenWithNoCustomerPOSearchPane.Title"));
		return ui;
	}
}
