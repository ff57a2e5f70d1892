/*
 * Home page search for open sales orders whose customer PO also appears on another order. Each
 * call to getSearchResultUI builds a new sales order list and overrides its row query, total count
 * and header. The rows and the count both come from the SalesServerActionManager singleton, which
 * receives the list's paging arguments unchanged.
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
 * Home page search of the open sales orders whose customer PO is used by another order.
 */
public class SalesOrderHomePageOpenByDuplicateCustomerPOSearchPane extends HomePageBaseSearchPane {

	public SalesOrderHomePageOpenByDuplicateCustomerPOSearchPane() {
		super(SalesUtil.getString("SalesOrderHomePageOpenByDuplicateCustomerPOSearchPane.2Search"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		SalesOrderListUI ui = new SalesOrderListUI() {

			// firstIndex and maxLength go straight to the server query, so the server picks the
			// page of rows.
			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				return SalesServerActionManager.getInstance().findOpenSalesOrdersWithDuplicateCustomerPo(firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException {
				return SalesServerActionManager.getInstance().getOpenSalesOrdersWithDuplicateCustomerPoCount();
			}

			public String getHeaderTitle() {
				return SalesUtil.getString("SalesOrderHomePageOpenByDuplicateCustomerPOSearchPane.Title");
			}
		};
		// The title and the header (getHeaderTitle) read the same bundle key, so both show the
		// same text.
		ui.setTitle(SalesUtil.getString("SalesOrderHomePageOpenByDuplicateCustomerPOSearchPane.Title"));
		return ui;
	}
}
