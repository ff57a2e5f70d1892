package bb.app.lite2.ware.inventory;

import bb.gui.base.BaseHomePage;
import bb.gui.swing.homepage.HomePageGroupPane;
import bb.gui.swing.homepage.HomePageTabPane;
import bb.gui.ware.WareHouseUtil;

/**
 * The inventory home page: the on-hand searches in the first group, the reports in the second and
 * the historical inventory and audit panes in a tab of their own. A subclass puts its own panes
 * into the first group (addLeadingPanes) and may add tabs (addAdditionTabs).
 */
public abstract class AbstractInventoryHomePage extends BaseHomePage {

    public AbstractInventoryHomePage() {
        // The first tab is read as two groups below, 0 for the searches and 1 for the reports.
        super(2);

        HomePageGroupPane group = getTabPane(0).getGroupPane(0);
        group.addSearchPane(new InventoryHomePageSearchInventoryPane());
        group.addSearchPane(new InventoryHomePageListOnhandSearchPane());
        // This call runs inside this constructor, before the subclass's own field initializers. An
        // implementation must not rely on its own fields. Its panes land after the first two
        // searches and before the location search.
        addLeadingPanes(group);
        group.addSearchPane(new InventoryHomePageSearchInventoryByLocationPane());
        group.addSearchPane(new InventoryHomePagePartsIssuedPane());
        group.addSearchPane(new InventoryHomeByDateSearchPane());

        group = getTabPane(0).getGroupPane(1);
        group.addSearchPane(new InventoryHomePageSearchPartOnHandLessThanMinQty());
        group.addSearchPane(new InventoryHomePageSearchPartOnHandBigThanMaxQty());
        group.addSearchPane(new WarehouseHomePageSearchNegativeOnHandReportPane());
        group.addSearchPane(new InventoryHomePageSearchHighUsagePartPane());
        group.addSearchPane(new InventoryHomePageLocationWithZeroPane());
        group.addSearchPane(new InventoryHomePagePartsWithoutLocationPane());

        // Holds the two groups filled below: historical inventory at 0, audit at 1.
        HomePageTabPane historyPane = new HomePageTabPane(1, 2);
        group = historyPane.getGroupPane(0);
        // A label is added with no pane, so it heads the group's panes.
        group.addSearchPane(null, WareHouseUtil.getString("InventoryHomePage.HistoricalInventory"));
        group.addSearchPane(new InventoryMonthReportSearchPane());
        group = historyPane.getGroupPane(1);
        group.addSearchPane(null, WareHouseUtil.getString("InventoryHomePage.Audit"));
        group.addSearchPane(new InventoryHomePageSearchAuditAllOnHandPane());
        group.addSearchPane(new ResetBB2PartAvgCostPane());
        addTabPane(historyPane, WareHouseUtil.getString("InventoryHomePage.HistoricalInventory"));

        // Runs after the history tab, so added tabs follow it. Like addLeadingPanes, it runs
        // before the subclass's fields are set.
        addAdditionTabs();

        setTitle(WareHouseUtil.getString("InventoryHomePage.Title"));
    }

    /**
     * Adds the panes of this edition to the first group, after its first two entries.
     */
    protected abstract void addLeadingPanes(HomePageGroupPane group);

    /**
     * Adds further tabs; none by default.
     */
    protected void addAdditionTabs() {
    }
}
