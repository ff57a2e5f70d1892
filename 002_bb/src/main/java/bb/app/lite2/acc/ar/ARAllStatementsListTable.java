package bb.app.lite2.acc.ar;

import bb.common.AllStatementsListResult;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.HyperTTreeTable;
import bb.gui.swing.NumberwithTwoRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import calralia.ElementAttribute;

/**
 * The statements of all customers (AllStatementsListResult rows) as a tree: a customer with a
 * parent customer is shown under it. A parent that has no statement of its own gets a row only to
 * group its children; the ID of that row starts with NO_PRINT, so that it is not printed.
 */
public class ARAllStatementsListTable extends HyperTTreeTable {
	private static final long serialVersionUID = 1L;

	/**
	 * Prefix of the ID of rows that only group customers.
	 */
	public static final String NO_PRINT = "|*noprint*|";

	public ARAllStatementsListTable() {
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		attributes.add(HyperElementTable.createClientProperty("bb2.customerName", getI18N("CustomerName"), false));
		attributes.add(HyperElementTable.createClientProperty("bb2.email", getI18N("Email"), false));
		attributes.add(HyperElementTable.createClientProperty("bb2.arCurrency", getI18N("ARCurrency"), false,
				new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.arTotalDue", getI18N("ARTotalDue"), false,
				new NumberwithTwoRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.arAmountPaid", getI18N("ARAmountPaid"), false,
				new NumberwithTwoRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.arBalenceDue", getI18N("ARBalanceDue"), false,
				new NumberwithTwoRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.prepayCurrency", getI18N("PrepayCurrency"), false,
				new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.prepayTotalDue", getI18N("PrepayTotalDue"), false,
				new NumberwithTwoRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.prepayApply", getI18N("PrepayApply"), false,
				new NumberwithTwoRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.prepayBalenceDue", getI18N("PrepayBalanceDue"),
				false, new NumberwithTwoRenderer()));
		registerElementClassAttributes(BB2Node.class, attributes);
		initExtendColumn();
		// The tree column shows the node name, which is the customer ID.
		getColumnByName("table.column.tree").setDisplayName(getI18N("CustomerID"));
		// The root is hidden so that top-level customers and grouping rows appear as the first
		// level.
		getTree().setRootVisible(false);
	}

	private static String getI18N(String key) {
		return AccountingUtil.getString("ARAllStatementsListTable." + key);
	}

	/**
	 * Shows the statements. A customer may have several rows (one for each currency); the children
	 * are put under the first row of their parent.
	 */
	public void setData(Collection data) {
		// The old rows are always removed. Null data leaves the table empty.
		getDataBox().clear();
		if (data == null)
			return;
		Map<String, BB2Node> customers = new LinkedHashMap<String, BB2Node>();
		ArrayList<BB2Node> nodes = new ArrayList<BB2Node>();
		for (Iterator it = data.iterator(); it.hasNext();) {
			AllStatementsListResult result = (AllStatementsListResult) it.next();
			// The ID joins the customer, AR currency and prepay currency, so each currency pair of
			// a customer gets its own node. For example, customer C1 with USD and EUR gives
			// "C1|USD|EUR".
			BB2Node node = new BB2Node(result.getCustomerId() + "|" + result.getArCurrency() + "|"
					+ result.getPrepayCurrency());
			node.setName(result.getCustomerId());
			node.setUserObject(result);
			nodes.add(node);
			// Only a customer's first row is kept as the target for its children. LinkedHashMap
			// keeps that first-seen order.
			if (!customers.containsKey(result.getCustomerId()))
				customers.put(result.getCustomerId(), node);
		}
		for (BB2Node node : nodes) {
			String parentId = ((AllStatementsListResult) node.getUserObject()).getCustomerParentId();
			// A row with no parent ID, or whose parent is itself, stays at the top level.
			if (parentId == null || parentId.length() == 0
					|| parentId.equals(((AllStatementsListResult) node.getUserObject()).getCustomerId()))
				continue;
			BB2Node parent = customers.get(parentId);
			// The parent has no row in the data, so a NO_PRINT grouping row is made. It is added
			// to the box at once, ahead of its children, and stored so later children share it.
			if (parent == null) {
				parent = new BB2Node(NO_PRINT + parentId);
				parent.setName(parentId);
				customers.put(parentId, parent);
				getDataBox().addElement(parent);
			}
			if (parent != node)
				node.setParent(parent);
		}
		// A parent row is added before the rows under it.
		Set<BB2Node> added = new HashSet<BB2Node>();
		boolean progress = true;
		// Each pass adds the rows whose parent is already in the box. A grouping row counts as
		// already added, since it is not in nodes. The loop stops when a pass adds nothing. For
		// example, if A is under B and B is under A, neither is ever added.
		while (added.size() < nodes.size() && progress) {
			progress = false;
			for (BB2Node node : nodes) {
				if (added.contains(node))
					continue;
				Object parent = node.getParent();
				if (parent == null || !nodes.contains(parent) || added.contains(parent)) {
					getDataBox().addElement(node);
					added.add(node);
					progress = true;
				}
			}
		}
		// Customers that are each other's parents: shown at the top level.
		for (BB2Node node : nodes) {
			if (!added.contains(node)) {
				// Clearing the parent breaks the cycle. Rows under a customer in a cycle were not
				// added either, so they also end up at the top level.
				node.setParent(null);
				getDataBox().addElement(node);
			}
		}
	}
}
