/*
 * Builds a read-only tree table of tax totals in which zip code nodes hold customer nodes,
 * customer nodes hold order nodes, and one grand-total node sits above them all. setData reads the
 * first four slots of the array built by the report screen. It links each level to its parent by
 * looking up prefixed element IDs in the shared data box, so zip codes must be added before
 * customers and customers before orders. Three numeric columns show the grand total, tax rate and
 * total tax of the result object attached to each node.
 */
package pos.report;

import bb.common.ZipcodeTotalsResult;
import bb.gui.base.BB2Node;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.BigDecimalwithTwoRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.HyperTTreeTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.TableCellRenderer;

import pos.swing.BigDecimalwithTreeRenderer;

import calralia.Element;
import calralia.ElementAttribute;
import calralia.TDataBox;

// 显示Tax， 如order,Customer,Zipcode,grandTotal ,TotalTax,TaxRate
public class RunTaxPaymentTreeTable extends HyperTTreeTable {

	/**
	 * Replaced in init by the table's own data box, so the nodes added in setData are the ones the
	 * tree displays.
	 */
	TDataBox box = new TDataBox();

	boolean isPrint = false;
	
	/**
	 * The prefixes keep the three kinds of ID apart inside one data box and let renderers and
	 * filters tell a node's level from its ID alone.
	 */
	public static class DataPrefix {
		public static final String ZIPCODEPREFIX = "|*zipcode*|";
		public static final String CUSTOMERPREFIX = "|*customer*|";
		public static final String ORDERPREFIX = "|*order*|";
	}
	
	public RunTaxPaymentTreeTable() {
		init();
	}

	private void init() {
		box = getDataBox();

		getTree().setRootVisible(false);
		setElementIconGenerator();

		setElementClass(BB2Node.class);
		this.setRowHeight(20);
		initExtendColumn();

		packColumns();

		setEditable(false);

		// Each registered attribute becomes a column that reads its value from the node's result
		// object.
		registerElementClassAttributes(BB2Node.class, getAttribute());
		setElementClass(BB2Node.class);
		getTreeColumn().setExtraWidthAssignable(true);

		showColumn(false);
		initExtendColumn();
	}

	// order, customers, zipcodes, all
	public void setData(Object vo, boolean isPrint ) {
		// Slot 0 holds orders, 1 customer totals, 2 zip code totals and 3 the grand total; later
		// slots are not read here.
		Object[] data = (Object[]) vo;
		this.isPrint = isPrint;

		@SuppressWarnings("unchecked")
		Collection<ZipcodeTotalsResult> orders = (Collection<ZipcodeTotalsResult>) data[0];
		@SuppressWarnings("unchecked")
		Collection<ZipcodeTotalsResult> customerTotals = (Collection<ZipcodeTotalsResult>) data[1];
		@SuppressWarnings("unchecked")
		Collection<ZipcodeTotalsResult> zipcodeTotals = (Collection<ZipcodeTotalsResult>) data[2];
		// Clearing first makes each call rebuild the whole tree rather than add to the previous
		// one.
		box.clear();

		// Add Zipcode Node
		if (zipcodeTotals != null) {
			Iterator<ZipcodeTotalsResult> iter = zipcodeTotals.iterator();

			while (iter.hasNext()) {
				ZipcodeTotalsResult result = iter.next();

				String desc = result.getDescription();
				String key = result.getZipCode();
				BB2Node node = new BB2Node(DataPrefix.ZIPCODEPREFIX + key);
				// For zip 12345 with description "north" the name is "12345 - - NORTH"; with no
				// description it is just "12345".
				node.setName(result.getZipCode()
						+ ((desc) == null || "".equals(desc) ? "" : (" - - " + desc.toUpperCase())));
				// An empty zip code gives an ID equal to the bare prefix, which the hyperlink
				// checks treat as not linkable.
				if ((key == null) || key.isEmpty()) {
					node.setName(CompanySettingsUtil.getString("RunTaxPaymentTreeTable.UndefinedZipCode"));
				}
				node.setUserObject(result);
				box.addElement(node);
			}
		}

		// Add Customer Node
		if (customerTotals != null) {
			for (ZipcodeTotalsResult result : customerTotals) {
				// Determine parent Node
				String zipcode = result.getZipCode();
				// The parent is found by the customer's zip code, which works only because every
				// zip node was added in the loop above.
				Element parent = box.getElementByID(DataPrefix.ZIPCODEPREFIX + zipcode);

				// create node
				BB2Node node = new BB2Node(DataPrefix.CUSTOMERPREFIX + result.getCustomerID());
				String text = result.getCustomerName().toUpperCase();
				if (result.getAddress1() != null && !"".equals(result.getAddress1().trim())) {
					text += ("," + result.getAddress1().toUpperCase());
				}
				if (result.getAddress2() != null && !"".equals(result.getAddress2().trim())) {
					text += ("," + result.getAddress2().toUpperCase());
				}

				// For example, customer C1 named "Smith" with address1 "1 Main" and no address2
				// becomes "C1 - - SMITH,1 MAIN".
				node.setName(result.getCustomerID() + ((text == null || text.equals("")) ? "" : (" - - " + text)));
				node.setParent(parent);
				node.setUserObject(result);

				box.addElement(node);

			}
		}

		// Add Order Node
		if (orders != null) {
			for (ZipcodeTotalsResult order : orders) {
				BB2Node node = new BB2Node(DataPrefix.ORDERPREFIX + order.getRunningAccountNumber());
				node.setName(order.getRunningAccountNumber());
				node.setUserObject(order);
				// Orders attach to the customer node whose ID matches the order's ship-to ID, so
				// customers must already be in the box.
				Element parent = box.getElementByID(DataPrefix.CUSTOMERPREFIX + order.getShipToID());
				node.setParent(parent);
				box.addElement(node);
			}

		}

		// Add Grand total
		BB2Node node = new BB2Node();
		// This node gets no prefixed ID, so the show-type filter always keeps it visible and it is
		// never a hyperlink.
		node.setName(CompanySettingsUtil.getString("RunTaxPaymentTreeTable.GrandTotal"));
		ZipcodeTotalsResult grandTotal = (ZipcodeTotalsResult) data[3];
		node.setUserObject(grandTotal);
		box.addElement(node);

		// The roots are copied first because setParent moves each root, such as every zip node,
		// under the grand total while the loop runs.
		List<Element> roots = new ArrayList<Element>(box.getRootElements());

		for (Element element : roots) {
			element.setParent(node);
		}

		getTree().expandAll();
	}

	private List<ElementAttribute> getAttribute() {
		List<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		attributes.add(createElementAttribute("grandTotal", new BigDecimalwithTwoRenderer(), false));
		attributes.add(createElementAttribute("taxRate", new BigDecimalwithTreeRenderer(), false));
		attributes.add(createElementAttribute("totalTax", new BigDecimalwithTwoRenderer(), false));

		return attributes;
	}

	/**
	 * For key "taxRate" the property becomes "bb2.taxRate" and its label comes from setting
	 * "ZipCodeTaxUI.taxRate"; the column is not editable.
	 */
	private ElementAttribute createElementAttribute(String key, TableCellRenderer renderer,
			boolean extraWidthAssignable) {
		String keyName = "bb2." + key;
		String displayName = CompanySettingsUtil.getString("ZipCodeTaxUI." + key);
		ElementAttribute att = HyperElementTable.createClientProperty(keyName, displayName, false, renderer);
		att.setExtraWidthAssignable(extraWidthAssignable);
		return att;

	}
 
	
	public void showColumn(boolean isShow) {
		String prefix = "bb2.";

	}

}
