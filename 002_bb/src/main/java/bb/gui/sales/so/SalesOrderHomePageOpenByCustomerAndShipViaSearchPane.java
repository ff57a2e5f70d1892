/*
 * Builds a home page search of open sales orders, listed as whole orders rather than items, by
 * customer and ship via. It uses SalesOrderListUI and two dedicated server calls. Neither field is
 * required, and empty values are passed to the server as they are.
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
import javax.swing.JTextField;

/**
 * Home page search of the open sales orders of a customer shipped by a carrier (ship via).
 */
public class SalesOrderHomePageOpenByCustomerAndShipViaSearchPane extends HomePageMultiRowSearchPane {

	public SalesOrderHomePageOpenByCustomerAndShipViaSearchPane() {
		super(new String[] { SalesUtil.getString("SalesOrderHomePageOpenByCustomerAndShipViaSearchPane.CustomerID"),
				SalesUtil.getString("SalesOrderHomePageOpenByCustomerAndShipViaSearchPane.ShipVia") },
				new JComponent[] { new AddressBrowserPickPane(Constant.CVAddressType.CUSTOMER), new JTextField() },
				SalesUtil.getString("SalesOrderHomePageOpenByCustomerAndShipViaSearchPane.2Search"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		ClientUtil.trimWindowTextFields(this);
		final String customerId = ((AddressBrowserPickPane) getInputComponent(0)).getText();
		// Ship via is trimmed here in addition to the window-wide trim above.
		final String shipVia = ((JTextField) getInputComponent(1)).getText().trim();
		SalesOrderListUI ui = new SalesOrderListUI() {

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				// The find and count calls take the same customer and ship-via pair, so the total
				// and the pages agree.
				return SalesServerActionManager.getInstance().findOpenSalesOrdersByCustomerAndShipVia(customerId, shipVia, firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException {
				return SalesServerActionManager.getInstance().getOpenSalesOrdersCountByCustomerAndShipVia(customerId, shipVia);
			}

			public String getHeaderTitle() {
				// For example, the label, then the customer ID, then the ship via, each separated
				// by a space. With an empty ship via the title ends in a space.
				return SalesUtil.getString("SalesOrderHomePageOpenByCustomerAndShipViaSearchPane.Title") + " " + customerId + " " + shipVia;
			}
		};
		ui.setTitle(SalesUtil.getString("SalesOrderHomePageOpenByCustomerAndShipViaSearchPane.Title") + " " + customerId + " " + shipVia);
		return ui;
	}
}
