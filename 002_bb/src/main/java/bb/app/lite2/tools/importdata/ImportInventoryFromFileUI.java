/*
 * Turns each sheet row into a PartOnhandWithAverageCostResult, validates it and uploads the
 * accepted rows to the server's temporary inventory table. getRowDataFromFile builds the result
 * from the cells, check decides whether a row is acceptable and returns a message when it is not,
 * and importData sends the collected list in one call. getColumns and check are static so that
 * ImportInventoryFromTemporaryUI shows and validates staged rows with the same rules.
 */
package bb.app.lite2.tools.importdata;

import bb.common.PartOnhandPK;
import bb.common.PartOnhandVO;
import bb.common.PartOnhandWithAverageCostResult;
import bb.gui.ServerActionException;
import bb.gui.base.BB2Node;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberRenderer;
import bb.gui.tools.importdata.AbstractImportDataFromFileUI;
import bb.gui.ware.WareHouseUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

import jxl.Sheet;

import calralia.ElementAttribute;

/**
 * On hand import from a spreadsheet, one part at one location a row: sheet columns 0 to 4 are the
 * part number, part type, location, on hand quantity and average cost.
 */
public class ImportInventoryFromFileUI extends AbstractImportDataFromFileUI {

    public ImportInventoryFromFileUI() {
        setTitle(CompanySettingsUtil.getString("ImportInventoryFromFileUI.Title"));
    }

    /**
     * The columns of an on hand row; the temporary table shows the same ones under "data.".
     */
    static ArrayList<ElementAttribute> getColumns(String prefix) {
        ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
        // The prefix lands between "bb2." and the property path: "" gives
        // "bb2.partOnhandVo.pk.partNumber", while "data." gives
        // "bb2.data.partOnhandVo.pk.partNumber".
        String onhand = "bb2." + prefix + "partOnhandVo.";
        att.add(HyperElementTable.createClientProperty(onhand + "pk.partNumber", EngineeringUtil.getString("PartBasicInfo.PartNumber"), true));
        att.add(HyperElementTable.createClientProperty(onhand + "pk.partType", EngineeringUtil.getString("PartBasicInfo.PartType"), true));
        att.add(HyperElementTable.createClientProperty(onhand + "pk.location", WareHouseUtil.getString("InventoryListResu.Location"), true));
        att.add(HyperElementTable.createClientProperty(onhand + "onHandQuantity", WareHouseUtil.getString("InventoryListResu.OnHand"),
                true, BigDecimal.class, new NumberRenderer()));
        // Average cost belongs to the result itself, not to the on hand VO, so its path skips the
        // "partOnhandVo." segment.
        att.add(HyperElementTable.createClientProperty("bb2." + prefix + "averageCost", WareHouseUtil.getString("InventoryAdjustmentUITable.AvgCost"),
                true, BigDecimal.class, new NumberRenderer()));
        return att;
    }

    @Override
    public ArrayList<ElementAttribute> getElementAttributes() {
        return getColumns("");
    }

    @Override
    public Object getRowDataFromFile(Sheet sheet, int row) throws Exception {
        PartOnhandVO onhand = new PartOnhandVO();
        // Key cells are trimmed and upper-cased, so " ab-12 " is stored as "AB-12"; a cell that is
        // empty after trimming is left for check to reject.
        onhand.setPk(new PartOnhandPK(sheet.getCell(0, row).getContents().trim().toUpperCase(),
                sheet.getCell(1, row).getContents().trim().toUpperCase(), sheet.getCell(2, row).getContents().trim().toUpperCase()));
        onhand.setOnHandQuantity(getNumberFromCell(sheet, 3, row));
        PartOnhandWithAverageCostResult result = new PartOnhandWithAverageCostResult();
        result.setPartOnhandVo(onhand);
        result.setAverageCost(getNumberFromCell(sheet, 4, row));
        return result;
    }

    /**
     * The part and location must be filled; quantity and cost can not be negative.
     */
    public static String check(PartOnhandWithAverageCostResult result) {
        // The three key fields are tested in order and only the first empty one is reported: with
        // both part type and location blank, the message names the part type.
        PartOnhandPK pk = result.getPartOnhandVo().getPk();
        String[] values = { pk.getPartNumber(), pk.getPartType(), pk.getLocation() };
        String[] names = { EngineeringUtil.getString("PartBasicInfo.PartNumber"), EngineeringUtil.getString("PartBasicInfo.PartType"),
                WareHouseUtil.getString("InventoryListResu.Location") };
        for (int i = 0; i < values.length; i++) {
            if (values[i] == null || values[i].trim().length() == 0) {
                return names[i] + " " + CompanySettingsUtil.getString("AbstractPageInputPane.cannotempty");
            }
        }
        BigDecimal qty = result.getPartOnhandVo().getOnHandQuantity();
        // A null quantity or cost passes, and so does zero, since signum() is then 0; only a value
        // below zero is refused.
        if ((qty != null && qty.signum() < 0) || (result.getAverageCost() != null && result.getAverageCost().signum() < 0)) {
            return CompanySettingsUtil.getString("ImportPartFromFileUI.Cantbenegative");
        }
        // Null means the row is acceptable.
        return null;
    }

    public String checkFormat(BB2Node node) {
        return check((PartOnhandWithAverageCostResult) node.getUserObject());
    }

    public boolean importData(ArrayList objs) throws ServerActionException {
        // A null or empty list skips the server and returns false; otherwise true once the upload
        // returns.
        if (objs == null || objs.isEmpty()) {
            return false;
        }
        CompanySettingServerActionManager.getInstance().importTempInventory(objs);
        return true;
    }
}
