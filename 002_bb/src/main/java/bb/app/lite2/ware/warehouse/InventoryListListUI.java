/*
 * Shows inventory list rows as a table whose columns cover part, stock quantities, limits,
 * location, cost, list price and last movement dates. Subclasses supply the data; this class fixes
 * the row type as InventoryListResult and builds the columns from a static attribute list. Its
 * constructor drops the quick search pane and, unless told otherwise, adds a link button that
 * fetches an inventory total from the warehouse server and opens it in a new tab of the main
 * window.
 */
package bb.app.lite2.ware.warehouse;

import bb.common.InventoryListResult;
import bb.common.InventoryTotalResult;
import bb.gui.AbstractMainUI;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractListUI;
import bb.gui.base.GeneralUtil;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.AbstractDetailThread;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.CostControlledDecimalRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.PriceControlledDecimalRenderer;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.renderer.BB2PartRenderer;
import bb.gui.swing.renderer.OnDemandRenderer;
import bb.gui.swing.renderer.OnHandRenderer;
import bb.gui.swing.renderer.OnOrderRenderer;
import bb.gui.ware.WareHouseUtil;
import bb.gui.ware.warehouse.InventoryTotalUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

public abstract class InventoryListListUI extends AbstractListUI {
  /**
   * Stays null when the object is built with supportsLink false, so any code using it must check
   * for that.
   */
  protected BB2UIButton btnLink;

  /**
   * Defaults to showing the totals link button.
   */
  public InventoryListListUI() {
    this(true);
  }

  public InventoryListListUI(boolean supportsLink) {

    // Quick search is removed for every instance, whichever constructor is used.
    getOperationPane().deleteQuickSearchPane();

    if (supportsLink) {
      btnLink =
          this.addLinkButton(WareHouseUtil.getString("InventoryListListUI.Totalby"), new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
              new AbstractDetailThread(InventoryListListUI.this) {
                @Override
                public void actionPerformed(Object vo) throws Exception {
                  // A null result means there is nothing to show, so no tab is opened; any other
                  // value must be an InventoryTotalResult or the cast below fails.
                  if (vo == null)
                    return;

                  InventoryTotalUI ui = new InventoryTotalUI();
                  ui.setVO((InventoryTotalResult) vo);
                  AbstractMainUI.getInstance().showTab(ui);
                }

                @Override
                public Object queryFromServer() throws ServerActionException {
                  // Passes nothing from this list to the server.
                  return WarehouseServerActionManager.getInstance().getInventoryTotalResult();
                }
              }.execute();
            }
          });
    }
  }

  @Override
  protected Class getVOClass() {
    // Rows of this list are InventoryListResult objects.
    return InventoryListResult.class;
  }

  @Override
  public TTable createTable() {
    HyperElementTable table = new HyperElementTable();
    table.registerElementClassAttributes(getTableAttributes());
    table.initExtendColumn();
    return table;
  }

  /**
   * Builds the fourteen columns in list order; each entry pairs a bb2 property key with a
   * localized header and, where given, a renderer.
   */
  private static ArrayList<ElementAttribute> getTableAttributes() {
    ArrayList<ElementAttribute> list = new ArrayList<ElementAttribute>();

    list.add(HyperElementTable.createClientProperty("bb2.part", WareHouseUtil.getString("InventoryListResu.Part"), false,
        new BB2PartRenderer()));
    ElementAttribute descriptionAttr = HyperElementTable.createClientProperty("bb2.description", WareHouseUtil.getString("InventoryListResu.Description"), false, true);
    // Only the description column in this list may take spare table width, so extra width goes to
    // it rather than to the other columns.
    descriptionAttr.setExtraWidthAssignable(true);
    list.add(descriptionAttr);


    list.add(HyperElementTable.createClientProperty("bb2.buyercode", WareHouseUtil.getString("InventoryListResu.BuyerCode"), false));
    list.add(HyperElementTable.createClientProperty("bb2.commodityCode", WareHouseUtil.getString("InventoryListResu.CommodityCode"), false));
    list.add(HyperElementTable.createClientProperty("bb2.onhand", WareHouseUtil.getString("InventoryListResu.OnHand"), false,
        new OnHandRenderer()));
    // These two headers come from the general bundle rather than the warehouse one.
    list.add(HyperElementTable.createClientProperty("bb2.onOrder", GeneralUtil.getString("OnOrder"), false,
        new OnOrderRenderer()));
    list.add(HyperElementTable.createClientProperty("bb2.onDemand", GeneralUtil.getString("OnDemand"), false,
        new OnDemandRenderer()));
    list.add(HyperElementTable.createClientProperty("bb2.minQty", WareHouseUtil.getString("InventoryListResu.MinQty"), false,
        new RightRenderer()));
    list.add(HyperElementTable.createClientProperty("bb2.maxQty", WareHouseUtil.getString("InventoryListResu.MaxQty"), false,
        new RightRenderer()));
    list.add(HyperElementTable.createClientProperty("bb2.location", WareHouseUtil.getString("InventoryListResu.Location"), false));

    // Cost and list price use separate controlled renderers, so each column is formatted by its
    // own renderer.
    list.add(HyperElementTable.createClientProperty("bb2.cost", WareHouseUtil.getString("InventoryListResu.Cost"), false,
        new CostControlledDecimalRenderer()));
    list.add(HyperElementTable.createClientProperty("bb2.listPrice",WareHouseUtil.getString("InventoryListResu.ListPrice"), false,
        new PriceControlledDecimalRenderer()));
    list.add(HyperElementTable.createClientProperty("bb2.lastInDate",
        WareHouseUtil.getString("InventoryListResu.lastInDate"), false, new DateRenderer()));
    list.add(HyperElementTable.createClientProperty("bb2.lastOutDate",
    		WareHouseUtil.getString("InventoryListResu.lastOutDate"), false, new DateRenderer()));

    return list;
  }
}
