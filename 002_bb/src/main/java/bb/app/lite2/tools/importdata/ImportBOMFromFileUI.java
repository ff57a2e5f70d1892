/*
 * Reads BOM items from a spreadsheet, one BillItemVO per row, checks each item and sends the list
 * to the server's temporary BOM table. getColumns defines the column set, and
 * ImportBOMFromTemporaryUI reuses it with a "data." prefix. That screen also reuses the static
 * check, so both import stages apply the same rules. checkFormat applies check to a tree node's
 * item, and importData sends all items in one server call.
 */
package bb.app.lite2.tools.importdata;

import bb.common.BillItemPK;
import bb.common.BillItemVO;
import bb.gui.ServerActionException;
import bb.gui.base.BB2Node;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.NumberRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.tools.importdata.AbstractImportDataFromFileUI;

import java.math.BigDecimal;
import java.util.ArrayList;

import jxl.Sheet;

import calralia.ElementAttribute;

/**
 * BOM import from a spreadsheet, one BOM item a row: sheet columns 0 to 6 are the BOM number, BOM
 * type, item number, quantity, part number, part type and comments, as the columns below.
 */
public class ImportBOMFromFileUI extends AbstractImportDataFromFileUI {

    public ImportBOMFromFileUI() {
        setTitle(CompanySettingsUtil.getString("ImportBOMFromFileUI.Title"));
    }

    /**
     * The columns of a BOM item, titled with the engineering texts; the temporary table shows the
     * same ones under "data.".
     */
    static ArrayList<ElementAttribute> getColumns(String prefix) {
        ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
        // Each property name is "bb2." plus the prefix plus the bean path. Titles come from the
        // engineering texts.
        att.add(column(prefix + "pk.billNumber", "BomHomePageLookupSearchPane.BomNumber"));
        att.add(column(prefix + "pk.billType", "BomHomePageLookupSearchPane.BomType"));
        att.add(column(prefix + "pk.billItemNumber", "BomTreeTableModel.Column.Item"));
        // Quantity is the one column given the BigDecimal class and a NumberRenderer. Comments
        // take one extra flag that the other columns do not.
        att.add(HyperElementTable.createClientProperty("bb2." + prefix + "partQuantity",
                EngineeringUtil.getString("BomTreeTableModel.Column.Qty"), true, BigDecimal.class, new NumberRenderer()));
        att.add(column(prefix + "partNumber", "PartBasicInfo.PartNumber"));
        att.add(column(prefix + "partType", "PartBasicInfo.PartType"));
        att.add(HyperElementTable.createClientProperty("bb2." + prefix + "comments",
                EngineeringUtil.getString("BomTreeTableModel.Column.Comments"), true, true));
        return att;
    }

    /**
     * Builds a plain column: the name gets the "bb2." prefix, the title comes from the engineering
     * texts, and the flag is the same true for every column made here.
     */
    private static ElementAttribute column(String name, String key) {
        return HyperElementTable.createClientProperty("bb2." + name, EngineeringUtil.getString(key), true);
    }

    @Override
    public ArrayList<ElementAttribute> getElementAttributes() {
        // The file stage uses unprefixed paths, which name BillItemVO properties directly, for
        // example pk.billNumber.
        return getColumns("");
    }

    @Override
    public Object getRowDataFromFile(Sheet sheet, int row) throws Exception {
        BillItemVO item = new BillItemVO();
        // Numbers and types are kept in capitals, as the part import keeps them.
        item.setPk(new BillItemPK(sheet.getCell(0, row).getContents().trim().toUpperCase(),
                sheet.getCell(1, row).getContents().trim().toUpperCase(), sheet.getCell(2, row).getContents().trim()));
        // The quantity is read from column 3 through the inherited number reader; check later
        // rejects a null or non-positive result.
        item.setPartQuantity(getNumberFromCell(sheet, 3, row));
        item.setPartNumber(sheet.getCell(4, row).getContents().trim().toUpperCase());
        item.setPartType(sheet.getCell(5, row).getContents().trim().toUpperCase());
        // Comments are optional: a sheet with only six columns gives an empty string instead of
        // reading column 6. Unlike the other fields, comments are not trimmed.
        item.setComments(sheet.getColumns() > 6 ? sheet.getCell(6, row).getContents() : "");
        return item;
    }

    /**
     * Each key field must be filled and the quantity above zero.
     */
    public static String check(BillItemVO item) {
        // Fields are tested in this order and only the first empty one is reported. For example, a
        // row missing both the BOM type and the part number gets the BOM type message.
        String[] values = { item.getPk().getBillNumber(), item.getPk().getBillType(), item.getPk().getBillItemNumber(),
                item.getPartNumber(), item.getPartType() };
        String[] keys = { "BomHomePageLookupSearchPane.BomNumber", "BomHomePageLookupSearchPane.BomType",
                "BomTreeTableModel.Column.Item", "PartBasicInfo.PartNumber", "PartBasicInfo.PartType" };
        for (int i = 0; i < values.length; i++) {
            if (values[i] == null || values[i].trim().length() == 0) {
                return EngineeringUtil.getString(keys[i]) + " " + CompanySettingsUtil.getString("AbstractPageInputPane.cannotempty");
            }
        }
        // signum() <= 0 rejects zero and negative quantities, for example 0 and -1. Null is tested
        // first, so signum is never called on null.
        if (item.getPartQuantity() == null || item.getPartQuantity().signum() <= 0) {
            return EngineeringUtil.getString("BomTreeTableModel.Column.Qty") + " "
                    + CompanySettingsUtil.getString("ImportBOMFromFileUI.MustBePositive");
        }
        // A null return means the item passed every test.
        return null;
    }

    public String checkFormat(BB2Node node) {
        return check((BillItemVO) node.getUserObject());
    }

    public boolean importData(ArrayList objs) throws ServerActionException {
        // A null or empty list sends nothing to the server and returns false.
        if (objs == null || objs.isEmpty()) {
            return false;
        }
        CompanySettingServerActionManager.getInstance().importTempBOM(objs);
        return true;
    }
}
