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
 * Payment runs (ARPaymentRunVO rows, as the server's run queries fill them), or the rows of
 * ARPaymentListUI; a row opens its payment run. Subclasses give the query.
 */
abstract class ARPaymentRunListUI extends AccountingListUI {

	ARPaymentRunListUI() {
		this(ARPaymentRunVO.class, new String[] { "paymentRunNumber", "status", "transactionDate", "gaChecking" });
	}

	ARPaymentRunListUI(Class rowClass, String[] columns) {
		super(rowClass, columns);
	}

	protected AbstractActionManager createActionManager() {
		return new DefaultActionManager(this) {
			protected boolean hasDetailUI() {
				return true;
			}

			protected ClientUI getDetailUI(Object vo) throws ServerActionException {
				// Rows are ARPaymentRunVO by default, or ARPaymentRunListResult in
				// ARPaymentListUI; any other row class fails the cast.
				return createDetailUI(vo instanceof ARPaymentRunVO ? ((ARPaymentRunVO) vo).getPaymentRunNumber()
						: ((ARPaymentRunListResult) vo).getPaymentRunNumber());
			}
		};
	}

	/**
	 * The payment run, reloaded from the server; null when there is no such run.
	 */
	static ARPaymentRunDetailUI createDetailUI(String paymentRunNumber) throws ServerActionException {
		ARPaymentRunVO vo = AccountingServerActionManager.getInstance().getARPaymentRunByPk(paymentRunNumber);
		// The server found no run with this number, so no detail screen is made.
		if (vo == null) {
			return null;
		}
		ARPaymentRunDetailUI ui = new ARPaymentRunDetailUI();
		ui.setVO(vo);
		return ui;
	}
}
