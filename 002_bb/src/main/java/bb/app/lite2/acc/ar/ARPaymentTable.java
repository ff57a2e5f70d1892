/*
 * Table of the payment and general-ledger transactions of an invoice, with one column for each
 * BB2Node property: transaction number, type, amount received, check number, date and comments.
 * The isPrint flag and the job type decide whether an extra void column is added.
 */
package bb.app.lite2.acc.ar;

import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.renderer.GLTypeRenderer;
import bb.gui.swing.renderer.GeneralLedgerRenderer;
import bb.gui.swing.renderer.VoidARGLRenderer;

import java.math.BigDecimal;
import java.util.ArrayList;

import calralia.ElementAttribute;

public class ARPaymentTable extends HyperElementTable
{
	public ARPaymentTable(String jobType)
	{
		// On-screen tables default isPrint to false, so the void column depends only on the job
		// type.
		this(false, jobType);
	}

	public ARPaymentTable(boolean isPrint, String jobType)
	{
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();

		attributes.add(HyperElementTable.createClientProperty("bb2.transactionNumber", AccountingUtil.getString("ARpayment.GeneralLedger"), false, new GeneralLedgerRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.transactionType", AccountingUtil.getString("ARPayment.TransactionType"), false, new GLTypeRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.received", AccountingUtil.getString("ARPayment.Received"), false, BigDecimal.class));
		attributes.add(HyperElementTable.createClientProperty("bb2.checkNumber", AccountingUtil.getString("ARpayment.CheckNumber"), false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.transactionDate", AccountingUtil.getString("ARpayment.DatePaid"), false, new DateRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.comments", AccountingUtil.getString("ARpayment.Comment"), true));
		// The void column appears only on screen and only for job type "AR" in any letter case;
		// "ar" gives seven columns, while "AP" or isPrint true gives six.
		if (!isPrint && "AR".equalsIgnoreCase(jobType))
		{
			attributes.add(HyperElementTable.createClientProperty("bb2.text:void", AccountingUtil.getString("Appayment.Void"), false, new VoidARGLRenderer()));
		}
		// Attributes are registered for BB2Node rows before initExtendColumn runs.
		this.registerElementClassAttributes(BB2Node.class, attributes);
		initExtendColumn();
	}
}
