/*
 * Builds the editable grid used to adjust on-hand quantities and average costs for either parts or
 * tools, one row per on-hand record. The constructor picks the columns from two company settings:
 * branch warehouse mode and whether cost is kept separately per warehouse. In branch mode,
 * beforeRowAdded splits each stored location into a warehouse prefix and a remaining location, and
 * stores both as client properties on the row. The warehouse column is edited with a warehouse
 * picker, and isLocationExist rebuilds the combined code from the same two properties to detect
 * duplicates.
 */
package bb.app.lite2.ware.inventory;

import bb.common.PartOnhandWithAverageCostResult;
import bb.common.ToolOnhandWithAverageCostResult;
import bb.common.WarehouseVO;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.BB2BigDecimalEditor;
import bb.gui.base.BB2Node;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.ControlledDecimalRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberRenderer;
import bb.gui.swing.editor.ControlledDecimalEditor;
import bb.gui.ware.WareHouseUtil;
import bb.gui.ware.warehouse.brwhs.WarehouseTransferEditor;
import bb.gui.ware.warehouse.brwhs.WarehouseVORenderer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.TableCellEditor;

import calralia.Element;
import calralia.ElementAttribute;
import calralia.table.renderer.StringRenderer;

public class InventoryAdjustmentUIElementTable extends HyperElementTable {

    /**
     * Client property key on each row node holding the WarehouseVO for the row; it is set in
     * beforeRowAdded and read by isLocationExist.
     */
    public static final String BRANCH_WAREHOUSE = "branchWarehouse";
    /**
     * Client property key holding the location text left after the one-character warehouse prefix
     * is removed.
     */
    public static final String WAREHOUSE_LOCATION = "warehouseLocation";

    /**
     * Column order is branch warehouse and location (branch mode only), then location (non-branch
     * mode only), then on-hand, then average cost. Exactly one average-cost column is added in
     * every case: from the per-warehouse on-hand record when cost is separated, otherwise from the
     * result's own average cost.
     */
    public InventoryAdjustmentUIElementTable(boolean isPart) {
        super();

        ArrayList<ElementAttribute> attsList = new ArrayList<ElementAttribute>();
        // The branch columns come first, so in branch mode the warehouse column is column 0, which
        // getCellEditor depends on.
        if (CompanySettingServerActionManager.getInstance().isUseBranchWarehouse()) {
            attsList.add(HyperElementTable.createClientProperty(BRANCH_WAREHOUSE, WareHouseUtil.getString("InventoryAdjustmentUITable.BranchWarehouse"), true, new WarehouseVORenderer()));
            attsList.add(HyperElementTable.createClientProperty(WAREHOUSE_LOCATION, WareHouseUtil.getString("InventoryAdjustmentUITable.Locations"), true, new StringRenderer()));
        }
        if (isPart) {
            // In branch mode the raw location is not shown, because WAREHOUSE_LOCATION already
            // shows it without its prefix.
            if (!CompanySettingServerActionManager.getInstance().isUseBranchWarehouse()) {
                attsList.add(HyperElementTable.createClientProperty("bb2.partOnhandVo.pk.location", WareHouseUtil.getString("InventoryAdjustmentUITable.Locations"), true, new StringRenderer()));
            }
            attsList.add(HyperElementTable.createClientProperty("bb2.partOnhandVo.onHandQuantity", WareHouseUtil.getString("InventoryAdjustmentUITable.Onhand"), true, BigDecimal.class, new NumberRenderer(), BB2BigDecimalEditor.class.getName() + "@false"));
            if (CompanySettingServerActionManager.getInstance().isSeparateCostBetweenWarehouse()) {
                attsList.add(HyperElementTable.createClientProperty("bb2.partOnhandVo.averageCost", WareHouseUtil.getString("InventoryAdjustmentUITable.AvgCost"), true, BigDecimal.class, new ControlledDecimalRenderer(), ControlledDecimalEditor.class.getName()));
            }
        } else {
            if (!CompanySettingServerActionManager.getInstance().isUseBranchWarehouse()) {
                attsList.add(HyperElementTable.createClientProperty("bb2.toolOnhandVo.pk.location", WareHouseUtil.getString("InventoryAdjustmentUITable.Locations"), true, new StringRenderer()));
            }
            attsList.add(HyperElementTable.createClientProperty("bb2.toolOnhandVo.onHandQuantity", WareHouseUtil.getString("InventoryAdjustmentUITable.Onhand"), true, BigDecimal.class, new NumberRenderer(), BB2BigDecimalEditor.class.getName() + "@false"));
            if (CompanySettingServerActionManager.getInstance().isSeparateCostBetweenWarehouse()) {
                attsList.add(HyperElementTable.createClientProperty("bb2.toolOnhandVo.averageCost", WareHouseUtil.getString("InventoryAdjustmentUITable.AvgCost"), true, BigDecimal.class, new ControlledDecimalRenderer(), ControlledDecimalEditor.class.getName()));
            }
        }
        // Shared average-cost column, used only when cost is not kept separately per warehouse; it
        // reads the cost from the result itself rather than from the on-hand record.
        if (!CompanySettingServerActionManager.getInstance().isSeparateCostBetweenWarehouse()) {
            attsList.add(HyperElementTable.createClientProperty("bb2.averageCost", WareHouseUtil.getString("InventoryAdjustmentUITable.AvgCost"), true, BigDecimal.class, new ControlledDecimalRenderer(), ControlledDecimalEditor.class.getName()));
        }
        // The attributes apply to BB2Node rows, so the property paths above are resolved against
        // each node.
        registerElementClassAttributes(BB2Node.class, attsList);

        initExtendColumn();
        setEditable(true);
    }

    /**
     * Returns true if any row other than sourceNode has the code value, where a row's code is its
     * warehouse prefix followed by its location, compared without regard to case. For example,
     * prefix "A" and location "12" give "A12", which matches "a12". Every row must carry a
     * BRANCH_WAREHOUSE property, so this is only meaningful in branch mode.
     */
    public boolean isLocationExist(String value, BB2Node sourceNode) {
        Iterator itor = getDataBox().getAllElements().iterator();
        Object node = null;
        Object tempValue = null;
        while (itor.hasNext()) {
            node = itor.next();
            // Nodes are compared by identity, so the row being edited is never counted as its own
            // duplicate.
            if (sourceNode == node) {
                continue;
            }
            tempValue = "" + ((WarehouseVO)((Element)node).getClientProperty(BRANCH_WAREHOUSE)).getWarehousePrefix() + ((Element)node).getClientProperty(WAREHOUSE_LOCATION);
            if (value.equalsIgnoreCase((String)tempValue)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void beforeRowAdded(BB2Node node) {
        if (CompanySettingServerActionManager.getInstance().isUseBranchWarehouse()) {
            if (node.getUserObject() instanceof PartOnhandWithAverageCostResult) {
                PartOnhandWithAverageCostResult item = (PartOnhandWithAverageCostResult)node.getUserObject();
                String location = item.getPartOnhandVo().getPk().getLocation();
                WarehouseVO warehouse = new WarehouseVO();
                // The first character is taken as the warehouse key. For example, "B07" gives
                // prefix "B" and location "07". An empty location gives an empty prefix and an
                // empty location, and no server lookup is made.
                if (!location.isEmpty()) {
                    warehouse.setWarehousePrefix(location.substring(0, 1));
                    node.putClientProperty(WAREHOUSE_LOCATION, location.substring(1, location.length()));
                }
                else {
                    warehouse.setWarehousePrefix("");
                    node.putClientProperty(WAREHOUSE_LOCATION, "");
                }
                if (!"".equalsIgnoreCase(warehouse.getWarehousePrefix())) {
                    try {
                        // The full warehouse record is fetched by its key. If nothing is found, or
                        // the call fails, the row keeps a bare WarehouseVO that holds only the
                        // prefix.
                        WarehouseVO temp = WarehouseServerActionManager.getInstance().getWarehouseByPK(warehouse.getWarehousePrefix());
                        if (temp != null) {
                            warehouse = temp;
                        }
                    } catch (ServerActionException ex) {
                        // A server failure is shown to the user but does not stop the row from
                        // being added.
                        CommonUI.showException(this, ex);
                    }
                }
                node.putClientProperty(BRANCH_WAREHOUSE, warehouse);
            }
            // The same steps as the part branch, but the location is read from the tool on-hand
            // record.
            if (node.getUserObject() instanceof ToolOnhandWithAverageCostResult) {
                ToolOnhandWithAverageCostResult item = (ToolOnhandWithAverageCostResult)node.getUserObject();
                String location = item.getToolOnhandVo().getPk().getLocation();
                WarehouseVO warehouse = new WarehouseVO();
                if (!location.isEmpty()) {
                    warehouse.setWarehousePrefix(location.substring(0, 1));
                    node.putClientProperty(WAREHOUSE_LOCATION, location.substring(1, location.length()));
                }
                else {
                    warehouse.setWarehousePrefix("");
                    node.putClientProperty(WAREHOUSE_LOCATION, "");
                }
                if (!"".equalsIgnoreCase(warehouse.getWarehousePrefix())) {
                    try {
                        WarehouseVO temp = WarehouseServerActionManager.getInstance().getWarehouseByPK(warehouse.getWarehousePrefix());
                        if (temp != null) {
                            warehouse = temp;
                        }
                    } catch (ServerActionException ex) {
                        CommonUI.showException(this, ex);
                    }
                }
                node.putClientProperty(BRANCH_WAREHOUSE, warehouse);
            }
        }
    }
    @Override
    public TableCellEditor getCellEditor(int row, int column) {
        // In branch mode, column 0 is the branch warehouse column, so it gets a warehouse picker.
        // A new editor is created on each call.
        if (column == 0 && 
            CompanySettingServerActionManager.getInstance().isUseBranchWarehouse()) {
            return new WarehouseTransferEditor();
        }
        return super.getCellEditor(row, column);
    }
}
