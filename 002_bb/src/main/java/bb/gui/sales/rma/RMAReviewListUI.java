/*
 * Abstract list of RMA reviewers. Subclasses supply queryFromServer and getTotalCount, which
 * choose the rows. This class supplies RMAReviewActionManager for row actions and the five
 * reviewer columns.
 */
package bb.gui.sales.rma;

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
 * A list of RMA reviewers; subclasses say which records to read.
 */
public abstract class RMAReviewListUI extends AbstractListUI {

	public RMAReviewListUI() {
		super(false);
	}

	/**
	 * Gives the list its reviewer actions: opening a row starts the update wizard, deleting works
	 * by employee ID, and there is no add action.
	 */
	protected AbstractActionManager createActionManager() {
		return new RMAReviewActionManager(this);
	}

	public String getHeaderTitle() {
		return SalesUtil.getString("RMAReviewListUI.ReturnText");
	}

	/**
	 * Each column key is the list's prefix followed by a property name of the reviewer record.
	 */
	protected TTable createTable() {
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		attributes.add(HyperElementTable.createClientProperty(prefix + "employeeID", SalesUtil.getString("RMAReviewListUI.EmployeeID"), false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty(prefix + "userName", SalesUtil.getString("RMAReviewListUI.UserName")));
		// The review limit is shown through PriceNumberwithTwoRenderer; the ID, currency and
		// own-RMA columns are centered.
		attributes.add(HyperElementTable.createClientProperty(prefix + "reviewLimit", SalesUtil.getString("RMAReviewListUI.ReviewLimit"), false, new PriceNumberwithTwoRenderer()));
		attributes.add(HyperElementTable.createClientProperty(prefix + "currency", SalesUtil.getString("RMAReviewListUI.Currency"), false, new CenteredRenderer()));
		// Shows the own-RMA value as stored; UWRMAReviewPane stores it as "Y" or "N".
		attributes.add(HyperElementTable.createClientProperty(prefix + "canReviewOwnRMA", SalesUtil.getString("RMAReviewListUI.CanReviewOwnRMA"), false, new CenteredRenderer()));
		HyperElementTable table = new HyperElementTable();
		table.registerElementClassAttributes(attributes);
		table.initExtendColumn();
		return table;
	}
}
