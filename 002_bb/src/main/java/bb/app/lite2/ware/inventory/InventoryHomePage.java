/*
 * Inventory home page that adds a search pane for updating by part, with argument 2, before the
 * on-hand lookup pane.
 */
package bb.app.lite2.ware.inventory;

import bb.gui.swing.homepage.HomePageGroupPane;

public class InventoryHomePage extends AbstractInventoryHomePage {

    @Override
    protected void addLeadingPanes(HomePageGroupPane group) {
        group.addSearchPane(new InventoryHomeUpdateByPartPane(), 2);
        group.addSearchPane(new WarehouseHomePageLookupPartOnhandPane());
    }
}
