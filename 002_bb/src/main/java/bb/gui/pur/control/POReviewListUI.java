/*
 * Builds the approver table with six columns, each read from a client property named by the
 * inherited prefix plus a field name. The rows get open, edit and delete actions from
 * POReviewActionManager. POReviewHomePageSearchAllPane shows how a subclass supplies the query and
 * the total count.
 */
package bb.gui.pur.control;

import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.pur.PurchasingUtil;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.PriceNumberwithTwoRenderer;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * A list of purchase order approvers; subclasses say which records to read.
 */
public abstract class POReviewListUI extends AbstractListUI {

	public POReviewListUI() {
		super(false);
	}

	protected AbstractActionManager createActionManager() {
		return new POReviewActionManager(this);
	}

	public String getHeaderTitle() {
		return PurchasingUtil.getString("POReviewListUI.ReturnText");
	}

	protected TTable createTable() {
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		// Columns appear in the order they are added here; the approve limit uses
		// PriceNumberwithTwoRenderer, and the ID, currency and own-order flag are centred.
		attributes.add(HyperElementTable.createClientProperty(prefix + "employeeId", PurchasingUtil.getString("POReviewListUI.EmployeeID"), false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty(prefix + "userName", PurchasingUtil.getString("POReviewListUI.UserName")));
		attributes.add(HyperElementTable.createClientProperty(prefix + "approveLimit", PurchasingUtil.getString("POReviewListUI.ApproveLimit"), false, new PriceNumberwithTwoRenderer()));
		attributes.add(HyperElementTable.createClientProperty(prefix + "currency", PurchasingUtil.getString("POReviewListUI.Currency"), false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty(prefix + "canApproveOwnPurchaseOrder", PurchasingUtil.getString("POReviewListUI.CanApproveOwnPurchaseOrder"), false, new CenteredRenderer()));
		ElementAttribute comments = HyperElementTable.createClientProperty(prefix + "comments", PurchasingUtil.getString("POReviewListUI.Comments"));
		// Comments is the only column allowed to take extra width, so it absorbs the spare space
		// when the table is wider than its columns.
		comments.setExtraWidthAssignable(true);
		attributes.add(comments);
		HyperElementTable table = new HyperElementTable();
		table.registerElementClassAttributes(attributes);
		table.initExtendColumn();
		return table;
	}
}
