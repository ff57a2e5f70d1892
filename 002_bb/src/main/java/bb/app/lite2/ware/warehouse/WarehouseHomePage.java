/*
 * Builds the warehouse home page out of search and add panes that are all wired up in the
 * constructor. The first tab uses tab 0 of the base page. Its first group holds a gate card
 * heading, two panes that open add screens, and a lookup that turns a gate card number into a
 * GateCardUI. Its second group holds the all-warehouse pane and the inventory log search. The
 * second tab is built here as a HomePageTabPane, gets the cycle count sheet, worksheet lookup,
 * part cycle count and part search panes, and is only then added with addTabPane. The page title
 * is set last.
 */
package bb.app.lite2.ware.warehouse;

import bb.app.cyclecount.CycleCountHomePageAddCycleCountSheetPane;
import bb.app.cyclecount.CycleCountHomePageUpdatePartCycleCountPane;
import bb.common.GateCardVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.AddActionPane;
import bb.gui.base.BaseHomePage;
import bb.gui.base.ClientUI;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.NumberTextField;
import bb.gui.swing.homepage.HomePageAddPane;
import bb.gui.swing.homepage.HomePageGroupPane;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;
import bb.gui.swing.homepage.HomePageTabPane;
import bb.gui.ware.WareHouseUtil;
import bb.gui.ware.physicalInventory.PhysicalInventoryActionManager;
import bb.gui.ware.physicalInventory.PhysicalInventoryHomePageSearchPartWithoutClassInfo;
import bb.gui.ware.warehouse.GCAddWithPOItemsPane;
import bb.gui.ware.warehouse.GateCardAddPane;
import bb.gui.ware.warehouse.GateCardUI;
import bb.gui.ware.warehouse.brwhs.WarehouseHomepageAllWarehousePane;

import javax.swing.JComponent;

/**
 * The warehouse home page: gate cards, the warehouses and the inventory log in the first tab, the
 * physical inventory (cycle count sheets, worksheets, part cycle counts) in the second.
 */
public class WarehouseHomePage extends BaseHomePage {

    public WarehouseHomePage() {
        // The base constructor must have created tab 0 with group panes 0 and 1, because the lines
        // below fetch those panes instead of creating them.
        super(2);

        HomePageGroupPane group = getTabPane(0).getGroupPane(0);
        // Adds no pane, only the gate card text, placed ahead of the gate card panes that follow
        // in the same group.
        group.addSearchPane(null, WareHouseUtil.getString("WarehouseHomePage.GC"));
        group.addSearchPane(new HomePageAddPane() {
            private static final long serialVersionUID = 1L;

            // Each call builds a new GateCardAddPane instead of returning one kept in a field, so
            // an add screen never carries over entries from an earlier one.
            public AddActionPane getAddActionPane() {
                return new GateCardAddPane();
            }

            public String getAddUiTitle() {
                return WareHouseUtil.getString("WareHouseHomePageAddGateCardPane.AddGateCardTitle");
            }
        });
        group.addSearchPane(new HomePageAddPane() {
            private static final long serialVersionUID = 1L;

            public AddActionPane getAddActionPane() {
                return new GCAddWithPOItemsPane();
            }

            public String getAddUiTitle() {
                return GCAddWithPOItemsPane.getAddTitle();
            }
        });
        group.addSearchPane(new HomePageSingleTextFieldSearchPane(WareHouseUtil.getString("WarehouseHomePage.LookUpGC"), false) {
            private static final long serialVersionUID = 1L;

            // The typed text goes to the server unchanged. When no gate card has that number, the
            // user sees the no-data message and null is returned instead of a result screen.
            protected ClientUI getSearchResultUI(String input) throws ServerActionException {
                GateCardVO vo = WarehouseServerActionManager.getInstance().getGateCardByGCNumber(input);
                if (vo == null) {
                    CommonUI.showNoData(this);
                    return null;
                }
                GateCardUI ui = new GateCardUI();
                ui.setVO(vo);
                return ui;
            }
        });

        group = getTabPane(0).getGroupPane(1);
        group.addSearchPane(new WarehouseHomepageAllWarehousePane());
        group.addSearchPane(new WarehouseHomePageSearchInventoryLogPane());

        // This tab is filled before addTabPane adds it, so it arrives complete.
        HomePageTabPane physicalPane = new HomePageTabPane(1, 1);
        group = physicalPane.getGroupPane(0);
        group.addSearchPane(new CycleCountHomePageAddCycleCountSheetPane());
        group.addSearchPane(new HomePageMultiRowSearchPane(new String[] {
                WareHouseUtil.getString("PhysicalInventoryAddPane.NewWorkSheetNumber"),
                WareHouseUtil.getString("WarehouseHomePage.Page") },
                new JComponent[] { new NumberTextField(), new NumberTextField() },
                WareHouseUtil.getString("WarehouseHomePage.2LookUpWorkSheet")) {
            private static final long serialVersionUID = 1L;

            // Both fields go through getStringNumber, so grouping commas are dropped: a sheet
            // typed as "1,005" is looked up as 1005.
            public ClientUI getSearchResultUI() throws ServerActionException {
                String sheet = ClientUtil.getStringNumber((String) getValue(0));
                String page = ClientUtil.getStringNumber((String) getValue(1));
                // Without a whole-number sheet there is nothing to open, so only the no-data
                // message appears.
                if (!ClientUtil.isInteger(sheet, false)) {
                    CommonUI.showNoData(this);
                    return null;
                }
                // A page text that isInteger refuses falls back to page 1. For example, sheet "12"
                // with page "abc" opens sheet 12 at page 1.
                PhysicalInventoryActionManager.showPhysicalInventoryDetailUI(this, Integer.parseInt(sheet),
                        ClientUtil.isInteger(page, false) ? Integer.parseInt(page) : 1, false);
                // The detail screen has already been shown by showPhysicalInventoryDetailUI, so no
                // result UI is handed back.
                return null;
            }
        });
        group.addSearchPane(new CycleCountHomePageUpdatePartCycleCountPane());
        group.addSearchPane(new PhysicalInventoryHomePageSearchPartWithoutClassInfo());
        addTabPane(physicalPane, WareHouseUtil.getString("WarehouseHomePage.PhysicalInventory"));

        setTitle(WareHouseUtil.getString("WarehouseHomePage.Title"));
    }
}
