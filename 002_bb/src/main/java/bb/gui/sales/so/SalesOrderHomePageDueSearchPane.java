/*
 * Builds a home page search with two date pickers. On search it returns a list of sales order
 * items whose ship date falls between the chosen dates, using the "OPEN" status filter. The
 * constructor lays out the labels, the inputs and the button text. getSearchResultUI reads the
 * inputs and returns a list whose paging and count calls both go to the sales server.
 */
package bb.gui.sales.so;

import bb.app.lite2.sales.so.SalesOrderItemListUI;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.Collection;
import java.util.Date;

import javax.swing.JComponent;

/**
 * Home page report of the open sales order items due (ship date) between two dates.
 */
public class SalesOrderHomePageDueSearchPane extends HomePageMultiRowSearchPane {

	public SalesOrderHomePageDueSearchPane() {
		// Labels and components pair up by array position. The from picker starts at
		// ClientUtil.getMonthFirstDay() and the to picker uses its own default date.
		super(new String[] { SalesUtil.getString("SalesOrderHomePageByDateSearchPane.From"),
				SalesUtil.getString("SalesOrderHomePageByDateSearchPane.To") },
				new JComponent[] { new JDatePicker(ClientUtil.getMonthFirstDay()), new JDatePicker() },
				SalesUtil.getString("SalesOrderHomePageDueSearchPane.2DueSOReport"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		// Both dates are read once and captured as finals, so every page fetch and the count use
		// the values present when the search ran.
		final Date fromDate = ((JDatePicker) getInputComponent(0)).getSelectedDate();
		final Date toDate = ((JDatePicker) getInputComponent(1)).getSelectedDate();
		SalesOrderItemListUI ui = new SalesOrderItemListUI() {

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				// The count call below must keep exactly the same filter arguments, or the list's
				// total and its pages disagree.
				return SalesServerActionManager.getInstance().findSalesOrderItemsByDate("", "", "", "", "", "", "OPEN", "", "", "", "SHIP DATE", fromDate, toDate, "", "", "", "", false, "", null, firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException {
				return SalesServerActionManager.getInstance().getSalesOrderItemsCountByDate("", "", "", "", "", "", "OPEN", "", "", "", "SHIP DATE", fromDate, toDate, "", "", "", "", false, "", null);
			}

			public String getHeaderTitle() {
				// The same title is also set on the list through setTitle below, so the two must
				// be changed together.
				return SalesUtil.getString("SalesOrderHomePageDueSearchPane.Title");
			}
		};
		ui.setTitle(SalesUtil.getString("SalesOrderHomePageDueSearchPane.Title"));
		return ui;
	}
}
