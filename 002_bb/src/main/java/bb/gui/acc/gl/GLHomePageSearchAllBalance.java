/*
 * Fetches the balances of all accounts for a range of months in a single server call, then shows
 * them in a list that pages over that collection in memory. Paging and the row count never go back
 * to the server.
 */
package bb.gui.acc.gl;

import bb.common.AccountBalanceResult;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingListUI;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.base.GLMonthComboBox;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.Collection;

import javax.swing.JComponent;

/**
 * The balance of every account from one month to another: the opening balance, the debits and
 * credits of the period and the closing balance.
 */
public class GLHomePageSearchAllBalance extends HomePageMultiRowSearchPane {

	public GLHomePageSearchAllBalance() {
		super(new String[] { AccountingUtil.getString("GLHomePageSearchJounalEntry.fromDate"),
				AccountingUtil.getString("GLHomePageSearchJounalEntry.Date") },
				new JComponent[] { new GLMonthComboBox(), new GLMonthComboBox() },
				AccountingUtil.getString("GLHomePageSearchAllBalance.Search"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		final String from = (String) getValue(0);
		final String to = (String) getValue(1);
		// The fetch happens before the list is built, so a server error leaves getSearchResultUI
		// and no list opens; the "0" and false arguments are passed as they stand.
		final Collection balances = AccountingServerActionManager.getInstance().getAccountBalance(from, to, "0", false);
		AccountingListUI ui = new AccountingListUI(AccountBalanceResult.class, new String[] { "accountNumber", "description",
				"accountType", "debitOrCredit", "beginPeriodBalance", "debitAmount", "creditAmount", "balance" }) {
			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
				// Each page is a slice of the collection fetched once.
				return page(balances, firstIndex, length);
			}

			public int getTotalCount() throws ServerActionException {
				// A null result from the server is shown as an empty list with zero rows.
				return balances == null ? 0 : balances.size();
			}
		};
		ui.setTitle(AccountingUtil.getString("GLHomePageSearchJounalEntry.AccountBalance"));
		// The header appends the month range as from - to.
		ui.setHeaderTitle(AccountingUtil.getString("GLHomePageSearchJounalEntry.AccountBalance") + " " + from + " - " + to);
		return ui;
	}
}
