/*
 * A table of the items of a payable prepayment, with one column for each item property. When it is
 * not read only, the prepay amount and the comments can be edited; the other columns only display.
 * The prepay column is typed BigDecimal, shown with two decimals and edited through
 * TwoDigitBigDecimalEditor.
 */
package bb.gui.acc.apprepay;

import bb.gui.acc.AccountingUtil;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberwithTwoRenderer;
import bb.gui.swing.editor.TwoDigitBigDecimalEditor;

import java.math.BigDecimal;
import java.util.ArrayList;

import calralia.ElementAttribute;

/**
 * The items of a payable prepayment (ApPrepayItemVO rows); unless read only, the prepay amount
 * and the comments of an item are edited in it.
 */
public class ApPrepayItemTable extends HyperElementTable {

	public ApPrepayItemTable(boolean readOnly) {
		ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
		att.add(createClientProperty("bb2.pk.apPrepayItemNumber", AccountingUtil.getString("ApPrepayItemTable.Item")));
		att.add(createClientProperty("bb2.poNumber", AccountingUtil.getString("ApPrepayItemTable.PO")));
		// Editable only when not read only; the class and editor name make typed input a
		// BigDecimal.
		att.add(createClientProperty("bb2.appiPrepay", AccountingUtil.getString("ApPrepayItemTable.Prepay"), !readOnly, BigDecimal.class,
				new NumberwithTwoRenderer(), TwoDigitBigDecimalEditor.class.getName()));
		// The due and GL amounts are always read only, shown with two decimals.
		att.add(createClientProperty("bb2.appiPrepayDue", AccountingUtil.getString("ApPrepayItemTable.PrepayDue"), false,
				new NumberwithTwoRenderer()));
		att.add(createClientProperty("bb2.appiPrepayGl", AccountingUtil.getString("ApPrepayItemTable.PrepayGL"), false,
				new NumberwithTwoRenderer()));
		att.add(createClientProperty("bb2.dateRequired", AccountingUtil.getString("ApPrepayItemTable.DateRequired"), false,
				new DateRenderer()));
		att.add(createClientProperty("bb2.status", AccountingUtil.getString("ApPrepayItemTable.Status")));
		// The comments column is editable on the same condition as the prepay column.
		att.add(createClientProperty("bb2.comments", AccountingUtil.getString("ApPrepayItemTable.Comments"), !readOnly, true));
		registerElementClassAttributes(att);
		initExtendColumn();
		// The table-wide edit switch follows the same flag as the two columns.
		setEditable(!readOnly);
	}
}
