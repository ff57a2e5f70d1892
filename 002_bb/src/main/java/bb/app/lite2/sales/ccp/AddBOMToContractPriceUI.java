/*
 * Adapts the generic BOM-to-contract-price UI by supplying only its table columns. Keys starting
 * with "bb2." read-only BOM and part data such as list price, part number, item, unit, weight and
 * description. The unprefixed keys price, discount and comments are editable, so they are the
 * contract-specific values the user enters.
 */
package bb.app.lite2.sales.ccp;

import bb.common.BillWithPartInfoResult;
import bb.gui.base.BB2BigDecimalEditor;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.ControlledDecimalRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.renderer.BOMRenderer;
import bb.gui.swing.renderer.PartRenderer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import calralia.ElementAttribute;

public class AddBOMToContractPriceUI extends bb.gui.sales.ccp.AddBOMToContractPriceUI {
  public AddBOMToContractPriceUI(BillWithPartInfoResult bom, bb.gui.sales.ccp.ContractPriceItemListUI listUI, String contractNumber, String contractName) {
      super(bom, listUI, contractNumber, contractName);
  }




    /**
     * Columns are built in list order: list price, then the editable price, discount and comments,
     * then the part and bill details.
     */
    public List<ElementAttribute> getTableAttribute()  {
        List<ElementAttribute> atts = new ArrayList<ElementAttribute>();
        String prefix = "bb2.";
        atts.add(HyperElementTable.createClientProperty(prefix+"listPrice", EngineeringUtil.getString("BomTreeTableModel.Column.listPrice"), false, new RightRenderer()));
        // Price is editable as a BigDecimal. The editor spec is the editor class name, then
        // "@true|", then the company decimal length; for a length of 2 it ends in "@true|2".
        ElementAttribute att = HyperElementTable.createClientProperty("price", EngineeringUtil.getString("BomNode.ContractListPrice"),
                                          true, BigDecimal.class,
                                          new ControlledDecimalRenderer(), BB2BigDecimalEditor.class.getName() + "@true|" + CompanySettingsUtil.getDecimalLength());
        // Keeps the editable price and discount columns at least 60 wide.
        att.setMinPackWidth(60);
        atts.add(att);
        att = HyperElementTable.createClientProperty("discount",EngineeringUtil.getString("BomNode.Discount"), true, new RightRenderer());
        att.setMinPackWidth(60);
        atts.add(att);
        // Comments passes a trailing true, which the description column also passes.
        att = HyperElementTable.createClientProperty("comments", EngineeringUtil.getString("BomNode.Comments"), true, new RightRenderer(), true);
        atts.add(att);
        atts.add(HyperElementTable.createClientProperty(prefix+"partPk", EngineeringUtil.getString("BomTreeTableModel.Column.PartNumber"), false, new PartRenderer()));
        atts.add(HyperElementTable.createClientProperty(prefix+"billItemPk.billItemNumber", EngineeringUtil.getString("BomTreeTableModel.Column.Item"), false, new CenteredRenderer()));


        atts.add(HyperElementTable.createClientProperty(prefix+"bill", EngineeringUtil.getString("BomTreeTableModel.Column.BOM"), false, new BOMRenderer()));
        atts.add(HyperElementTable.createClientProperty(prefix+"partUnit", EngineeringUtil.getString("BomTreeTableModel.Column.Unit"), false, new CenteredRenderer()));
        // The key names a WeightUnit object built from the (Float, String) pair weight and
        // weightUnit, so both values show in one column.
        atts.add(HyperElementTable.createClientProperty(prefix+"Object:bb.gui.base.WeightUnit(java.lang.Float,java.lang.String):weight+weightUnit"
        , EngineeringUtil.getString("BomTreeTableModel.Column.WT_unit"), false, new RightRenderer()));
        atts.add(HyperElementTable.createClientProperty(prefix+"description", EngineeringUtil.getString("BomTreeTableModel.Column.Description"), false, true));


     return atts;
    }
}
