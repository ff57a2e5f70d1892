/*
 * Lists, page by page, the receivables to audit whose shipment tracking number matches the typed
 * text; each page and the total are fetched with the same text, and the text also ends the title.
 */
package bb.gui.acc.ar;

import bb.app.lite2.acc.ar.ARAuditListUI;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

import java.util.Collection;

/**
 * The receivables to audit whose shipment tracking number is like the text.
 */
public class ARHomePageAuditTrackingNumberSearchPane extends HomePageSingleTextFieldSearchPane {

	public ARHomePageAuditTrackingNumberSearchPane() {
		super(AccountingUtil.getString("ARHomePageAuditTrackingNumberSearchPane.Search"), true);
	}

	protected ClientUI getSearchResultUI(final String input) throws ServerActionException {
		ARAuditListUI ui = new ARAuditListUI() {
			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
				// Loads only the page asked for, matched on the tracking text.
				return AccountingServerActionManager.getInstance().findARToAuditByTrackingNumber(input, firstIndex, length);
			}

			public int getTotalCount() throws ServerActionException {
				// Counted with the same text, so the total matches the pages.
				return AccountingServerActionManager.getInstance().getARToAuditByTrackingNumberCount(input);
			}
		};
		ui.setTitle(AccountingUtil.getString("ARAuditListUI.ARtoAudit") + " " + input);
		return ui;
	}
}
