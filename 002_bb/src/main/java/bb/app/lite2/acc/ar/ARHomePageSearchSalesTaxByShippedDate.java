/*
 * Lists sales tax by shipped date. Three rows give the from and to dates and a customer, and
 * getSearchResultUI wraps them in an anonymous ARSalesTaxListUI whose count query, page query and
 * header title all read the same captured values. The quick search pane is removed from the result
 * before it is returned.
 */
package bb.app.lite2.acc.ar;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.GeneralUtil;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.Collection;
import java.util.Date;

import javax.swing.JComponent;

/**
 * Lists the sales tax of the items shipped in a date range, for one customer when picked.
 */
public class ARHomePageSearchSalesTaxByShippedDate extends HomePageMultiRowSearchPane {

    public ARHomePageSearchSalesTaxByShippedDate() {
        // Here the dates come first and the customer last, unlike the other panes; the getValue
        // indexes below follow this order.
        super(new String[] { GeneralUtil.getString("General.FromDateSemicolon"),
                GeneralUtil.getString("General.ToDateSemicolon"), ARSalesTaxListUI.getI18N("Customer") },
                new JComponent[] { new JDatePicker(ClientUtil.getMonthFirstDay()), new JDatePicker(),
                        new AddressBrowserPickPane() }, ARSalesTaxListUI.getI18N("2SearchSalesTaxByShippedDate"));
    }

    public ClientUI getSearchResultUI() throws ServerActionException {
        final Date fromDate = (Date) getValue(0);
        final Date toDate = (Date) getValue(1);
        final String customerId = (String) getValue(2);
        ARSalesTaxListUI ui = new ARSalesTaxListUI() {
            // These private getters only return the captured final values, so the queries and the
            // header all read one source.
            private Date getFromDate() {
                return fromDate;
            }

            private Date getToDate() {
                return toDate;
            }

            private String getCustomerId() {
                return customerId;
            }

            public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
                // The server call takes the customer first, then the from and to dates, then the
                // paging window.
                return AccountingServerActionManager.getInstance().findSalesTaxByShippedDate(getCustomerId(), getFromDate(),
                        getToDate(), firstIndex, maxLength);
            }

            // Uses the same customer and dates as queryFromServer, so the count matches the pages.
            public int getTotalCount() throws ServerActionException {
                return AccountingServerActionManager.getInstance().getSalesTaxByShippedDateCount(getCustomerId(),
                        getFromDate(), getToDate());
            }

            // Rebuilt on each call: the localized "SalesTax" text, a space, the from date, " - "
            // and the to date, both dates in the local date format.
            public String getHeaderTitle() {
                return ARSalesTaxListUI.getI18N("SalesTax") + " " + ClientUtil.getDateLocalString(getFromDate()) + " - "
                        + ClientUtil.getDateLocalString(getToDate());
            }
        };
        ui.getOperationPane().deleteQuickSearchPane();
        return ui;
    }
}
