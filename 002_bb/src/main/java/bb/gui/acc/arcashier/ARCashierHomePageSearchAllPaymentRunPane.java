/*
 * Lists every payment run with no filter, as a paged screen. Pages and the total count come from
 * two matching server calls.
 */
package bb.gui.acc.arcashier;

import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.Collection;

/**
 * The customer payments of all the payment runs.
 */
public class ARCashierHomePageSearchAllPaymentRunPane extends HomePageBaseSearchPane {

	public ARCashierHomePageSearchAllPaymentRunPane() {
		super(AccountingUtil.getString("ARCashierHomePageSearchAllPaymentRunPane.Search"));
	}

	/**
	 * No input is read, so each search opens the same unfiltered list, titled the same in the
	 * window and in the header.
	 */
	public ClientUI getSearchResultUI() throws ServerActionException {
		ARPaymentRunListUI ui = new ARPaymentRunListUI() {
			// Each page is fetched by offset and size, so the whole list is never loaded at once.
			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
				return AccountingServerActionManager.getInstance().findAllARPaymentRunList(firstIndex, length);
			}

			public int getTotalCount() throws ServerActionException {
				return AccountingServerActionManager.getInstance().getAllARPaymentRunListCount();
			}
		};
		ui.setTitle(AccountingUtil.getString("ARCashierHomePageSearchAllPaymentRunPane.Title"));
		ui.setHeaderTitle(AccountingUtil.getString("ARCashierHomePageSearchAllPaymentRunPane.Title"));
		return ui;
	}
}
