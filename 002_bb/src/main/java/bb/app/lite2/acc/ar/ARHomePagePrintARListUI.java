package bb.app.lite2.acc.ar;

import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.swing.BooleanEditor;
import bb.gui.swing.CheckBoxRenderer;
import bb.gui.swing.HyperElementTable;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * The invoices to print together (ARHomePagePrintARUI): the invoice list with a check box column in
 * front. The check state of a row is its client property "checkedItem"; subclasses give the
 * invoices.
 */
public abstract class ARHomePagePrintARListUI extends ARInvoiceListUI {

	/**
	 * The client property that holds the check state of a row.
	 */
	public static final String CHECKED_ITEM = "checkedItem";

	public ARHomePagePrintARListUI() {
		super(false);
	}

	/**
	 * The list with its paging and operations, without the title, to be put in the print window.
	 */
	public JPanel getMainPane() {
		return getMainPaneWithoutTitle();
	}

	protected TTable createTable() {
		// This relies on ARInvoiceListUI.createTable returning a HyperElementTable. Any other
		// table type fails this cast.
		HyperElementTable table = (HyperElementTable) super.createTable();
		// The check column is editable and Boolean. Each row's state lives in its CHECKED_ITEM
		// client property.
		ElementAttribute check = HyperElementTable.createClientProperty(CHECKED_ITEM,
				AccountingUtil.getString("ARHomePagePrintARListUI.Print"), true, Boolean.class);
		check.setRendererClass(CheckBoxRenderer.class.getName());
		check.setEditorClass(BooleanEditor.class.getName());
		// The check column takes no share of extra width.
		check.setExtraWidthAssignable(false);
		// The check column goes first, then the invoice columns. The table is registered and
		// extended again so the new order takes effect.
		List attributes = new ArrayList();
		attributes.add(check);
		attributes.addAll(table.getElementClassAttributes(BB2Node.class));
		table.registerElementClassAttributes(BB2Node.class, attributes);
		table.initExtendColumn();
		return table;
	}
}
