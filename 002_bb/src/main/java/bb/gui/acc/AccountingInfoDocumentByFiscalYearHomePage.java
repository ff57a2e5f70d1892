/*
 * A home-page search with two criteria, a fiscal year field that starts with the current calendar
 * year and a document type combo, whose search opens a paged list of the accounting documents that
 * match them. The criteria are read once when the search runs and captured by an anonymous
 * subclass of AccountingInfoDocumentListUI, so its count and every page it asks for go to the
 * server with the same year and type.
 */
package bb.gui.acc;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.MiscDocTypeWithAllCombobox;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.Calendar;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * The accounting documents kept for a fiscal year, of one kind or of all.
 */
public class AccountingInfoDocumentByFiscalYearHomePage extends HomePageMultiRowSearchPane {

	public AccountingInfoDocumentByFiscalYearHomePage() {
		// The labels and the components pair up by index, which is why getSearchResultUI reads the
		// year with getValue(0) and the type with getValue(1).
		super(new String[] { AccountingUtil.getString("AccountingInfoDocumentByFiscalYearHomePage.FiscalYear"),
				AccountingUtil.getString("AccountingSearchBackUpDocumentHomePage.ReportType") },
				new JComponent[] { new JTextField(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))),
						new MiscDocTypeWithAllCombobox(new String[] { "", "BALANCE_SHEET", "BALANCE_SHEET_SIDE_BY_SIDE",
								"CLOSING_STATEMENT", "PROFIT_LOSS" }) },
				AccountingUtil.getString("AccountingInfoDocumentByFiscalYearHomePage.Search"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		// The year is taken as the text typed, not parsed, so whatever is in the field is what the
		// server gets.
		final String year = (String) getValue(0);
		final String type = (String) getValue(1);
		AccountingInfoDocumentListUI ui = new AccountingInfoDocumentListUI() {
			public int getTotalCount() throws ServerActionException {
				// The count and the page query pass the same three criteria, so the total the list
				// shows matches the rows it can page through.
				return AccountingServerActionManager.getInstance().getAccountingInfoDocument(year, "", type);
			}

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				return AccountingServerActionManager.getInstance().findAccountingInfoDocument(year, "", type, firstIndex, maxLength);
			}
		};
		ui.setTitle(AccountingUtil.getString("AccountingSearchBackUpDocumentHomePage.AccountingDocumentList"));
		// The header adds the year searched, e.g. the list title followed by " 2023", while the
		// tab title stays without it.
		ui.setHeaderTitle(AccountingUtil.getString("AccountingSearchBackUpDocumentHomePage.AccountingDocumentList") + " " + year);
		return ui;
	}
}
