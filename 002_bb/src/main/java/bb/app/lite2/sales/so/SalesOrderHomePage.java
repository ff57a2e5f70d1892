/*
 * Builds the sales order home page from grouped search and add panes. The first tab holds two
 * groups: one with the add-order entry and order searches (lookup, by order, cancelled and by
 * customer), and one with the date search. A second tab titled Control is built separately with a
 * salesman group and an SO approval group. It is attached through addTabPane, and the page title
 * is set last.
 */
package bb.app.lite2.sales.so;

import bb.gui.base.BaseHomePage;
import bb.gui.sales.SalesUtil;
import bb.gui.sales.control.SOReviewHomePageAllSearchPane;
import bb.gui.sales.salesman.SalesmanHomePageByLastNameSearchPane;
import bb.gui.sales.salesman.SalesmanHomePageBySalesmanIDSearchPane;
import bb.gui.sales.salesman.SalesmanHomePageLookupSearchPane;
import bb.gui.sales.so.SalesOrderHomePageAddSOReviewPane;
import bb.gui.sales.so.SalesOrderHomePageAddSalesmanPane;
import bb.gui.swing.homepage.HomePageGroupPane;
import bb.gui.swing.homepage.HomePageTabPane;

/** Description:SalesOrderHomePage
 */
public class SalesOrderHomePage extends BaseHomePage {
	/**
	 * Constructor Method.
	 */
	public SalesOrderHomePage() {
		super(2);
        HomePageTabPane tabPane = getTabPane(0);
        HomePageGroupPane group;

        group = tabPane.getGroupPane(0);
        group.addSearchPane(new SalesOrderHomePageAddSOPane());
        // A null pane is passed together with a title string here; the same pattern starts each
        // group below.
        group.addSearchPane(null, SalesUtil.getString("SalesOrderHomePage.SalesOrders"));
        group.addSearchPane(new SalesOrderHomePageLookupSearchPane());
        group.addSearchPane(new SalesOrderHomePageBySOSearchPane());
        group.addSearchPane(new SalesOrderHomePageSearchCancelledPane());
        group.addSearchPane(new SalesOrderHomePageByCustomerIDSearchPane());

        group = tabPane.getGroupPane(1);
        group.addSearchPane(null, SalesUtil.getString("SalesOrderHomePage.SalesOrdersbyDate"));
        group.addSearchPane(new SalesOrderHomePageByDateSearchPane());

        // The control tab is filled fully before addTabPane attaches it to the page.
        HomePageTabPane controlTabPane = new HomePageTabPane(1, 2);
        group = controlTabPane.getGroupPane(0);
        group.addSearchPane(null, SalesUtil.getString("SalesOrderHomePage.Salesman"));
        group.addSearchPane(new SalesOrderHomePageAddSalesmanPane());
        group.addSearchPane(new SalesmanHomePageLookupSearchPane());
        group.addSearchPane(new SalesmanHomePageBySalesmanIDSearchPane());
        group.addSearchPane(new SalesmanHomePageByLastNameSearchPane());
        
        
        group = controlTabPane.getGroupPane(1);
        group.addSearchPane(null, SalesUtil.getString("SalesOrderHomePage.SoApproval"));
        group.addSearchPane(new SalesOrderHomePageAddSOReviewPane());
        group.addSearchPane(new SOReviewHomePageAllSearchPane());
        
        addTabPane(controlTabPane, SalesUtil.getString("SalesOrderHomePage.Control"));                
		setTitle(SalesUtil.getString("SalesOrderHomePage.Title"));
	}
}
