/*
 * Prepares a wire transfer of customer prepayments in two steps. add checks the wire number, fills
 * an agent with the customers, dates, trimmed wire number, transaction date and the company unit
 * of the credit account, then fetches the matching prepayments. getFollowingUI passes rows and
 * agent to the prepayment wire transfer list. add must run first.
 */
package bb.gui.acc.arcashier;

import bb.common.ARPrepaymentWireTransferAgent;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;

import java.util.Collection;

/**
 * A wire transfer of prepayments received from customers: their open receivable prepayments due
 * in the range.
 */
public class ARPrepaymentAddWireTransferPane extends AbstractARRunAddPane {

	private ARPrepaymentWireTransferAgent agent;

	private Collection rows;

	public ARPrepaymentAddWireTransferPane() {
		// The constructor calls isShowCompanyUtil, so an override in a subclass runs before that
		// subclass's own fields are set.
		init(true, isShowCompanyUtil());
	}

	protected boolean isShowCompanyUtil() {
		return true;
	}

	public ARPrepaymentWiretransferListUI getARPrepaymentWiretransferListUI() {
		return new ARPrepaymentWiretransferListUI();
	}

	public boolean add() throws Exception {
		// When the check fails, no query is made and rows and agent keep their previous values.
		if (!checkWireNumber()) {
			return false;
		}
		agent = new ARPrepaymentWireTransferAgent();
		agent.setIncludeVendorId(txtInclude.getIDs());
		agent.setExcludeVendorId(txtExclude.getIDs());
		agent.setFromDate(getFromDate());
		agent.setToDate(getToDate());
		agent.setWireTransferNo(txtWireNumber.getText().trim());
		agent.setTransactionDate(txtTransactionDate.getSelectedDate());
		// Unlike the receivable wire transfer, no currency or account is set here; only the
		// company unit chosen in the form is passed on.
		agent.setCompanyUnitOfCreditAcc(getCompanyUnitId());
		rows = AccountingServerActionManager.getInstance().findARPrepayToBatchPaymentbyAddressIdSet(agent.getIncludeVendorId(),
				agent.getExcludeVendorId(), getCompanyUnitId(), getFromDate(), getToDate());
		return true;
	}

	public ClientUI getFollowingUI() throws Exception {
		ARPrepaymentWiretransferListUI ui = getARPrepaymentWiretransferListUI();
		ui.setVO(rows, agent);
		return ui;
	}
}
