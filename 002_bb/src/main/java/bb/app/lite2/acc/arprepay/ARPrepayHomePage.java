/*
 * Builds the AR prepayment home page on its first tab using two group panes. Group 0 holds a
 * heading and two ways to find existing AR prepayments: by number and by search. Group 1 holds a
 * heading and two ways to find sales orders that carry a prepayment.
 */
package bb.app.lite2.acc.arprepay;

import bb.gui.acc.AccountingUtil;
import bb.gui.acc.arprepay.ARPrepayHomepageByArpSearchPane;
import bb.gui.acc.arprepay.ARPrepayHomepageLookupSOWithPrepayWithoutPayable;
import bb.gui.base.BaseHomePage;
import bb.gui.swing.homepage.HomePageGroupPane;

public class ARPrepayHomePage extends BaseHomePage {


    public ARPrepayHomePage() {
        super(2);
        HomePageGroupPane pg = this.getTabPane(0).getGroupPane(0);
        pg.addSearchPane(null, AccountingUtil.getString("ARHomePage.ARPrepay"));
        pg.addSearchPane(new ARPrepayHomepageLookupPane());
        pg.addSearchPane(new ARPrepayHomepageByArpSearchPane());
        // pg is reused for the second group, so the base page must already provide group panes 0
        // and 1 on tab 0.
        pg = this.getTabPane(0).getGroupPane(1);
        pg.addSearchPane(null, AccountingUtil.getString("ARHomePage.MakeARPrepay"));
        pg.addSearchPane(new ARPrepayHomepageLookupSOWithPrepayWithoutPayable());
        pg.addSearchPane(new ARPrepayHomePageSearchSOWithPrepayWithoutPayable());
        this.setTitle(AccountingUtil.getString("ARHomePage.ARPrepay"));
    }




}
