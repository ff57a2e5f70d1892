/*
 * Searches customer payments by payment number and opens a paged list screen with a totals pane.
 * The page query, the count and the totals all use the same typed text, so the pane sums exactly
 * the rows that can be paged through. The header shows the title and the text.
 */
package bb.gui.acc.arcashier;

import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

import java.util.Collection;

/**
 * The customer payments whose payment (check or wire) number is like the text.
 */
public class ARCashierHomePagePaymentSearchPane extends HomePageSingleTextFieldSearchPane {

	public ARCashierHomePagePaymentSearchPane() {
		super(AccountingUtil.getString("ARCashierHomePagePaymentSearchPane.Search"), true);
	}

	protected ClientUI getSearchResultUI(final String input) throws ServerActionException {
		ARPaymentListUI ui = new ARPaymentListUI() {
			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
				return AccountingServerActionManager.getInstance().findARPaymentRunListByPaymentNumber(input, firstIndex, length);
			}

			public int getTotalCount() throws ServerActionException {
				return AccountingServerActionManager.getInstance().getARPaymentRunListByPaymentNumberCount(input);
			}

			// The two leading nulls leave the date range open, so the totals are filtered only by
			// the payment number typed, just like the rows.
			public Object getInfoPaneData() throws ServerActionException {
				return AccountingServerActionManager.getInstance().findARPaymentRunListTotal(null, null, input);
			}
		};
		ui.setTitle(AccountingUtil.getString("ARCashierHomePagePaymentSearchPane.Title"));
		ui.setHeaderTitle(AccountingUtil.getString("ARCashierHomePagePaymentSearchPane.Title") + " " + input);
		return ui;
	}
}
