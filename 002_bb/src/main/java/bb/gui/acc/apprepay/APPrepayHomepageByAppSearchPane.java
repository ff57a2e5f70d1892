/*
 * Lists, page by page, the payable prepayments whose number matches the typed text, each page and
 * the total being fetched with the same text. Opening a row shows its prepayment, looked up by its
 * number with the list window as owner.
 */
package bb.gui.acc.apprepay;

import bb.common.ApPrepayVO;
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
 * The payable prepayments whose number is like the text; a row opens its prepayment.
 */
public class APPrepayHomepageByAppSearchPane extends HomePageSingleTextFieldSearchPane {

	public APPrepayHomepageByAppSearchPane() {
		super(AccountingUtil.getString("APPrepayHomepageByAppSearchPane.Search"), true);
	}

	protected ClientUI getSearchResultUI(final String input) throws ServerActionException {
		AccountingListUI ui = new AccountingListUI(ApPrepayVO.class, new String[] { "apPrepayNumber", "appDate",
				"purchaseOrderNumber", "vendorId", "poTotal", "apPrepay", "apPrepayGl", "apPrepayDue", "apPrepayApply",
				"currency", "status", "requester" }) {
			// Loads only the page asked for, starting at firstIndex.
			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
				return AccountingServerActionManager.getInstance().findApPrepaysByNumber(input, firstIndex, length);
			}

			public int getTotalCount() throws ServerActionException {
				return AccountingServerActionManager.getInstance().getApPrepaysByNumberCount(input);
			}

			// An action manager that has a detail screen, so a row can be opened.
			protected AbstractActionManager createActionManager() {
				return new DefaultActionManager(this) {
					protected boolean hasDetailUI() {
						return true;
					}

					protected ClientUI getDetailUI(Object vo) {
						// The row object is an ApPrepayVO, and its number is passed together with
						// the list window that opens it.
						return APPrepayHomePage.getAPPreapyUI(getListUI(), ((ApPrepayVO) vo).getApPrepayNumber());
					}
				};
			}
		};
		ui.setTitle(AccountingUtil.getString("APHomePage.APPrepay"));
		ui.setHeaderTitle(AccountingUtil.getString("APHomePage.APPrepay") + " " + input);
		return ui;
	}
}
