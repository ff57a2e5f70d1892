/*
 * Builds a prepayment run in two steps on the inherited form. add copies the include and exclude
 * customer IDs and the date range into a new agent and fetches the prepayments that match.
 * getFollowingUI then gives those rows and the agent to the list screen. add must be called first,
 * since it fills both fields.
 */
package bb.gui.acc.arcashier;

import bb.common.ArPrepaymentRunItemAgent;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;

import java.util.Collection;

/**
 * A prepayment run: the open receivable prepayments of the chosen customers due in the range.
 */
public class ARAddPrepaymentRunPane extends AbstractARRunAddPane {

	private ArPrepaymentRunItemAgent agent;

	private Collection rows;

	public ARAddPrepaymentRunPane() {
		init(false, isShowCompanyUnit());
	}

	protected boolean isShowCompanyUnit() {
		return true;
	}

	public ARPrepaymentRunAddListUI getARPrepaymentRunAddListUI() {
		return new ARPrepaymentRunAddListUI();
	}

	public boolean add() throws Exception {
		agent = new ArPrepaymentRunItemAgent();
		agent.setIncludeVendorId(txtInclude.getIDs());
		agent.setExcludeVendorId(txtExclude.getIDs());
		agent.setFromDate(getFromDate());
		agent.setToDate(getToDate());
		// Unlike the receivable queries, this one takes no currency, only the company unit and the
		// dates.
		rows = AccountingServerActionManager.getInstance().findARPrepayToBatchPaymentbyAddressIdSet(agent.getIncludeVendorId(),
				agent.getExcludeVendorId(), getCompanyUnitId(), getFromDate(), getToDate());
		return true;
	}

	public ClientUI getFollowingUI() throws Exception {
		ARPrepaymentRunAddListUI ui = getARPrepaymentRunAddListUI();
		ui.setVO(rows, agent);
		return ui;
	}
}
