/*
 * Builds the RTV home page with two tabs. The first tab, created through super(1), holds add,
 * lookup, part-number, check-list, vendor and date search panes. A second, approval tab is added
 * with RTV review panes. Entries added with a null pane carry only a localized text.
 */
package bb.app.lite2.pur.rtv;

import bb.gui.base.BaseHomePage;
import bb.gui.pur.PurchasingUtil;
import bb.gui.swing.homepage.HomePageGroupPane;
import bb.gui.swing.homepage.HomePageTabPane;

public class RTVHomePage extends BaseHomePage {

	public RTVHomePage() {
		super(1);
		HomePageGroupPane group = getTabPane(0).getGroupPane(0);
		group.addSearchPane(new RTVHomePageAddRTVPane());
		group.addSearchPane(new RTVHomePageLookupSearchPane());
		group.addSearchPane(new RTVHomePageByPNSearchPane());
		group.addSearchPane(new RtvHomePageCheckListPane());
		group.addSearchPane(new RTVHomePageByVendorIDSearchPane());
		// This entry passes a null pane with a localized text, and the date search pane follows it
		// in the same group.
		group.addSearchPane(null, PurchasingUtil.getString("RTVHomePage.SearchRTV"));
		group.addSearchPane(new RTVHomePageByDateSearchPane());
		// The approval tab is built separately as a one-by-one tab pane and is added after its
		// group is filled.
		HomePageTabPane ApprovalTabPane = new HomePageTabPane(1, 1);
		group = ApprovalTabPane.getGroupPane(0);
		group.addSearchPane(null, PurchasingUtil.getString("PurchaseOrderHomePage.RTVApproval"));
		group.addSearchPane(new RtvHomePageAddRTVReviewPane());
		group.addSearchPane(new RTVReviewHomePageLookupByEmployeeIDPane());
		group.addSearchPane(new RTVReviewHomePageSearchAllPane());
		addTabPane(ApprovalTabPane, PurchasingUtil.getString("PurchaseOrderHomePage.Approval")); // NOI18N
		setTitle(PurchasingUtil.getString("RTVHomePage.Title")); // NOI18N
	}
}
