/*
 * Builds the accounts receivable home page by placing search and add panes into group panes on
 * tabs. The constructor fills group panes 0 and 1 of the first tab, which comes from the base
 * class. It then builds a separate report tab, fills its two groups and appends it last.
 */
package bb.app.lite2.acc.ar;

import bb.gui.acc.AccountingUtil;
import bb.gui.base.BaseHomePage;
import bb.gui.swing.homepage.HomePageGroupPane;
import bb.gui.swing.homepage.HomePageTabPane;

public class ARHomePage extends BaseHomePage {

    public ARHomePage() {
        super(2);
        setTitle(AccountingUtil.getString("ARHomePage.Title"));

        HomePageGroupPane group = getTabPane(0).getGroupPane(0);
        group.addSearchPane(new ARHomePageAddARPane());
        group.addSearchPane(new ARHomePageAddARWithSalesOrderPane());


        // Passing null with a localized string adds a labelled entry that has no pane; the entries
        // after it follow it in the same group.
        group.addSearchPane(null, AccountingUtil.getString("ARHomePage.AccountingARLeftGroup"));
        group.addSearchPane(new ARHomePageLookupSearchPane());
        group.addSearchPane(new ARHomePageByInvoiceSearchPane());
        group.addSearchPane(new ARHomePageSearchInvoiceByIDPane());
        group.addSearchPane(new ARHomePageByDateSearchPane());



        // Reassigning group sends all later additions to the first tab's second group pane.
        group = getTabPane(0).getGroupPane(1);
        group.addSearchPane(null, AccountingUtil.getString("ARHomePage.SalesTax"));
        group.addSearchPane(new ARHomePageSearchSalesTaxByShippedDate());

        group.addSearchPane(null, AccountingUtil.getString("ARHomePage.Statement"));
        group.addSearchPane(new ARHomePageLookupStatementPane());
        group.addSearchPane(new ARHomePageAllStatementsSearchPane());

        group.addSearchPane(null, AccountingUtil.getString("ARHomePage.MakeInvoice"));
        group.addSearchPane(new ARHomePageShipperSearchPane());


        // The report tab is its own HomePageTabPane, and only its group panes 0 and 1 are filled
        // here.
        HomePageTabPane reportPane = new HomePageTabPane(1, 2);
        group = reportPane.getGroupPane(0);
        group.addSearchPane(new ARHomePageAllSearchPane());
        group.addSearchPane(new ARHomePageOpenSearchByVendorIdPane());
        group.addSearchPane(new ARHomePageDueByVendorSearchPane());
        group.addSearchPane(new ARHomePageAgingSearchPane());

        group.addSearchPane(new ARHomePageSalesMarginSearchPane());
        group.addSearchPane(new ARHomePageMonthReportByCustomerID());

        group = reportPane.getGroupPane(1);
        group.addSearchPane(new ARHomePageZipCodeTaxSearchPane());
        group.addSearchPane(new ARHomePageARItemByPartAndDateSearchPane());

        // The report tab is added only after both of its groups are filled, under the localized
        // Reports title.
        addTabPane(reportPane, AccountingUtil.getString("ARHomePage.Reports"));
    }
}
