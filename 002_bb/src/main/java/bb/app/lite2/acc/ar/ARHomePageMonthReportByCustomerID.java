/*
 * Builds a per-month AR amount report. Four rows give the customer, a date range and a status of
 * OPEN, CLOSED or ALL, and getSearchResultUI captures all four in an anonymous ARMonthStatListUI.
 * Its count query and page query send the same four values to the server. Its createTable makes
 * one column per month of the range, so the columns are known only once the dates have been read.
 */
package bb.app.lite2.acc.ar;

import bb.common.YearMonthManager;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.GeneralUtil;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;
import bb.gui.swing.renderer.CVAddressRenderer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.swing.JComponent;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * The AR amounts of each customer (or of one) in each month of a date range; a month's amount
 * opens the invoices behind it.
 */
public class ARHomePageMonthReportByCustomerID extends HomePageMultiRowSearchPane {

    public ARHomePageMonthReportByCustomerID() {
        // The from picker starts at ClientUtil.getMonthFirstDay(); the to picker starts with its
        // own default.
        super(new String[] { AccountingUtil.getString("ARHomePageByDateSearchPane.CustomerID"),
                GeneralUtil.getString("General.FromDateSemicolon"), GeneralUtil.getString("General.ToDateSemicolon"),
                AccountingUtil.getString("ARHomePageByDateSearchPane.Status") },
                new JComponent[] { new AddressBrowserPickPane(), new JDatePicker(ClientUtil.getMonthFirstDay()),
                        new JDatePicker(), new GeneralStatusComboBox(new String[] { "OPEN", "CLOSED", "ALL" }) },
                AccountingUtil.getString("ARhomePageMonthReportByCustomerID.CustomerARStatReport"));
    }

    public ClientUI getSearchResultUI() throws ServerActionException {
        // All four values are final so that the anonymous list, its queries and its table can read
        // them after this method returns.
        final String customerId = (String) getValue(0);
        final Date from = (Date) getValue(1);
        final Date to = (Date) getValue(2);
        final String status = (String) getValue(3);
        ARMonthStatListUI ui = new ARMonthStatListUI() {
            public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
                return AccountingServerActionManager.getInstance().findARMonthStatByCustomer(customerId, from, to, status,
                        firstIndex, maxLength);
            }

            public int getTotalCount() throws ServerActionException {
                return AccountingServerActionManager.getInstance().getARMonthStatByCustomerCount(customerId, from, to, status);
            }

            protected TTable createTable() {
                HyperElementTable table = new HyperElementTable();
                ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
                attributes.add(HyperElementTable.createClientProperty(prefix + "customerId", AccountingUtil
                        .getString("ARHomePageByDateSearchPane.CustomerID"), false, new CVAddressRenderer()));
                // The "MMMyy" header pattern gives a short month name followed by two year digits,
                // in the default locale.
                SimpleDateFormat format = new SimpleDateFormat("MMMyy");
                // One column for each month string YearMonthManager returns for the range: the
                // string forms the key monthAmountMap.<month> that the cell is read from, and the
                // first date of that month gives the column header.
                for (Iterator<String> it = YearMonthManager.getYearMonths(from, to).iterator(); it.hasNext();) {
                    String month = it.next();
                    attributes.add(HyperElementTable.createClientProperty(prefix + "monthAmountMap." + month, format
                            .format(YearMonthManager.getMonthFirstDate(month)), false, new ARMonthStatAmountRenderer()));
                }
                // Registered only after every month column has been added, so initExtendColumn
                // sees the full set of columns.
                table.registerElementClassAttributes(BB2Node.class, attributes);
                table.initExtendColumn();
                return table;
            }
        };
        // The status is given to the list as well as to its queries.
        ui.setStatus(status);
        return ui;
    }
}
