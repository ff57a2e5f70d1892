/*
 * Sets up the table layout for a monthly inventory report list whose rows are InventoryMonthReport
 * values. It adds a part column, then quantity, cost and amount columns for the start, in, out and
 * end figures, then a description column. The class is abstract, so a subclass such as the
 * anonymous one in InventoryMonthReportSearchPane supplies the queries and data.
 */
package bb.app.lite2.ware.inventory;

import bb.common.InventoryMonthReport;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.swing.ControlledDecimalRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.LeftRenderer;
import bb.gui.swing.NumberwithTwoRenderer;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.renderer.PartRenderer;
import bb.gui.ware.WareHouseUtil;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

public abstract class InventoryMonthReportListUI extends AbstractListUI {

    public InventoryMonthReportListUI() {
        super(false);
    }

    /**
     * Each row of this list is an InventoryMonthReport, which the base class uses as the row value
     * type.
     */
    protected Class getVOClass() {
        return InventoryMonthReport.class;
    }

    protected TTable createTable() {
        HyperElementTable table = new HyperElementTable();
        ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
        // Every column id is this prefix followed by a property of the row, for example "bb2."
        // plus "startQty" gives "bb2.startQty".
        String prefix = "bb2.";
        // Unlike the other ids, this one does not name a single plain property. It spells out
        // PartPK together with partNumber and partType, and PartRenderer draws the result.
        String id = prefix + "Object:bb.common.PartPK:partNumber+partType";
        att.add(HyperElementTable.createClientProperty(id, WareHouseUtil.getString("InventoryMonthReportListUI.PartNumber"), false, new PartRenderer()));

        // The start, in, out and end groups all follow one pattern. The quantity uses
        // RightRenderer, the unit cost uses ControlledDecimalRenderer, and the amount uses
        // NumberwithTwoRenderer, so amounts show with two digits.
        id = prefix + "startQty";
        att.add(HyperElementTable.createClientProperty(id, WareHouseUtil.getString("InventoryMonthReportListUI.StartQty"), false, new RightRenderer()));

        id = prefix + "startCost";
        att.add(HyperElementTable.createClientProperty(id, WareHouseUtil.getString("InventoryMonthReportListUI.StartCost"), false, new ControlledDecimalRenderer()));

        id = prefix + "startAmount";
        att.add(HyperElementTable.createClientProperty(id, WareHouseUtil.getString("InventoryMonthReportListUI.StartAmount"), false, new NumberwithTwoRenderer()));

        id = prefix + "inQty";
        att.add(HyperElementTable.createClientProperty(id, WareHouseUtil.getString("InventoryMonthReportListUI.InQty"), false, new RightRenderer()));

        id = prefix + "inCost";
        att.add(HyperElementTable.createClientProperty(id, WareHouseUtil.getString("InventoryMonthReportListUI.InCost"), false, new ControlledDecimalRenderer()));

        id = prefix + "inAmount";
        att.add(HyperElementTable.createClientProperty(id, WareHouseUtil.getString("InventoryMonthReportListUI.InAmount"), false, new NumberwithTwoRenderer()));

        id = prefix + "outQty";
        att.add(HyperElementTable.createClientProperty(id, WareHouseUtil.getString("InventoryMonthReportListUI.OutQty"), false, new RightRenderer()));

        id = prefix + "outCost";
        att.add(HyperElementTable.createClientProperty(id, WareHouseUtil.getString("InventoryMonthReportListUI.OutCost"), false, new ControlledDecimalRenderer()));

        id = prefix + "outAmount";
        att.add(HyperElementTable.createClientProperty(id, WareHouseUtil.getString("InventoryMonthReportListUI.OutAmount"), false, new NumberwithTwoRenderer()));


        // The end figures come last among the numbers, after out, so the list is built in the
        // order start, in, out, end.
        id = prefix + "endQty";
        att.add(HyperElementTable.createClientProperty(id, WareHouseUtil.getString("InventoryMonthReportListUI.EndQty"), false, new RightRenderer()));

        id = prefix + "endCost";
        att.add(HyperElementTable.createClientProperty(id, WareHouseUtil.getString("InventoryMonthReportListUI.EndCost"), false, new ControlledDecimalRenderer()));

        id = prefix + "endAmount";
        att.add(HyperElementTable.createClientProperty(id, WareHouseUtil.getString("InventoryMonthReportListUI.EndAmount"), false, new NumberwithTwoRenderer()));

        id = prefix + "description";
        // Description is the only column here that uses LeftRenderer and the overload with a
        // trailing true argument.
        att.add(HyperElementTable.createClientProperty(id, WareHouseUtil.getString("InventoryMonthReportListUI.Description"), false, new LeftRenderer(), true));

        // The whole attribute list is registered against BB2Node in the order it was built.
        table.registerElementClassAttributes(bb.gui.base.BB2Node.class, att);
        // Extended columns are set up only after the attributes are registered on the table.
        table.initExtendColumn();
        return table;
    }
}
