/*
 * Shows a home page search with From and To date pickers and builds a paged report of on-time
 * delivery rates between those dates. The From picker starts on the first day of the current
 * month. When the user searches, getSearchResultUI reads both dates and returns a list UI. That UI
 * asks the server for one page of rows and for the total count, both for the same date range. It
 * shows each row in a five-column table.
 */
package bb.gui.pur.po.ontime;

import bb.common.OntimeDeliveryRateListResult;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2NumberRenderer;
import bb.gui.base.ClientUI;
import bb.gui.base.DefaultActionManager;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.LeftRenderer;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import javax.swing.JComponent;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * Home page report of the on-time delivery rate of the sales orders, by customer, between two dates.
 */
public class SalesOrderHomePageDeliveryRatePane extends HomePageMultiRowSearchPane {

	public SalesOrderHomePageDeliveryRatePane() {
		// The label array and the component array are parallel: index 0 is From and index 1 is To,
		// and getSearchResultUI reads the pickers by these positions.
		super(new String[] { SalesUtil.getString("SalesOrderHomePageByDateSearchPane.From"),
				SalesUtil.getString("SalesOrderHomePageByDateSearchPane.To") },
				new JComponent[] { new JDatePicker(ClientUtil.getMonthFirstDay()), new JDatePicker() },
				SalesUtil.getString("SalesOrderHomePageDeliveryRatePane.2Search"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		// Both dates are read once, when the search runs, and captured as finals by the anonymous
		// list, so changing a picker later does not change this result; a new search builds a new
		// UI.
		final Date fromDate = ((JDatePicker) getInputComponent(0)).getSelectedDate();
		final Date toDate = ((JDatePicker) getInputComponent(1)).getSelectedDate();
		AbstractListUI ui = new AbstractListUI(false) {

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				// firstIndex and maxLength are passed straight to the server, so paging is done
				// there; the count in getTotalCount must use the same two dates or the page
				// numbers would not match the rows.
				return SalesServerActionManager.getInstance().findSalesOrderOntimeDeliveryRates(fromDate, toDate, firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException {
				return SalesServerActionManager.getInstance().getSalesOrderOntimeDeliveryRatesCount(fromDate, toDate);
			}

			public String getHeaderTitle() {
				return SalesUtil.getString("SalesOrderHomePageDeliveryRatePane.Title");
			}

			protected Class getVOClass() {
				return OntimeDeliveryRateListResult.class;
			}

			protected AbstractActionManager createActionManager() {
				return new DefaultActionManager(this);
			}

			protected TTable createTable() {
				ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
				// Each column key is the inherited prefix plus a property name of the row class
				// given by getVOClass, so the names must match that class exactly, as
				// "onTimeDelivedItemCount" stands; all five columns are read only.
				attributes.add(HyperElementTable.createClientProperty(prefix + "id", SalesUtil.getString("SalesOrderHomePageDeliveryRatePane.CustomerID"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "name", SalesUtil.getString("SalesOrderHomePageDeliveryRatePane.Name"), false, new LeftRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "totalItemCount", SalesUtil.getString("SalesOrderHomePageDeliveryRatePane.TotalItems"), false, new BB2NumberRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "onTimeDelivedItemCount", SalesUtil.getString("SalesOrderHomePageDeliveryRatePane.OnTimeItems"), false, new BB2NumberRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "onTimeDeliveryRate", SalesUtil.getString("SalesOrderHomePageDeliveryRatePane.OnTimeRate"), false, new BB2NumberRenderer()));
				HyperElementTable table = new HyperElementTable();
				table.registerElementClassAttributes(attributes);
				table.initExtendColumn();
				return table;
			}
		};
		ui.setTitle(SalesUtil.getString("SalesOrderHomePageDeliveryRatePane.Title"));
		return ui;
	}
}
