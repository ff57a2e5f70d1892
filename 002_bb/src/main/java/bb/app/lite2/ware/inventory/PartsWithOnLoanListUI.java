/*
 * Describes a list of PartWithOnLoanQtyListResult rows showing on-loan quantity, average and
 * standard unit costs, and their totals, in seven columns. createTable registers the columns from
 * the static createTableColumns for BB2Node elements. That method is public, so other screens can
 * reuse the same column set. Each column passes a trailing number to createClientProperty: 10 for
 * part, 40 for description and 15 for the rest.
 */
package bb.app.lite2.ware.inventory;

import bb.common.PartWithOnLoanQtyListResult;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.swing.ControlledDecimalRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberwithTwoRenderer;
import bb.gui.swing.renderer.OnLoanRenderer;
import bb.gui.swing.renderer.PartRenderer;
import bb.gui.ware.WareHouseUtil;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

public abstract class PartsWithOnLoanListUI extends AbstractListUI {
  public PartsWithOnLoanListUI() {
    super(false);
  }

  @Override
  protected Class getVOClass() {
    return PartWithOnLoanQtyListResult.class;
  }

  @Override
  public TTable createTable() {
    HyperElementTable table = new HyperElementTable();
    table.registerElementClassAttributes(BB2Node.class, createTableColumns(false));
    table.initExtendColumn();
    return table;
  }

  /**
   * Builds a new list on each call, with the same fully prefixed bb2. keys and headers under
   * PartsWithOnLoanListUI. every time.
   */
  public static ArrayList<ElementAttribute> createTableColumns(boolean total) {
    ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
    attributes.add(HyperElementTable.createClientProperty("bb2.partPk", WareHouseUtil
        .getString("PartsWithOnLoanListUI.Part"), false, new PartRenderer(), 10));
    attributes.add(HyperElementTable.createClientProperty("bb2.description", WareHouseUtil
        .getString("PartsWithOnLoanListUI.Description"), false, true, 40));
    attributes.add(HyperElementTable.createClientProperty("bb2.onLoanQty", WareHouseUtil
        .getString("PartsWithOnLoanListUI.OnLoanQty"), false, new OnLoanRenderer(), 15));
    // Unit costs use ControlledDecimalRenderer and their totals use NumberwithTwoRenderer,
    // alternating average then standard.
    attributes.add(HyperElementTable.createClientProperty("bb2.avgCost", WareHouseUtil
        .getString("PartsWithOnLoanListUI.AvgCost"), false, new ControlledDecimalRenderer(), 15));
    attributes.add(HyperElementTable.createClientProperty("bb2.totalAvgCost", WareHouseUtil
        .getString("PartsWithOnLoanListUI.TotalAvgCost"), false, new NumberwithTwoRenderer(), 15));
    attributes.add(HyperElementTable.createClientProperty("bb2.stdCost", WareHouseUtil
        .getString("PartsWithOnLoanListUI.StdCost"), false, new ControlledDecimalRenderer(), 15));
    attributes.add(HyperElementTable.createClientProperty("bb2.totalStdCost", WareHouseUtil
        .getString("PartsWithOnLoanListUI.TotalStdCost"), false, new NumberwithTwoRenderer(), 15));
    return attributes;
  }

}
