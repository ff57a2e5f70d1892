/*
 * Shows the items of a payment run or wire transfer as a two-level tree. The tree is built from a
 * set of items, with one row per customer and that customer's items as children. The constructor
 * registers the item columns, names the tree column by the kind of run, and hides the root so
 * customers appear at the top level. Editing is limited by two conditions together: the table's
 * own editable flag, and whether the row holds an item.
 */
package bb.gui.acc.arcashier;

import bb.common.ARPaymentRunItemVO;
import bb.gui.acc.AccountingUtil;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.HyperTTreeTable;
import bb.gui.swing.NumberwithTwoRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import calralia.ElementAttribute;
import calralia.TDataBox;

/**
 * The items of a payment run (or a wire transfer) under their customers. The payment number and
 * the memo of an item are edited in its row while the table is editable.
 */
public class ARSetupWireAndPaymentRunTree extends HyperTTreeTable {

	/**
	 * Decides the tree column's title: receivables when true, prepayments when false.
	 */
	private boolean isAR;

	/**
	 * Kept apart from the superclass's flag because isCellEditable checks it directly.
	 */
	private boolean editable = true;

	public ARSetupWireAndPaymentRunTree(TDataBox box, boolean isAR) {
		super();
		this.isAR = isAR;
		setDataBox(box);
		ArrayList<ElementAttribute> attribute = new ArrayList<ElementAttribute>();
		// The payment number and the memo are the only columns given the extra true flag;
		// isCellEditable still decides per row.
		attribute.add(HyperElementTable.createClientProperty("bb2.paymentNumber",
				AccountingUtil.getString("ARSetupWireAndPaymentRunTree.PaymentNumber"), true));
		attribute.add(HyperElementTable.createClientProperty("bb2.soNumber",
				AccountingUtil.getString("ARSetupWireAndPaymentRunTree.SO")));
		attribute.add(HyperElementTable.createClientProperty("bb2.poNumber",
				AccountingUtil.getString("ARSetupWireAndPaymentRunTree.CustomerPO")));
		attribute.add(HyperElementTable.createClientProperty("bb2.dateInvoiced",
				AccountingUtil.getString("ARSetupWireAndPaymentRunTree.DateInvoiced"), false, new DateRenderer()));
		attribute.add(HyperElementTable.createClientProperty("bb2.payDate",
				AccountingUtil.getString("ARSetupWireAndPaymentRunTree.PayDate"), false, new DateRenderer()));
		attribute.add(HyperElementTable.createClientProperty("bb2.currency",
				AccountingUtil.getString("ARSetupWireAndPaymentRunTree.Currency")));
		attribute.add(HyperElementTable.createClientProperty("bb2.arTotal",
				AccountingUtil.getString("ARSetupWireAndPaymentRunTree.Total"), false, new NumberwithTwoRenderer()));
		attribute.add(HyperElementTable.createClientProperty("bb2.due",
				AccountingUtil.getString("ARSetupWireAndPaymentRunTree.Due"), false, new NumberwithTwoRenderer()));
		attribute.add(HyperElementTable.createClientProperty("bb2.paid",
				AccountingUtil.getString("ARSetupWireAndPaymentRunTree.Paid"), false, new NumberwithTwoRenderer()));
		attribute.add(HyperElementTable.createClientProperty("bb2.memo",
				AccountingUtil.getString("ARSetupWireAndPaymentRunTree.Memo"), true, true));
		registerElementClassAttributes(ARPaymentRunItemVOAddNode.class, attribute);
		setElementClass(ARPaymentRunItemVOAddNode.class);
		initExtendColumn();
		// The tree column shows the receivable or prepayment number, because each item row is
		// named by getArNumber.
		getColumnByName("table.column.tree").setDisplayName(isAR ? AccountingUtil.getString("ARSetupWireAndPaymentRunTree.AR")
				: AccountingUtil.getString("ARSetupWireAndPaymentRunTree.ARPrepay"));
		// With the root hidden, customer rows appear as the top level of the tree.
		getTree().setRootVisible(false);
	}

	public boolean isAR() {
		return isAR;
	}

	/**
	 * One row for each customer of the items, with its items below it.
	 */
	public void setVO(Set items) {
		// A null set leaves the tree unchanged.
		if (items == null) {
			return;
		}
		// Maps each customer ID to its row, so each customer is added only once however many items
		// it has.
		Map<String, ARPaymentRunItemVOAddNode> customers = new HashMap<String, ARPaymentRunItemVOAddNode>();
		for (Iterator it = items.iterator(); it.hasNext();) {
			ARPaymentRunItemVO item = (ARPaymentRunItemVO) it.next();
			// For example, items A1 and A2 for customer C1 and B1 for C2 give two customer rows,
			// C1 with two children and C2 with one. The order follows the set's iteration.
			ARPaymentRunItemVOAddNode customer = customers.get(item.getCustomerId());
			if (customer == null) {
				customer = new ARPaymentRunItemVOAddNode(item.getCustomerId());
				customers.put(item.getCustomerId(), customer);
				// The customer row is added to the box before its first item, so the parent is
				// already there when the child is attached.
				getDataBox().addElement(customer);
			}
			ARPaymentRunItemVOAddNode node = new ARPaymentRunItemVOAddNode(item);
			node.setParent(customer);
			// The box is never cleared, so calling setVO again adds the rows a second time next to
			// the existing ones.
			getDataBox().addElement(node);
		}
		// Expanding every branch and packing the columns after all rows are added lets the widths
		// fit every item.
		getTree().expandAll();
		packColumns();
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
		super.setEditable(editable);
	}

	/**
	 * Only the items' payment number and memo are edited, while the table is editable.
	 */
	public boolean isCellEditable(int row, int column) {
		ARPaymentRunItemVOAddNode node = (ARPaymentRunItemVOAddNode) getElementByRowIndex(row);
		// Customer rows have no user object, so none of their cells can be edited. An item's cell
		// needs the editable flag, a non-null row and the superclass's permission for that column.
		return editable && node != null && node.getUserObject() != null && super.isCellEditable(row, column);
	}
}
