/*
 * Defines the table for a list of parts holding excess stock, whose rows are
 * PartWithExcessiveInventoryListResult objects. createTable builds a HyperElementTable from the
 * columns returned by the static createTableColumns. That method is public and static, so other
 * screens can reuse the same column set. Its total flag changes the part and MRP column keys to
 * names without the bb2. prefix, and it drops the part renderer. The class is abstract, so a
 * subclass supplies whatever AbstractListUI leaves unimplemented.
 */
package bb.app.lite2.ware.inventory;

import bb.common.PartWithExcessiveInventoryListResult;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.swing.ControlledDecimalRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberRenderer;
import bb.gui.swing.NumberwithTwoRenderer;
import bb.gui.swing.renderer.BB2PartRenderer;
import bb.gui.swing.renderer.MRPRenderer;
import bb.gui.swing.renderer.OnDemandRenderer;
import bb.gui.swing.renderer.OnHandRenderer;
import bb.gui.swing.renderer.OnOrderRenderer;
import bb.gui.ware.WareHouseUtil;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

public abstract class PartWithExcessiveInventroyListUI extends AbstractListUI {

  public PartWithExcessiveInventroyListUI() {
    super(false);
  }

  @Override
  protected Class getVOClass() {
    // Names the value-object class of the rows this list shows.
    return PartWithExcessiveInventoryListResult.class;
  }

  @Override
  protected TTable createTable() {
    HyperElementTable table = new HyperElementTable();
    // Columns are registered for BB2Node elements with total set to false, so every key carries
    // the bb2. prefix and the part column is drawn by BB2PartRenderer.
    table.registerElementClassAttributes(BB2Node.class, createTableColumns(false));
    table.initExtendColumn();
    table.setEditable(true);
    return table;
  }

  /**
   * Builds fifteen column definitions in display order, running from part through MRP. Each call
   * returns a new list, so a caller may change it without affecting other callers. Every header is
   * read from WareHouseUtil under the PartWithExcessiveInventoryListResult. prefix.
   */
  public static ArrayList<ElementAttribute> createTableColumns(boolean total) {
    // All keys except the part and MRP keys take this prefix whatever the value of total.
    String prefix = "bb2.";
    ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
    // With total false, the key is bb2.Object:bb.common.BB2Part:partPk+partFrom and a
    // BB2PartRenderer draws the cell. With total true, the key is just partPk and null is passed
    // as the renderer.
    att.add(HyperElementTable.createClientProperty(total ? "partPk" : prefix
        + "Object:bb.common.BB2Part:partPk+partFrom", WareHouseUtil
        .getString("PartWithExcessiveInventoryListResult.Part"), false,
        total ? null : new BB2PartRenderer()));
    // Description uses the overload that takes a boolean in place of a renderer.
    att.add(HyperElementTable.createClientProperty(prefix + "description", WareHouseUtil
        .getString("PartWithExcessiveInventoryListResult.Description"), false, true));
    // The three stock columns each get their own renderer class: on hand, on order and on demand.
    att.add(HyperElementTable.createClientProperty(prefix + "onHand", WareHouseUtil
        .getString("PartWithExcessiveInventoryListResult.Onhand"), false, new OnHandRenderer()));
    att.add(HyperElementTable.createClientProperty(prefix + "OnOrder", WareHouseUtil
        .getString("PartWithExcessiveInventoryListResult.OnOrder"), false, new OnOrderRenderer()));
    att.add(HyperElementTable.createClientProperty(prefix + "onDemand", WareHouseUtil
        .getString("PartWithExcessiveInventoryListResult.OnDemand"), false, new OnDemandRenderer()));
    // The quantity columns from here through yrQty all use a plain NumberRenderer.
    att.add(HyperElementTable.createClientProperty(prefix + "excessiveQty", WareHouseUtil
        .getString("PartWithExcessiveInventoryListResult.ExcessiveInventory"), false,
        new NumberRenderer()));
    att.add(HyperElementTable.createClientProperty(prefix + "minQty", WareHouseUtil
        .getString("PartWithExcessiveInventoryListResult.MinQty"), false, new NumberRenderer()));
    att.add(HyperElementTable.createClientProperty(prefix + "maxQty", WareHouseUtil
        .getString("PartWithExcessiveInventoryListResult.MaxQty"), false, new NumberRenderer()));
    att.add(HyperElementTable.createClientProperty(prefix + "qrQty", WareHouseUtil
        .getString("PartWithExcessiveInventoryListResult.QrUsage"), false, new NumberRenderer()));
    att.add(HyperElementTable.createClientProperty(prefix + "yrQty", WareHouseUtil
        .getString("PartWithExcessiveInventoryListResult.YrUsage"), false, new NumberRenderer()));
    // Unit costs use ControlledDecimalRenderer, while the two excess totals after them use
    // NumberwithTwoRenderer.
    att.add(HyperElementTable.createClientProperty(prefix + "avgCost", WareHouseUtil
        .getString("PartWithExcessiveInventoryListResult.AvgCost"), false,
        new ControlledDecimalRenderer()));
    att.add(HyperElementTable.createClientProperty(prefix + "stdCost", WareHouseUtil
        .getString("PartWithExcessiveInventoryListResult.StdCost"), false,
        new ControlledDecimalRenderer()));
    att.add(HyperElementTable.createClientProperty(prefix + "excessiveTotalAvgCost",
        WareHouseUtil.getString("PartWithExcessiveInventoryListResult.TotalAvgCost"), false,
        new NumberwithTwoRenderer()));
    att.add(HyperElementTable.createClientProperty(prefix + "excessiveTotalStdCost",
        WareHouseUtil.getString("PartWithExcessiveInventoryListResult.TotalStdCost"), false,
        new NumberwithTwoRenderer()));
    // MRP follows the same switch as the part column: it is bb2.text:MRP normally and plain MRP
    // for totals. MRPRenderer is used in both cases.
    att.add(HyperElementTable.createClientProperty(total ? "MRP" : prefix + "text:MRP",
        WareHouseUtil.getString("PartWithExcessiveInventoryListResult.MRP"), false,
        new MRPRenderer()));
    return att;
  }
}
