/*
 * Builds the category report screen in its "PL" mode and fills it with data before returning it,
 * the same way the "TAX" report pane does.
 */
package bb.gui.acc.gl;

import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.manage.BalanceSheetByCategoryVO;
import bb.gui.manage.BalanceSheetCategoryReportUI;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

/**
 * The profit and loss report by account category, of the month chosen on it.
 */
public class GLHomePageProfitLossAccountCategoryPane extends HomePageBaseSearchPane {

	public GLHomePageProfitLossAccountCategoryPane() {
		super(AccountingUtil.getString("GLHomePageProfitLossAccountCategoryPane.Search"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		BalanceSheetCategoryReportUI ui = new BalanceSheetCategoryReportUI("PL");
		// retrieveVO(null) loads the data with no criterion, and the result is cast to
		// BalanceSheetByCategoryVO before being set on the screen.
		ui.setVO((BalanceSheetByCategoryVO) ui.retrieveVO(null));
		return ui;
	}
}
