/*
 * Defines a home-page search pane with six input rows: location, part number, part type, part
 * source, an on-hand-only checkbox and a list-other-locations checkbox. Its result view is an
 * anonymous OnHandByLocationListUI. The view reads the inputs by row index whenever it counts,
 * queries or builds its title, and sends them to the warehouse server. createTable defines the
 * result columns as property paths under "bb2.", and checkInput toggles one of those columns by
 * index.
 */
package bb.app.lite2.ware.inventory;

import bb.app.lite2.ware.physicalInventory.PhysicalInventoryNewLocationRenderer;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.PartFromComboBox;
import bb.gui.eng.part.PartTypeWithAllComboBox;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.CostControlledDecimalRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.LeftRenderer;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;
import bb.gui.swing.renderer.BB2PartWithoutPARenderer;
import bb.gui.swing.renderer.OnHandRenderer;
import bb.gui.ware.WareHouseUtil;
import bb.gui.ware.warehouse.OnHandByLocationListUI;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

import calralia.ElementAttribute;
import calralia.table.TTable;
import calralia.table.TTableColumn;

public class InventoryHomePageSearchInventoryByLocationPane extends HomePageMultiRowSearchPane {
    public InventoryHomePageSearchInventoryByLocationPane() {

        // Starts with an empty location field, since JTextField shows no text for null, and with
        // list-other-locations checked.
        this(null, true);
    }

    public InventoryHomePageSearchInventoryByLocationPane(String location, boolean listAllLocations) {
        // Label order sets the row indexes 0 to 5 that the result view's getters read, so labels
        // and components must stay in step.
        super(new String[] {
                WareHouseUtil.getString("InventoryHomePageSearchInventoryByLocationPane.Location") + "          ",
                WareHouseUtil.getString("InventoryHomePageSearchInventoryByLocationPane.PartNumber"),
                WareHouseUtil.getString("InventoryHomePageSearchInventoryByLocationPane.PartType"),
                WareHouseUtil.getString("InvoiceItemUI.PartFrom"),
                WareHouseUtil.getString("InventoryHomePageSearchInventoryByLocationPane.ShowOnHandOnly"),
                WareHouseUtil.getString("InventoryHomePageSearchInventoryByLocationPane.Listalllocations") },
                new JComponent[] { new JTextField(location), new PartNumberBrowsePane(),
                        new PartTypeWithAllComboBox(), new PartFromComboBox(), new JCheckBox(),
                        new JCheckBox("", listAllLocations) },
                WareHouseUtil.getString("InventoryHomePageSearchInventoryByLocationPane.2SearchInventorybyLocation"));
        // Row 3, the part-from combo box, and row 4, the on-hand-only checkbox, are made
        // non-opaque so the pane background shows through.
        getInputComponent(3).setOpaque(false);
        getInputComponent(4).setOpaque(false);
    }

    public ClientUI getSearchResultUI() throws ServerActionException {
        OnHandByLocationListUI ui = new OnHandByLocationListUI() {

            public boolean checkInput() throws ServerActionException {
                // Index 9 refers to the tenth attribute registered in createTable, the last-out
                // date, provided that columns keep their registration order.
                TTableColumn columnByAttr = (TTableColumn) getAllTableColumns().get(9);
                // The column is shown only when the part source is exactly "INVENTORY". The method
                // always returns true, so this check never blocks the search.
                columnByAttr.setVisible("INVENTORY".equals(getPartFrom()));
                return true;
            }

            String getPartLocation() {
                return (String) getValue(0);
            }

            String getPartNumber() {
                return (String) getValue(1);
            }

            String getPartType() {
                return (String) getValue(2);
            }

            String getPartFrom() {
                return (String) getValue(3);
            }

            // An unset value counts as unchecked rather than failing the cast.
            boolean showOnHandGTZero() {
                Object o = getValue(4);
                return o == null ? false : ((Boolean) o).booleanValue();
            }

            boolean isListOtherLocationsForSomeParts() {
                Object o = getValue(5);
                return o == null ? false : ((Boolean) o).booleanValue();
            }

            // Sends all six filters plus the page window, so every page reflects the current
            // inputs.
            public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
                return WarehouseServerActionManager.getInstance().findPartOnhandResultsByLocate(getPartLocation(),
                        getPartNumber(), getPartType(), getPartFrom(), showOnHandGTZero(),
                        isListOtherLocationsForSomeParts(), firstIndex, length);
            }

            // The count sends the first five filters but not the list-other-locations flag.
            public int getTotalCount() throws ServerActionException {
                return WarehouseServerActionManager.getInstance().getPartOnhandResultsCountByLocate(
                        getPartLocation(), getPartNumber(), getPartType(), getPartFrom(), showOnHandGTZero());
            }

            public String getHeaderTitle() {
                String title = WareHouseUtil
                        .getString("InventoryHomePageSearchInventoryByLocationPane.OnHandInventoryList");
                // The location suffix is added only when ClientUtil.isNullObject rejects the
                // value. For example, location "A1" yields the list title, the by-location text,
                // two spaces and "A1".
                if (!ClientUtil.isNullObject(getPartLocation())) {
                    title += " "
                            + WareHouseUtil
                                    .getString("InventoryHomePageSearchInventoryByLocationPane.byLocation")
                            + "  " + getPartLocation();
                }
                // Title suffix follows showOnHandGTZero, so it appears when the box is checked.
                if (showOnHandGTZero()) {
                    title += " "
                            + WareHouseUtil
                                    .getString("InventoryHomePageSearchInventoryByLocationPane.ShowOnHandOnly");
                }
                return title;
            }

            // The columns, in registration order, are: part, part type, description, shipping
            // weight, locations, total on hand, unit, average cost, total average cost and
            // last-out date.
            protected TTable createTable() {

                HyperElementTable table = new HyperElementTable();
                ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
                // Every property path below starts with this prefix.
                String prefix = "bb2."; // NOI18N

                // The part column uses BB2PartWithoutPARenderer instead of the default rendering.
                attributes.add(HyperElementTable.createClientProperty(prefix + "part",
                        InventoryHomePageSearchInventoryByLocationPane.this.getI18NStr("PartNumber"), false,
                        new BB2PartWithoutPARenderer()));
                attributes.add(HyperElementTable.createClientProperty(prefix + "part.partPk.partType",
                        InventoryHomePageSearchInventoryByLocationPane.this.getI18NStr("PartType"), false));
                ElementAttribute elementAttribute = HyperElementTable.createClientProperty(prefix + "description",
                        InventoryHomePageSearchInventoryByLocationPane.this.getI18NStr("Description"), false);
                // Only the description column takes surplus width when the table is wider than its
                // columns.
                elementAttribute.setExtraWidthAssignable(true);
                attributes.add(elementAttribute);
                attributes.add(HyperElementTable.createClientProperty(prefix + "shippingWeight",
                        InventoryHomePageSearchInventoryByLocationPane.this.getI18NStr("shipperWeight"), false,
                        new LeftRenderer()));
                // This path carries an Object: descriptor naming MultiLocation and a Map argument;
                // PhysicalInventoryNewLocationRenderer draws the result.
                elementAttribute = HyperElementTable.createClientProperty(prefix
                        + "Object:bb.gui.ware.inventory.MultiLocation(java.util.Map):locates",
                        InventoryHomePageSearchInventoryByLocationPane.this.getI18NStr("Location"),
                        false, new PhysicalInventoryNewLocationRenderer());
                // The location column is the only one marked as taking part in row packing.
                elementAttribute.setRowPackParticipable(true);
                attributes.add(elementAttribute);

                // OnHandRenderer draws the total on-hand figure.
                attributes.add(HyperElementTable.createClientProperty(prefix + "totalOnhand",
                        InventoryHomePageSearchInventoryByLocationPane.this.getI18NStr("TotalOnhand"), false,
                        new OnHandRenderer()));

                attributes.add(HyperElementTable.createClientProperty(prefix + "partUnit",
                        InventoryHomePageSearchInventoryByLocationPane.this.getI18NStr("UOM"), false));
                // Both cost columns use CostControlledDecimalRenderer.
                attributes.add(HyperElementTable.createClientProperty(prefix + "avgCost",
                        InventoryHomePageSearchInventoryByLocationPane.this.getI18NStr("AvgCost"), false,
                        new CostControlledDecimalRenderer()));
                attributes.add(HyperElementTable.createClientProperty(prefix + "totalAvgCost",
                        InventoryHomePageSearchInventoryByLocationPane.this.getI18NStr("TotalAvgCost"), false,
                        new CostControlledDecimalRenderer()));
                // Unlike the other headers, this one comes from an InventoryListResu key, not from
                // getI18NStr.
                attributes.add(HyperElementTable.createClientProperty(prefix + "lastOutDate",
                        WareHouseUtil.getString("InventoryListResu.lastOutDate"), false, new DateRenderer()));
                // The attributes are registered before initExtendColumn runs, so the column setup
                // works from the complete attribute list.
                table.registerElementClassAttributes(attributes);
                table.initExtendColumn();
                return table;
            }

        };
        return ui;
    }

    /**
     * Looks up a header under the PartOnhandResult prefix; for example, "UOM" becomes the key
     * "PartOnhandResult.UOM".
     */
    private String getI18NStr(String str) {
        return WareHouseUtil.getString("PartOnhandResult." + str);
    }
}
