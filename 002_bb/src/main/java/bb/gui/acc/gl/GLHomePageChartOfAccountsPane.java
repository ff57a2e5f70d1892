/*
 * Builds a paged list of the chart of accounts. Rows are fetched from the server page by page and
 * the total comes from a separate count call. Row actions are handled by
 * ChartOfAccountActionManager.
 */
package bb.gui.acc.gl;

import bb.common.AccountsChartVO;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingListUI;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.Collection;

/**
 * Lists the chart of accounts, where accounts are added, edited and deleted.
 */
public class GLHomePageChartOfAccountsPane extends HomePageBaseSearchPane {

	public GLHomePageChartOfAccountsPane() {
		super(AccountingUtil.getString("GLHomePageChartOfAccountsPane.Search"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		// These strings name the AccountsChartVO columns shown, in this order.
		AccountingListUI ui = new AccountingListUI(AccountsChartVO.class, new String[] { "accountNumber", "description", "accountType", "debitOrCredit", "level", "upLevelAccount", "accountSubType", "active" }) {
			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
				// Only the slice starting at firstIndex and length rows long is requested, so each
				// page is a separate server call.
				return AccountingServerActionManager.getInstance().findAllAccountsCharts(firstIndex, length);
			}

			public int getTotalCount() throws ServerActionException {
				// This count sizes the paging and has to match the rows that findAllAccountsCharts
				// can return.
				return AccountingServerActionManager.getInstance().getAllAccountsChartsCount();
			}

			protected AbstractActionManager createActionManager() {
				// The action manager gets this list so that its actions work on the list's rows.
				return new ChartOfAccountActionManager(this);
			}
		};
		ui.setTitle(AccountingUtil.getString("GLHomePageChartOfAccountsPane.Title"));
		ui.setHeaderTitle(AccountingUtil.getString("GLHomePageChartOfAccountsPane.Title"));
		return ui;
	}
}
