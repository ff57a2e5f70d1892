/*
 * Builds the purchase order home page from tabs of search panes. The first tab's first group lists
 * an add-order pane, a combined lookup and PO-number search, and searches by vendor ID, by date
 * and for cancelled orders. A second control tab lists PO review panes under one title string and
 * a buyer code search under another. The page title is set last.
 */
package bb.app.lite2.pur.po;

import bb.gui.base.BaseHomePage;
import bb.gui.company.AllBuyerCodeLikeSearchPane;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.pur.PurchasingUtil;
import bb.gui.pur.control.POReviewHomePageLookupByApproverNamePane;
import bb.gui.pur.control.POReviewHomePageLookupByEmployeeIDPane;
import bb.gui.pur.control.POReviewHomePageSearchAllPane;
import bb.gui.pur.po.PurchaseOrderHomePageAddPOReviewPane;
import bb.gui.swing.MulHomePage;
import bb.gui.swing.homepage.HomePageGroupPane;
import bb.gui.swing.homepage.HomePageTabPane;

/**
 * Purchase Order Home Page
 */
public class PurchaseOrderHomePage extends BaseHomePage
{
	public PurchaseOrderHomePage()
	{
		super(1);
		// The code fills tab 0 and its group 0, which the superclass built from the argument 1.
		HomePageGroupPane group = getTabPane(0).getGroupPane(0);
		group.addSearchPane(new PurchaseOrderHomePageAddPOPane());

		// The lookup and PO-number searches go into one MulHomePage, so the group receives them as
		// a single entry.
		MulHomePage lookUpAndSearchPane = new MulHomePage();
		lookUpAndSearchPane.add(new PurchaseOrderHomePageLookupSearchPane());
		lookUpAndSearchPane.add(new PurchaseOrderHomePageByPOSearchPane());

		group.addSearchPane(lookUpAndSearchPane);

		group.addSearchPane(new PurchaseOrderHomePageByVendorIDSearchPane());
		group.addSearchPane(new PurchaseOrderHomePageByDateSearchPane());
		group.addSearchPane(new PurchaseOrderHomePageSearchCancelledPane());

		// The control tab is built separately and only becomes part of the page through addTabPane
		// below.
		HomePageTabPane controlTabPane = new HomePageTabPane(1, 1);
		group = controlTabPane.getGroupPane(0);
		// Passing null with a localized string adds a titled entry without a search pane ahead of
		// the review panes.
		group.addSearchPane(null, PurchasingUtil.getString("POReviewHomePage.Title"));
		group.addSearchPane(new PurchaseOrderHomePageAddPOReviewPane());
		group.addSearchPane(new POReviewHomePageLookupByEmployeeIDPane());
		group.addSearchPane(new POReviewHomePageLookupByApproverNamePane());
		group.addSearchPane(new POReviewHomePageSearchAllPane());

		group.addSearchPane(null, CompanySettingsUtil.getString("CompanySettingHomePage.2SearchBuyerCodesLike"));
		group.addSearchPane(new AllBuyerCodeLikeSearchPane());
		addTabPane(controlTabPane, PurchasingUtil.getString("PurchaseOrderHomePage.Control"));

		setTitle(PurchasingUtil.getString("PurchaseOrderHomePage.Title"));
	}
}
