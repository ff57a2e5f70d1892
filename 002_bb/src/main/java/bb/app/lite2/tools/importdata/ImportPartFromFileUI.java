/*
 * Defines the columns of the part import table and converts each spreadsheet row into a PartVO,
 * with an attached PartInventoryVO for min and max quantities. getElementAttributes lists 21
 * columns in the same order that getRowDataFromFile reads sheet columns 0 to 20, so both must
 * change together. The row reader upper-cases identifiers and fills defaults for a missing part
 * type, owner and revision. It also sets several fields to fixed values that no column supplies.
 */
package bb.app.lite2.tools.importdata;

import bb.common.PartInventoryVO;
import bb.common.PartPK;
import bb.common.PartVO;
import bb.gui.ClientContext;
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

import jxl.Sheet;

import calralia.ElementAttribute;

public class ImportPartFromFileUI extends bb.gui.tools.importdata.ImportPartFromFileUI {

    @Override
    public ArrayList<ElementAttribute> getElementAttributes() {
        ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
        String prefix = "bb2.";
        // The first eight columns go through the inherited createColumn with a bare resource key
        // and no prefix. The rest use createClientProperty with the bb2. prefix and labels already
        // resolved from EngineeringUtil or CompanySettingsUtil.
        att.add(createColumn("pk.partNumber", "PartBasicInfo.PartNumber"));
        ElementAttribute attribute = createColumn("pk.partType", "PartBasicInfo.PartType");
        attribute.setEditorClass(PartTypeEditor.class.getName());
        att.add(attribute);
        att.add(createColumn("partUnit", "PartBasicInfo.Unit"));
        att.add(HyperElementTable.createClientProperty(
                prefix + "description", EngineeringUtil.getString("PartBasicInfo.Description"), true, true));
        att.add(createColumn("productCode", "PartMaterialListResult.ProductCode"));
        att.add(createColumn("modelNumber", "PartMaterialListResult.Model"));
        att.add(createColumn("commodityCode", "PartMaterialListResult.CommodityCode"));
        att.add(createColumn("owner", "PartBasicInfo.owner"));
        // Min and max quantity are nested paths into partInventory, typed BigDecimal and shown
        // with NumberRenderer; getRowDataFromFile fills them through a separate PartInventoryVO.
        att.add(HyperElementTable.createClientProperty(prefix + "partInventory.minQty", CompanySettingsUtil.getString("ImportPartMinMaxQtyFromFileUI.MinQty"), true, BigDecimal.class, new NumberRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "partInventory.maxQty", CompanySettingsUtil.getString("ImportPartMinMaxQtyFromFileUI.MaxQty"), true, BigDecimal.class, new NumberRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "revision", EngineeringUtil.getString("PartBasicInfo.Revision"), true));
        // Buyer code and shipping weight unit get dedicated editors; labels come from the part
        // general pane with the trailing colon removed.
        attribute = HyperElementTable.createClientProperty(prefix + "buyerCode", StringUtil.removeLastColon(EngineeringUtil.getString("UWPartGeneralPane.Buyer_Code")), true);
        attribute.setEditorClass(BuyerCodeEditor.class.getName());
        att.add(attribute);
        att.add(HyperElementTable.createClientProperty(prefix + "shippingWeight", StringUtil.removeLastColon(EngineeringUtil.getString("UWPartGeneralPane.Shipping_Weight")), true));
        attribute = HyperElementTable.createClientProperty(prefix + "shippingWeightUnit", StringUtil.removeLastColon(EngineeringUtil.getString("UWPartGeneralPane.Shipping_Weight_Unit")), true);
        attribute.setEditorClass(WeightUnitEditor.class.getName());
        att.add(attribute);
        att.add(HyperElementTable.createClientProperty(prefix + "shippingLength", StringUtil.removeLastColon(EngineeringUtil.getString("PartUIGeneralPane.Length")), true, new NumberRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "shippingWidth", StringUtil.removeLastColon(EngineeringUtil.getString("PartUIGeneralPane.Width")), true, new NumberRenderer()));
        // The shippingDepth column is labelled with the Height resource.
        att.add(HyperElementTable.createClientProperty(prefix + "shippingDepth", StringUtil.removeLastColon(EngineeringUtil.getString("PartUIGeneralPane.Height")), true, new NumberRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "volumeUnit", StringUtil.removeLastColon(EngineeringUtil.getString("PartUIGeneralPane.VolumeUnit")), true, new NumberRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "partPoUnit", StringUtil.removeLastColon(EngineeringUtil.getString("PartUIGeneralPane.POUnit")), true));
        att.add(HyperElementTable.createClientProperty(prefix + "partPoUnitRate", StringUtil.removeLastColon(EngineeringUtil.getString("PartUIGeneralPane.POUnitRate")), true, new NumberRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "comment", StringUtil.removeLastColon(EngineeringUtil.getString("PartUIGeneralPane.Comment")), true));
        return att;
    }

    @Override
    public Object getRowDataFromFile(Sheet sheet, int row) throws Exception {
        PartVO data = new PartVO();
        String pn = sheet.getCell(0, row).getContents();
        // Part number and part type are upper-cased and then trimmed, so " abc-1 " becomes
        // "ABC-1"; a null cell gives the empty string instead.
        pn = pn == null ? "" : pn.toUpperCase();
        String pa = sheet.getCell(1, row).getContents();
        pa = pa == null ? "" : pa.toUpperCase();
        pn = pn.trim();
        pa = pa.trim();
        String unit = sheet.getCell(2, row).getContents();
        // Unit is upper-cased but not trimmed, and a null cell stays null.
        unit = (unit == null) ? unit : unit.toUpperCase();
        String description = sheet.getCell(3, row).getContents();
        String product_code = sheet.getCell(4, row).getContents();
        String model = sheet.getCell(5, row).getContents();
        String commodity_code = sheet.getCell(6, row).getContents();
        String level = "";
        String owner = sheet.getCell(7, row).getContents();
        // After the trim pa can no longer be null, so only a blank part type reaches this branch
        // and becomes P/A.
        if (pa == null || "".equals(pa)) {
            pa = "P/A";
        }
        owner = (owner != null && !owner.isEmpty()) ? owner : ClientContext.getUserName();//如果没有该参数，则默认为当前用户
        // Numeric cells are read through the inherited getNumberFromCell rather than as text.
        BigDecimal min = getNumberFromCell(sheet, 8, row);
        BigDecimal max = getNumberFromCell(sheet, 9, row);
        String rev = sheet.getCell(10, row).getContents();
        // An empty revision defaults to A. Every revision is upper-cased further down before it is
        // stored, so "b" is saved as "B".
        rev = (rev == null || rev.isEmpty()) ? "A" : rev;
        String buyer = sheet.getCell(11, row).getContents();
        // Shipping weight is stored as a float, so the BigDecimal is turned into its string and
        // parsed with Float.valueOf. Digits beyond float precision are dropped: 1.123456789 is
        // kept as about 1.1234568.
        float weight = Float.valueOf(getNumberFromCell(sheet, 12, row).toString());
        String weight_unit = sheet.getCell(13, row).getContents();
        BigDecimal shipping_lenght = getNumberFromCell(sheet, 14, row);
        BigDecimal shipping_width = getNumberFromCell(sheet, 15, row);
        BigDecimal shipping_depth = getNumberFromCell(sheet, 16, row);
        String volume_unit = sheet.getCell(17, row).getContents();
        String po_unit = sheet.getCell(18, row).getContents();
        // The PO unit rate read passes BigDecimal.ONE as an extra argument, which none of the
        // other numeric reads do.
        BigDecimal po_unit_rate = getNumberFromCell(sheet, 19, row, BigDecimal.ONE);
        String comment = sheet.getCell(20, row).getContents();

        rev = rev.toUpperCase();
        data.setPk(new PartPK(pn, pa));
        data.setDescription(description);
        data.setPartUnit(unit);
        data.setModelNumber(model);
        data.setProductCode(product_code);
        data.setCommodityCode(commodity_code);
        // Make/buy, levels, saleable and sales drawing come from no column: this method sets
        // make/buy to X and the other three to empty strings.
        data.setMakeBuy("X");
        data.setLevels(level);
        data.setOwner(owner);
        data.setRevision(rev);
        data.setBuyerCode(buyer);
        data.setShippingWeight(weight);
        data.setShippingWeightUnit(weight_unit);
        data.setShippingLength(shipping_lenght);
        data.setShippingWidth(shipping_width);
        data.setShippingDepth(shipping_depth);
        data.setVolumeUnit(volume_unit);
        data.setPartPoUnit(po_unit);
        data.setPartPoUnitRate(po_unit_rate);
        data.setComment(comment);
        data.setSaleable("");

        data.setSalesDrawing("");
        // Min and max are set on a new PartInventoryVO attached to the part, not on the PartVO
        // itself, matching the partInventory.minQty and partInventory.maxQty column paths.
        PartInventoryVO inventory = new PartInventoryVO();
        inventory.setMinQty(min);
        inventory.setMaxQty(max);
        data.setPartInventory(inventory);
        return data;
    }

}
