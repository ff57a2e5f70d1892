/*
 * Builds a payment run of customer receivables in two steps driven by the inherited form: add
 * reads the include and exclude customer IDs and the date range into a new agent, then queries the
 * server for matching receivables. getFollowingUI then hands both to the list screen. add must
 * succeed first, because getFollowingUI reads the agent and rows it stores.
 */
package bb.gui.acc.arcashier;

import bb.common.ArPaymentRunItemAgent;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;

import java.util.Collection;

/**
 * A payment run of receivables: the open receivables of the chosen customers due in the range.
 */
public class ARAddPaymentRunPane extends AbstractARRunAddPane {

	private ArPaymentRunItemAgent agent;

	private Collection rows;

	public ARAddPaymentRunPane() {
		init(false, isShowCompanyUnit());
	}

	protected boolean isShowCompanyUnit() {
		return true;
	}

	public ARPaymentRunAddListUI getARPaymentRunAddListUI() {
		return new ARPaymentRunAddListUI();
	}

	public boolean add() throws Exception {
		agent = new ArPaymentRunItemAgent();
		agent.setIncludeVendorId(txtInclude.getIDs());
		agent.setExcludeVendorId(txtExclude.getIDs());
		agent.setFromDate(getFromDate());
		agent.setToDate(getToDate());
		// The query also narrows by company unit and currency, but the currency is not kept on the
		// agent.
		rows = AccountingServerActionManager.getInstance().findARToBatchReceivebyAddressIdSet(agent.getIncludeVendorId(),
				agent.getExcludeVendorId(), getCompanyUnitId(), getCurrency(), getFromDate(), getToDate());
		return true;
	}

	public ClientUI getFollowingUI() throws Exception {
		ARPaymentRunAddListUI ui = getARPaymentRunAddListUI();
		ui.setVO(rows, agent);
		return ui;
	}
}
