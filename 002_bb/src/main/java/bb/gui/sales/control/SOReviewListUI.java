/*
 * Table of sales order reviewer records: employee ID, user name, review limit, currency, and
 * whether the reviewer may approve their own orders. Row actions go to SOReviewActionManager,
 * which opens the update wizard on open or edit and turns adding off. Subclasses supply the page
 * query and the total count.
 */
package bb.gui.sales.control;

import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.PriceNumberwithTwoRenderer;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * A list of sales order reviewers; subclasses say which records to read.
 */
public abstract class SOReviewListUI extends AbstractListUI {

	public SOReviewListUI() {
		super(false);
	}

	protected AbstractActionManager createActionManager() {
		return new SOReviewActionManager(this);
	}

	public String getHeaderTitle() {
		return SalesUtil.getString("SOReviewListUI.ReturnText");
	}

	protected TTable createTable() {
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		// Each column reads the named property of the row through the inherited prefix.
		attributes.add(HyperElementTable.createClientProperty(prefix + "employeeId", SalesUtil.getString("SOReviewListUI.EmployeeID"), false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty(prefix + "userName", SalesUtil.getString("SOReviewListUI.UserName")));
		// The limit column uses a price renderer rather than plain text.
		attributes.add(HyperElementTable.createClientProperty(prefix + "reviewLimit", SalesUtil.getString("SOReviewListUI.ReviewLimit"), false, new PriceNumberwithTwoRenderer()));
		attributes.add(HyperElementTable.createClientProperty(prefix + "currency", SalesUtil.getString("SOReviewListUI.Currency"), false, new CenteredRenderer()));
		// This column shows the stored flag value; UWSOReviewPane writes it as Y or N.
		attributes.add(HyperElementTable.createClientProperty(prefix + "canReviewOwnSalesOrder", SalesUtil.getString("SOReviewListUI.CanReviewOwnSalesOrder"), false, new CenteredRenderer()));
		HyperElementTable table = new HyperElementTable();
		table.registerElementClassAttributes(attributes);
		table.initExtendColumn();
		return table;
	}
}
