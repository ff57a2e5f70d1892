/*
 * Search pane that asks for a from date and a to date and opens a deposit summary window for that
 * range. getSearchResultUI reads the two pickers, queries the accounting server, and hands the
 * rows and both dates to a new DepositSummaryUI whose title names the range.
 */
package pos.report;

import bb.common.DepositSummaryResult;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.Date;
import java.util.List;

import javax.swing.JComponent;

public class DepositSummaryHomePage extends HomePageMultiRowSearchPane {

    public DepositSummaryHomePage() {
        // Labels and pickers pair up by position: index 0 is From and index 1 is To, which
        // getSearchResultUI relies on. Both pickers start with no date.
        super(new String[]
                {
                    AccountingUtil.getString("ARHomepageSearchSalesTaxByShippedDate.From"),
                    AccountingUtil.getString("ARHomepageSearchSalesTaxByShippedDate.To")
                },
                new JComponent[]
                {
                    new JDatePicker(null),
                    new JDatePicker(null)
                },
                AccountingUtil.getString("BankDepositHomePage.DepositSummary"));

    }

    @Override
    public ClientUI getSearchResultUI() throws ServerActionException {

        Date fromDate = ((JDatePicker) getInputComponent(0)).getSelectedDate();

        Date toDate = ((JDatePicker) getInputComponent(1)).getSelectedDate();

        // Either date may be null and is passed on as it is.
        List<DepositSummaryResult> data =
                AccountingServerActionManager.getInstance().
                findDepositSummary(null, fromDate, toDate);

        DepositSummaryUI ui = new DepositSummaryUI();
        String title = AccountingUtil.getString("BankDepositHomePage.DepositSummary");
        // Title parts are added only for dates that are set; with only a to date, the title ends
        // in " to " plus that date.
        if (fromDate != null) {
            title += " From " + ClientUtil.getDateLocalString(fromDate);
        }
        if (toDate != null) {
            title += " to " + ClientUtil.getDateLocalString(toDate);
        }
        ui.setTitle(title);
        ui.setVO(new Object[]
                {
                    data, fromDate, toDate
                });
        return ui;
    }
}
