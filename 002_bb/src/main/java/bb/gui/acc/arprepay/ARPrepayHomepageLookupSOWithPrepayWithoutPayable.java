/*
 * A homepage box that takes a sales order number and hands it to
 * SalesOrderActionManager.showMakePayableWithSOPrepayUI instead of listing results, so
 * getSearchResultUI returns null.
 */
package bb.gui.acc.arprepay;

import bb.app.lite2.sales.so.SalesOrderActionManager;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

/**
 * Makes the receivable prepayment of the sales order with the typed number.
 */
public class ARPrepayHomepageLookupSOWithPrepayWithoutPayable extends HomePageSingleTextFieldSearchPane {

	public ARPrepayHomepageLookupSOWithPrepayWithoutPayable() {
		super(AccountingUtil.getString("ARPrepayHomepageLookupSOWithPrepayWithoutPayable.MakeARPrepay"), false);
		// The field starts out holding the prefix that ClientUtil.getSearchPrefixWithYear returns
		// for "S", so the user types only the rest.
		getTextField().setText(ClientUtil.getSearchPrefixWithYear("S"));
	}

	protected ClientUI getSearchResultUI(String input) throws ServerActionException {
		SalesOrderActionManager.showMakePayableWithSOPrepayUI(this, input);
		return null;
	}
}
