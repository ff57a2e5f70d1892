/*
 * Builds the sales order home page entirely in its constructor. Each tab has numbered groups, and
 * each group is filled one pane after another; addSearchPane(null, text) places a text-only
 * heading before the panes that follow it. The first tab comes from the base class, further tabs
 * are created, filled and registered through addTabPane, and the info center is added through
 * addInfoCenterTab. Some panes appear only when checks made during construction pass: a commission
 * report switch, a company approval setting, the user's price permission and a customer
 * instruction flag read from the server.
 */
package bb.gui.sales.so;

import bb.app.lite2.acc.arprepay.ARPrepayHomePageSearchSOWithPrepayWithoutPayable;
import bb.app.lite2.sales.so.SalesOrderHomePageAddSOPane;
import bb.app.lite2.sales.so.SalesOrderHomePageByDateSearchPane;
import bb.app.lite2.sales.so.SalesOrderHomePageBySOSearchPane;
import bb.app.lite2.sales.so.SalesOrderHomePageLookupSearchPane;
import bb.app.lite2.sales.so.SalesOrderHomePageSearchCancelledPane;
import bb.app.query.SalesOrderHomePageCommissionReport;
import bb.common.CompanyVO;
import bb.common.Constant;
import bb.gui.ColorStore;
import bb.gui.IconStore;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.acc.arprepay.ARPrepayHomepageLookupSOWithPrepayWithoutPayable;
import bb.gui.addr.AddressUtil;
import bb.gui.addr.cv.CVAddressHomePageByIDSearchPane;
import bb.gui.addr.cv.CVAddressHomePageByNameSearchPane;
import bb.gui.addr.cv.CVAddressHomePageLookupSearchPane;
import bb.gui.addr.cv.HomePageModuleSearchPane;
import bb.gui.addr.cv.HomePageSgUserSearchPane;
import bb.gui.base.BaseHomePage;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.manage.ManagementHomePageMonthlySalesChartPane;
import bb.gui.manage.ManagementHomePageSalesPane;
import bb.gui.pur.PurchasingUtil;
import bb.gui.pur.po.ontime.SalesOrderHomePageDeliveryRatePane;
import bb.gui.sales.SalesUtil;
import bb.gui.sales.control.AllCustomerInstruction;
import bb.gui.sales.control.SOReviewHomePageAllSearchPane;
import bb.gui.sales.incoterm.IncotermHomePageAllSearchPane;
import bb.gui.sales.project.SalesOrderHomePageAddProjectPane;
import bb.gui.sales.project.SalesOrderHomePageLookupProjectPane;
import bb.gui.sales.project.SalesOrderHomePageSearchProjectByProjectPane;
import bb.gui.sales.quote.QuoteHomePageCRfqLookupPane;
import bb.gui.sales.quote.QuoteHomePageCRfqNeedQuotePane;
import bb.gui.sales.quote.QuoteHomePageCRfqQuotedPane;
import bb.gui.sales.rrma.RrmaHomePageLookupRRMAPane;
import bb.gui.sales.rrma.RrmaHomePageSearchAllPendingRrma;
import bb.gui.sales.rrma.RrmaHomePageSearchNotApprovedRrmaByPk;
import bb.gui.sales.rrma.RrmaHomePageSearchRrmaByDateSearchPane;
import bb.gui.sales.rrma.RrmaHomePageSearchRrmaItemByDateSearchPane;
import bb.gui.sales.salescode.SalesCodeHomePageSearchPane;
import bb.gui.sales.salesman.SalesmanHomePageByLastNameSearchPane;
import bb.gui.sales.salesman.SalesmanHomePageBySalesmanIDSearchPane;
import bb.gui.sales.salesman.SalesmanHomePageLookupSearchPane;
import bb.gui.sales.so.boilerplate.SOBoilerPlateHomePageByBoilerPlateIDSearchPane;
import bb.gui.sales.so.boilerplate.SOBoilerPlateHomePageLookupSearchPane;
import bb.gui.sales.so.discount.SalesOrderDiscountHomePageSearchPane;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.MulHomePage;
import bb.gui.swing.PermissionPanel;
import bb.gui.swing.homepage.HomePageBaseSearchPane;
import bb.gui.swing.homepage.HomePageGroupPane;
import bb.gui.swing.homepage.HomePageTabPane;

public class SalesOrderHomePage extends BaseHomePage {

	public SalesOrderHomePage() {
		// Passes 2 to the base page; the code below then fills group indexes 0 and 1 of its first
		// tab.
		super(2);
		
		HomePageTabPane tabPane = this.getTabPane(0);
		HomePageGroupPane group = tabPane.getGroupPane(0);
		group.addSearchPane(new SalesOrderHomePageAddSOPane());
		HomePageBaseSearchPane createSoByXMLPane = new SalesOrderHomepageAddByVG();
		group.addSearchPane(createSoByXMLPane);
		
		group.addSearchPane(null, SalesUtil.getString("SalesOrderHomePage.SalesOrders"));//$NON-NLS-1$
		// MulHomePage bundles the lookup pane and the by-SO-number pane so they are added to the
		// group as one entry.
		MulHomePage soLSPane = new MulHomePage();
		soLSPane.add(new SalesOrderHomePageLookupSearchPane());
		soLSPane.add(new SalesOrderHomePageBySOSearchPane());
		
		group.addSearchPane(soLSPane);
		
		group.addSearchPane(new SalesOrderHomePageByPNSearchPane());
		group.addSearchPane(new SalesOrderHomePageByPOSearchPane());
		group.addSearchPane(new SalesOrderHomePageOpenByCustomerIDSearchPane());
		group.addSearchPane(new SalesOrderHomePageDueByCustomerIDSearchPane());
		group.addSearchPane(new SalesOrderHomePageSearchCancelledPane());
		group.addSearchPane(new SalesOrderHomePageSearchCancelledWithoutItemPane());
		
		// The commission report is included only when its own static check allows it; otherwise
		// the first group ends with the cancelled-without-item pane.
		if (SalesOrderHomePageCommissionReport.showThisReport()) {
			group.addSearchPane(new SalesOrderHomePageCommissionReport());
		}
		
		// Group 1 of the first tab gathers the date search, the customer address book panes, and
		// the ship-via and salesman searches.
		group = tabPane.getGroupPane(1);
		group.addSearchPane(null, SalesUtil.getString("SalesOrderHomePage.SalesOrdersbyDate"));//$NON-NLS-1$
		// Exactly one by-date pane is added: the date-and-hold variant when the company uses
		// changed approval, the plain one otherwise.
		if (CompanySettingsUtil.isUseChangedApproval(this)) {
			group.addSearchPane(new SalesOrderHomePageByDateAndHoldSearchPane());
		} else {
			group.addSearchPane(new SalesOrderHomePageByDateSearchPane());
		}
		
		group.addSearchPane(null, SalesUtil.getString("SalesOrderHomePage.CustomerAddressBook"));//$NON-NLS-1$
		group.addSearchPane(new CVAddressHomePageLookupSearchPane(false));
		group.addSearchPane(new CVAddressHomePageByIDSearchPane(false));
		group.addSearchPane(new CVAddressHomePageByNameSearchPane(false));
		
		group.addSearchPane(new SalesOrderHomePageOpenByCustomerAndShipViaSearchPane());
		group.addSearchPane(new SalesOrderHomeBySalesmanSearchPane());
		
		// The second argument of each new HomePageTabPane matches the number of groups filled on
		// it afterwards, here indexes 0 and 1.
		HomePageTabPane reportTabPane = new HomePageTabPane(1, 2);
		group = reportTabPane.getGroupPane(0);
		group.addSearchPane(new SalesOrderHomePageCheckListPane());
		group.addSearchPane(new SalesOrderHomePageDueSearchPane());
		group.addSearchPane(new SalesOrderHomePageOpenSearchPane());
		group.addSearchPane(new SalesOrderHomepageByCost());
		group.addSearchPane(new SalesOrderHomePageReportPane());
		group.addSearchPane(new SalesOrderHomePageMyPrintList());
			
		group = reportTabPane.getGroupPane(1);
		group.addSearchPane(new SalesOrderHomePageDeliveryRatePane());
		// The monthly report by customer is added only for users with price permission, so without
		// it the delivery rate pane is followed directly by the duplicate customer PO pane.
		if (PermissionPanel.havePricePermission()) {
			group.addSearchPane(new SalesOrderHomePageMonthReportByCustomerID());
		}
		group.addSearchPane(new SalesOrderHomePageOpenByDuplicateCustomerPOSearchPane());
		group.addSearchPane(new SalesOrderHomePageOpenWithNoCustomerPOSearchPane());
		group.addSearchPane(new SalesOrderHomePageOpenWithNoPriceSearchPane());
		this.addTabPane(reportTabPane,SalesUtil.getString("SalesOrderHomePage.Reports"));//$NON-NLS-1$
		
		HomePageTabPane prepayPane = new HomePageTabPane(1, 1);
		// The prepay tab is registered before its group is filled; this works because the same tab
		// object is filled below.
		this.addTabPane(prepayPane,AccountingUtil.getString("ARHomePage.ARPrepay"));

		//AR Prepayment
        group = prepayPane.getGroupPane(0);
        group.addSearchPane(null,AccountingUtil.getString("ARHomePage.MakeARPrepay"));
		group.addSearchPane(new ARPrepayHomepageLookupSOWithPrepayWithoutPayable());
		group.addSearchPane(new ARPrepayHomePageSearchSOWithPrepayWithoutPayable());
		
		// addInfoCenterTab returns a group of the info center it adds, so the monthly sales chart
		// heading and pane, shown only with price permission, land in that group.
		group = this.addInfoCenterTab(this, new ManagementHomePageSalesPane());
		if (PermissionPanel.havePricePermission()) {
			group.addSearchPane(null, SalesUtil.getString("SalesOrderHomePage.MonthlySalesChart"));
			group.addSearchPane(new ManagementHomePageMonthlySalesChartPane());
		}
		HomePageTabPane soPartListTabPane = new HomePageTabPane(1, 1);
		// The BOM and part list tab has a single group holding the two part-number searches.
		group = soPartListTabPane.getGroupPane(0);
		group.addSearchPane(new SalesOrderBomHomePageByPNSearchPane());
		group.addSearchPane(new SalesOrderPartListHomePageByPNSearchPane());
		this.addTabPane(soPartListTabPane,SalesUtil.getString("SalesOrderHomePage.SalesBOMPartList"));//$NON-NLS-1$
		
		HomePageTabPane salesCodeTabPane = new HomePageTabPane(1, 1);
		// The sales code tab pairs an add pane with its search pane in one group.
		group = salesCodeTabPane.getGroupPane(0);
		group.addSearchPane(new SalesOrderHomePageAddSalesCodePane());
		group.addSearchPane(new SalesCodeHomePageSearchPane());
		this.addTabPane(salesCodeTabPane, SalesUtil.getString("SalesOrderHomePage.SalesCode"));
		
		 // The SG tab has three groups: user and historical equipment panes, catalog panes, then
		 // customer service request panes.
		 HomePageTabPane sgTabPane = new HomePageTabPane(1, 3);
		 group = sgTabPane.getGroupPane(0);
		 group.addSearchPane(new SalesOrderHomePageAddSgUserPane());
		 group.addSearchPane(new HomePageSgUserSearchPane(Constant.SGType.C));
		 
		 group.addSearchPane(null, SalesUtil.getString("SalesOrderHomePage.CustomerHistoricalEquipments"));
		 group.addSearchPane(new SalesOrderHomePageAddSGCustomerSalesItemPane());
		 group.addSearchPane(new SGCustomerSalesItemHomePageSearchPane());
		 
		 group = sgTabPane.getGroupPane(1);
		 group.addSearchPane(null, SalesUtil.getString("SalesOrerHomePage.Catalog"));
		 group.addSearchPane(new SalesOrderHomePageAddCatalogPane());
		 group.addSearchPane(new CatalogHomePageLookupPane());
		 group.addSearchPane(new CatalogHomePageSearchPane());
		 
		 group.addSearchPane(new SGPartCatalogSearchHomePage());
		 group.addSearchPane(null, SalesUtil.getString("SalesOrderHomePage.SalesCatalogforCustomer"));
		 SGCustomerCatalogSearchbyIDHomePage sgPane = new SGCustomerCatalogSearchbyIDHomePage();
		 // The customer catalog by-ID pane gets the add-pane background color so that, together
		 // with the add icon below, it looks like the add panes on this page.
		 sgPane.setBackground(ColorStore.BACKGROUND_HOMEPAGE_ADD);
		 // show the search button as an add button
		 sgPane.getSearchButton().setIcon(IconStore.ADD_ICON);
		 group.addSearchPane(sgPane);
		 group.addSearchPane(new SGCustomerCatalogSearchHomePage());
		 
		 
		 group = sgTabPane.getGroupPane(2);
		 group.addSearchPane(new OpenSGCustomerServiceRequestHomePageSearchPane());
		 group.addSearchPane(new PendingSGCustomerServiceRequestHomePageSearchPane());
		 group.addSearchPane(new SGCustomerServiceRequestHomePageSearchByDatePane());
		 SGCustomerServiceRequestHomePageUpdatePane updatePane = new SGCustomerServiceRequestHomePageUpdatePane();
		 // The service request update pane also takes the add background color.
		 updatePane.setBackground(ColorStore.BACKGROUND_HOMEPAGE_ADD);
		 group.addSearchPane(updatePane);
		this.addTabPane(sgTabPane, AddressUtil.getString("CVAddressHomePage.SG"));
		
		HomePageTabPane dgTabPane = new HomePageTabPane(1, 2);
		group = dgTabPane.getGroupPane(0);
		// Unlike the add pane in the SG tab, which uses the no-argument constructor, this one is
		// given SGType.D, matching the D user search pane next to it.
		group.addSearchPane(new SalesOrderHomePageAddSgUserPane(Constant.SGType.D));
		group.addSearchPane(new HomePageSgUserSearchPane(Constant.SGType.D));
		group.addSearchPane(null, SalesUtil.getString("SalesOrderHomePage.PartRuleManagement"));
		group.addSearchPane(new SalesOrderHomePageSGPartRuleManagementPane());
		// SG customer parts panel for DG
		group.addSearchPane(new SalesOrderHomePageAddSGCustomerPartPane());
		group.addSearchPane(null, SalesUtil.getString("HomePageModuleSearchPane.Module"));
		group.addSearchPane(new HomePageModuleSearchPane());
		group.addSearchPane(null, SalesUtil.getString("SalesOrderHomePage.ProductionCategory"));
		group.addSearchPane(new SalesOrderHomePageSetupSGProductionCategory());
		
		group.addSearchPane(null, SalesUtil.getString("QuoteHomePage.CustomerRFQ"));
		group.addSearchPane(new QuoteHomePageCRfqLookupPane());
		group.addSearchPane(new QuoteHomePageCRfqQuotedPane());
		group.addSearchPane(new QuoteHomePageCRfqNeedQuotePane());
		
		group = dgTabPane.getGroupPane(1);
		group.addSearchPane(null, SalesUtil.getString("CrtvHomePage.Title"));
		// The RRMA lookup pane and the not-approved-by-key pane share one entry through
		// MulHomePage.
		MulHomePage mul = new MulHomePage();
		mul.add(new RrmaHomePageLookupRRMAPane());
		mul.add(new RrmaHomePageSearchNotApprovedRrmaByPk());
		group.addSearchPane(mul);
		group.addSearchPane(new RrmaHomePageSearchAllPendingRrma());
		group.addSearchPane(new RrmaHomePageSearchRrmaByDateSearchPane());
		group.addSearchPane(new RrmaHomePageSearchRrmaItemByDateSearchPane());
		this.addTabPane(dgTabPane, SalesUtil.getString("SalesOrderHomePage.DG/SG"));//$NON-NLS-1$
		
		HomePageTabPane customerPartTabPane = new HomePageTabPane(1, 1);
		group = customerPartTabPane.getGroupPane(0);
		group.addSearchPane(new SalesOrderHomePageAddCustomerPartPane());
		group.addSearchPane(new SalesOrderHomePageSearchCustomerPartPane());
		// The customer part tab takes its title from PurchasingUtil's strings rather than
		// SalesUtil's.
		this.addTabPane(customerPartTabPane, PurchasingUtil.getString("VgHomePage.SupplyChainParts"));
		
		HomePageTabPane controlTabPane = new HomePageTabPane(1, 3);
		group = controlTabPane.getGroupPane(0);
		group.addSearchPane(null, SalesUtil.getString("SalesOrderHomePage.Salesman"));
		// The control tab's first group starts with the salesman heading and its add, lookup,
		// by-ID and by-last-name panes.
		group.addSearchPane(new SalesOrderHomePageAddSalesmanPane());
		group.addSearchPane(new SalesmanHomePageLookupSearchPane());
		group.addSearchPane(new SalesmanHomePageBySalesmanIDSearchPane());
		group.addSearchPane(new SalesmanHomePageByLastNameSearchPane());
		
        // Company settings are fetched from the server while the page is built; if that call
        // throws ServerActionException the stack trace is printed, the customer instruction
        // section is left out and construction continues.
        try {
			CompanyVO vo = CompanySettingServerActionManager.getInstance().getCompanySettings();
			// The heading and the customer instruction pane are added only when the company
			// setting enables customer instructions, after the salesman panes in the first control
			// group.
			if(vo.isCustomerInstruction()){
				group.addSearchPane(null, SalesUtil.getString("SalesOrderHomePage.CustomerInstruction"));
				group.addSearchPane(new AllCustomerInstruction());	
			}
        	
		} catch (ServerActionException e) {
			e.printStackTrace();
		}
        
        // Reassigning group here sends everything below to the second and third control groups,
        // whatever the server call above did.
        group = controlTabPane.getGroupPane(1);
		group.addSearchPane(null, SalesUtil.getString("SalesOrderHomePage.SoApproval"));
		group.addSearchPane(new SalesOrderHomePageAddSOReviewPane());
		group.addSearchPane(new SOReviewHomePageAllSearchPane());
		
		group.addSearchPane(null, SalesUtil.getString("SalesOrderHomePage.Incoterm"));
		group.addSearchPane(new SalesOrderHomePageAddIncotermPane());
		group.addSearchPane(new IncotermHomePageAllSearchPane());
		
		group.addSearchPane(null, SalesUtil.getString("SalesOrderHomePage.DiscountCodeSettings"));
		group.addSearchPane(new SalesOrderHomePageAddPartDiscountPane());
		group.addSearchPane(new SalesOrderDiscountHomePageSearchPane());
		
		// SO boilerplate
		group = controlTabPane.getGroupPane(2);
		group.addSearchPane(null, SalesUtil.getString("SalesOrderHomePage.SoBoilerplate"));
		group.addSearchPane(new SalesOrderHomePageAddSOBPPane());
		group.addSearchPane(new SOBoilerPlateHomePageLookupSearchPane());
		group.addSearchPane(new SOBoilerPlateHomePageByBoilerPlateIDSearchPane());
		
		// The project section shares the third control group with the boilerplate panes, each
		// under its own heading.
		group.addSearchPane(null, SalesUtil.getString("SalesOrderHomePage.Project"));
		group.addSearchPane(new SalesOrderHomePageAddProjectPane());
		group.addSearchPane(new SalesOrderHomePageLookupProjectPane());
		group.addSearchPane(new SalesOrderHomePageSearchProjectByProjectPane());
		
		this.addTabPane(controlTabPane, SalesUtil.getString("SalesOrderHomePage.Control"));
		
		// The page title is set last, after every tab has been added.
		this.setTitle(SalesUtil.getString("SalesOrderHomePage.Title"));//$NON-NLS-1$
	}

}
