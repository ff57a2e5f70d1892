/*
 * Lists the open receivables for a customer wire transfer and sets it up from the ticked rows.
 * setVO stores the agent built by the wire transfer pane, which already holds the currency and
 * credit account, and setUp adds the ticked invoice numbers to it before calling the server. The
 * returned number is reloaded and opened by the base class.
 */
package bb.gui.acc.arcashier;

import bb.app.lite2.acc.arcashier.ARPaymentRunAddListUITable;
import bb.common.AccountReceivableInfoWithPrepayResult;
import bb.common.WireTransferAgent;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.HyperElementTable;

import java.util.Collection;
import java.util.List;

/**
 * The open receivables paid by a wire transfer: the ticked ones are set up as received by it.
 */
public class ARWiretransferListUI extends AbstractARRunAddListUI {

	private WireTransferAgent agent;

	/**
	 * The table of the receivables (AccountReceivableInfoWithPrepayResult rows).
	 */
	public HyperElementTable getARPaymentRunAddListUITable() {
		// This uses the same table class as the payment run, so the columns match that screen.
		return new ARPaymentRunAddListUITable();
	}

	protected HyperElementTable createRunTable() {
		return getARPaymentRunAddListUITable();
	}

	protected String getDueProperty() {
		// The receivable's amount due, summed for both the full total and the ticked total.
		return "bb2.amountDue";
	}

	protected String getTitleText() {
		return AccountingUtil.getString("ARCashierHomePage.2AddARWireTransfer");
	}

	protected boolean isAR() {
		// true makes the run screen opened afterwards show receivables.
		return true;
	}

	public void setVO(Collection rows, WireTransferAgent agent) {
		this.agent = agent;
		setData(rows);
	}

	protected String setUp(List selected) throws ServerActionException {
		String[] arNumbers = new String[selected.size()];
		// One invoice number per ticked row, in row order, taken from each row's record.
		for (int i = 0; i < arNumbers.length; i++) {
			arNumbers[i] = ((AccountReceivableInfoWithPrepayResult) selected.get(i)).getInvoiceNumber();
		}
		agent.setArApNumber(arNumbers);
		return AccountingServerActionManager.getInstance().setupARWireTransfer(agent);
	}
}
