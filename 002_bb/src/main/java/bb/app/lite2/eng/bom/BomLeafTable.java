/*
 * Defines a table of BOM nodes and the list of column definitions used to build it. A caller gets
 * the attributes from getColumnDefination, with or without three cost columns, and passes them to
 * the constructor. The constructor registers them for BB2Node, sets the element class, adds the
 * extended columns and sorts on the first column. Each attribute path starts with "bb2." followed
 * by the node property it shows, and the part number comes first, so the first sort is by part
 * number when the list comes from here.
 */
package bb.app.lite2.eng.bom;

import bb.gui.base.BB2Node;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.bom.BomLeafTotalRenderer;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.ControlledDecimalRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.renderer.BuyerCodeRenderer;
import bb.gui.swing.renderer.PartWithoutPARenderer;
import bb.gui.ware.WareHouseUtil;

import java.util.ArrayList;
import java.util.List;

import calralia.ElementAttribute;

public class BomLeafTable extends HyperElementTable {
    public BomLeafTable(List<ElementAttribute> eas) {
        // Registration happens before init so that the columns exist when init sorts on column 0.
        this.registerElementClassAttributes(BB2Node.class, eas);
        init();
    }

    private void init() {
        this.setElementClass(BB2Node.class);
        initExtendColumn();
        this.getTableModel().sortColumn(0, false);
    }

    /**
     * Returns the column definitions without the cost columns.
     *
     * @return the column defination
     */
    public static List<ElementAttribute> getColumnDefination() {
        return getColumnDefination(false);
    }

    /**
     * Builds eight columns in a fixed order, or eleven when showCost is true, with the cost
     * columns added after the others.
     */
    public static List<ElementAttribute> getColumnDefination(boolean showCost) {
        List<ElementAttribute> eas = new ArrayList<ElementAttribute>();

        //part number
        ElementAttribute ea = HyperElementTable.createClientProperty("bb2.partPk", EngineeringUtil.getString("BomTreeTableModel.Column.PartNumber"), false, new PartWithoutPARenderer());
        eas.add(ea);

        //part type
        ea = HyperElementTable.createClientProperty("bb2.partPk.partType", EngineeringUtil.getString("BomTreeTableModel.Column.PartType"), false, new CenteredRenderer());
        eas.add(ea);

        //commodity code
        ea = HyperElementTable.createClientProperty("bb2.commodityCode", WareHouseUtil.getString("InventoryListResu.CommodityCode"), false);
        eas.add(ea);

        //total qty
        ea = HyperElementTable.createClientProperty("bb2.totalQty",
                EngineeringUtil.getString("BomTreeTableModel.Column.TotalQty"),
                false, new BomLeafTotalRenderer());
        eas.add(ea);

        //unit
        ea = HyperElementTable.createClientProperty("bb2.partUnit",
                EngineeringUtil.getString("BomTreeTableModel.Column.Unit"),
                false, new CenteredRenderer());
        eas.add(ea);

        //WT/unit
        ea = HyperElementTable.createClientProperty("bb2.Object:bb.gui.base.WeightUnit(java.lang.Float,java.lang.String):weight+weightUnit",
                EngineeringUtil.getString("BomTreeTableModel.Column.WT_unit"),
                false, new RightRenderer());
        eas.add(ea);

        //description
        ea = HyperElementTable.createClientProperty("bb2.description",
                EngineeringUtil.getString("BomTreeTableModel.Column.Description"),
                false, true);
        eas.add(ea);

        //buyer code
        ea = HyperElementTable.createClientProperty("bb2.buyerCode",
                EngineeringUtil.getString("BomTreeTableModel.Column.BuyerCode"),
                false, new BuyerCodeRenderer());
        eas.add(ea);

        //cost related
        if (showCost) {
            //list price
            ea = HyperElementTable.createClientProperty("bb2.listPrice",
                    EngineeringUtil.getString("BomTreeTableModel.ListPrice"),
                    false, new ControlledDecimalRenderer());
            eas.add(ea);

            //standard cost
            ea = HyperElementTable.createClientProperty("bb2.standardCost",
                    EngineeringUtil.getString("BomTreeTableModel.StdCost"),
                    false, new ControlledDecimalRenderer());
            eas.add(ea);

            //avg cost
            ea = HyperElementTable.createClientProperty("bb2.averageCost",
                    EngineeringUtil.getString("BomTreeTableModel.AvgCost"),
                    false, new ControlledDecimalRenderer());
            eas.add(ea);
        }
        return eas;
    }
}
