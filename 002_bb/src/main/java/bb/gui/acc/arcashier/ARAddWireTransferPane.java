/*
 * Prepares a customer wire transfer in two steps. add checks the wire number, fills an agent with
 * the customers, dates, currency, trimmed wire number, transaction date and the company's account
 * for that currency, and then fetches the receivables to pay. getFollowingUI passes rows and agent
 * to the wire transfer list screen.
 */
package bb.gui.acc.arcashier;

import bb.common.WireTransferAgent;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingConst;
import bb.gui.server.AccountingServerActionManager;

import java.util.Collection;

/**
 * A wire transfer received from customers: the open receivables of the chosen customers due in
 * the range, in its currency.
 */
public class ARAddWireTransferPane extends AbstractARRunAddPane {

	private WireTransferAgent agent;

	private Collection rows;

	public ARAddWireTransferPane() {
		// The true first argument, unlike the run panes, marks this form as a wire transfer;
		// checkWireNumber and the wire fields below rely on it.
		init(true, isShowCompanyUnit());
	}

	protected boolean isShowCompanyUnit() {
		return true;
	}

	public ARWiretransferListUI getARWiretransferListUI() {
		return new ARWiretransferListUI();
	}

	public boolean add() throws Exception {
		// When the wire number check fails, nothing is queried and the fields keep their previous
		// values.
		if (!checkWireNumber()) {
			return false;
		}
		agent = new WireTransferAgent();
		agent.setIncludeVendorId(txtInclude.getIDs());
		agent.setExcludeVendorId(txtExclude.getIDs());
		agent.setFromDate(getFromDate());
		agent.setToDate(getToDate());
		agent.setCurrency(getCurrency());
		agent.setWireTransferNo(txtWireNumber.getText().trim());
		agent.setTransactionDate(txtTransactionDate.getSelectedDate());
		// The account is looked up from the chosen currency, so changing the currency changes the
		// account the transfer is booked to.
		agent.setCreditAccount(CompanySettingConst.getAccountByCurrency(getCurrency(), true));
		rows = AccountingServerActionManager.getInstance().findARToBatchReceivebyAddressIdSet(agent.getIncludeVendorId(),
				agent.getExcludeVendorId(), getCompanyUnitId(), getCurrency(), getFromDate(), getToDate());
		return true;
	}

	public ClientUI getFollowingUI() throws Exception {
		ARWiretransferListUI ui = getARWiretransferListUI();
		ui.setVO(rows, agent);
		return ui;
	}
}
