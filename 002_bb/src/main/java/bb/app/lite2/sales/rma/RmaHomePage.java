/*
 * Builds the RMA home page from search panes. The first tab holds adding, lookup, search by number
 * and search by date, and a second tab, added under the RmaHomePage.Control label, holds the RMA
 * review panes.
 */
package bb.app.lite2.sales.rma;

import bb.gui.base.BaseHomePage;
import bb.gui.sales.SalesUtil;
import bb.gui.sales.rma.RMAReviewHomePageLookupByEmployeeIDPane;
import bb.gui.sales.rma.RMAReviewHomePageSearchAllPane;
import bb.gui.sales.rma.RmaHomePageAddRMAReviewPane;
import bb.gui.swing.homepage.HomePageGroupPane;
import bb.gui.swing.homepage.HomePageTabPane;

public class RmaHomePage extends BaseHomePage
{

	public RmaHomePage()
	{
        super(2);
        
        HomePageGroupPane group = getTabPane(0).getGroupPane(0);
        group.addSearchPane(new RmaHomePageAddRmaPane());
        // A null pane with a label string sits between the add pane and the lookup panes; the
        // review group below follows the same pattern.
        group.addSearchPane(null, SalesUtil.getString("RmaHomePage.RMA"));
        group.addSearchPane(new RmaHomePageLookupSearchPane());
		group.addSearchPane(new RmaHomePageByRmaSearchPane());
		
        group = getTabPane(0).getGroupPane(1);
        group.addSearchPane(new RmaHomePageByDateSearchPane());
        
        HomePageTabPane ApprovalTabPane = new HomePageTabPane(1, 1);
        
        group = ApprovalTabPane.getGroupPane(0);
        group.addSearchPane(null, SalesUtil.getString("RmaHomePage.RMAReview"));
        group.addSearchPane(new RmaHomePageAddRMAReviewPane());
        group.addSearchPane(new RMAReviewHomePageLookupByEmployeeIDPane());
        group.addSearchPane(new RMAReviewHomePageSearchAllPane());
        
        addTabPane(ApprovalTabPane, SalesUtil.getString("RmaHomePage.Control"));
        
        setTitle(SalesUtil.getString("RmaHomePage.Title"));
	}
}
