/*
 * A table of the general-ledger payment entries for one payable, with columns that read
 * bb2-prefixed properties of BB2Node rows. It shows the transaction number, transaction type, paid
 * amount as BigDecimal, check number, date and editable-flagged comments, and adds a void column
 * only for on-screen AP tables.
 */
package bb.app.lite2.acc.ap;

import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.renderer.GLTypeRenderer;
import bb.gui.swing.renderer.GeneralLedgerRenderer;
import bb.gui.swing.renderer.VoidAPGLRenderer;

import java.math.BigDecimal;
import java.util.ArrayList;

import calralia.ElementAttribute;

public class APPaymentTable extends HyperElementTable {
	/**
	 * Creates a table for screen use, never for printing.
	 */
	public APPaymentTable(String type) {
		this(false, type);
	}


	public APPaymentTable(boolean isPrint, String type) {
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		attributes.add(HyperElementTable.createClientProperty("bb2.transactionNumber", AccountingUtil.getString("Appayment.UtilGeneralLedger"), //$NON-NLS-1$ //$NON-NLS-2$
				false, new GeneralLedgerRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.transactionType", AccountingUtil.getString("ARPayment.TransactionType"), //$NON-NLS-1$ //$NON-NLS-2$
				false, new GLTypeRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.paid", AccountingUtil.getString("Appayment.Paid"), false, //$NON-NLS-1$ //$NON-NLS-2$
				BigDecimal.class));
		attributes.add(HyperElementTable.createClientProperty("bb2.checkNumber", AccountingUtil.getString("APCheckPrintGenerator.CheckNumber"), //$NON-NLS-1$ //$NON-NLS-2$
				false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.transactionDate", AccountingUtil.getString("Appayment.DatePaid"), //$NON-NLS-1$ //$NON-NLS-2$
				false, new DateRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.comments", AccountingUtil.getString("Appayment.Comment"), true)); //$NON-NLS-1$ //$NON-NLS-2$
		// The type check ignores case: (false, "ap") gets the void column, while (true, "AP") does
		// not. A null type compares unequal, so it also gets no void column.
		if (!isPrint && "AP".equalsIgnoreCase(type)) { //$NON-NLS-1$
			attributes.add(HyperElementTable.createClientProperty("bb2.text:void", AccountingUtil.getString("Appayment.Void"), false, new VoidAPGLRenderer())); //$NON-NLS-1$ //$NON-NLS-2$
		}

		// Attributes are bound to BB2Node rows before initExtendColumn runs over them.
		registerElementClassAttributes(BB2Node.class, attributes);
		initExtendColumn();
	}

}
