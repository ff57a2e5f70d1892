/*
 * Builds a report of open sales order items for a customer and date range, using the "OPEN" status
 * filter and "SO DATE" as the date basis. Both date pickers start at their own default date here,
 * while the other reports start the from date at the month's first day. The customer ID is not
 * checked, so an empty one is passed to the server unchanged.
 */
package bb.gui.sales.so;

import bb.app.lite2.sales.so.SalesOrderItemListUI;
import bb.common.Constant;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.Collection;
import java.util.Date;

import javax.swing.JComponent;

/**
 * Home page report of the open sales order items of a customer (or all) by SO date.
 */
public class SalesOrderHomePageOpenSearchPane extends HomePageMultiRowSearchPane {

	public SalesOrderHomePageOpenSearchPane() {
		super(new String[] { SalesUtil.getString("SalesOrderHomePageOpenSearchPane.CustomerID"),
				SalesUtil.getString("SalesOrderHomePageByDateSearchPane.From"),
				SalesUtil.getString("SalesOrderHomePageByDateSearchPane.To") },
				new JComponent[] { new AddressBrowserPickPane(Constant.CVAddressType.CUSTOMER), new JDatePicker(), new JDatePicker() },
				SalesUtil.getString("SalesOrderHomePageOpenSearchPane.2OpenSOReport"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		ClientUtil.trimWindowTextFields(this);
		// The customer and both dates are captured as finals, so paging keeps using the values
		// present when search was pressed.
		final String customerId = ((AddressBrowserPickPane) getInputComponent(0)).getText();
		final Date fromDate = ((JDatePicker) getInputComponent(1)).getSelectedDate();
		final Date toDate = ((JDatePicker) getInputComponent(2)).getSelectedDate();
		SalesOrderItemListUI ui = new SalesOrderItemListUI() {

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				// The count below repeats these arguments; the two must change together.
				return SalesServerActionManager.getInstance().findSalesOrderItemsByDate("", "", "", customerId, "", "", "OPEN", "", "", "", "SO DATE", fromDate, toDate, "", "", "", "", false, "", null, firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException {
				return SalesServerActionManager.getInstance().getSalesOrderItemsCountByDate("", "", "", customerId, "", "", "OPEN", "", "", "", "SO DATE", fromDate, toDate, "", "", "", "", false, "", null);
			}

			public String getHeaderTitle() {
				// The title does not include the customer, unlike the month report by customer.
				return SalesUtil.getString("SalesOrderHomePageOpenSearchPane.Title");
			}
		};
		ui.setTitle(SalesUtil.getString("SalesOrderHomePageOpenSearchPane.Title"));
		return ui;
	}
}
