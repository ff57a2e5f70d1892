package bb.gui.acc.arcashier;

import bb.common.ARPaymentRunListResult;
import bb.common.ARPaymentRunVO;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingListUI;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.ClientUI;
import bb.gui.base.DefaultActionManager;
import bb.gui.server.AccountingServerActionManager;

/**
 * Customer payments of payment runs (ARPaymentRunListResult rows); a row opens its payment run.
 * Subclasses give the query.
 */
abstract class ARPaymentRunListUI extends AccountingListUI {

	ARPaymentRunListUI() {
		super(ARPaymentRunListResult.class, new String[] { "paymentRunNumber", "paymentNumber", "payDate", "datePaid",
				"transactionDate", "customerId", "customerName", "arNumber", "soNumber", "transactionNumber", "amount",
				"currency" });
	}

	protected AbstractActionManager createActionManager() {
		return new DefaultActionManager(this) {
			protected boolean hasDetailUI() {
				return true;
			}

			protected ClientUI getDetailUI(Object vo) throws ServerActionException {
				return createDetailUI(((ARPaymentRunListResult) vo).getPaymentRunNumber());
			}
		};
	}

	/**
	 * The payment run, reloaded from the server; null when there is no such run.
	 */
	static ARPaymentRunDetailUI createDetailUI(String paymentRunNumber) throws ServerActionException {
		ARPaymentRunVO vo = AccountingServerActionManager.getInstance().getARPaymentRunByPk(paymentRunNumber);
		if (vo == null) {
			return null;
		}
		ARPaymentRunDetailUI ui = new ARPaymentRunDetailUI();
		ui.setVO(vo);
		return ui;
	}
}
