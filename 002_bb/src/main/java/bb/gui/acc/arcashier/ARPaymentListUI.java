package bb.gui.acc.arcashier;

import bb.app.lite2.acc.ar.ARCashierPaymentRunListUIInfoPane;
import bb.common.ARPaymentRunListResult;
import bb.gui.base.ListUIInfoPane;

/**
 * Customer payments of payment runs (ARPaymentRunListResult rows) with their totals per currency;
 * a row opens its payment run. Subclasses give the query and the totals.
 */
abstract class ARPaymentListUI extends ARPaymentRunListUI {

	ARPaymentListUI() {
		// Columns are ARPaymentRunListResult properties, not ARPaymentRunVO ones, so getDetailUI
		// in ARPaymentRunListUI reads the run number from either row type.
		super(ARPaymentRunListResult.class, new String[] { "paymentRunNumber", "paymentNumber", "payDate", "datePaid",
				"transactionDate", "customerId", "customerName", "arNumber", "soNumber", "transactionNumber", "amount",
				"currency" });
	}

	protected boolean hasInfoPane() {
		return true;
	}

	public ListUIInfoPane getInfoPane() {
		return new ARCashierPaymentRunListUIInfoPane();
	}
}
