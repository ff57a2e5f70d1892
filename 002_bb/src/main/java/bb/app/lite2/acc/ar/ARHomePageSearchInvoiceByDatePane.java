/*
 * Offers an invoice search by customer, date range, include-CM flag and status, and can be opened
 * with any of those fields preset. The five inputs are reached by position in both the constructor
 * and getSearchResultUI: 0 customer, 1 from, 2 to, 3 include-CM, 4 status. The result is an
 * ARInvoiceListUI whose count, page and total-money queries pass the same captured values to the
 * server. An info pane shows the totals.
 */
package bb.app.lite2.acc.ar;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.base.ListUIInfoPane;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.YesNoComboBox;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.Collection;
import java.util.Date;

import javax.swing.JComponent;

public class ARHomePageSearchInvoiceByDatePane extends HomePageMultiRowSearchPane
{
    public ARHomePageSearchInvoiceByDatePane() {
        // Null for every argument keeps each input exactly as created.
        this(null, null, null, null);
    }

    public ARHomePageSearchInvoiceByDatePane(String customerId, Date from, Date to, String status) {
        super(
                new String[]{AccountingUtil.getString("ARHomePageByDateSearchPane.CustomerID"),
            AccountingUtil.getString("ARHomePageByDateSearchPane.From"),
            AccountingUtil.getString("ARHomePageByDateSearchPane.To"),
            AccountingUtil.getString("ARHomePageByDateSearchPane.IncludeCM"), AccountingUtil.getString("ARHomePageByDateSearchPane.Status")},
                new JComponent[]{new AddressBrowserPickPane(), new JDatePicker(ClientUtil.getMonthFirstDay()), new JDatePicker(),
            new YesNoComboBox(), new GeneralStatusComboBox(new String[]{"OPEN", "CLOSED", "ALL"})},
                AccountingUtil.getString("ARHomePageSearchInvoiceByDatePane.2SearchInvoiceByDate"));

        // Each preset is applied only when non-null, so callers can fix some fields and leave the
        // rest as created.
        if (customerId != null) {
            ((AddressBrowserPickPane) this.getInputComponent(0)).setText(customerId);
        }

        if (from != null) ((JDatePicker) this.getInputComponent(1)).setSelectedDate(from);
        if (to != null) ((JDatePicker) this.getInputComponent(2)).setSelectedDate(to);
        // The status should be one of the combo's items OPEN, CLOSED or ALL.
        if (status != null) {
            ((GeneralStatusComboBox) getInputComponent(4)).setSelectedItem(status);
        }
    }

    /**
     * The values are read through getValue once, when the result list is created, so count,
     * page and totals all use the fields as they were at that moment.
     */
    public ClientUI getSearchResultUI() throws ServerActionException
    {
        final String searchCustomerId = (String) getValue(0);
        final Date searchFromDate = (Date) getValue(1);
        final Date searchToDate = (Date) getValue(2);
        final Boolean searchIncludeCM = (Boolean) getValue(3);
        final String searchStatus = (String) getValue(4);
        ARInvoiceListUI ui = new ARInvoiceListUI()
        {

            private String getCustomerId() {
                return searchCustomerId;
            }

            private Date getFromDate() {
                return searchFromDate;
            }

            private Date getToDate() {
                return searchToDate;
            }

            // Unboxes the captured value; if getValue(3) returned null, this throws
            // NullPointerException when a query runs.
            private boolean isIncludeCM() {
                return searchIncludeCM.booleanValue();
            }

            private String getStatus() {
                return searchStatus;
            }

            // Count, page and totals pass the same arguments, including the constant false in
            // second place, so the paged rows and the totals describe the same set.
            public int getTotalCount() throws ServerActionException {
                return AccountingServerActionManager.getInstance().getARsCountByDate(getCustomerId(),
                        false, isIncludeCM(), getFromDate(), getToDate(), getStatus());
            }

            public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
                return AccountingServerActionManager.getInstance().findARsByDate(getCustomerId(),
                        false, isIncludeCM(), getFromDate(), getToDate(), getStatus(), firstIndex, maxLength);
            }

            @Override
            public Object getInfoPaneData() throws ServerActionException {
                return AccountingServerActionManager.getInstance().findARsTotalMoneyByDate(getCustomerId(),
                        false, isIncludeCM(), getFromDate(), getToDate(), getStatus());
            }

            // Turns on the info pane, which displays what getInfoPaneData returns.
            @Override
            protected boolean hasInfoPane() {
                return true;
            }

            @Override
            public ListUIInfoPane getInfoPane() {
                return new ARInvoiceByDateListUIInfoPane();
            }

            @Override
            public String getHeaderTitle() {
                return super.getHeaderTitle();
            }
        };
        return ui;
    }
}
