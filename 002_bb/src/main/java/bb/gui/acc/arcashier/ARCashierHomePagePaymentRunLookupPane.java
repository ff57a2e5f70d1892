/*
 * Looks up one payment run by its number. The field starts with a yearly search prefix, and a miss
 * shows a notice instead of opening a screen.
 */
package bb.gui.acc.arcashier;

import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

/**
 * Opens the payment run with the typed number.
 */
public class ARCashierHomePagePaymentRunLookupPane extends HomePageSingleTextFieldSearchPane {

	public ARCashierHomePagePaymentRunLookupPane() {
		super(AccountingUtil.getString("ARCashierHomePagePaymentRunLookupPane.Lookup"), false);
		getTextField().setText(ClientUtil.getSearchPrefixWithYear("AR_PAYMENT_RUN"));
	}

	protected ClientUI getSearchResultUI(String input) throws ServerActionException {
		ClientUI ui = ARPaymentRunListUI.createDetailUI(input);
		// A null result both shows the no-data notice here and is returned, so the caller opens
		// nothing.
		if (ui == null) {
			CommonUI.showNoData(this);
		}
		return ui;
	}
}
