/*
 * Shows one account's ledger lines for a single month. The second constructor pre-fills the
 * account, company unit and month when the ledger is opened from elsewhere. The search requires an
 * account, fetches the lines with the month as both start and end, flattens them with
 * GLJournalListUI.getLines, and pages over them in memory.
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
 * The current balance of a GL account: its ledger lines of a month with the running balance.
 */
public class GLHomePageSearchBalance extends HomePageMultiRowSearchPane {

	public GLHomePageSearchBalance() {
		super(new String[] { AccountingUtil.getString("GLHomePageSearchPane.ChartofAccounts"),
				AccountingUtil.getString("GLHomePageSearchBalance.Month") },
				new JComponent[] { new CompanyUnitAccountPickPane(false), new GLMonthComboBox() },
				AccountingUtil.getString("GLHomePageSearchBalance.Search"));
	}

	/**
	 * The pane set to the account of the company unit and the month, as the ledger of an account
	 * is opened from other screens.
	 */
	public GLHomePageSearchBalance(String accountNumber, String companyUnitId, String month) {
		// this() has to run first because it creates the input components that getInputComponent
		// reads below.
		this();
		CompanyUnitAccountPickPane account = (CompanyUnitAccountPickPane) getInputComponent(0);
		account.setChartOfAccount(accountNumber);
		account.setCompanyUnitID(companyUnitId);
		// A null month leaves the combo box at whatever it selected when it was built.
		if (month != null) {
			((GLMonthComboBox) getInputComponent(1)).setSelectedItem(month);
		}
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		CompanyUnitAccountPickPane account = (CompanyUnitAccountPickPane) getInputComponent(0);
		// When the account text field is empty, a message names the account label and the search
		// stops.
		if (ClientUtil.isNullString(AccountingUtil.getString("GLHomePageSearchPane.ChartofAccounts"), account.getTextField(), this)) {
			return null;
		}
		String accountNumber = account.getChartOfAccount();
		String month = (String) getValue(1);
		// The same month is passed as both start and end, so the range covers exactly that month.
		GLInfoByPeriodResult result = AccountingServerActionManager.getInstance().getAllGLByAccountNumber(accountNumber,
				account.getCompanyUnitID(), month, month, false, false);
		// Final so that the anonymous list can capture it; getTotalCount calls size() on it
		// directly, without a null check.
		final List lines = GLJournalListUI.getLines(result);
		GLJournalListUI ui = new GLJournalListUI() {
			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
				// Pages are slices of the lines already fetched, so paging never calls the server.
				return page(lines, firstIndex, length);
			}

			public int getTotalCount() throws ServerActionException {
				return lines.size();
			}
		};
		ui.setTitle(AccountingUtil.getString("GLHomePage.CurrentBalanceForSpecifiedGLAccount") + " " + accountNumber);
		// The header adds the month after the account number, while the title shows only the
		// account.
		ui.setHeaderTitle(AccountingUtil.getString("GLHomePage.CurrentBalanceForSpecifiedGLAccount") + " " + accountNumber + " " + month);
		return ui;
	}
}
