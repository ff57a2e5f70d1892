/*
 * Opens a paged list of account-chart categories when the search button is pressed.
 * getSearchResultUI builds an anonymous AccountingListUI that fetches each page and the row count
 * from the server on demand, and hands row actions to AccountCategoryActionManager.
 */
package bb.gui.acc.gl;

import bb.common.AccountsChartCategoryVO;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingListUI;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.Collection;

/**
 * The account categories of the reports, with the formulas of their amounts; categories are
 * added and deleted here.
 */
public class GLHomePageAccountCategoryPane extends HomePageBaseSearchPane {

	public GLHomePageAccountCategoryPane() {
		super(AccountingUtil.getString("GLHomePageAccountCategoryPane.Search"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		// These strings name the columns of AccountsChartCategoryVO that are shown, in this order.
		AccountingListUI ui = new AccountingListUI(AccountsChartCategoryVO.class, new String[] { "ii", "categoryName",
				"parentCategory", "index", "categoryType", "reportType", "formula", "yearBalanceFormula", "visibleInReport" }) {
			// Only the requested slice, starting at firstIndex and length rows long, is fetched,
			// so each page shown costs one server call.
			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
				return AccountingServerActionManager.getInstance().findAllAccountsChartCategory(firstIndex, length);
			}

			// The count comes from a separate server call; it drives the paging and has to agree
			// with what findAllAccountsChartCategory returns.
			public int getTotalCount() throws ServerActionException {
				return AccountingServerActionManager.getInstance().getAllAccountsChartCategoryCount();
			}

			protected AbstractActionManager createActionManager() {
				// The action manager gets this list so that its actions can work on the list's
				// rows.
				return new AccountCategoryActionManager(this);
			}
		};
		ui.setTitle(AccountingUtil.getString("GLHomePage.AccountCategory"));
		ui.setHeaderTitle(AccountingUtil.getString("GLHomePage.AccountCategory"));
		return ui;
	}
}
