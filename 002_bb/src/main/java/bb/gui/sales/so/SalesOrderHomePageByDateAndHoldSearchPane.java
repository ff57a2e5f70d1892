/*
 * Lists sales order items by SO date range, with an option to show only the items on hold.
 * getSearchResultUI reads the two date pickers and the checkbox into final locals. It returns a
 * SalesOrderItemListUI subclass whose fetch and count call the same server methods as the salesman
 * search. Here the salesman position is left empty and the hold flag comes from the checkbox.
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

import javax.swing.JCheckBox;
import javax.swing.JComponent;

/**
 * Home page search of the sales order items by SO date, optionally only the items on hold.
 */
public class SalesOrderHomePageByDateAndHoldSearchPane extends HomePageMultiRowSearchPane {

	/**
	 * The From picker starts at ClientUtil.getMonthFirstDay(), and the checkbox is the third
	 * component, read at index 2.
	 */
	public SalesOrderHomePageByDateAndHoldSearchPane() {
		super(new String[] { SalesUtil.getString("SalesOrderHomePageByDateSearchPane.From"),
				SalesUtil.getString("SalesOrderHomePageByDateSearchPane.To"),
				SalesUtil.getString("SalesOrderHomePageByDateAndHoldSearchPane.OnHoldOnly") },
				new JComponent[] { new JDatePicker(ClientUtil.getMonthFirstDay()), new JDatePicker(), new JCheckBox() },
				SalesUtil.getString("SalesOrderHomePageByDateSearchPane.2SearchSObyDate"));
	}

	/**
	 * This pane has no text fields, so no trim step comes before the inputs are read.
	 */
	public ClientUI getSearchResultUI() throws ServerActionException {
		final Date fromDate = ((JDatePicker) getInputComponent(0)).getSelectedDate();
		final Date toDate = ((JDatePicker) getInputComponent(1)).getSelectedDate();
		// A checked box gives true for the boolean position of both server calls; an unchecked box
		// gives false, the same value the other date searches pass.
		final boolean onHoldOnly = ((JCheckBox) getInputComponent(2)).isSelected();
		SalesOrderItemListUI ui = new SalesOrderItemListUI() {

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				// The hold flag sits in position eighteen, after the two dates and four empty
				// strings; the count call carries it too, so the totals match the rows.
				return SalesServerActionManager.getInstance().findSalesOrderItemsByDate("", "", "", "", "", "", "ALL", "", "", "", "SO DATE", fromDate, toDate, "", "", "", "", onHoldOnly, "", null, firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException {
				return SalesServerActionManager.getInstance().getSalesOrderItemsCountByDate("", "", "", "", "", "", "ALL", "", "", "", "SO DATE", fromDate, toDate, "", "", "", "", onHoldOnly, "", null);
			}

			public String getHeaderTitle() {
				// Reuses the plain date search's title key, so the hold choice does not appear in
				// the title.
				return SalesUtil.getString("SalesOrderHomePageByDateSearchPane.Title");
			}
		};
		ui.setTitle(SalesUtil.getString("SalesOrderHomePageByDateSearchPane.Title"));
		return ui;
	}
}
