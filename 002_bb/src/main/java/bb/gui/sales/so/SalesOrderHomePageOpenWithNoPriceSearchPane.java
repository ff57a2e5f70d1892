/*
 * Home page search for open sales order lines that have no price. Unlike the order searches beside
 * it, the result is a sales order item list, so each row is a line rather than an order.
 * getSearchResultUI builds the list anew on each call, with the row query and count read from the
 * server singleton and the header from the bundle.
 */
package bb.gui.sales.so;

import bb.app.lite2.sales.so.SalesOrderItemListUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.Collection;

/**
 * Home page search of the open sales order items without price.
 */
public class SalesOrderHomePageOpenWithNoPriceSearchPane extends HomePageBaseSearchPane {

	public SalesOrderHomePageOpenWithNoPriceSearchPane() {
		super(SalesUtil.getString("SalesOrderHomePageOpenWithNoPriceSearchPane.2Search"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		SalesOrderItemListUI ui = new SalesOrderItemListUI() {

			// The paging arguments pass through unchanged; the server selects the open lines that
			// have no price.
			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				return SalesServerActionManager.getInstance().findOpenSalesOrderItemsWithoutPrice(firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException {
				return SalesServerActionManager.getInstance().getOpenSalesOrderItemsWithoutPriceCount();
			}

			public String getHeaderTitle() {
				return SalesUtil.getString("SalesOrderHomePageOpenWithNoPriceSearchPane.Title");
			}
		};
		// The title uses the key that getHeaderTitle returns, so both texts match.
		ui.setTitle(SalesUtil.getString("SalesOrderHomePageOpenWithNoPriceSearchPane.Title"));
		return ui;
	}
}
