/*
 * Searches the journal of one account between two GL months. The account picker and the two month
 * boxes feed one server call, getAllGLByAccountNumber. GLJournalListUI.getLines turns its
 * GLInfoByPeriodResult into a list held in memory. The result screen then pages through that list
 * itself, so the server is asked once per search and not once per page.
 */
package bb.gui.acc.gl;

import bb.common.GLInfoByPeriodResult;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.base.GLMonthComboBox;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.CompanyUnitAccountPickPane;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.Collection;
import java.util.List;

import javax.swing.JComponent;

/**
 * The statement of a bank or cash account over some months: its journal day by day.
 */
public class GLHomePageSearchJounalEntry extends HomePageMultiRowSearchPane {

	public GLHomePageSearchJounalEntry() {
		super(new String[] { AccountingUtil.getString("GLHomePageSearchPane.ChartofAccounts"),
				AccountingUtil.getString("GLHomePageSearchJounalEntry.fromDate"),
				AccountingUtil.getString("GLHomePageSearchJounalEntry.Date") },
				new JComponent[] { new CompanyUnitAccountPickPane(false), new GLMonthComboBox(), new GLMonthComboBox() },
				AccountingUtil.getString("GLHomePageSearchJounalEntry.Search"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		CompanyUnitAccountPickPane account = (CompanyUnitAccountPickPane) getInputComponent(0);
		// An empty account stops the search with null before any server call is made.
		if (ClientUtil.isNullString(AccountingUtil.getString("GLHomePageSearchPane.ChartofAccounts"), account.getTextField(), this)) {
			return null;
		}
		String accountNumber = account.getChartOfAccount();
		// The two months go to the server as the strings the month boxes hold.
		GLInfoByPeriodResult result = AccountingServerActionManager.getInstance().getAllGLByAccountNumber(accountNumber,
				account.getCompanyUnitID(), (String) getValue(1), (String) getValue(2), false, false);
		// Final so the anonymous list screen can reach it: its total count is the list size, and
		// each page is cut from it by page(lines, firstIndex, length).
		final List lines = GLJournalListUI.getLines(result);
		GLJournalListUI ui = new GLJournalListUI() {
			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
				return page(lines, firstIndex, length);
			}

			public int getTotalCount() throws ServerActionException {
				return lines.size();
			}
		};
		ui.setTitle(AccountingUtil.getString("GLHomePage.SearchBankCashStatement") + " " + accountNumber);
		// Unlike the title, the header also carries the chosen month range, as from and to joined
		// by a dash.
		ui.setHeaderTitle(AccountingUtil.getString("GLHomePage.SearchBankCashStatement") + " " + accountNumber + " "
				+ getValue(1) + " - " + getValue(2));
		return ui;
	}
}
