/*
 * Defines the part import columns for the temporary view, with the same 21 fields, labels, editors
 * and renderers as ImportPartFromFileUI. Every property path is nested under data., so each part
 * field is reached through a data property of the row object. Min and max quantities go one level
 * further, through data.partInventory. The first columns use the inherited createAttribute with
 * resource keys; the rest use createClientProperty with the bb2. prefix placed in front of data.
 */
package bb.app.lite2.tools.importdata;

import bb.gui.StringUtil;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberRenderer;
import bb.gui.swing.PartTypeEditor;
import bb.gui.tools.importdata.BuyerCodeEditor;
import bb.gui.tools.importdata.WeightUnitEditor;

import java.math.BigDecimal;
import java.util.ArrayList;

import calralia.ElementAttribute;

public class ImportPartFromTemporaryUI extends bb.gui.tools.importdata.ImportPartFromTemporaryUI {

    @Override
    public ArrayList<ElementAttribute> getElementAttributes() {
        ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
        String prefix = "bb2.";
        // Keeps the column order of ImportPartFromFileUI; a field added there needs its
        // data.-prefixed entry here to appear in this view too.
        attributes.add(createAttribute("data.pk.partNumber", "PartBasicInfo.PartNumber"));
        ElementAttribute attribute = createAttribute("data.pk.partType", "PartBasicInfo.PartType");
        attribute.setEditorClass(PartTypeEditor.class.getName());
        attributes.add(attribute);
        attributes.add(createAttribute("data.partUnit", "PartBasicInfo.Unit"));
        attributes.add(HyperElementTable.createClientProperty(
                prefix + "data.description", EngineeringUtil.getString("PartBasicInfo.Description"), true, true));
        attributes.add(createAttribute("data.productCode", "PartMaterialListResult.ProductCode"));
        attributes.add(createAttribute("data.modelNumber", "PartMaterialListResult.Model"));
        attributes.add(createAttribute("data.commodityCode", "PartMaterialListResult.CommodityCode"));
        attributes.add(createAttribute("data.owner", "PartBasicInfo.owner"));
        // Min and max quantities are typed BigDecimal and shown with NumberRenderer, as in the
        // file view.
        attributes.add(HyperElementTable.createClientProperty(prefix + "data.partInventory.minQty", CompanySettingsUtil.getString("ImportPartMinMaxQtyFromFileUI.MinQty"), true, BigDecimal.class, new NumberRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "data.partInventory.maxQty", CompanySettingsUtil.getString("ImportPartMinMaxQtyFromFileUI.MaxQty"), true, BigDecimal.class, new NumberRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "data.revision", EngineeringUtil.getString("PartBasicInfo.Revision"), true));
        // Buyer code and shipping weight unit use BuyerCodeEditor and WeightUnitEditor, matching
        // the editors of the file view.
        attribute = HyperElementTable.createClientProperty(prefix + "data.buyerCode", StringUtil.removeLastColon(EngineeringUtil.getString("UWPartGeneralPane.Buyer_Code")), true);
        attribute.setEditorClass(BuyerCodeEditor.class.getName());
        attributes.add(attribute);
        attributes.add(HyperElementTable.createClientProperty(prefix + "data.shippingWeight", StringUtil.removeLastColon(EngineeringUtil.getString("UWPartGeneralPane.Shipping_Weight")), true));
        attribute = HyperElementTable.createClientProperty(prefix + "data.shippingWeightUnit", StringUtil.removeLastColon(EngineeringUtil.getString("UWPartGeneralPane.Shipping_Weight_Unit")), true);
        attribute.setEditorClass(WeightUnitEditor.class.getName());
        attributes.add(attribute);
        attributes.add(HyperElementTable.createClientProperty(prefix + "data.shippingLength", StringUtil.removeLastColon(EngineeringUtil.getString("PartUIGeneralPane.Length")), true, new NumberRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "data.shippingWidth", StringUtil.removeLastColon(EngineeringUtil.getString("PartUIGeneralPane.Width")), true, new NumberRenderer()));
        // As in the file view, shippingDepth is labelled with the Height resource.
        attributes.add(HyperElementTable.createClientProperty(prefix + "data.shippingDepth", StringUtil.removeLastColon(EngineeringUtil.getString("PartUIGeneralPane.Height")), true, new NumberRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "data.volumeUnit", StringUtil.removeLastColon(EngineeringUtil.getString("PartUIGeneralPane.VolumeUnit")), true, new NumberRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "data.partPoUnit", StringUtil.removeLastColon(EngineeringUtil.getString("PartUIGeneralPane.POUnit")), true));
        attributes.add(HyperElementTable.createClientProperty(prefix + "data.partPoUnitRate", StringUtil.removeLastColon(EngineeringUtil.getString("PartUIGeneralPane.POUnitRate")), true, new NumberRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "data.comment", StringUtil.removeLastColon(EngineeringUtil.getString("PartUIGeneralPane.Comment")), true));
        
        return attributes;
    }
}
