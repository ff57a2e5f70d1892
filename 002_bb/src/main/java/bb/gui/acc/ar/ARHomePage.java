/*
 * Builds the accounts receivable home page, entirely in this constructor, by adding search panes
 * to tab panes in a fixed order. The first tab is created by the base page and fills its two group
 * panes. The report, print and audit tabs are created here as HomePageTabPane objects, registered
 * with addTabPane and then filled through their group panes. Two unbilled panes are added only
 * when CompanySettingsUtil.isUnbilled() is true, and that setting is read once, when the page is
 * built.
 */
package bb.gui.acc.ar;

import bb.app.lite2.acc.ar.ARHomePageByInvoiceSearchPane;
import bb.app.lite2.acc.ar.ARHomePageDueByVendorSearchPane;
import bb.app.lite2.acc.ar.ARHomePageLookupSearchPane;
import bb.app.lite2.acc.ar.ARHomePageLookupStatementPane;
import bb.app.lite2.acc.ar.ARHomePageMonthReportByCustomerID;
import bb.app.lite2.acc.ar.ARHomePageOpenSearchByVendorIdPane;
import bb.app.lite2.acc.ar.ARHomePageSearchSalesTaxByShippedDate;
import bb.app.lite2.acc.ar.ARHomePageShipperSearchPane;
import bb.app.lite2.acc.ar.ARHomePageZipCodeTaxSearchPane;
import bb.app.lite2.acc.ar.ARHomePageARItemByPartAndDateSearchPane;
import bb.app.lite2.acc.ar.ARHomePageAddARPane;
import bb.app.lite2.acc.ar.ARHomePageAddARWithShipperItemsPane;
import bb.app.lite2.acc.ar.ARHomePageAgingSearchPane;
import bb.app.lite2.acc.ar.ARHomePageAllSearchPane;
import bb.app.lite2.acc.ar.ARHomePageAllStatementsSearchPane;
import bb.app.lite2.acc.ar.ARHomePageByDateSearchPane;
import bb.app.lite2.acc.ar.ARHomePageSalesMarginSearchPane;
import bb.app.lite2.acc.ar.ARHomePageSearchInvoiceByIDPane;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.BaseHomePage;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.homepage.HomePageGroupPane;
import bb.gui.swing.homepage.HomePageTabPane;

public class ARHomePage extends BaseHomePage {

	public ARHomePage() {

		super(2);
		HomePageGroupPane group;

		// 0 : first tab
		// group
		group = getTabPane(0).getGroupPane(0);
		group.addSearchPane(new ARHomePageAddARPane());
		group.addSearchPane(new ARHomePageAddARWithShipperItemsPane());
		group.addSearchPane(new ARHomePageAddARWithSOItemsPane());
		// The unbilled add pane needs the company's unbilled setting. The report tab's unbilled GL
		// pane below uses the same check, so both appear together or not at all.
		if (CompanySettingsUtil.isUnbilled()) {
			group.addSearchPane(new ARHomePageAddUnbilledWithShipperItemsPane());
		}
		// Passing null with a localized string adds an entry that has text but no search pane. It
		// sits between the add panes above and the lookup panes below.
		group.addSearchPane(null, AccountingUtil
				.getString("ARHomePage.AccountingARLeftGroup"));
		group.addSearchPane(new ARHomePageLookupSearchPane());
		group.addSearchPane(new ARHomePageByInvoiceSearchPane());
		group.addSearchPane(new ARHomePageSearchInvoiceByIDPane());
		group.addSearchPane(new ARHomePageByDateSearchPane());
		// group
		group = getTabPane(0).getGroupPane(1);
		// Each group here mixes captions (null plus a string) with panes, so a pane's place in the
		// group depends on where it is added relative to these captions.
		group.addSearchPane(null, AccountingUtil
				.getString("ARHomePage.SalesTax"));
		group.addSearchPane(new ARHomePageSearchSalesTaxByShippedDate());
		group.addSearchPane(null, AccountingUtil
				.getString("ARHomePage.Statement"));
		group.addSearchPane(new ARHomePageLookupStatementPane());
		group.addSearchPane(new ARHomePageAllStatementsSearchPane());
		group.addSearchPane(new ARHomePageLookupStatementByBillToPane());
		group.addSearchPane(null, AccountingUtil
				.getString("ARHomePage.MakeInvoice"));
		group.addSearchPane(new ARHomePageShipperSearchPane());
		group.addSearchPane(new ARHomePageSearchARAPbyTrackingOrVendorInvoicePane());
		group.addSearchPane(new ARHomePageSearchLockedCustomer());
		group.addSearchPane(new ARHomePageSearchOverCreditLimitCustomer());

		// 1 : second tab
		HomePageTabPane reportPane = new HomePageTabPane(1, 2);
		// group
		group = reportPane.getGroupPane(0);
		// The tab is registered before its groups are filled. This works because group still
		// refers to the pane object held by reportPane, so panes added afterwards end up in the
		// registered tab.
		addTabPane(reportPane, AccountingUtil.getString("ARHomePage.Reports"));
		group.addSearchPane(new ARHomePageAllSearchPane());
		group.addSearchPane(new ARHomePageOpenSearchByVendorIdPane());
		group.addSearchPane(new ARHomePageDueByVendorSearchPane());
		group.addSearchPane(new ARHomePageAgingSearchPane());
		group.addSearchPane(new ARHomePageSalesMarginSearchPane());
		group.addSearchPane(new ARHomePageMonthReportByCustomerID());
		// group
		group = reportPane.getGroupPane(1);
		group.addSearchPane(new ARHomePageZipCodeTaxSearchPane());
		group.addSearchPane(new ARHomePageARItemByPartAndDateSearchPane());
		// This check matches the one on the first tab, so the unbilled GL list is added before the
		// general GL list only when unbilled mode is on.
		if(CompanySettingsUtil.isUnbilled()){
			group.addSearchPane(new ARHomePageAllUnbilledGLSearchPane());
		}
		group.addSearchPane(new ARHomePageAllGLSearchPane());

		// 2 : print tab
		HomePageTabPane printTabPane = new HomePageTabPane(1, 1);
		// group
		group = printTabPane.getGroupPane(0);
		addTabPane(printTabPane, AccountingUtil.getString("ARHomePage.Print"));
		group.addSearchPane(new ARHomePagePrintMyPOListSearchPane());
		group.addSearchPane(new ARHomePagePrintARByIDSearchPane());

		// set title
		setTitle(AccountingUtil.getString("ARHomePage.Title"));

		// add Tab 3
		HomePageTabPane auditPane = new HomePageTabPane(1, 1);
		// Like the print tab, this tab is built with arguments 1, 1, and only group index 0 is
		// filled.
		group = auditPane.getGroupPane(0);
		addTabPane(auditPane, AccountingUtil.getString("ARHomePage.Audit"));
		group.addSearchPane(new ARHomePageAuditSearchPane());
		group.addSearchPane(new ARHomePageAuditTrackingNumberSearchPane());

	}
}
