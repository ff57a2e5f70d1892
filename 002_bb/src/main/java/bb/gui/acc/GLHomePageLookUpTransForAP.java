/*
 * A search for the GL transactions of a payable number, with the field starting as "AP". The
 * server is asked once for every result, from index 0 up to Integer.MAX_VALUE, and the list then
 * counts and pages that one collection through AccountingListUI.page, so paging never goes back to
 * the server.
 */
package bb.gui.acc;

import bb.app.lite2.acc.gl.GLListUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

import java.util.Collection;

/**
 * The GL transactions of an AP (payable or debit memo).
 */
public class GLHomePageLookUpTransForAP extends HomePageSingleTextFieldSearchPane {

	public GLHomePageLookUpTransForAP() {
		super(AccountingUtil.getString("GLHomePageLookUpTransForAP.Search"), false);
		getTextField().setText("AP");
	}

	protected ClientUI getSearchResultUI(String input) throws ServerActionException {
		// The query runs when the search is made, not when the list opens, so the list shows the
		// transactions as they were at that moment.
		final Collection transactions = AccountingServerActionManager.getInstance().findTransactionByDMNumber(input, false, 0, Integer.MAX_VALUE);
		GLListUI ui = new GLListUI(false) {
			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
				return AccountingListUI.page(transactions, firstIndex, length);
			}

			public int getTotalCount() throws ServerActionException {
				// A null result counts as zero rows, matching page, which returns an empty list
				// for null.
				return transactions == null ? 0 : transactions.size();
			}
		};
		ui.setTitle(AccountingUtil.getString("GLHomePageLookUpTransForAP.Title", input));
		ui.setHeaderTitle(AccountingUtil.getString("GLHomePageLookUpTransForAP.Title", input));
		return ui;
	}
}
