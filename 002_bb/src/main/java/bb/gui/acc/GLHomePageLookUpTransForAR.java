/*
 * A search for the GL transactions of a receivable invoice or credit memo number, with the field
 * starting as "AR". All results come from the server in one call, from 0 up to Integer.MAX_VALUE,
 * and the list counts and pages that collection locally through AccountingListUI.page.
 */
package bb.gui.acc;

import bb.app.lite2.acc.gl.GLListUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

import java.util.Collection;

/**
 * The GL transactions of an AR invoice or credit memo.
 */
public class GLHomePageLookUpTransForAR extends HomePageSingleTextFieldSearchPane {

	public GLHomePageLookUpTransForAR() {
		super(AccountingUtil.getString("GLHomePageLookUpTransForAR.Search"), false);
		getTextField().setText("AR");
	}

	protected ClientUI getSearchResultUI(String input) throws ServerActionException {
		// Fetched once per search; later page requests only slice this collection.
		final Collection transactions = AccountingServerActionManager.getInstance().findTransactionByARNumber(input, 0, Integer.MAX_VALUE);
		GLListUI ui = new GLListUI(false) {
			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
				return AccountingListUI.page(transactions, firstIndex, length);
			}

			public int getTotalCount() throws ServerActionException {
				// Null is counted as zero rows, in step with page giving an empty list for null.
				return transactions == null ? 0 : transactions.size();
			}
		};
		ui.setTitle(AccountingUtil.getString("GLHomePageLookUpTransForAR.Title", input));
		ui.setHeaderTitle(AccountingUtil.getString("GLHomePageLookUpTransForAR.Title", input));
		return ui;
	}
}
