/*
 * Home page search for cancelled sales orders that have no items. getSearchResultUI creates an
 * anonymous sales order list whose row query and count call the matching SalesServerActionManager
 * methods with the list's paging arguments. Its header and its window title come from one bundle
 * key.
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
 * Home page search of the cancelled sales orders that have no items.
 */
public class SalesOrderHomePageSearchCancelledWithoutItemPane extends HomePageBaseSearchPane {

	public SalesOrderHomePageSearchCancelledWithoutItemPane() {
		// The home page label uses its own key, separate from the Title key of the result list.
		super(SalesUtil.getString("SalesOrderHomePageSearchCancelledWithoutItemPane.2SearchCancelledSOWithoutItem"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		SalesOrderListUI ui = new SalesOrderListUI() {

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				return SalesServerActionManager.getInstance().findCancelledSalesOrdersWithoutItem(firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException {
				return SalesServerActionManager.getInstance().getCancelledSalesOrdersWithoutItemCount();
			}

			public String getHeaderTitle() {
				return SalesUtil.getString("SalesOrderHomePageSearchCancelledWithoutItemPane.Title");
			}
		};
		ui.setTitle(SalesUtil.getString("SalesOrderHomePageSearchCancelledWithoutItemPane.Title"));
		return ui;
	}
}
