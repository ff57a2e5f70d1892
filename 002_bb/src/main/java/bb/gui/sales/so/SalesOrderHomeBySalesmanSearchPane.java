/*
 * Lists the sales order items of one salesman whose SO date falls within a range.
 * getSearchResultUI reads the salesman text and the two dates into final locals. It returns a
 * SalesOrderItemListUI subclass that overrides the fetch, the count and the header title. Both
 * server calls share a long positional argument list in which only the salesman and the dates
 * change; every other position is a fixed literal.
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
import javax.swing.JTextField;

/**
 * Home page search of the sales order items of a salesman between two SO dates.
 */
public class SalesOrderHomeBySalesmanSearchPane extends HomePageMultiRowSearchPane {

	public SalesOrderHomeBySalesmanSearchPane() {
		// The From picker starts at ClientUtil.getMonthFirstDay(); the To picker is created
		// without a date.
		super(new String[] { SalesUtil.getString("SalesOrderHomeBySalesmanSearchPane.Salesman"),
				SalesUtil.getString("SalesOrderHomePageByDateSearchPane.From"),
				SalesUtil.getString("SalesOrderHomePageByDateSearchPane.To") },
				new JComponent[] { new JTextField(), new JDatePicker(ClientUtil.getMonthFirstDay()), new JDatePicker() },
				SalesUtil.getString("SalesOrderHomeBySalesmanSearchPane.2SearchSOBySalesman"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		ClientUtil.trimWindowTextFields(this);
		// There is no check for an empty salesman; an empty string is passed on like any other
		// value.
		final String salesman = ((JTextField) getInputComponent(0)).getText().trim();
		final Date fromDate = ((JDatePicker) getInputComponent(1)).getSelectedDate();
		final Date toDate = ((JDatePicker) getInputComponent(2)).getSelectedDate();
		SalesOrderItemListUI ui = new SalesOrderItemListUI() {

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				// Position six carries the salesman, "ALL" fills position seven, and position
				// eleven holds the literal "SO DATE" just before the two dates. The count call
				// below repeats the same list without the final paging pair.
				return SalesServerActionManager.getInstance().findSalesOrderItemsByDate("", "", "", "", "", salesman, "ALL", "", "", "", "SO DATE", fromDate, toDate, "", "", "", "", false, "", null, firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException {
				return SalesServerActionManager.getInstance().getSalesOrderItemsCountByDate("", "", "", "", "", salesman, "ALL", "", "", "", "SO DATE", fromDate, toDate, "", "", "", "", false, "", null);
			}

			public String getHeaderTitle() {
				// The header and the window title both show the title text, a space, and the
				// salesman.
				return SalesUtil.getString("SalesOrderHomeBySalesmanSearchPane.Title") + " " + salesman;
			}
		};
		ui.setTitle(SalesUtil.getString("SalesOrderHomeBySalesmanSearchPane.Title") + " " + salesman);
		return ui;
	}
}
