/*
 * Lists the open receivable prepayments for a wire transfer and sets up the transfer from the
 * ticked rows. setVO stores the agent built by the prepayment wire pane, and setUp adds the ticked
 * rows' keys to it before calling the server. The returned number is what the base class reloads
 * and shows as a run.
 */
package bb.gui.acc.arcashier;

import bb.app.lite2.acc.arcashier.ARPrepaymentRunAddListUITable;
import bb.common.ARPrepayInfoResult;
import bb.common.ARPrepaymentWireTransferAgent;
import bb.common.ArPrepayItemPK;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.HyperElementTable;

import java.util.Collection;
import java.util.List;

/**
 * The open receivable prepayments paid by a wire transfer: the ticked ones are set up as
 * received by it.
 */
public class ARPrepaymentWiretransferListUI extends AbstractARRunAddListUI {

	private ARPrepaymentWireTransferAgent agent;

	/**
	 * The table of the prepayments (ARPrepayInfoResult rows).
	 */
	public HyperElementTable getARPrepaymentRunAddListUITable() {
		// This uses the same table class as the prepayment run, so both screens show the same
		// columns.
		return new ARPrepaymentRunAddListUITable();
	}

	protected HyperElementTable createRunTable() {
		return getARPrepaymentRunAddListUITable();
	}

	protected String getDueProperty() {
		// The prepayment's amount due, which feeds both the full total and the ticked total.
		return "bb2.arpiPrepayDue";
	}

	protected String getTitleText() {
		return AccountingUtil.getString("ARCashierHomePage.2AddWireTransferPrepayment");
	}

	protected boolean isAR() {
		// false makes the run screen opened afterwards show prepayments rather than receivables.
		return false;
	}

	public void setVO(Collection rows, ARPrepaymentWireTransferAgent agent) {
		this.agent = agent;
		setData(rows);
	}

	protected String setUp(List selected) throws ServerActionException {
		// Keys are collected in the order of the table rows; only ticked rows are passed in.
		ArPrepayItemPK[] pks = new ArPrepayItemPK[selected.size()];
		for (int i = 0; i < pks.length; i++) {
			pks[i] = ((ARPrepayInfoResult) selected.get(i)).getPk();
		}
		agent.setArpiPk(pks);
		return AccountingServerActionManager.getInstance().setupARPrepaymentWireTransfer(agent);
	}
}
