/*
 * Builds a home-page search form for sales order items, filtered by a date range and other
 * criteria, and turns the entered values into a paged item list. The constructor gives the
 * superclass fourteen labels and fourteen input components in matching order, then seeds some of
 * them from its arguments. getSearchResultUI returns an anonymous SalesOrderItemListUI whose
 * private getters read those inputs by position. The same filters then feed the row query, the row
 * count, the header title and the totals sheet. Reordering the component array means renumbering
 * every getValue index below.
 */
package bb.app.lite2.sales.so;

import bb.common.TotalByDateResult;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.base.ClientUI;
import bb.gui.base.CurrencyComboBox;
import bb.gui.eng.part.PartTypeWithAllComboBox;
import bb.gui.print.PrintJobSwingWorker;
import bb.gui.pur.PurchasingUtil;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.CompanyUnitAccountPickPane;
import bb.gui.swing.DateTypeComboBox;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.PermissionPanel;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JTextField;

import jxl.write.WritableSheet;

public class SalesOrderHomePageByDateSearchPane extends HomePageMultiRowSearchPane {

    /**
     * Only the date type, both dates, part number, part type, the include-customer picker and the
     * status are seeded here. The exclude picker, state, salesman, currency, product code,
     * commodity code and account inputs keep whatever their components start with. The From picker
     * is built with the current month's first day and then given from, and the To picker is given
     * to.
     */
    public SalesOrderHomePageByDateSearchPane(Date from, Date to, String partNumber, String partType, String status,
                                              String dateType, String includeCustomerId) {
        super(new String[]{SalesUtil.getString("SalesOrderHomePageByDateSearchPane.DateType"),
                        SalesUtil.getString("SalesOrderHomePageByDateSearchPane.From"),
                        SalesUtil.getString("SalesOrderHomePageByDateSearchPane.To"),
                        SalesUtil.getString("SalesOrderHomePageByDateSearchPane.PartNumber"),
                        SalesUtil.getString("SalesOrderHomePageByDateSearchPane.PartType"),
                        SalesUtil.getString("SalesOrderHomePageByDateSearchPane.IncludeID"),
                        SalesUtil.getString("SalesOrderHomePageByDateSearchPane.ExcludeID"),
                        SalesUtil.getString("SalesOrderHomePageByDateSearchPane.State"),
                        SalesUtil.getString("SalesOrderHomePageByDateSearchPane.Salesman"),
                        SalesUtil.getString("SalesOrderHomePageByDateSearchPane.Status"),
                        SalesUtil.getString("SalesOrderHomePageByDateSearchPane.Currency"),
                        SalesUtil.getString("SalesOrderHomePageByDateSearchPane.ProductCode"),
                        SalesUtil.getString("SalesOrderHomePageByDateSearchPane.CommodityCode"),
                        SalesUtil.getString("SalesOrderHomePageByDateSearchPane.ACCT")},
                new JComponent[]{new DateTypeComboBox(new String[]{"SHIP DATE",
                        "SO DATE", "ARRIVAL DATE", "ORIGINAL SHIP DATE"}),
                        new JDatePicker(ClientUtil.getMonthFirstDay()), new JDatePicker(),
                        new PartNumberBrowsePane(), new PartTypeWithAllComboBox(), new AddressBrowserPickPane(true),
                        new AddressBrowserPickPane(true),
                        new JTextField(), new JTextField(),
                        new GeneralStatusComboBox(new String[]{"OPEN",
                                "NOT REVIEWED", "CLOSED",
                                "CANCELLED", "ALL"}),
                        new CurrencyComboBox(), new JTextField(), new JTextField(), new CompanyUnitAccountPickPane()},
                SalesUtil.getString("SalesOrderHomePageByDateSearchPane.2SearchSObyDate"));
        ((DateTypeComboBox) getInputComponent(0)).setSelectedItem(dateType);
        ((JDatePicker) getInputComponent(1)).setSelectedDate(from);
        ((JDatePicker) getInputComponent(2)).setSelectedDate(to);
        ((PartNumberBrowsePane) getInputComponent(3)).getTextField().setText(partNumber);
        ((PartTypeWithAllComboBox) getInputComponent(4)).setSelectedItem(partType);
        ((AddressBrowserPickPane) getInputComponent(5)).setText(includeCustomerId);
        ((GeneralStatusComboBox) getInputComponent(9)).setSelectedItem(status);
    }

    /**
     * Default form: from the first day of the current month, no end date, status OPEN, and empty
     * strings for part number, part type, date type and included customers.
     */
    public SalesOrderHomePageByDateSearchPane() {
        this(ClientUtil.getMonthFirstDay(), null, "", "", "OPEN", "", "");
    }

    /**
     * Same as the full constructor, with no included customer IDs.
     */
    public SalesOrderHomePageByDateSearchPane(Date from, Date to, String partNumber, String partType, String status,
                                              String dateType) {
        this(from, to, partNumber, partType, status, dateType, "");
    }

    @Override
    public ClientUI getSearchResultUI() throws ServerActionException {
        // The getters below call getValue each time they run instead of caching. The queries,
        // count and title therefore use the inputs as they are when each is called, and each
        // getValue index matches the component's position in the constructor's array.
        SalesOrderItemListUI ui = new SalesOrderItemListUI(false) {

            private String getDateType() {
                return (String) getValue(0);
            }

            private Date getFromDate() {
                return (Date) getValue(1);
            }

            private Date getToDate() {
                return (Date) getValue(2);
            }

            private String getPartNumber() {
                return (String) getValue(3);
            }

            private String getPartType() {
                return (String) getValue(4);
            }

            // Joins the picked customer IDs with commas and no spaces. For example,
            // {"C1","C2","C3"} gives "C1,C2,C3" and a single ID comes back unchanged. A null or
            // empty selection gives an empty string.
            private String getIncludeID() {
                String[] ids = (String[]) getValue(5);
                if (ids == null || ids.length == 0) {
                    return "";
                } else {
                    String includeIds = "";
                    for (int i = 0; i < ids.length; i++) {
                        includeIds = includeIds + ids[i];
                        if (i < ids.length - 1) {
                            includeIds = includeIds + ",";
                        }
                    }
                    return includeIds;
                }
            }

            // Same comma join as getIncludeID, applied to the exclude picker at index 6.
            private String getExcludeID() {
                String[] ids = (String[]) getValue(6);
                if (ids == null || ids.length == 0) {
                    return "";
                } else {
                    String includeIds = "";
                    for (int i = 0; i < ids.length; i++) {
                        includeIds = includeIds + ids[i];
                        if (i < ids.length - 1) {
                            includeIds = includeIds + ",";
                        }
                    }
                    return includeIds;
                }
            }

            private String getState() {
                return (String) getValue(7);
            }

            private String getSalesman() {
                return (String) getValue(8);
            }

            // Project has no input row on this form. This getter, getSalesCode and getHold supply
            // fixed values so both server calls keep their full argument lists.
            private String getProject() {
                return "";
            }

            private String getStatus() {
                return (String) getValue(9);
            }

            private String getCurrency() {
                return (String) getValue(10);
            }

            private String getProductCode() {
                return (String) getValue(11);
            }

            private String getCommodityCode() {
                return (String) getValue(12);
            }

            private String getSalesCode() {
                return "";
            }

            // The account picker's value is read as an array with the company unit at [0] and the
            // account number at [1]. With nothing picked, both this getter and getCompanyUnit
            // return an empty string.
            private String getAccountNumber() {
                return getValue(13) == null ? "" : ((String[]) getValue(13))[1];
            }

            private String getCompanyUnit() {
                return getValue(13) == null ? "" : ((String[]) getValue(13))[0];
            }

            private boolean getHold() {
                return false;
            }

            @Override
            protected String getConfFileName() {
                return "";
            }


            // Fetches one page of at most maxLength items starting at firstIndex. The filter
            // arguments must stay identical to getTotalCount's, apart from the paging pair, or the
            // reported total will not match the rows paged through.
            @Override
            public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
                return SalesServerActionManager.getInstance().findSalesOrderItemsByDate(getPartNumber(),
                        getPartType(), "", getIncludeID(), getExcludeID(), getSalesman(), getStatus(),
                        getProductCode(), getCommodityCode(), getProject(), getDateType(),
                        getFromDate(), getToDate(), getCurrency(), getSalesCode(), getAccountNumber(), getCompanyUnit(),
                        getHold(), getState(), null, firstIndex, maxLength);
            }

            // Counts items for the same filters, without paging. Keep this argument list in step
            // with queryFromServer.
            @Override
            public int getTotalCount() throws ServerActionException {
                return SalesServerActionManager.getInstance().getSalesOrderItemsCountByDate(getPartNumber(),
                        getPartType(), "", getIncludeID(), getExcludeID(), getSalesman(), getStatus(),
                        getProductCode(), getCommodityCode(), getProject(), getDateType(),
                        getFromDate(), getToDate(), getCurrency(), getSalesCode(), getAccountNumber(), getCompanyUnit(),
                        getHold(), getState(), null);
            }

            // Writes a totals block: one title row, then one row per TotalByDateResult in data.
            // Values go in columns 2, 4, 5 and 6 and a merged 7-8 cell, and column 3 is left
            // blank. For example, with currentRow 10 and two results, the titles go on row 10, the
            // totals on rows 11 and 12, and 13 is returned.
            @Override
            public int printTotalXLS(int currentRow, WritableSheet sheet, Object data, PrintJobSwingWorker worker)
                    throws Exception {
                Collection result = (Collection) data;
                //add title row first
                int i = 2;
                // Title labels are written without their trailing colon, at the same column
                // positions the data rows use below.
                worker.addXLSCell(StringUtil.removeLastColon(
                        PurchasingUtil.getString("PurchaseOrderByDateInfoPane.SubTotal")), currentRow, i, sheet);
                i += 2;
                worker.addXLSCell(StringUtil.removeLastColon(
                        SalesUtil.getString("SalesOrderByDateInfoPane.TotalShipped")), currentRow, i, sheet);
                i++;
                worker.addXLSCell(StringUtil.removeLastColon(
                        PurchasingUtil.getString("PurchaseOrderByDateInfoPane.TotalOpen")), currentRow, i, sheet);
                i++;
                worker.addXLSCell(StringUtil.removeLastColon(
                        PurchasingUtil.getString("PurchaseOrderByDateInfoPane.TotalTax")), currentRow, i, sheet);
                i++;
                sheet.mergeCells(i, currentRow, i + 1, currentRow);
                worker.addXLSCell(StringUtil.removeLastColon(
                        PurchasingUtil.getString("PurchaseOrderByDateInfoPane.GrandTotal")), currentRow, i, sheet);
                currentRow++;
                Iterator it = result.iterator();
                while (it.hasNext()) {
                    TotalByDateResult total = (TotalByDateResult) it.next();
                    i = 2;
                    worker.addXLSCell(PermissionPanel.getPrice(total.getSubTotal().toString()), currentRow, i, sheet);
                    i += 2;
                    worker.addXLSCell(PermissionPanel.getPrice(total.getTotalRecOrShip().toString()), currentRow, i, sheet);
                    i++;
                    worker.addXLSCell(PermissionPanel.getPrice(total.getTotalOpen().toString()), currentRow, i, sheet);
                    i++;
                    worker.addXLSCell(PermissionPanel.getPrice(total.getTotalTax().toString()), currentRow, i, sheet);
                    i++;
                    sheet.mergeCells(i, currentRow, i + 1, currentRow);
                    // Unlike the other totals, the grand total is formatted to two digits and
                    // prefixed with the result's currency and a single space.
                    worker.addXLSCell(total.getCurrency() + " " + PermissionPanel.getPrice(ClientUtil.getNumberStringWithTwoDigits(total.getGrandTotal())), currentRow, i, sheet);
                    i++;
                    currentRow++;
                }
                // The returned row is the one after the last row written, so a caller can keep
                // appending below this block.
                return currentRow;
            }

            @Override
            public String getHeaderTitle() {
                // Starts from the fixed title and, for each filter that is set, appends a space,
                // the field label and the value. Dates are formatted with
                // ClientUtil.getDateLocalString, and date type and status are shown through their
                // combo boxes' label lookups.
                String title = SalesUtil.getString("SalesOrderHomePageByDateSearchPane.Title");
                if (!ClientUtil.isNullObject(getDateType())) {
                    title = title + " " + SalesUtil.getString("SalesOrderHomePageByDateSearchPane.DateType") + DateTypeComboBox.getI18nString(getDateType());
                }
                if (!ClientUtil.isNullObject(getFromDate())) {
                    title = title + " " + SalesUtil.getString("SalesOrderHomePageByDateSearchPane.From") + ClientUtil.getDateLocalString(getFromDate());
                }
                if (!ClientUtil.isNullObject(getToDate())) {
                    title = title + " " + SalesUtil.getString("SalesOrderHomePageByDateSearchPane.To") + ClientUtil.getDateLocalString(getToDate());
                }
                if (!ClientUtil.isNullObject(getPartNumber())) {
                    title = title + " " + SalesUtil.getString("SalesOrderHomePageByDateSearchPane.PartNumber") + getPartNumber();
                }
                if (!ClientUtil.isNullObject(getPartType())) {
                    title = title + " " + SalesUtil.getString("SalesOrderHomePageByDateSearchPane.PartType") + getPartType();
                }
                if (!ClientUtil.isNullObject(getIncludeID())) {
                    title = title + " " + SalesUtil.getString("SalesOrderHomePageByDateSearchPane.IncludeID") + getIncludeID();
                }
                if (!ClientUtil.isNullObject(getExcludeID())) {
                    title = title + " " + SalesUtil.getString("SalesOrderHomePageByDateSearchPane.ExcludeID") + getExcludeID();
                }
                if (!ClientUtil.isNullObject(getSalesman())) {
                    title = title + " " + SalesUtil.getString("SalesOrderHomePageByDateSearchPane.Salesman") + getSalesman();
                }
                if (!ClientUtil.isNullObject(getStatus())) {
                    title = title + " " + SalesUtil.getString("SalesOrderHomePageByDateSearchPane.Status") + GeneralStatusComboBox.getLabelString(getStatus());
                }
                if (!ClientUtil.isNullObject(getCurrency())) {
                    title = title + " " + SalesUtil.getString("SalesOrderHomePageByDateSearchPane.Currency") + getCurrency();
                }
                if (!ClientUtil.isNullObject(getProductCode())) {
                    title = title + " " + SalesUtil.getString("SalesOrderHomePageByDateSearchPane.ProductCode") + getProductCode();
                }
                if (!ClientUtil.isNullObject(getSalesCode())) {
                    title = title + " " + SalesUtil.getString("SalesOrderHomePageByDateSearchPane.SalesCode") + getSalesCode();
                }
                // The account appears as company unit, a dot and account number, for example
                // 100.4000 for unit 100 and account 4000. State and commodity code are not added
                // to the title.
                if (!ClientUtil.isNullObject(getAccountNumber())) {
                    title = title + " " + SalesUtil.getString("SalesOrderHomePageByDateSearchPane.ACCT")
                            + getCompanyUnit() + "." + getAccountNumber();
                }
                return title;
            }
        };
        return ui;
    }

}
