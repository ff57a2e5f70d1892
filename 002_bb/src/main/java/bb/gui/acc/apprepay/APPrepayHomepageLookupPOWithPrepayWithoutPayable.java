/*
 * Opens the screen that makes the payable prepayment of the purchase order whose number is typed;
 * no list of results is shown.
 */
package bb.gui.acc.apprepay;

import bb.app.lite2.pur.po.PurchaseOrderActionManager;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

/**
 * Makes the payable prepayment of the purchase order with the typed number.
 */
public class APPrepayHomepageLookupPOWithPrepayWithoutPayable extends HomePageSingleTextFieldSearchPane {

	public APPrepayHomepageLookupPOWithPrepayWithoutPayable() {
		super(AccountingUtil.getString("APPrepayHomepageLookupPOWithPrepayWithoutPayable.MakeAPPrepay"), false);
		// Prefilled with the prefix built from "P" and the year.
		getTextField().setText(ClientUtil.getSearchPrefixWithYear("P"));
	}

	protected ClientUI getSearchResultUI(String input) throws ServerActionException {
		// The make screen is shown here directly instead of being returned as a result, so null is
		// returned.
		PurchaseOrderActionManager.showMakePurchaseOrderPrepayUI(this, input);
		return null;
	}
}
