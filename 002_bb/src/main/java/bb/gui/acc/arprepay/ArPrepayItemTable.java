/*
 * A table whose columns are registered as ElementAttribute entries, each mapping a bb2.-prefixed
 * row property to a localized header. Only the prepay and comments columns follow the readOnly
 * flag. The due, GL and date-required columns are always display-only and use two-digit number
 * renderers or a date renderer.
 */
package bb.gui.acc.arprepay;

import bb.gui.acc.AccountingUtil;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberwithTwoRenderer;
import bb.gui.swing.editor.TwoDigitBigDecimalEditor;

import java.math.BigDecimal;
import java.util.ArrayList;

import calralia.ElementAttribute;

/**
 * The items of a receivable prepayment (ArPrepayItemVO rows); unless read only, the prepay
 * amount and the comments of an item are edited in it.
 */
class ArPrepayItemTable extends HyperElementTable {

	ArPrepayItemTable(boolean readOnly) {
		ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
		att.add(createClientProperty("bb2.pk.arPrepayItemNumber", AccountingUtil.getString("ArPrepayItemTable.Item")));
		att.add(createClientProperty("bb2.soNumber", AccountingUtil.getString("ArPrepayItemTable.SO")));
		// The prepay column is editable unless readOnly, is typed as BigDecimal, and is edited
		// with TwoDigitBigDecimalEditor, which is passed by class name and not as an instance.
		att.add(createClientProperty("bb2.arpiPrepay", AccountingUtil.getString("ArPrepayItemTable.Prepay"), !readOnly, BigDecimal.class,
				new NumberwithTwoRenderer(), TwoDigitBigDecimalEditor.class.getName()));
		att.add(createClientProperty("bb2.arpiPrepayDue", AccountingUtil.getString("ArPrepayItemTable.PrepayDue"), false,
				new NumberwithTwoRenderer()));
		att.add(createClientProperty("bb2.arpiPrepayGl", AccountingUtil.getString("ArPrepayItemTable.PrepayGL"), false,
				new NumberwithTwoRenderer()));
		att.add(createClientProperty("bb2.dateRequired", AccountingUtil.getString("ArPrepayItemTable.DateRequired"), false,
				new DateRenderer()));
		att.add(createClientProperty("bb2.status", AccountingUtil.getString("ArPrepayItemTable.Status")));
		att.add(createClientProperty("bb2.comments", AccountingUtil.getString("ArPrepayItemTable.Comments"), !readOnly, true));
		registerElementClassAttributes(att);
		initExtendColumn();
		// The table as a whole is made editable or not only after the columns, with their own
		// editable flags, are registered.
		setEditable(!readOnly);
	}
}
