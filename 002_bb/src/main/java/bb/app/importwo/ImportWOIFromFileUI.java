/*
 * Imports work order item rows from a spreadsheet into the temp_impor_woi table.
 * getRowDataFromFile turns one sheet row into a WoItemImportResult by reading eleven fixed
 * columns. getElementAttributes describes the grid columns and their cell editors for those
 * objects. checkFormat validates one object and returns the first error message, or null when the
 * row passes. importData writes each object with its own parameterized single-row insert.
 */
package bb.app.importwo;

import bb.common.BB2Util;
import bb.gui.ServerActionException;
import bb.gui.base.BB2Node;
import bb.gui.base.GeneralUtil;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.PartNumberEditor;
import bb.gui.swing.PartTypeEditor;
import bb.gui.tools.importdata.AbstractImportDataFromFileUI;
import bb.gui.ware.WareHouseUtil;
import bb.gui.wo.WorkOrderUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jxl.Sheet;

import calralia.ElementAttribute;

public class ImportWOIFromFileUI extends AbstractImportDataFromFileUI {

    public ImportWOIFromFileUI() {
        this.setTitle(WorkOrderUtil.getString("ImportWOIFromFileUI.ImportWorkOrderItemsTitle"));
    }

    @Override
    public Object getRowDataFromFile(Sheet sheet, int rowIdx) throws Exception {
        // Every field of this object is set below, so its own defaults never reach the caller on
        // this path.
        WoItemImportResult woItem = new WoItemImportResult();
        // Get all the data, for each data, there's a curColIdx used to avoid mistakes
        // for later modification.
        int curColIdx = 0;
        // 1.Work Order, 2.Work Order Item Number, 3.Vendor Id, 4.Origin, 5.Project, 6.Related Document, 7.P/N,
        // 8.WO date, 9.start date, 10.require date, 11.Quantity
        String workOrderNumber = sheet.getCell(curColIdx, rowIdx).getContents();
        curColIdx++;
        String workOrderItemNumber = sheet.getCell(curColIdx, rowIdx).getContents();
        curColIdx++;
        String vendorId = sheet.getCell(curColIdx, rowIdx).getContents();
        curColIdx++;
        String addby = sheet.getCell(curColIdx, rowIdx).getContents();
        curColIdx++;
        String project = sheet.getCell(curColIdx, rowIdx).getContents();
        curColIdx++;
        String reldoc = sheet.getCell(curColIdx, rowIdx).getContents();
        curColIdx++;
        String partNumber = sheet.getCell(curColIdx, rowIdx).getContents();
        // Part type is not read from the sheet; each row takes the company setting current at the
        // time the row is read.
        String partType = CompanySettingServerActionManager.getInstance().getCompanySettings().getPa();
        String partFrom = "INVENTORY";//WO from INVENTORY part by default.
        // This increment comes after the part lines, so column 6 is the part number and the three
        // dates are read from columns 7, 8 and 9.
        curColIdx++;
        Date woDate = getDateFromCell(sheet, curColIdx, rowIdx);
        curColIdx++;
        Date startDate = getDateFromCell(sheet, curColIdx, rowIdx);
        curColIdx++;
        Date reqDate = getDateFromCell(sheet, curColIdx, rowIdx);
        curColIdx++;
        // Column 10 is the last one read, and any later columns are ignored; checkFormat rejects
        // the row if this or any of the dates comes back null.
        BigDecimal qty = getNumberFromCell(sheet, curColIdx, rowIdx);

        woItem.setWorkOrderNumber(workOrderNumber);
        woItem.setWorkOrderItemNumber(workOrderItemNumber);
        woItem.setVendorId(vendorId);
        woItem.setAddby(addby);
        woItem.setProject(project);
        woItem.setReldoc(reldoc);

        woItem.setPartNumber(partNumber);
        woItem.setPartType(partType);
        woItem.setPartFrom(partFrom);

        woItem.setWoDate(woDate);
        woItem.setStartDate(startDate);
        woItem.setDateRequired(reqDate);
        woItem.setQuantity(qty);

        return woItem;

    }

    @Override
    public ArrayList<ElementAttribute> getElementAttributes() {
        // Each first argument matches a WoItemImportResult property, for example "dateRequired"
        // for getDateRequired. Here dateRequired is added before startDate, whereas the sheet
        // holds the start date first.
        ArrayList<ElementAttribute> attrs = new ArrayList<ElementAttribute>();
        ElementAttribute attribute = this.createAttribute("workOrderNumber", WorkOrderUtil.getString("WOItemPartDetailNotIssue.WO"), true);
        attrs.add(attribute);
        attribute = this.createAttribute("workOrderItemNumber", WorkOrderUtil.getString("WOItemPartDetailNotIssue.Item"), true);
        attrs.add(attribute);
        attribute = this.createAttribute("vendorId", WorkOrderUtil.getString("WorkOrderListUI.VendorID"), true);
        // Vendor cells use the picker editor, which writes the chosen address id into the cell.
        attribute.setEditorClass(DepartAndVendorEditor.class.getName());
        attrs.add(attribute);
        attribute = this.createAttribute("addby", WorkOrderUtil.getString("WorkOrderItemListResult.Originator"), true);
        attrs.add(attribute);
        attribute = this.createAttribute("project", WorkOrderUtil.getString("WorkOrderItemListResult.Project"), true);
        attrs.add(attribute);
        attribute = this.createAttribute("reldoc", WorkOrderUtil.getString("WorkOrderUIGeneralPane.RelateDoc"), true);
        attrs.add(attribute);
        attribute = this.createAttribute("partNumber", WorkOrderUtil.getString("WorkOrderItemsTable.PartID"), true);
        attribute.setEditorClass(PartNumberEditor.class.getName());
        attrs.add(attribute);
        attribute = this.createAttribute("partType", WorkOrderUtil.getString("WorkOrderItemsTable.Type"), true);
        attribute.setEditorClass(PartTypeEditor.class.getName());
        attrs.add(attribute);
        attribute = this.createAttribute("partFrom", WareHouseUtil.getString("PartIssuedVO.PartFrom"), true);
        // getRowDataFromFile always sets the part source to INVENTORY, so this column is
        // read-only.
        attribute.setEditable(false);
        attrs.add(attribute);
        attribute = this.createAttribute("woDate", WorkOrderUtil.getString("WorkOrderCheckListConf.WODate"), true);
        attrs.add(attribute);
        attribute = this.createAttribute("dateRequired", WorkOrderUtil.getString("WorkOrderItemsTable.DateReq"), true);
        attrs.add(attribute);
        attribute = this.createAttribute("startDate", WorkOrderUtil.getString("WorkOrderItemsTable.StartDate"), true);
        attrs.add(attribute);
        attribute = this.createAttribute("quantity", WorkOrderUtil.getString("WorkOrderItemsTable.Qty"), true);
        attrs.add(attribute);


        return attrs;
    }

    /**
     * Builds the "cannot be empty" message from the field name, a blank, and the localized suffix;
     * a null name yields an empty string rather than a message.
     */
    private String getCanBeNullStrByName(String name) {
        if (name == null) {
            return "";
        }
        String canNotBeNull = name;
        canNotBeNull += GeneralUtil.getBlank();
        canNotBeNull += CompanySettingsUtil.getString("AbstractPageInputPane.cannotempty");
        return canNotBeNull;
    }

    /**
     * matches() requires the whole string to be digits, so "12" passes but "A12", "12 " and ""
     * fail; a null value throws.
     */
    private boolean isContainDigit(String value) {
        Pattern pt = Pattern.compile("[0-9]+");
        Matcher mt = pt.matcher(value);
        return mt.matches();
    }

    @Override
    public String checkFormat(BB2Node node) {
        // Checks run in a fixed order and the first failure returns its message. The presence
        // checks must come first because the later W-prefix, equality and sign checks dereference
        // wo and the quantity.
        WoItemImportResult result = (WoItemImportResult) node.getUserObject();
        String wo = result.getWorkOrderNumber();
        String wi = result.getWorkOrderItemNumber();
        //check if the field is empty or not.
        if (BB2Util.isEmptyString(wo)) {
            return getCanBeNullStrByName(WorkOrderUtil.getString("WOItemPartDetailNotIssue.WO"));
        }
        if (BB2Util.isEmptyString(wi)) {
            return getCanBeNullStrByName(WorkOrderUtil.getString("WOItemPartDetailNotIssue.Item"));
        }
        // The item number is not trimmed here, so surrounding spaces fail this check even though
        // later checks trim.
        if (!isContainDigit(wi)) {
            return WorkOrderUtil.getString("WorkOrderItemImport.WOItemNumberNotAllDigit");
        }
        if (BB2Util.isEmptyString(result.getVendorId())) {
            return getCanBeNullStrByName(WorkOrderUtil.getString("WorkOrderItemImport.VendorId"));
        }
        if (BB2Util.isEmptyString(result.getPartNumber())) {
            return getCanBeNullStrByName(WorkOrderUtil.getString("WorkOrderItemsTable.PartID"));
        }
        if (result.getWoDate() == null) {
            return getCanBeNullStrByName(WorkOrderUtil.getString("WorkOrderCheckListConf.WODate"));
        }
        if (result.getDateRequired() == null) {
            return getCanBeNullStrByName(WorkOrderUtil.getString("WorkOrderItemsTable.DateReq"));
        }
        if (result.getStartDate() == null) {
            return getCanBeNullStrByName(WorkOrderUtil.getString("WorkOrderItemsTable.StartDate"));
        }
        if (result.getQuantity() == null) {
            return getCanBeNullStrByName(WorkOrderUtil.getString("WorkOrderItemsTable.Qty"));
        }
        // Only a leading capital W is checked after trimming: " W100" passes, but "w100" fails.
        if(!wo.trim().startsWith("W")){
            return WorkOrderUtil.getString("WorkOrderItemImport.WONumberNotStartWithW");
        }
        if(wo.trim().equals(wi.trim())){
            return WorkOrderUtil.getString("WorkOrderItemImport.WONumberIsEqualWithWOINumber");
        }
        // A zero quantity passes; only negative values are rejected.
        if(result.getQuantity().compareTo(BigDecimal.ZERO)==-1){
            return WorkOrderUtil.getString("WorkOrderItemImport.WOIQuantityLessThanZero");
        }
        return null;
    }

    @Override
    public boolean importData(ArrayList objs) throws ServerActionException {
        // Null or empty input returns false without any server call.
        if (objs == null || objs.size() < 1) {
            return false;
        }
        CompanySettingServerActionManager server = CompanySettingServerActionManager.getInstance();
        String sql = "";
        // i advances for every element, skipped ones included, so placeholder suffixes follow list
        // position; for example, the third element binds :WO2 and :QTY2.
        int i = 0;
        HashMap params = new HashMap();
        for (Object obj : objs) {
            // Elements that are null or not a WoItemImportResult get no insert, but they still
            // advance i.
            if (obj != null && obj instanceof WoItemImportResult) {
                // The statement is rebuilt for each object, so each insert carries exactly one row
                // of values.
                sql = "insert into temp_impor_woi(wo,wi,vendor_id,addby,project,reldoc,wo_date,start_date,req_date,pn,pa,pn_from,qty) values";
                WoItemImportResult result = (WoItemImportResult) obj;
                sql += "(:WO" + i + ",:WI" + i + ",:VENDORID" + i + ",:ADDBY" + i + ",:PROJECT" + i + ",:RELDOC" + i + ",:WODATE" + i + ",:STARTDATE" + i +
                        ",:REQDATE" + i + ",:PN" + i + ",:PA" + i + ",:PNFROM" + i + ",:QTY" + i + ")";
                params.put("WO" + i, result.getWorkOrderNumber());
                params.put("WI" + i, result.getWorkOrderItemNumber());
                // Optional text fields are sent as "" instead of null; dates, part fields and
                // quantity are passed as they are.
                params.put("VENDORID" + i, (result.getVendorId() != null ? result.getVendorId() : ""));
                params.put("ADDBY" + i, (result.getAddby() != null ? result.getAddby() : ""));
                params.put("PROJECT" + i, (result.getProject() != null ? result.getProject() : ""));
                params.put("RELDOC" + i, (result.getReldoc() != null ? result.getReldoc() : ""));
                params.put("WODATE" + i, result.getWoDate());
                params.put("STARTDATE" + i, result.getStartDate());
                params.put("REQDATE" + i, result.getDateRequired());
                params.put("PN" + i, result.getPartNumber());
                params.put("PA" + i, result.getPartType());
                params.put("PNFROM" + i, result.getPartFrom());
                params.put("QTY" + i, result.getQuantity());
                // Execute the insert for this row
                server.updateAppData(sql, params);
            }
            sql = "";
            // The map is cleared after every element so the next insert binds only its own
            // parameters.
            params.clear();
            i++;
        }
        // Reached only when every insert returned; an exception from updateAppData propagates and
        // skips the remaining rows.
        return true;


    }
}
