/*
 * Opens the payable prepayment whose number is typed, prefilled with the prefix built from "APP"
 * and the year.
 */
package bb.gui.acc.apprepay;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

/**
 * Opens the payable prepayment with the typed number.
 */
public class APPrepayHomepageLookupPane extends HomePageSingleTextFieldSearchPane {

	public APPrepayHomepageLookupPane() {
		super(AccountingUtil.getString("APPrepayHomepageLookupPane.LookUpAPPrepay"), false);
		getTextField().setText(ClientUtil.getSearchPrefixWithYear("APP"));
	}

	protected ClientUI getSearchResultUI(String input) throws ServerActionException {
		return APPrepayHomePage.getAPPreapyUI(this, input);
	}
}
