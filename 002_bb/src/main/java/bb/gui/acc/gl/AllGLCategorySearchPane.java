/*
 * Opens a paged list of GeneralLedgerCategoryVO rows when the search runs. The anonymous
 * AccountingListUI gets each page from findAllGeneralLedgerCategory and the row count from
 * getAllGeneralLedgerCategoryCount. The column names are property names of the VO, in display
 * order.
 */
package bb.gui.acc.gl;

import bb.common.GeneralLedgerCategoryVO;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingListUI;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.Collection;

/**
 * Lists the GL categories (the kinds of vouchers) with the accounts each one debits and credits.
 */
public class AllGLCategorySearchPane extends HomePageBaseSearchPane {

	public AllGLCategorySearchPane() {
		super(AccountingUtil.getString("AllGLCategorySearchPane.Search"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		// Each row is one GeneralLedgerCategoryVO; debitAccounts and creditAccounts are read as
		// its properties.
		AccountingListUI ui = new AccountingListUI(GeneralLedgerCategoryVO.class, new String[] { "id", "name", "glType", "debitAccounts", "creditAccounts" }) {
			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
				// The page and the count come from two separate server calls, so both have to
				// cover the same set of categories.
				return AccountingServerActionManager.getInstance().findAllGeneralLedgerCategory(firstIndex, length);
			}

			public int getTotalCount() throws ServerActionException {
				return AccountingServerActionManager.getInstance().getAllGeneralLedgerCategoryCount();
			}
		};
		ui.setTitle(AccountingUtil.getString("AllGLCategorySearchPane.Title"));
		ui.setHeaderTitle(AccountingUtil.getString("AllGLCategorySearchPane.Title"));
		return ui;
	}
}
