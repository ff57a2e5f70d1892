/*
 * Lists the open receivable prepayments for a prepayment run and sets up the run from the ticked
 * rows. setVO must come before confirmation, because setUp puts the ticked rows' keys into the
 * stored agent and sends it to the server. The returned run number is reloaded and opened by the
 * base class.
 */
package bb.gui.acc.arcashier;

import bb.app.lite2.acc.arcashier.ARPrepaymentRunAddListUITable;
import bb.common.ARPrepayInfoResult;
import bb.common.ArPrepayItemPK;
import bb.common.ArPrepaymentRunItemAgent;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.HyperElementTable;

import java.util.Collection;
import java.util.List;

/**
 * The open receivable prepayments of a prepayment run: the ticked ones are set up as the run.
 */
public class ARPrepaymentRunAddListUI extends AbstractARRunAddListUI {

	private ArPrepaymentRunItemAgent agent;

	/**
	 * The table of the prepayments (ARPrepayInfoResult rows).
	 */
	public HyperElementTable getARPrepaymentRunAddListUITable() {
		return new ARPrepaymentRunAddListUITable();
	}

	protected HyperElementTable createRunTable() {
		return getARPrepaymentRunAddListUITable();
	}

	protected String getDueProperty() {
		// The prepayment's amount due, summed by the base class for both totals.
		return "bb2.arpiPrepayDue";
	}

	protected String getTitleText() {
		return AccountingUtil.getString("ARCashierHomePage.2AddARPrepaymentRun");
	}

	protected boolean isAR() {
		// false makes the screen that opens next show prepayments rather than receivables.
		return false;
	}

	public void setVO(Collection rows, ArPrepaymentRunItemAgent agent) {
		this.agent = agent;
		setData(rows);
	}

	protected String setUp(List selected) throws ServerActionException {
		// Each ticked row adds its full prepayment key, which identifies the prepayment item
		// itself rather than only an invoice number.
		ArPrepayItemPK[] pks = new ArPrepayItemPK[selected.size()];
		for (int i = 0; i < pks.length; i++) {
			pks[i] = ((ARPrepayInfoResult) selected.get(i)).getPk();
		}
		agent.setArpiNumber(pks);
		// The server returns the number of the new run.
		return AccountingServerActionManager.getInstance().setupReceivablePrepayment(agent);
	}
}
