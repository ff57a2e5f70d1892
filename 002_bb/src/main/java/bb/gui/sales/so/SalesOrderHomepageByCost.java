/*
 * Builds a date-range report of sales order items with their margins, using the "ALL" status
 * filter and "SO DATE" as the date basis, with no customer filter. It issues the same server calls
 * as the item reports, but shows the rows in its own twelve-column AbstractListUI. That table puts
 * the margin by average cost and the margin by standard cost side by side. Rows are declared as
 * SalesOrderItemListResult, so every column name must be a property of that class.
 */
package bb.gui.sales.so;

import bb.common.SalesOrderItemListResult;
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
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.LeftRenderer;
import bb.gui.swing.NumberwithTwoRenderer;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import javax.swing.JComponent;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * Home page report of the sales order items by SO date with their margins (by average and by standard cost).
 */
public class SalesOrderHomepageByCost extends HomePageMultiRowSearchPane {

	public SalesOrderHomepageByCost() {
		// The from picker starts at ClientUtil.getMonthFirstDay() and the to picker uses its own
		// default. There is no text field, so nothing is trimmed before the dates are read.
		super(new String[] { SalesUtil.getString("SalesOrderHomePageByDateSearchPane.From"),
				SalesUtil.getString("SalesOrderHomePageByDateSearchPane.To") },
				new JComponent[] { new JDatePicker(ClientUtil.getMonthFirstDay()), new JDatePicker() },
				SalesUtil.getString("SalesOrderHomepageByCost.2SOMarginReport"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		// Both dates are captured once as finals, so every page fetch and the count use the same
		// range.
		final Date fromDate = ((JDatePicker) getInputComponent(0)).getSelectedDate();
		final Date toDate = ((JDatePicker) getInputComponent(1)).getSelectedDate();
		AbstractListUI ui = new AbstractListUI(false) {

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				// An empty string is passed in the customer position, and find and count share
				// every argument so that the total matches the pages.
				return SalesServerActionManager.getInstance().findSalesOrderItemsByDate("", "", "", "", "", "", "ALL", "", "", "", "SO DATE", fromDate, toDate, "", "", "", "", false, "", null, firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException {
				return SalesServerActionManager.getInstance().getSalesOrderItemsCountByDate("", "", "", "", "", "", "ALL", "", "", "", "SO DATE", fromDate, toDate, "", "", "", "", false, "", null);
			}

			public String getHeaderTitle() {
				return SalesUtil.getString("SalesOrderHomepageByCost.Title");
			}

			protected Class getVOClass() {
				// Every property named in createTable is read from this class, so adding a column
				// means adding a matching property there.
				return SalesOrderItemListResult.class;
			}

			protected AbstractActionManager createActionManager() {
				// The action manager is built on this list instance.
				return new DefaultActionManager(this);
			}

			protected TTable createTable() {
				// Columns appear in the order added: identifiers and dates first, then quantity
				// and price, then the two margin pairs.
				ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
				attributes.add(HyperElementTable.createClientProperty(prefix + "soNumber", SalesUtil.getString("SalesOrderHomepageByCost.SONumber"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "soItemNumber", SalesUtil.getString("SalesOrderHomepageByCost.Item"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "soDate", SalesUtil.getString("SalesOrderHomepageByCost.SODate"), false, new DateRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "customerId", SalesUtil.getString("SalesOrderHomepageByCost.CustomerID"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "itemDescription", SalesUtil.getString("SalesOrderHomepageByCost.Description"), false, new LeftRenderer()));
				// Quantity and unit price use BB2NumberRenderer, while extended price uses
				// NumberwithTwoRenderer like the money margins.
				attributes.add(HyperElementTable.createClientProperty(prefix + "orderedQty", SalesUtil.getString("SalesOrderHomepageByCost.OrderedQty"), false, new BB2NumberRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "pricePerUnit", SalesUtil.getString("SalesOrderHomepageByCost.UnitPrice"), false, new BB2NumberRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "extendPrice", SalesUtil.getString("SalesOrderHomepageByCost.ExtPrice"), false, new NumberwithTwoRenderer()));
				// Each cost basis has a margin amount rendered with NumberwithTwoRenderer and a
				// margin percent rendered with BB2NumberRenderer.
				attributes.add(HyperElementTable.createClientProperty(prefix + "margin", SalesUtil.getString("SalesOrderHomepageByCost.Margin"), false, new NumberwithTwoRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "marginPercent", SalesUtil.getString("SalesOrderHomepageByCost.MarginPercent"), false, new BB2NumberRenderer()));
				// The standard-cost pair repeats the average-cost pair with its own properties and
				// labels.
				attributes.add(HyperElementTable.createClientProperty(prefix + "marginByStdCost", SalesUtil.getString("SalesOrderHomepageByCost.MarginByStdCost"), false, new NumberwithTwoRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "marginPercentByStdCost", SalesUtil.getString("SalesOrderHomepageByCost.MarginPercentByStdCost"), false, new BB2NumberRenderer()));
				HyperElementTable table = new HyperElementTable();
				table.registerElementClassAttributes(attributes);
				// Attributes are registered before initExtendColumn is called.
				table.initExtendColumn();
				return table;
			}
		};
		ui.setTitle(SalesUtil.getString("SalesOrderHomepageByCost.Title"));
		return ui;
	}
}
