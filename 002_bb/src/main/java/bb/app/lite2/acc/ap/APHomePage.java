package bb.app.lite2.acc.ap;

import bb.app.lite2.acc.AccountingHomePageAddPane;
import bb.gui.acc.AccountingUtil;
import bb.gui.acc.ap.APHomePageByDateSearchPane;
import bb.gui.acc.ap.APHomePageSpecialVendorByDateSearchPane;
import bb.gui.base.BaseHomePage;
import bb.gui.base.ClientUI;
import bb.gui.swing.homepage.HomePageBaseSearchPane;
import bb.gui.swing.homepage.HomePageGroupPane;
import bb.gui.swing.homepage.HomePageTabPane;

/**
 * Accounts payable home page: adding a payable from received items, from a purchase order or
 * without receiver, and finding payables; its Reports tab opens the aging report.
 */
public class APHomePage extends BaseHomePage {

    public APHomePage() {
        super(2);
        setTitle(AccountingUtil.getString("APHomePage.Title"));

        // Group 0 holds the three ways to add a payable, and group 1 the date searches.
        HomePageGroupPane group = getTabPane(0).getGroupPane(0);
        group.addSearchPane(new AccountingHomePageAddPane(APAddWithReceiverItemsPane.class,
                AccountingUtil.getString("APAddWithReceiverItemsPane.AddAPWithReceiverItems")));
        group.addSearchPane(new AccountingHomePageAddPane(APAddWithPOPane.class, APAddWithPOPane.getAddTitle()));
        group.addSearchPane(new AccountingHomePageAddPane(APAddPane.class, APAddPane.ADD_TITLE));

        group = getTabPane(0).getGroupPane(1);
        group.addSearchPane(new APHomePageByDateSearchPane());
        group.addSearchPane(new APHomePageSpecialVendorByDateSearchPane());

        // The aging of all vendors, made as the report's own Detail makes it; the report then chooses again.
        HomePageTabPane reportPane = new HomePageTabPane(1, 2);
        reportPane.getGroupPane(0).addSearchPane(new HomePageBaseSearchPane(AccountingUtil.getString("APHomePage.APAging")) {
            // Returns null because doDetail opens the report window itself, so the home page shows
            // no result of its own.
            public ClientUI getSearchResultUI() {
                new APAgingControlPane().doDetail();
                return null;
            }
        });
        addTabPane(reportPane, AccountingUtil.getString("APHomePage.Reports"));
    }
}
