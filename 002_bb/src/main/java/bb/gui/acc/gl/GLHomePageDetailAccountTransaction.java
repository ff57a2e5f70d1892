/*
 * Requires an account. It then fetches, in one server call, the detail lines of that account for
 * the chosen company unit between two months, optionally limited to one address ID.
 * GLJournalListUI.getLines flattens the result into a list, and the journal list pages over it in
 * memory, so scrolling never calls the server again.
 */
package bb.gui.acc.gl;

import bb.common.GLInfoByPeriodResult;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.base.GLMonthComboBox;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.CompanyUnitAccountPickPane;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.Collection;
import java.util.List;

import javax.swing.JComponent;

/**
 * The detail ledger of an account over some months, optionally of one customer or vendor.
 */
public class GLHomePageDetailAccountTransaction extends HomePageMultiRowSearchPane {

	public GLHomePageDetailAccountTransaction() {
		super(new String[] { AccountingUtil.getString("GLHomePageSearchPane.ChartofAccounts"),
				AccountingUtil.getString("GLHomePageSearchJounalEntry.fromDate"),
				AccountingUtil.getString("GLHomePageSearchJounalEntry.Date"),
				AccountingUtil.getString("GLHomePageDetailAccountTransaction.ID") },
				new JComponent[] { new CompanyUnitAccountPickPane(false), new GLMonthComboBox(), new GLMonthComboBox(),
						new AddressBrowserPickPane() },
				AccountingUtil.getString("GLHomePageDetailAccountTransaction.Search"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		CompanyUnitAccountPickPane account = (CompanyUnitAccountPickPane) getInputComponent(0);
		// When the account text field is empty, a message names the account label and the search
		// stops here.
		if (ClientUtil.isNullString(AccountingUtil.getString("GLHomePageSearchPane.ChartofAccounts"), account.getTextField(), this)) {
			return null;
		}
		String accountNumber = account.getChartOfAccount();
		// The months and the ID are passed exactly as read from the form, and the company unit
		// comes from the same picker as the account.
		GLInfoByPeriodResult result = AccountingServerActionManager.getInstance().getAllGLDetailTransaction(accountNumber,
				account.getCompanyUnitID(), (String) getValue(1), (String) getValue(2), false, false, (String) getValue(3), false);
		// Final so that the anonymous list can capture it; getTotalCount calls size() on it
		// directly, without the null check the balance panes use.
		final List lines = GLJournalListUI.getLines(result);
		GLJournalListUI ui = new GLJournalListUI() {
			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
				// Pages come from the list already fetched, through the inherited page helper,
				// with no further server call.
				return page(lines, firstIndex, length);
			}

			public int getTotalCount() throws ServerActionException {
				return lines.size();
			}
		};
		ui.setTitle(AccountingUtil.getString("GLHomePage.SearchDetailGLTranaction") + " " + accountNumber);
		// The header adds the month range as from - to after the account number.
		ui.setHeaderTitle(AccountingUtil.getString("GLHomePage.SearchDetailGLTranaction") + " " + accountNumber + " "
				+ getValue(1) + " - " + getValue(2));
		return ui;
	}
}
