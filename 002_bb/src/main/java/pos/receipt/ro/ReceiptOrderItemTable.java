/*
 * Defines the item grid for a receipt order. The constructor registers one column per order-item
 * property, each with a localized header and a renderer, and the first column's renderer opens a
 * detail tab for the clicked item. ReceiptOrderPrintGenerator reuses this table for both PDF and
 * spreadsheet output. It looks up columns by the exact attribute strings registered here, so
 * renaming a path breaks its visibility toggles.
 */
package pos.receipt.ro;

import bb.common.RunningAccountOrderItemVO;
import bb.gui.AbstractMainUI;
import bb.gui.base.BB2NumberRenderer;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.CenteredHyperRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.HyperElementWithDescriptionTable;
import bb.gui.swing.LeftRenderer;
import bb.gui.swing.NumberwithTwoRenderer;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.renderer.CustomRenderer;

import java.awt.Component;
import java.util.ArrayList;

import pos.swing.PosPartRenderer;
import pos.swing.PosTaxFreeRenderer;

import calralia.ElementAttribute;

@SuppressWarnings("serial")
public class ReceiptOrderItemTable extends HyperElementWithDescriptionTable {
  
  public ReceiptOrderItemTable() {
    setRowHeight(35);
    ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
    // Every attribute path starts with "bb2.". ReceiptOrderPrintGenerator builds the same prefix
    // when it calls getColumnByName, so the two must stay identical.
    String prefix = "bb2.";
    
    att.add(HyperElementTable.createClientProperty(prefix + "pk.runningAccountOrderItemNumber", 
        CompanySettingsUtil.getString("RunningAccountItemOrderListUI.RaoiNumber"), false,
        new ReceiptOrderItemDetailRenderer()));
    // A path of the form "Object:class:a+b" names a class and two properties joined by "+", so one
    // column shows a combined value, here the part number together with the part type.
    att.add(HyperElementTable.createClientProperty(prefix + "Object:bb.common.PartPK:partNumber+partType",
        CompanySettingsUtil.getString("RunningAccountItemOrderListUI.PartNumber"), false,
        new PosPartRenderer()));
    
    att.add(HyperElementTable.createClientProperty(prefix + "desc", 
        CompanySettingsUtil.getString("RunningAccountItemOrderListUI.Description"), false,
        new LeftRenderer()));
    att.add(HyperElementTable.createClientProperty(prefix + "quantity", 
        CompanySettingsUtil.getString("RunningAccountItemOrderListUI.Quantity"), false,
        new BB2NumberRenderer()));
    att.add(HyperElementTable.createClientProperty(prefix + "price", 
        CompanySettingsUtil.getString("RunningAccountItemOrderListUI.Price"), false,
        new BB2NumberRenderer()));
    att.add(HyperElementTable.createClientProperty(prefix + "Object:bb.gui.base.QtyAndUnit:unitQty+unit", 
        CompanySettingsUtil.getString("RunningAccountItemOrderListUI.UnitQty"), false,
        new RightRenderer()));
    att.add(HyperElementTable.createClientProperty(prefix + "unitPrice", 
        CompanySettingsUtil.getString("RunningAccountItemOrderListUI.UnitPrice"), false,
        new RightRenderer()));
    att.add(HyperElementTable.createClientProperty(prefix + "priceWhenSold", 
        SalesUtil.getString("RmaItemsTable.CostWhenSold"), false,
        new RightRenderer()));
    att.add(HyperElementTable.createClientProperty(prefix + "discount", 
        CompanySettingsUtil.getString("RunningAccountItemOrderListUI.discount"), false,
        new BB2NumberRenderer()));
    att.add(HyperElementTable.createClientProperty(prefix + "netTotal", 
        CompanySettingsUtil.getString("RunningAccountItemOrderListUI.netTotal"), false,
        new NumberwithTwoRenderer()));
    // This class name also carries a parameter list of two BigDecimal types before the profit and
    // profit-percent properties. The next column uses the same form for the standard-cost pair.
    att.add(HyperElementTable.createClientProperty(
        prefix + "Object:bb.gui.base.MarginAndMarginPercent(java.math.BigDecimal,java.math.BigDecimal):profit+profitPercent",
        CompanySettingsUtil.getString("RunningAccountItemOrderListUI.profit"), false,
        new RightRenderer())
    );
    att.add(HyperElementTable.createClientProperty(
        prefix + "Object:bb.gui.base.MarginAndMarginPercent(java.math.BigDecimal,java.math.BigDecimal):profitByStdCost+profitPercentByStdCost",
        CompanySettingsUtil.getString("RunningAccountItemOrderListUI.profitByStdCost"), false,
        new RightRenderer())
    );
    // Unlike the other columns, this renderer is passed as a class name string rather than as an
    // instance.
    att.add(HyperElementTable.createClientProperty(prefix + "dutyFree", 
        CompanySettingsUtil.getString("RunningAccountItemOrderListUI.dutyFree"), false,
        PosTaxFreeRenderer.class.getName()));
    
    registerElementClassAttributes(att);
    initExtendColumn();
  }
  
  /**
   * Renderer for the item-number column. Clicking a cell opens a read-only ReceiptOrderItemUI for
   * that row in a new main-window tab, so each click adds another tab.
   */
  public static class ReceiptOrderItemDetailRenderer extends CenteredHyperRenderer implements CustomRenderer {
    @Override
    public void actionPerformed(Component parent, Object value) {
      // The cast requires the value handed to this renderer to be the whole row item, not just the
      // item number shown in the cell.
      RunningAccountOrderItemVO item = (RunningAccountOrderItemVO) value;
      ReceiptOrderItemUI ui = new ReceiptOrderItemUI();
      ui.setVO(item);
      AbstractMainUI.getInstance().showTab(ui);
    }
  }
}
