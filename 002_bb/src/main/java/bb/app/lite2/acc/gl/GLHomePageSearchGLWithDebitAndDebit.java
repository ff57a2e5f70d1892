/*
 * Searches ledger transactions in a date range that debit one chosen account and credit another.
 * The four values are read once, when the search runs, and stored in finals, so later paging keeps
 * using the criteria of that search even if the rows are edited. The count query and the page
 * query pass the same accounts and dates.
 */
package bb.app.lite2.acc.gl;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.AccountPickPane;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.Collection;
import java.util.Date;

import javax.swing.JComponent;

/**
 * Lists the ledger transactions in a date range that debit the one account and credit the other.
 */
public class GLHomePageSearchGLWithDebitAndDebit extends HomePageMultiRowSearchPane {

    public GLHomePageSearchGLWithDebitAndDebit() {
        // Row indexes follow these arrays: 0 and 1 are the dates (from preset to the first day of
        // the month), 2 the debit account and 3 the credit account.
        super(new String[] { AccountingUtil.getString("GLHomepageSearchByCreditDebit.DateofTransFrom"),
                AccountingUtil.getString("GLHomepageSearchByCreditDebit.To"),
                AccountingUtil.getString("AccountDebit.AccountDebit"),
                AccountingUtil.getString("GLHomePageSearchGLWithDebitAndDebit.AccountCredit") },
                new JComponent[] { new JDatePicker(ClientUtil.getMonthFirstDay()), new JDatePicker(), new AccountPickPane(),
                        new AccountPickPane() },
                AccountingUtil.getString("GLHomePageSearchGLWithDebitAndDebit.2SearchGLbyDebitAndCredit"));
    }

    public ClientUI getSearchResultUI() throws ServerActionException {
        final Date from = (Date) getValue(0);
        final Date to = (Date) getValue(1);
        // The accounts are read with getText on the pick panes, while the dates come from
        // getValue.
        final String debitAccount = ((AccountPickPane) getInputComponent(2)).getText();
        final String creditAccount = ((AccountPickPane) getInputComponent(3)).getText();
        GLListUI ui = new GLListUI() {
            public int getTotalCount() throws ServerActionException {
                // The server calls take the accounts first and then the dates, in the same order
                // in both calls.
                return AccountingServerActionManager.getInstance().getGLCountByDebitAndCreditAccount(debitAccount, creditAccount,
                        from, to);
            }

            public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
                return AccountingServerActionManager.getInstance().findGLByDebitAndCreditAccount(debitAccount, creditAccount, from,
                        to, firstIndex, length);
            }

            // The title joins the two accounts as "debit / credit", for example "1000 / 2000".
            public String getHeaderTitle() {
                return AccountingUtil.getString("GLHomePageSearchGLByConditions.GLTransaction") + " " + debitAccount + " / "
                        + creditAccount;
            }
        };
        // With the quick search pane removed, only these four criteria filter the list.
        ui.getOperationPane().deleteQuickSearchPane();
        return ui;
    }
}
