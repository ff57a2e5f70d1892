package bb.app.lite2.acc.ap;

import bb.app.lite2.acc.AccountingHomePageAddPane;
import bb.gui.acc.AccountingUtil;
import bb.gui.acc.ap.APHomePageByDateSearchPane;
import bb.gui.acc.ap.APHomePageSpecialVendorByDateSearchPane;
import bb.gui.base.BaseHomePage;
import bb.gui.swing.homepage.HomePageGroupPane;

/**
 * Accounts payable home page: adding a payable from received items, from a purchase order or
 * without receiver, and finding payables.
 */
public class APHomePage extends BaseHomePage {

    public APHomePage() {
        super(2);
        setTitle(AccountingUtil.getString("APHomePage.Title"));

        HomePageGroupPane group = getTabPane(0).getGroupPane(0);
        group.addSearchPane(new AccountingHomePageAddPane(APAddWithReceiverItemsPane.class,
                AccountingUtil.getString("APAddWithReceiverItemsPane.AddAPWithReceiverItems")));
        group.addSearchPane(new AccountingHomePageAddPane(APAddWithPOPane.class, APAddWithPOPane.getAddTitle()));
        group.addSearchPane(new AccountingHomePageAddPane(APAddPane.class, APAddPane.ADD_TITLE));

        group = getTabPane(0).getGroupPane(1);
        group.addSearchPane(new APHomePageByDateSearchPane());
        group.addSearchPane(new APHomePageSpecialVendorByDateSearchPane());
    }
}
