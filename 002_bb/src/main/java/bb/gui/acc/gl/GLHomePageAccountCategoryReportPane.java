/*
 * Builds the category report screen in its "TAX" mode and fills it with data before returning it.
 */
package bb.gui.acc.gl;

import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.manage.BalanceSheetByCategoryVO;
import bb.gui.manage.BalanceSheetCategoryReportUI;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

/**
 * The tax payable report by account category, of the month chosen on it.
 */
public class GLHomePageAccountCategoryReportPane extends HomePageBaseSearchPane {

	public GLHomePageAccountCategoryReportPane() {
		super(AccountingUtil.getString("GLHomePageAccountCategoryReportPane.Search"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		BalanceSheetCategoryReportUI ui = new BalanceSheetCategoryReportUI("TAX");
		// retrieveVO(null) loads the report data with no criterion, and the result is cast to
		// BalanceSheetByCategoryVO before setVO puts it into the screen.
		ui.setVO((BalanceSheetByCategoryVO) ui.retrieveVO(null));
		return ui;
	}
}
