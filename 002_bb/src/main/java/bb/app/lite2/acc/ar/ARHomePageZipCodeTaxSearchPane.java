/*
 * Reports tax by zip code. Three rows give a date range and a zip code, and getSearchResultUI
 * builds an anonymous AbstractListUI whose rows are ARTaxForZipcodeListResult objects. Its count
 * query and page query send the zip code, from and to in that order, its header shows the range,
 * and createTable lays out the zip code, customer, name, invoice count, currency and total tax
 * columns. The quick search pane is removed and the title set before the list is returned.
 */
package bb.app.lite2.acc.ar;

import bb.common.ARTaxForZipcodeListResult;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.GeneralUtil;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.NumberwithTwoRenderer;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;
import bb.gui.swing.renderer.CVAddressRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JTextField;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * The tax invoiced to each customer in a date range, by the zip code of the customer; one zip code
 * when given.
 */
public class ARHomePageZipCodeTaxSearchPane extends HomePageMultiRowSearchPane {

    public ARHomePageZipCodeTaxSearchPane() {
        // The zip code row is a plain JTextField, which is why getValue(2) is cast to String; the
        // from picker starts at ClientUtil.getMonthFirstDay().
        super(new String[] { GeneralUtil.getString("General.FromDateSemicolon"),
                GeneralUtil.getString("General.ToDateSemicolon"), getI18N("ZipCode") },
                new JComponent[] { new JDatePicker(ClientUtil.getMonthFirstDay()), new JDatePicker(), new JTextField() },
                getI18N("2SearchTaxByZipCode"));
    }

    /**
     * Every key is prefixed with "ARHomePageZipCodeTaxSearchPane.", so it is used both in the
     * static constructor call and inside the anonymous list.
     */
    private static String getI18N(String key) {
        return AccountingUtil.getString("ARHomePageZipCodeTaxSearchPane." + key);
    }

    public ClientUI getSearchResultUI() throws ServerActionException {
        final Date from = (Date) getValue(0);
        final Date to = (Date) getValue(1);
        final String zipCode = (String) getValue(2);
        AbstractListUI ui = new AbstractListUI(false) {
            // Tells the list which result type its rows hold.
            protected Class getVOClass() {
                return ARTaxForZipcodeListResult.class;
            }

            // The zip code goes first, then from and to, in the same order as the count query
            // below, so both see one filter.
            public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
                return AccountingServerActionManager.getInstance().findARTaxForZipcode(zipCode, from, to, firstIndex, maxLength);
            }

            public int getTotalCount() throws ServerActionException {
                return AccountingServerActionManager.getInstance().getARTaxForZipcodeCount(zipCode, from, to);
            }

            // Built from the captured dates: the "TaxByZipCode" text, a space, the from date, " -
            // " and the to date, in the local date format.
            public String getHeaderTitle() {
                return getI18N("TaxByZipCode") + " " + ClientUtil.getDateLocalString(from) + " - "
                        + ClientUtil.getDateLocalString(to);
            }

            // Each column key is prefix plus a result property name, spelled exactly as the row
            // data names it ("acount", "totaltax"); a key that differs would leave its column
            // empty.
            protected TTable createTable() {
                HyperElementTable table = new HyperElementTable();
                ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
                attributes.add(HyperElementTable.createClientProperty(prefix + "zipcode", getI18N("ZipCode")));
                attributes.add(HyperElementTable.createClientProperty(prefix + "customerId", getI18N("Customer"), false,
                        new CVAddressRenderer()));
                attributes.add(HyperElementTable.createClientProperty(prefix + "customerName", getI18N("Name"), false, true));
                attributes.add(HyperElementTable.createClientProperty(prefix + "acount", getI18N("Invoices")));
                attributes.add(HyperElementTable.createClientProperty(prefix + "currency", getI18N("Currency")));
                // The total tax is shown through NumberwithTwoRenderer, as the money columns of
                // the other AR tables are.
                attributes.add(HyperElementTable.createClientProperty(prefix + "totaltax", getI18N("TotalTax"), false,
                        new NumberwithTwoRenderer()));
                // Registered for BB2Node rows first, then initExtendColumn, in the same order the
                // other table builders use.
                table.registerElementClassAttributes(BB2Node.class, attributes);
                table.initExtendColumn();
                return table;
            }
        };
        ui.getOperationPane().deleteQuickSearchPane();
        ui.setTitle(getI18N("TaxByZipCode"));
        return ui;
    }
}
