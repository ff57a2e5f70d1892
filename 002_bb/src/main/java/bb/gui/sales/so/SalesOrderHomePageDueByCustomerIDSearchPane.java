/*
 * Lists the due sales orders of one customer, picked through a customer address picker.
 * getSearchResultUI captures the picker text and returns a SalesOrderListUI subclass. Its fetch
 * and count call the due-order server methods keyed by that ID.
 */
package bb.gui.sales.so;

import bb.app.lite2.sales.so.SalesOrderListUI;
import bb.common.Constant;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.Collection;

import javax.swing.JComponent;

/**
 * Home page search of the due sales orders of a customer.
 */
public class SalesOrderHomePageDueByCustomerIDSearchPane extends HomePageMultiRowSearchPane {

	public SalesOrderHomePageDueByCustomerIDSearchPane() {
		super(new String[] { SalesUtil.getString("SalesOrderHomePageDueByCustomerIDSearchPane.CustomerID") },
				new JComponent[] { new AddressBrowserPickPane(Constant.CVAddressType.CUSTOMER) },
				SalesUtil.getString("SalesOrderHomePageDueByCustomerIDSearchPane.2SearchDueSOByCustomerID"));
	}

	/**
	 * There is no check for an empty customer ID; the picker text is sent to the server as read.
	 */
	public ClientUI getSearchResultUI() throws ServerActionException {
		ClientUtil.trimWindowTextFields(this);
		// The ID is read once, and every later page fetch and the count use this value.
		final String customerId = ((AddressBrowserPickPane) getInputComponent(0)).getText();
		SalesOrderListUI ui = new SalesOrderListUI() {

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				// The customer ID is passed as the address ID; the fetch and the count take the
				// same value, so the total matches the pages.
				return SalesServerActionManager.getInstance().findDueSalesOrdersByAddressId(customerId, firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException {
				return SalesServerActionManager.getInstance().getDueSalesOrdersCountByAddressId(customerId);
			}

			public String getHeaderTitle() {
				// The header and the window title both show the due orders text, a space, and the
				// customer ID.
				return SalesUtil.getString("SalesOrderHomePageDueByCustomerIDSearchPane.DueSalesOrders") + " " + customerId;
			}
		};
		ui.setTitle(SalesUtil.getString("SalesOrderHomePageDueByCustomerIDSearchPane.DueSalesOrders") + " " + customerId);
		return ui;
	}
}
