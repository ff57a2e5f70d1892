/*
 * Searches debit memos by date range, vendor and status, entered in four rows. It returns a
 * DMListUI whose paged query and total count both read these rows and pass the same four values to
 * the server. The header shows the date range.
 */
package bb.app.lite2.acc.dm;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.base.GeneralUtil;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.Collection;
import java.util.Date;

import javax.swing.JComponent;

/**
 * Lists the debit memos made in a date range, for a vendor and a status when given.
 */
public class DMHomePageByDateSearchPane extends HomePageMultiRowSearchPane {

    public DMHomePageByDateSearchPane() {
        // The label array and the component array are parallel: index 0 is the from date (preset
        // to the first day of the month), 1 the to date, 2 the vendor and 3 the status. The status
        // offers ALL besides OPEN and CLOSED, and the chosen string is passed on unchanged.
        super(new String[] { GeneralUtil.getString("General.FromDateSemicolon"),
                GeneralUtil.getString("General.ToDateSemicolon"),
                AccountingUtil.getString("AccountsPayableInfoVO.VendorId"),
                AccountingUtil.getString("DMDetailUIGeneralPane.Status") },
                new JComponent[] { new JDatePicker(ClientUtil.getMonthFirstDay()), new JDatePicker(),
                        new AddressBrowserPickPane(), new GeneralStatusComboBox(new String[] { "OPEN", "CLOSED", "ALL" }) },
                AccountingUtil.getString("DMHomePageByDateSearchPane.2SearchbyDate"));
    }

    public ClientUI getSearchResultUI() throws ServerActionException {
        DMListUI ui = new DMListUI() {
            // Each getter reads its row by the index fixed in the constructor arrays, so
            // reordering those arrays means changing these indexes too.
            private Date getFromDate() {
                return (Date) getValue(0);
            }

            private Date getToDate() {
                return (Date) getValue(1);
            }

            private String getVendorId() {
                return (String) getValue(2);
            }

            private String getStatus() {
                return (String) getValue(3);
            }

            // The page query and the count take the same arguments in the same order (vendor,
            // status, from, to); if one of them changes, the paging breaks unless the other
            // changes with it.
            public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
                return AccountingServerActionManager.getInstance().findDMsByDate(getVendorId(), getStatus(), getFromDate(),
                        getToDate(), firstIndex, length);
            }

            public int getTotalCount() throws ServerActionException {
                return AccountingServerActionManager.getInstance().getDMsCountByDate(getVendorId(), getStatus(), getFromDate(),
                        getToDate());
            }

            // Both dates are formatted with ClientUtil.getDateLocalString, giving a title such as
            // the debit-memo label followed by "from - to".
            public String getHeaderTitle() {
                return AccountingUtil.getString("DMHomePage.DebitMemo") + " " + ClientUtil.getDateLocalString(getFromDate())
                        + " - " + ClientUtil.getDateLocalString(getToDate());
            }
        };
        return ui;
    }
}
