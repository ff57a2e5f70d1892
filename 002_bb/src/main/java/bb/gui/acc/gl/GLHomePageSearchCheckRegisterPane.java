/*
 * Builds a bank account's check register for a range of months, optionally narrowed by an address
 * ID and a payable method. The account is required. One server call returns a result whose rows
 * are paged in memory, and an empty or null result gives an empty list.
 */
package bb.gui.acc.gl;

import bb.common.GLCheckRegisterResult;
import bb.common.GeneralLedgerByDateListResult;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingListUI;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.base.GLMonthComboBox;
import bb.gui.base.PayableMethodComboBox;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.CompanyUnitAccountPickPane;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.Collection;

import javax.swing.JComponent;

/**
 * The check register of a bank account: the payments and receipts of some months, optionally of
 * one ID and one kind of check.
 */
public class GLHomePageSearchCheckRegisterPane extends HomePageMultiRowSearchPane {

	public GLHomePageSearchCheckRegisterPane() {
		super(new String[] { AccountingUtil.getString("GLHomePageSearchPane.ChartofAccounts"),
				AccountingUtil.getString("GLHomePageSearchJounalEntry.fromDate"),
				AccountingUtil.getString("GLHomePageSearchJounalEntry.Date"),
				AccountingUtil.getString("GLHomePageSearchCheckRegisterPane.ID"),
				AccountingUtil.getString("GLHomePageSearchCheckRegisterPane.CheckType") },
				new JComponent[] { new CompanyUnitAccountPickPane(false), new GLMonthComboBox(), new GLMonthComboBox(),
						new AddressBrowserPickPane(), new PayableMethodComboBox() },
				AccountingUtil.getString("GLHomePageSearchCheckRegisterPane.Search"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		CompanyUnitAccountPickPane account = (CompanyUnitAccountPickPane) getInputComponent(0);
		// When the account text field is empty, a message names the account label and the search
		// stops.
		if (ClientUtil.isNullString(AccountingUtil.getString("GLHomePageSearchPane.ChartofAccounts"), account.getTextField(), this)) {
			return null;
		}
		// The server takes the months first, then company unit, account, ID and check type, which
		// is a different order from the form, so match arguments by meaning and not by form
		// position.
		GLCheckRegisterResult result = AccountingServerActionManager.getInstance().getCheckRegister((String) getValue(1),
				(String) getValue(2), account.getCompanyUnitID(), account.getChartOfAccount(), (String) getValue(3), (String) getValue(4));
		// A null result gives null lines; getTotalCount then reports zero rows.
		final Collection lines = result == null ? null : result.getResults();
		// Each row is a GeneralLedgerByDateListResult; paid and received appear as separate
		// columns.
		AccountingListUI ui = new AccountingListUI(GeneralLedgerByDateListResult.class, new String[] { "transactionDate",
				"glNumber", "checkNumber", "addressId", "addressName", "description", "paid", "received", "cashier" }) {
			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
				// Pages are slices of the rows already fetched, so paging never calls the server.
				return page(lines, firstIndex, length);
			}

			public int getTotalCount() throws ServerActionException {
				return lines == null ? 0 : lines.size();
			}
		};
		ui.setTitle(AccountingUtil.getString("GLHomePageSearchCheckRegisterPane.Title") + " " + account.getChartOfAccount());
		// The header adds the month range as from - to after the account number.
		ui.setHeaderTitle(AccountingUtil.getString("GLHomePageSearchCheckRegisterPane.Title") + " " + account.getChartOfAccount()
				+ " " + getValue(1) + " - " + getValue(2));
		return ui;
	}
}
