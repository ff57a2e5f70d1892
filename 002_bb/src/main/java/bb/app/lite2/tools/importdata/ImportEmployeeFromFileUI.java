/*
 * Reads employees from a spreadsheet into EmployeeCardVO objects, checks each one and sends the
 * list to the server's temporary employee table. PROPERTIES names the table columns and their
 * title keys in the order that getRowDataFromFile reads sheet columns, so the two must stay in
 * step. Missing trailing columns read as empty text, and check is static so other screens can
 * apply the same rules.
 */
package bb.app.lite2.tools.importdata;

import bb.common.EmployeeCardVO;
import bb.gui.ServerActionException;
import bb.gui.base.BB2Node;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.hr.HumanResourceUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.tools.importdata.AbstractImportDataFromFileUI;

import java.util.ArrayList;

import javax.swing.table.DefaultTableCellRenderer;

import jxl.Sheet;

import calralia.ElementAttribute;

/**
 * Employee import from a spreadsheet: sheet columns 0 to 21 are the fields named in PROPERTIES, in
 * that order (dates as dates or in the client's date format; gender F or M; an empty status is
 * FULL TIME).
 */
public class ImportEmployeeFromFileUI extends AbstractImportDataFromFileUI {

    /**
     * Position i is both sheet column i and table column i. startDate is at index 9,
     * terminatedDate at 10 and birthDate at 19.
     */
    static final String[] PROPERTIES = { "id", "userName", "lastName", "middleName", "firstName", "workAddress",
            "department", "manager", "position", "startDate", "terminatedDate", "phone", "extension", "mobile", "fax",
            "homePhone", "idCard", "email", "jobId", "birthDate", "gender", "status" };

    public ImportEmployeeFromFileUI() {
        setTitle(CompanySettingsUtil.getString("ImportEmployeeFromFileUI.Title"));
    }

    /**
     * The columns of an employee, titled with the texts of the employee card; dates and gender are
     * read only, and the temporary table shows the same columns under "data.".
     */
    static ArrayList<ElementAttribute> getColumns(String prefix) {
        ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
        for (int i = 0; i < PROPERTIES.length; i++) {
            String name = PROPERTIES[i];
            // Title keys are "EmployeeCardVO." plus the capitalised name, so lastName gives
            // EmployeeCardVO.LastName; index 0 is special-cased to ID.
            String key = "EmployeeCardVO." + (i == 0 ? "ID" : Character.toUpperCase(name.charAt(0)) + name.substring(1));
            // The three names ending in Date (startDate, terminatedDate and birthDate) and gender
            // are not editable in the table.
            boolean editable = !name.endsWith("Date") && !name.equals("gender");
            ElementAttribute attribute = HyperElementTable.createClientProperty("bb2." + prefix + name, HumanResourceUtil.getString(key), editable);
            if (name.endsWith("Date")) {
                attribute.setRenderer(new DateRenderer());
            } else if (name.equals("gender")) {
                // shown as the file gives it: F, else M
                attribute.setRenderer(new DefaultTableCellRenderer() {
                    protected void setValue(Object value) {
                        // A null value shows as an empty cell.
                        setText(value == null ? "" : Boolean.FALSE.equals(value) ? "F" : "M");
                    }
                });
            }
            att.add(attribute);
        }
        return att;
    }

    @Override
    public ArrayList<ElementAttribute> getElementAttributes() {
        return getColumns("");
    }

    private static String text(Sheet sheet, int column, int row) {
        // A column beyond the sheet's last one reads as an empty string, so a short row gives
        // empty fields instead of an error. Read text is trimmed.
        return column < sheet.getColumns() ? sheet.getCell(column, row).getContents().trim() : "";
    }

    @Override
    public Object getRowDataFromFile(Sheet sheet, int row) throws Exception {
        EmployeeCardVO vo = new EmployeeCardVO();
        // Only the id and the status are upper-cased.
        vo.setId(text(sheet, 0, row).toUpperCase());
        vo.setUserName(text(sheet, 1, row));
        vo.setLastName(text(sheet, 2, row));
        vo.setMiddleName(text(sheet, 3, row));
        vo.setFirstName(text(sheet, 4, row));
        vo.setWorkAddress(text(sheet, 5, row));
        vo.setDepartment(text(sheet, 6, row));
        vo.setManager(text(sheet, 7, row));
        vo.setPosition(text(sheet, 8, row));
        // Start and terminated dates are read through the inherited date reader, without the
        // column-count guard that birth date has.
        vo.setStartDate(getDateFromCell(sheet, 9, row));
        vo.setTerminatedDate(getDateFromCell(sheet, 10, row));
        vo.setPhone(text(sheet, 11, row));
        vo.setExtension(text(sheet, 12, row));
        vo.setMobile(text(sheet, 13, row));
        vo.setFax(text(sheet, 14, row));
        vo.setHomePhone(text(sheet, 15, row));
        vo.setIdCard(text(sheet, 16, row));
        vo.setEmail(text(sheet, 17, row));
        vo.setJobId(text(sheet, 18, row));
        // Birth date is read only when the sheet has column 19; otherwise it is null.
        vo.setBirthDate(sheet.getColumns() > 19 ? getDateFromCell(sheet, 19, row) : null);
        // gender F gives false, any other true
        vo.setGender(!text(sheet, 20, row).toUpperCase().startsWith("F"));
        // Status is stored upper-cased, and an empty cell gives an empty string.
        vo.setStatus(text(sheet, 21, row).toUpperCase());
        return vo;
    }

    /**
     * The id, the names and the start date must be filled.
     */
    public static String check(EmployeeCardVO vo) {
        // The start date is made into text only to reuse the emptiness test: null fails and any
        // set date passes. The fields are tested in the order id, last name, first name, start
        // date, and only the first failure is returned.
        String[] values = { vo.getId(), vo.getLastName(), vo.getFirstName(), vo.getStartDate() == null ? null : "" + vo.getStartDate() };
        String[] keys = { "EmployeeCardVO.ID", "EmployeeCardVO.LastName", "EmployeeCardVO.FirstName", "EmployeeCardVO.StartDate" };
        for (int i = 0; i < values.length; i++) {
            if (values[i] == null || values[i].trim().length() == 0) {
                return HumanResourceUtil.getString(keys[i]) + " " + CompanySettingsUtil.getString("AbstractPageInputPane.cannotempty");
            }
        }
        return null;
    }

    public String checkFormat(BB2Node node) {
        return check((EmployeeCardVO) node.getUserObject());
    }

    public boolean importData(ArrayList objs) throws ServerActionException {
        // A null or empty list is not sent and the method returns false.
        if (objs == null || objs.isEmpty()) {
            return false;
        }
        CompanySettingServerActionManager.getInstance().importTempEmployee(objs);
        return true;
    }
}
