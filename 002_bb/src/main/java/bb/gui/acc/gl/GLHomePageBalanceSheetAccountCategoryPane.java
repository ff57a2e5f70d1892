/*
 * Unlike the other search panes here, this one opens the balance sheet category report itself
 * through a static helper and returns no screen.
 */
package bb.gui.acc.gl;

import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.manage.BalanceSheetCategoryReportUI;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

/**
 * The balance sheet by account category of the current accounting month.
 */
public class GLHomePageBalanceSheetAccountCategoryPane extends HomePageBaseSearchPane {

	public GLHomePageBalanceSheetAccountCategoryPane() {
		super(AccountingUtil.getString("GLHomePageBalanceSheetAccountCategoryPane.Search"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		// This pane is passed to the helper, which opens the report, so null is returned instead
		// of a ClientUI.
		BalanceSheetCategoryReportUI.showBalanceSheetCategoryReportUI(this);
		return null;
	}
}
