/*
 * Looks up the receivables and payables for the typed tracking or vendor invoice number and shows
 * them in one screen.
 */
package bb.gui.acc.ar;

import bb.app.lite2.acc.ar.ARAndAPResultsUI;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

import java.util.HashMap;

/**
 * The receivables and payables of a tracking number or a vendor invoice number.
 */
public class ARHomePageSearchARAPbyTrackingOrVendorInvoicePane extends HomePageSingleTextFieldSearchPane {

	public ARHomePageSearchARAPbyTrackingOrVendorInvoicePane() {
		super(AccountingUtil.getString("ARHomePageSearchARAPbyTrackingOrVendorInvoicePane.Search"), false);
	}

	protected ClientUI getSearchResultUI(String input) throws ServerActionException {
		ARAndAPResultsUI ui = new ARAndAPResultsUI();
		// The screen fetches its data for the text itself, and the result is cast to HashMap to
		// fill it.
		ui.setVO((HashMap) ui.retrieveVO(input));
		return ui;
	}
}
