/*
 * Searches payment runs by run number and returns a paged list screen bound to the typed text. The
 * list asks the server for one page at a time and for the total count, both by the same text, so
 * the pager and the rows agree. The header shows the title followed by the text searched.
 */
package bb.gui.acc.arcashier;

import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

import java.util.Collection;

/**
 * The customer payments of the payment runs whose number is like the text.
 */
public class ARCashierHomePagePaymentRunSearchPane extends HomePageSingleTextFieldSearchPane {

	public ARCashierHomePagePaymentRunSearchPane() {
		super(AccountingUtil.getString("ARCashierHomePagePaymentRunSearchPane.Search"), true);
	}

	/**
	 * input is final so the anonymous list can keep using it for every later page request.
	 */
	protected ClientUI getSearchResultUI(final String input) throws ServerActionException {
		ARPaymentRunListUI ui = new ARPaymentRunListUI() {
			// firstIndex and length select a single page; for example, 0 and 50 would request the
			// first fifty matches.
			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
				return AccountingServerActionManager.getInstance().findARPaymentRunListByRunNumber(input, firstIndex, length);
			}

			public int getTotalCount() throws ServerActionException {
				return AccountingServerActionManager.getInstance().getARPaymentRunListByRunNumberCount(input);
			}
		};
		ui.setTitle(AccountingUtil.getString("ARCashierHomePagePaymentRunSearchPane.Title"));
		ui.setHeaderTitle(AccountingUtil.getString("ARCashierHomePagePaymentRunSearchPane.Title") + " " + input);
		return ui;
	}
}
