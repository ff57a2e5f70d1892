/*
 * Column setup for the invoice table of the statement total window: seven columns over BB2Node
 * rows, each bound to a "bb2." property with a localized header and a named renderer class. The
 * constructor registers all columns first and only then calls initExtendColumn.
 */
package bb.app.lite2.acc.ar;

import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberwithTwoRenderer;
import bb.gui.swing.TimeRenderer;
import bb.gui.swing.renderer.InvoiceRenderer;
import bb.gui.swing.renderer.SORenderer;

import java.util.ArrayList;

import calralia.ElementAttribute;

public class CustomerStatementTotalTable extends HyperElementTable {

	public CustomerStatementTotalTable() {

		ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
		att.add(getElementAttribute("invoiceNumber", "InvoiceNumber", InvoiceRenderer.class.getName()));
		// The renderer string carries an "@false" suffix after the class name and is passed on
		// unchanged.
		att.add(getElementAttribute("adate", "Adate", TimeRenderer.class.getName() + "@false"));
		att.add(getElementAttribute("salesman", "Salesman", CenteredRenderer.class.getName()));
		att.add(getElementAttribute("salesOrderNumber", "SalesOrderNumber", SORenderer.class.getName()));
		att.add(getElementAttribute("invoicedBy", "InvoicedBy", CenteredRenderer.class.getName()));
		att.add(getElementAttribute("taxTotal", "TaxTotal", NumberwithTwoRenderer.class.getName()));
		att.add(getElementAttribute("grandTotal", "GrandTotal", NumberwithTwoRenderer.class.getName()));
		registerElementClassAttributes(BB2Node.class, att);
		initExtendColumn();
	}

	/**
	 * For key "taxTotal" this gives property "bb2.taxTotal" with its header looked up under
	 * "CustomerStatementTotalTable.TaxTotal"; the false flag goes to createClientProperty as is.
	 */
	private ElementAttribute getElementAttribute(String key, String displayName, String javaClass) {
		return createClientProperty("bb2." + key, getDisplayName(displayName), false, javaClass);
	}

	private String getDisplayName(String displayName) {
		return AccountingUtil.getString("CustomerStatementTotalTable." + displayName);
	}

}
