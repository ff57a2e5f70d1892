/*
 * Lays out the shipping home page as tabs of search and action panes. The first tab from the base
 * page gets two groups: one for shipping sales orders, one for finding shippers by sales order,
 * customer or salesman. Two more tabs are built here and appended, one collecting the RTV shipping
 * panes and one holding a single pane that opens an add-inventory-shipping form. Each group begins
 * with an addSearchPane call that passes no pane, only a localized string, before its panes are
 * added.
 */
package bb.app.lite2.ware.shipping;

import bb.app.lite2.ware.shipping.rtvshipper.RTVShippingHomeByShippedBySearchPane;
import bb.app.lite2.ware.shipping.rtvshipper.RTVShippingHomeByVendorIDSearchPane;
import bb.gui.ColorStore;
import bb.gui.IconStore;
import bb.gui.ServerActionException;
import bb.gui.base.BaseHomePage;
import bb.gui.base.ClientUI;
import bb.gui.swing.homepage.HomePageBaseSearchPane;
import bb.gui.swing.homepage.HomePageGroupPane;
import bb.gui.swing.homepage.HomePageTabPane;
import bb.gui.ware.WareHouseUtil;

import javax.swing.JPanel;

/**
 * A GUI contains the ship and search functions of shipping: sales orders, RTVs and inventory
 * shipping, as ReceivingHomePage holds those of receiving.
 */
public class ShippingHomePage extends BaseHomePage {
    /**
     * The default constructor.
     */
    public ShippingHomePage() {
        super(2);

        // The first tab's group 0 holds the sales order ship panes, and group 1, filled next, the
        // shipper searches.
        HomePageGroupPane group = getTabPane(0).getGroupPane(0);
        group.addSearchPane(null, WareHouseUtil.getString("ShippingHomePage.ShipSalesOrder"));
        JPanel pane = new ShippingHomeLookUpShipByOnLoanPane();
        // Panes that start a shipment get the add background colour, as do the RTV lookup pane and
        // the inventory add pane below.
        pane.setBackground(ColorStore.BACKGROUND_HOMEPAGE_ADD);
        group.addSearchPane(pane);
        group.addSearchPane(new SalseOrderHomePageAllShipDateSearchPane());

        group = getTabPane(0).getGroupPane(1);
        group.addSearchPane(null, WareHouseUtil.getString("ShippingHomePage.ShipperInfo"));
        group.addSearchPane(new ShippingHomeBySalesOrderSearchPane());
        group.addSearchPane(new ShippingHomeByCustomerSearchPane());
        group.addSearchPane(new ShippingHomeBySalesmanSearchPane());

        // ----------------   Ship RTV -----------------
        HomePageTabPane rtvShipPane = new HomePageTabPane(1, 1);
        // The new tab pane's group 0 is filled before the tab is added to the page.
        group = rtvShipPane.getGroupPane(0);
        group.addSearchPane(null, WareHouseUtil.getString("ShippingHomeLookUpShipByRTVPane.2ShipRTV"));
        pane = new ShippingHomeLookUpShipByRTVPane();
        pane.setBackground(ColorStore.BACKGROUND_HOMEPAGE_ADD);
        group.addSearchPane(pane);
        group.addSearchPane(new RTVShippingHomeByVendorIDSearchPane());
        group.addSearchPane(new RTVShippingHomeByShippedBySearchPane());
        addTabPane(rtvShipPane, WareHouseUtil.getString("ShippingHomeLookUpShipByRTVPane.2ShipRTV"));

        // ---------------- Inventory Shipping -----------------
        HomePageTabPane inventoryShippingPane = new HomePageTabPane(1, 1);
        group = inventoryShippingPane.getGroupPane(0);
        // An anonymous search pane whose search button, given the new-item icon, opens a fresh
        // AddInventoryShippingPane instead of search results.
        JPanel addPane = new HomePageBaseSearchPane(WareHouseUtil.getString("ShippingHomePage.2AddInventoryShipping")) {
            private static final long serialVersionUID = 1L;

            public ClientUI getSearchResultUI() throws ServerActionException {
                return new AddInventoryShippingPane();
            }
        };
        ((HomePageBaseSearchPane) addPane).getSearchButton().setIcon(IconStore.NEW_ICON);
        addPane.setBackground(ColorStore.BACKGROUND_HOMEPAGE_ADD);
        group.addSearchPane(addPane);
        addTabPane(inventoryShippingPane, WareHouseUtil.getString("ShippingHomePage.InventoryShipping"));

        // The page title is set after all tabs are in place.
        setTitle(WareHouseUtil.getString("ShippingHomePage.Title"));
    }
}
