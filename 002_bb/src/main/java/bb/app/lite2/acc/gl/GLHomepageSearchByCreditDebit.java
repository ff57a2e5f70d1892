/*
 * Multi-field home page search over the debit and credit lines of the ledger. The constructor lays
 * out eight inputs in a fixed order: a from date preset to the first day of the month, a to date,
 * an ID picker and five text fields. The result list reads them back by that position through
 * getValue. Its count and page queries pass the same arguments, with empty strings and null for
 * conditions not on the form, so paging stays consistent with the total.
 */
package bb.app.lite2.acc.gl;

import bb.common.GLDebitCreditListResult;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.Collection;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JTextField;

import calralia.table.TTable;

/**
 * Lists the debit and credit lines of the ledger in a date range, for an ID and the documents
 * given.
 */
public class GLHomepageSearchByCreditDebit extends HomePageMultiRowSearchPane {

    public GLHomepageSearchByCreditDebit() {
        // The label and component arrays must stay in step: indexes 0 and 1 are the dates, 2 is
        // the ID picker, and 3 to 7 are the text fields labelled by the AP, AR, Shipper, Rec and
        // PO keys. These positions are hard-coded in getSearchResultUI.
        super(new String[] { AccountingUtil.getString("GLHomepageSearchByCreditDebit.DateofTransFrom"),
                AccountingUtil.getString("GLHomepageSearchByCreditDebit.To"),
                AccountingUtil.getString("UWGLDebitCreditPane.ID"), AccountingUtil.getString("GLDetailUIInfoPane.AP"),
                AccountingUtil.getString("GLDetailUIInfoPane.AR"), AccountingUtil.getString("GLDetailUIInfoPane.Shipper"),
                AccountingUtil.getString("GLDetailUIInfoPane.Rec"), AccountingUtil.getString("GLDetailUIInfoPane.PO") },
                new JComponent[] { new JDatePicker(ClientUtil.getMonthFirstDay()), new JDatePicker(),
                        new AddressBrowserPickPane(), new JTextField(), new JTextField(), new JTextField(), new JTextField(),
                        new JTextField() },
                AccountingUtil.getString("GLHomepageSearchByCreditDebit.SearchGLTransactionCreditandDebit"));
    }

    public ClientUI getSearchResultUI() throws ServerActionException {
        GLListUI ui = new GLListUI() {
            {
                // The instance initializer runs when the anonymous list is built and removes the
                // quick search pane from the list's operation pane.
                getOperationPane().deleteQuickSearchPane();
            }

            private String getText(int index) {
                // Casts the value to String, so it suits only indexes 2 to 7. Indexes 0 and 1 hold
                // Date values, and a call with either would throw ClassCastException.
                return (String) getValue(index);
            }

            protected Class getVOClass() {
                return GLDebitCreditListResult.class;
            }

            // a row is a debit or a credit line: its account and amount are shown (as the NCR
            // scrapped list shows them)
            public TTable createTable() {
                HyperElementTable table = new HyperElementTable();
                table.registerElementClassAttributes(BB2Node.class, GLListUI.initAPAgingTableAttributes(false));
                table.initExtendColumn();
                ClientUtil.setCNglNumberVisible(table, 0, 1);
                return table;
            }

            public int getTotalCount() throws ServerActionException {
                // Form indexes 2, 3 and 4 fill the first three parameters, an empty string fills
                // the fourth, then indexes 5, 6 and 7 follow. The shipper text therefore goes to
                // the fifth parameter, not the fourth.
                return AccountingServerActionManager.getInstance().getGLCreditDebitCountByConditions(getText(2), getText(3),
                        getText(4), "", getText(5), getText(6), getText(7), (Date) getValue(0), (Date) getValue(1), "", "", "",
                        null);
            }

            public Collection queryFromServer(int start, int count) throws ServerActionException {
                // Takes the same conditions as getTotalCount, plus start and count to select the
                // page.
                return AccountingServerActionManager.getInstance().findGLCreditDebitByConditions(getText(2), getText(3),
                        getText(4), "", getText(5), getText(6), getText(7), (Date) getValue(0), (Date) getValue(1), "", "", "",
                        null, start, count);
            }

            public String getHeaderTitle() {
                // Example: with the from date on the first of the month and the to date today, the
                // header is the search title followed by both dates, each formatted for the locale
                // and joined by " - ".
                return AccountingUtil.getString("GLHomepageSearchByCreditDebit.SearchGLTransactionCreditandDebit") + " "
                        + ClientUtil.getDateLocalString((Date) getValue(0)) + " - "
                        + ClientUtil.getDateLocalString((Date) getValue(1));
            }
        };
        return ui;
    }
}
