/*
 * A homepage search box whose typed text becomes a paged list of prepayments fetched from the
 * accounting server. getSearchResultUI builds an AccountingListUI over ArPrepayVO with the twelve
 * listed columns. The list asks queryFromServer for each page and getTotalCount for the row count,
 * and both use the same captured input.
 */
package bb.gui.acc.arprepay;

import bb.app.lite2.sales.so.SalesOrderActionManager;
import bb.common.ArPrepayVO;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingListUI;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.ClientUI;
import bb.gui.base.DefaultActionManager;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

import java.util.Collection;

/**
 * The receivable prepayments whose number is like the text; a row opens its prepayment.
 */
public class ARPrepayHomepageByArpSearchPane extends HomePageSingleTextFieldSearchPane {

	public ARPrepayHomepageByArpSearchPane() {
		super(AccountingUtil.getString("ARPrepayHomepageByArpSearchPane.Search"), true);
	}

	protected ClientUI getSearchResultUI(final String input) throws ServerActionException {
		AccountingListUI ui = new AccountingListUI(ArPrepayVO.class, new String[] { "arPrepayNumber", "arpDate",
				"salesOrderNumber", "customerId", "soTotal", "arPrepay", "arPrepayGl", "arPrepayDue", "arPrepayApply",
				"currency", "status", "requester" }) {
			// firstIndex and length describe the page the list wants, and they go to the server
			// unchanged along with the search text.
			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
				return AccountingServerActionManager.getInstance().findArPrepaysByNumber(input, firstIndex, length);
			}

			public int getTotalCount() throws ServerActionException {
				return AccountingServerActionManager.getInstance().getArPrepaysByNumberCount(input);
			}

			protected AbstractActionManager createActionManager() {
				return new DefaultActionManager(this) {
					protected boolean hasDetailUI() {
						return true;
					}

					// Opening a row shows the prepayment through SalesOrderActionManager, and the
					// method then returns null instead of a ClientUI of its own.
					protected ClientUI getDetailUI(Object vo) {
						SalesOrderActionManager.showArPrepayUI(getListUI(), ((ArPrepayVO) vo).getArPrepayNumber());
						return null;
					}
				};
			}
		};
		ui.setTitle(AccountingUtil.getString("ARPrepayHomepageByArpSearchPane.Title"));
		// The header repeats the title, a space and the search text, so each result tab shows what
		// was searched for.
		ui.setHeaderTitle(AccountingUtil.getString("ARPrepayHomepageByArpSearchPane.Title") + " " + input);
		return ui;
	}
}
