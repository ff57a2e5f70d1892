/*
 * Searches the ledger lines of one account between two dates, narrowed by an optional address ID,
 * GL type and check number. The six input components are read by position: 0 is the account, 1 and
 * 2 the dates, 3 the ID, 4 the type and 5 the check number. Both the condition constructor and
 * getSearchResultUI rely on these positions, so the order of the components must not change. The
 * result screen asks the server for each page and for the total count with the same seven
 * conditions, taken once when the search runs.
 */
package bb.gui.acc.gl;

import bb.common.GeneralLedgerByDateListResult;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingListUI;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.base.TransactionTypeComboBox;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.CompanyUnitAccountPickPane;
import bb.gui.swing.JDateFromFirstDayPicker;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.Collection;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * The ledger lines of an account between two dates, optionally of one ID, one GL type and one
 * check number.
 */
public class GLHomePageSearchPane extends HomePageMultiRowSearchPane {

	public GLHomePageSearchPane() {
		super(new String[] { AccountingUtil.getString("GLHomePageSearchPane.ChartofAccounts"),
				AccountingUtil.getString("GLHomePageSearchJounalEntry.fromDate"),
				AccountingUtil.getString("GLHomePageSearchJounalEntry.Date"),
				AccountingUtil.getString("GLHomePageSearchPane.ID"),
				AccountingUtil.getString("GLHomePageSearchPane.GLType"),
				AccountingUtil.getString("GLHomePageSearchPane.CheckNumber") },
				new JComponent[] { new CompanyUnitAccountPickPane(false), new JDateFromFirstDayPicker(), new JDatePicker(),
						new AddressBrowserPickPane(), new TransactionTypeComboBox(), new JTextField() },
				AccountingUtil.getString("GLHomePageSearchPane.Search"));
		// the lines of every GL type by default: the search takes "ALL" for any type
		((TransactionTypeComboBox) getInputComponent(4)).insertItemAt("ALL", 0);
		((TransactionTypeComboBox) getInputComponent(4)).setSelectedIndex(0);
	}

	/**
	 * The pane set to the given conditions, as the ledger lines of a deposit are opened.
	 */
	public GLHomePageSearchPane(String companyUnitId, String accountNumber, Date from, Date to, String id, String glType,
			String checkNumber) {
		// this() builds the six inputs first, so the setters below find each component at its
		// position.
		this();
		CompanyUnitAccountPickPane account = (CompanyUnitAccountPickPane) getInputComponent(0);
		account.setChartOfAccount(accountNumber);
		account.setCompanyUnitID(companyUnitId);
		((JDatePicker) getInputComponent(1)).setSelectedDate(from);
		((JDatePicker) getInputComponent(2)).setSelectedDate(to);
		((AddressBrowserPickPane) getInputComponent(3)).setText(id);
		((TransactionTypeComboBox) getInputComponent(4)).setSelectedItem(glType);
		((JTextField) getInputComponent(5)).setText(checkNumber);
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		CompanyUnitAccountPickPane account = (CompanyUnitAccountPickPane) getInputComponent(0);
		// Without an account number the search yields null and no query is sent.
		if (ClientUtil.isNullString(AccountingUtil.getString("GLHomePageSearchPane.ChartofAccounts"), account.getTextField(), this)) {
			return null;
		}
		// Kept in final locals, so every later page uses the conditions of this search even if the
		// inputs change afterwards; glType may be the inserted ALL item.
		final String companyUnitId = account.getCompanyUnitID();
		final String accountNumber = account.getChartOfAccount();
		final Date from = (Date) getValue(1);
		final Date to = (Date) getValue(2);
		final String id = (String) getValue(3);
		final String glType = (String) getValue(4);
		final String checkNumber = (String) getValue(5);
		// The names pick the properties of GeneralLedgerByDateListResult shown as columns, in this
		// order.
		AccountingListUI ui = new AccountingListUI(GeneralLedgerByDateListResult.class, new String[] { "transactionDate",
				"glNumber", "addressId", "addressName", "description", "poNumber", "apNumber", "soNumber", "arNumber",
				"checkNumber", "debit", "credit" }) {
			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
				// firstIndex and length select one page on the server.
				return AccountingServerActionManager.getInstance().findGLByAccountAndDate(companyUnitId, accountNumber, from, to,
						id, glType, checkNumber, firstIndex, length);
			}

			public int getTotalCount() throws ServerActionException {
				// Takes the same seven conditions as the page query, so the count agrees with the
				// rows that can be paged.
				return AccountingServerActionManager.getInstance().getGLCountByAccountAndDate(companyUnitId, accountNumber, from,
						to, id, glType, checkNumber);
			}
		};
		ui.setTitle(AccountingUtil.getString("GLHomePageSearchPane.Title") + " " + accountNumber);
		// The title and the header carry the same text.
		ui.setHeaderTitle(AccountingUtil.getString("GLHomePageSearchPane.Title") + " " + accountNumber);
		return ui;
	}
}
