package bb.gui.acc.apcashier;

import bb.gui.acc.AccountingUtil;

/**
 * A wire transfer of payables (or payable prepayments) set up: its items under their vendors,
 * with the transfer's number; accepting saves the run and makes its payments.
 */
public class APSetupWirePaymentTreeUI extends MakeCheckRunTreeUI {

	/**
	 * isPayable: the transfer pays payables rather than prepayments.
	 */
	public APSetupWirePaymentTreeUI(boolean isPayable) {
		super(isPayable);
	}

	/**
	 * Only the texts differ. Accepting runs the same save and the same check making as the check
	 * run.
	 */
	protected String getAcceptText() {
		return AccountingUtil.getString("APSetupWirePaymentTreeUI.AcceptWireTransfer");
	}

	protected String getTitleText() {
		return isPayable() ? AccountingUtil.getString("APSetupWirePaymentTreeUI.WireTransfer")
				: AccountingUtil.getString("APSetupWirePaymentTreeUI.PrepaymentWireTransfer");
	}
}
