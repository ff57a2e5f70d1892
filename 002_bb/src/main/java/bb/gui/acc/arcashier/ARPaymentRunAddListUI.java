/*
 * Lists the open receivables for a payment run and sets up the run from the ticked rows. setVO
 * must be called before the user confirms, because setUp writes the chosen invoice numbers into
 * the agent that setVO stored and sends that agent to the server. The run number the server
 * returns is what the base class reloads and opens.
 */
package bb.gui.acc.arcashier;

import bb.app.lite2.acc.arcashier.ARPaymentRunAddListUITable;
import bb.common.AccountReceivableInfoWithPrepayResult;
import bb.common.ArPaymentRunItemAgent;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.HyperElementTable;

import java.util.Collection;
import java.util.List;

/**
 * The open receivables of a payment run: the ticked ones are set up as the run.
 */
public class ARPaymentRunAddListUI extends AbstractARRunAddListUI {

	/**
	 * The criteria built by the add pane; setUp adds the invoice numbers to it.
	 */
	private ArPaymentRunItemAgent agent;

	/**
	 * The table of the receivables (AccountReceivableInfoWithPrepayResult rows).
	 */
	public HyperElementTable getARPaymentRunAddListUITable() {
		return new ARPaymentRunAddListUITable();
	}

	protected HyperElementTable createRunTable() {
		return getARPaymentRunAddListUITable();
	}

	protected String getDueProperty() {
		// The amount due of each receivable row, summed by the base class for the due totals.
		return "bb2.amountDue";
	}

	protected String getTitleText() {
		return AccountingUtil.getString("ARCashierHomePage.2AddARPaymentRun");
	}

	protected boolean isAR() {
		return true;
	}

	/**
	 * Keeps the agent before installing the rows, so it is already set when the user can press the
	 * button.
	 */
	public void setVO(Collection rows, ArPaymentRunItemAgent agent) {
		this.agent = agent;
		setData(rows);
	}

	protected String setUp(List selected) throws ServerActionException {
		// One entry per ticked row, in the order of the rows, taken as each row's invoice number.
		String[] arNumbers = new String[selected.size()];
		for (int i = 0; i < arNumbers.length; i++) {
			arNumbers[i] = ((AccountReceivableInfoWithPrepayResult) selected.get(i)).getInvoiceNumber();
		}
		agent.setArNumber(arNumbers);
		return AccountingServerActionManager.getInstance().setupReceivable(agent);
	}
}
