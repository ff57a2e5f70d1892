/*
 * Builds the RFQ home page with one group of four panes, added in display order: add RFQ, look up
 * by number, search by RFQ number, and search by part number and date.
 */
package bb.app.lite2.pur.rfq;

import bb.gui.base.BaseHomePage;
import bb.gui.pur.PurchasingUtil;
import bb.gui.swing.homepage.HomePageGroupPane;

public class RfqHomePage extends BaseHomePage
{
    public RfqHomePage()
    {
        super(1);
        HomePageGroupPane group = getTabPane(0).getGroupPane(0);
        group.addSearchPane(new RfqHomePageAddRFQPane());
        group.addSearchPane(new RfqHomePageLookupSearchPane());
        group.addSearchPane(new RfqHomePageByRfqSearchPane());
        group.addSearchPane(new RfqHomePageByPNAndDateSearchPane());

        setTitle(PurchasingUtil.getString("RfqHomePage.Title"));
    }
}
