/*
 * Assembles the receiving home page from search and add panes arranged in tabs. The first tab,
 * supplied by the base page, holds a receive-from-PO group and a receiver-information group. The
 * RMA and inventory receiving tabs are built as separate tab panes, filled through their group 0
 * and then appended with addTabPane. Add panes get the home-page add background colour, and the
 * page title is set last.
 */
package bb.app.lite2.ware.receiving;

import bb.app.lite2.ware.receiving.rmareceiving.RMAReceivingByCustomerIDHomeSearchPane;
import bb.gui.ColorStore;
import bb.gui.base.BaseHomePage;
import bb.gui.swing.homepage.HomePageGroupPane;
import bb.gui.swing.homepage.HomePageTabPane;
import bb.gui.ware.WareHouseUtil;

import javax.swing.JPanel;

/**
 * A GUI contains search and add function.
 */
public class ReceivingHomePage extends BaseHomePage {
    /**
     * The default constructor.
     */
    public ReceivingHomePage() {
        super(2);

        // Group 0 of the first tab. The first call passes no pane, only a caption text.
        HomePageGroupPane group = getTabPane(0).getGroupPane(0);
        group.addSearchPane(null, WareHouseUtil.getString("ReceivingHomePage.ReceivefromPO"));


        JPanel pane = new ReceivingHomeReceiveFromPOPane();
        pane.setBackground(ColorStore.BACKGROUND_HOMEPAGE_ADD);
        group.addSearchPane(pane);
        group.addSearchPane(new ReceivingHomeSearchPOPane());

        // The same variable is moved to group 1 before anything is added, so the following lookups
        // do not land in the receive-from-PO group.
        group = getTabPane(0).getGroupPane(1);
        group.addSearchPane(null, WareHouseUtil.getString("ReceivingHomePage.ReceiverInfo"));
        group.addSearchPane(new ReceivingHomePageLookupSearchPane());
        group.addSearchPane(new ReceivingPOHomePageByRNSearchPane());
        group.addSearchPane(new ReceivingHomePageOpenByRNSearchPane());
        group.addSearchPane(new ReceivingPOHomePageByDateSearchPane());


       // ----------------   Receive from RMA -----------------
        HomePageTabPane rmaReceivePane = new HomePageTabPane(1, 1);
        group = rmaReceivePane.getGroupPane(0);
        group.addSearchPane(null, WareHouseUtil.getString("ReceivingHomePage.ReceivefromRMA"));
        // The pane variable is reused for the RMA add pane, which gets the same background as the
        // PO add pane.
        pane = new ReceivingHomeReceiveFromRmaPane();
        pane.setBackground(ColorStore.BACKGROUND_HOMEPAGE_ADD);
        group.addSearchPane(pane);
        group.addSearchPane(new ReceivingHomeSearchRmaPane());
        group.addSearchPane(new ReceivingHomeSearchRmaBySOPane());
        group.addSearchPane(new RMAReceivingByRMAReceiverNumberHomeSearchPane());
        group.addSearchPane(new RMAReceivingByCustomerIDHomeSearchPane());
        group.addSearchPane(new HomePageRmaReceiverWithoutCmPane());

        addTabPane(rmaReceivePane, WareHouseUtil.getString("ReceivingHomePage.ReceivefromRMA"));
        // ---------------- End Receive from RMA -----------------

        // ---------------- Inventory Receiving -----------------
        HomePageTabPane inventoryReceivingPane = new HomePageTabPane(1, 1);
        // This tab gets no caption call and starts directly with the add pane.
        group = inventoryReceivingPane.getGroupPane(0);
        JPanel addPane = new ReceivingHomePageAddInventoryReceivingPane();
        addPane.setBackground(ColorStore.BACKGROUND_HOMEPAGE_ADD);
        group.addSearchPane(addPane);
        group.addSearchPane(new ReceivingWOHomePageByDateSearchPane());

        addTabPane(inventoryReceivingPane, WareHouseUtil.getString("ReceivingHomePage.InventoryReceiving"));
        // ---------------- End Inventory Receiving -----------------

        setTitle(WareHouseUtil.getString("ReceivingHomePage.Title"));
    }

}
