/*
 * Builds the warehouse search pane for issued parts and the list UI that shows its results. The
 * constructor lays out eight search fields, and the anonymous list UI reads their values back by
 * index. It sends one set of filter arguments to the server for the paged rows, the row count and
 * the totals. The totals are drawn above each printed PDF page and written as two rows at the end
 * of a spreadsheet export. The nested template generator prints issued parts as fixed-position
 * slips, grouped by order number, with at most six rows per page.
 */
package bb.app.lite2.ware.inventory;

import bb.common.BB2TimeFactory;
import bb.common.Constant;
import bb.common.CustomerVendorAddressVO;
import bb.common.PartIssuedListResult;
import bb.common.PartIssueTotalResult;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.acc.gl.GLPrintGenerator;
import bb.gui.base.ClientUI;
import bb.gui.base.GeneralUtil;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.eng.part.PartTypeWithAllComboBox;
import bb.gui.print.PrintConstant;
import bb.gui.print.PrintJobSwingWorker;
import bb.gui.print.PrintPageEvents;
import bb.gui.print.TemplateGenerator;
import bb.gui.server.AddressServerActionManager;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.PermissionPanel;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;
import bb.gui.ware.WareHouseUtil;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JTextField;

import jxl.write.WritableSheet;

public class InventoryHomePagePartsIssuedPane extends HomePageMultiRowSearchPane {

    /**
     * Defaults the range to run from the first day of the current month to the time given by
     * BB2TimeFactory, with no order number and an empty picker.
     */
    public InventoryHomePagePartsIssuedPane() {
        this(null, null, null, ClientUtil.getMonthFirstDay(), BB2TimeFactory.getBB2Time(), "");
    }

    /**
     * A null orderNumber or picker leaves its text field blank, while both dates are always
     * written into their pickers, even when null.
     */
    public InventoryHomePagePartsIssuedPane(String orderNumber, String relatedDoc, String project,
                                            Date fromDate, Date toDate, String picker) {
        super(WareHouseUtil.getString("InventoryHomePagePartsIssuedPane.2SearchInventoryShipping"));

        // The order of these labels and components fixes the indexes used everywhere else: 0 order
        // number, 1 department, 2 project, 3 picker, 4 part, 5 part type, 6 from date, 7 to date.
        initComponent(new String[]{
                WareHouseUtil.getString("InventoryHomePagePartsIssuedPane.OrderNumber"),
                WareHouseUtil.getString("AddInventoryShippingPane.DepartmentID"),
                WareHouseUtil.getString("InventoryHomePagePartsIssuedPane.Project"),
                WareHouseUtil.getString("InventoryHomePagePartsIssuedPane.picker"),
                WareHouseUtil.getString("InventoryHomePagePartsIssuedPane.Part"),
                WareHouseUtil.getString("InventoryHomePageSearchInventoryPane.PartType"),
                GeneralUtil.getString("General.FromDateSemicolon"),
                GeneralUtil.getString("General.ToDateSemicolon"),
        }, new JComponent[]{
                new JTextField(),
                new AddressBrowserPickPane(new String[]{Constant.CVAddressType.DEPARTMENT}),
                new JTextField(),
                new JTextField(),
                new PartNumberBrowsePane(),
                new PartTypeWithAllComboBox(),
                new JDatePicker(ClientUtil.getMonthFirstDay()),
                new JDatePicker(),
        });
        if (orderNumber != null) {
            ((JTextField) getInputComponent(0)).setText(orderNumber);
        }
        if (picker != null) {
            ((JTextField) getInputComponent(3)).setText(picker);
        }
        ((JDatePicker) getInputComponent(6)).setSelectedDate(fromDate);
        ((JDatePicker) getInputComponent(7)).setSelectedDate(toDate);
    }

    /**
     * Each call returns a new list UI whose getters read the search values at call time, so the
     * query, the count, the totals and the title all share one filter set.
     */
    public ClientUI getSearchResultUI() throws ServerActionException {
        PartsIssuedListUI ui = new PartsIssuedListUI() {

            // The getValue indexes 0 to 7 follow the field order set in the constructor; index 1,
            // the department field, is sent to the server as the ID filter.
            private String getOrderNumber() {
                return (String) this.getValue(0);
            }

            private String getID() {
                return (String) this.getValue(1);
            }


            // Work order, work-order item and related document are fixed to empty strings and
            // warehouses to an empty array, and these same values go to every server call below.
            private String getWorkOrder() {
                return "";
            }


            private String getWorkOrderItem() {
                return "";
            }


            private String getProject() {
                return (String) this.getValue(2);
            }

            private String getRelatedDoc() {
                return "";
            }

            private String getPicker() {
                return (String) this.getValue(3);
            }

            private String getPart() {
                return (String) this.getValue(4);
            }

            private String getPartType() {
                return (String) this.getValue(5);
            }

            private String[] getWarehousesLike() {
                return new String[0];
            }

            private Date getFromDate() {
                return (Date) this.getValue(6);
            }

            private Date getToDate() {
                return (Date) this.getValue(7);
            }

            // Totals are requested with the same filter arguments as queryFromServer and
            // getTotalCount, but without paging.
            @Override
            public Object getInfoPaneData() throws ServerActionException {
                return WarehouseServerActionManager.getInstance().getPartIssueTotalResult(getFromDate(), getToDate(), getID(), getWorkOrder(), getWorkOrderItem(), getRelatedDoc(),
                        getPicker(), getPart(), getPartType(), getOrderNumber(), getProject(), getWarehousesLike());
            }

            // At the end of each page the base page event runs first. Then a summary table is
            // drawn with labels in its first row and totals from getPrintTotalData in its second.
            @Override
            public PrintPageEvents getPageEvent() throws Exception {
                final PartsIssuedListUI owner = this;
                return new PrintPageEvents(getHeaderTitle(), true) {

                    @Override
                    public void onEndPage(PdfWriter writer, Document document) {
                        super.onEndPage(writer, document);

                        // Four columns and eight cells give exactly two rows: four captions, then
                        // four values.
                        PdfPTable table = new PdfPTable(4);
                        table.setTotalWidth(document.right() - document.left());
                        table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);

                        table.addCell(TemplateGenerator.getPhraseFromText(StringUtil.removeLastColon(WareHouseUtil.getString("PartsIssuedListUIInfoPane.NumberofItemsIssues")), PrintConstant.TITLE_FONT_8));
                        table.addCell(TemplateGenerator.getPhraseFromText(StringUtil.removeLastColon(WareHouseUtil.getString("PartsIssuedListUIInfoPane.NumberforPartsIssued")), PrintConstant.TITLE_FONT_8));
                        table.addCell(TemplateGenerator.getPhraseFromText(StringUtil.removeLastColon(WareHouseUtil.getString("PartsIssuedListUIInfoPane.TotalAvgCost")), PrintConstant.TITLE_FONT_8));
                        table.addCell(TemplateGenerator.getPhraseFromText(StringUtil.removeLastColon(WareHouseUtil.getString("PartsIssuedListUIInfoPane.TotalStdCost")), PrintConstant.TITLE_FONT_8));
                        // The cast requires getPrintTotalData to return a PartIssueTotalResult,
                        // the type getInfoPaneData produces.
                        PartIssueTotalResult result = (PartIssueTotalResult) owner.getPrintTotalData();
                        table.addCell(TemplateGenerator.getPhraseFromText(ClientUtil.getNumberString(result.getNumOfItems()), PrintConstant.VALUE_FONT_8));
                        table.addCell(TemplateGenerator.getPhraseFromText(ClientUtil.getNumberString(result.getTotIssued()), PrintConstant.VALUE_FONT_8));
                        table.addCell(TemplateGenerator.getPhraseFromText(PermissionPanel.getCost(ClientUtil.getNumberString(result.getTotIssuedAvgCost())), PrintConstant.VALUE_FONT_8));
                        table.addCell(TemplateGenerator.getPhraseFromText(PermissionPanel.getCost(ClientUtil.getNumberString(result.getTotIssuedStdCost())), PrintConstant.VALUE_FONT_8));
                        // The y argument is the table's top edge, so its bottom lands 4 points
                        // above document.top(), inside the top margin that getTopMargin widens.
                        table.writeSelectedRows(0, -1, document.left(), document.top() + table.getTotalHeight() + 4, writer.getDirectContent());
                    }
                };
            }


            // Adds 24 points for the totals table plus a 4-point gap to the inherited margin; for
            // example, a base margin of 36 gives 64.
            public int getTopMargin() {
                int move = 0;
                move += 24;
                return super.getTopMargin() + move + 4;
            }

            // Writes a caption row and a value row at columns 1 (merged with 2), 8, 11 and 16,
            // reached by steps of +7, +3 and +5. It returns the row after the values, so
            // currentRow 20 returns 22.
            @Override
            public int printTotalXLS(int currentRow, WritableSheet sheet, Object data, PrintJobSwingWorker worker) throws Exception {
                PartIssueTotalResult result = (PartIssueTotalResult) data;
                int i = 1;
                sheet.mergeCells(i, currentRow, i + 1, currentRow);
                worker.addXLSCell(StringUtil.removeLastColon(WareHouseUtil.getString("PartsIssuedListUIInfoPane.NumberofItemsIssues")), currentRow, i, sheet);

                i += 7;
                worker.addXLSCell(StringUtil.removeLastColon(WareHouseUtil.getString("PartsIssuedListUIInfoPane.NumberforPartsIssued")), currentRow, i, sheet);
                i += 3;
                worker.addXLSCell(StringUtil.removeLastColon(WareHouseUtil.getString("PartsIssuedListUIInfoPane.TotalAvgCost")), currentRow, i, sheet);
                i += 5;
                worker.addXLSCell(StringUtil.removeLastColon(WareHouseUtil.getString("PartsIssuedListUIInfoPane.TotalStdCost")), currentRow, i, sheet);

                i++;
                currentRow++;

                // The value row repeats the same column steps, so each number sits under its
                // caption, and the first value also spans columns 1 and 2.
                i = 1;
                sheet.mergeCells(i, currentRow, i + 1, currentRow);
                worker.addXLSCell(ClientUtil.getNumberString(result.getNumOfItems()), currentRow, i, sheet);
                i += 7;
                worker.addXLSCell(ClientUtil.getNumberString(result.getTotIssued()), currentRow, i, sheet);
                i += 3;
                worker.addXLSCell(PermissionPanel.getCost(ClientUtil.getNumberString(result.getTotIssuedAvgCost())), currentRow, i, sheet);
                i += 5;

                worker.addXLSCell(PermissionPanel.getCost(ClientUtil.getNumberString(result.getTotIssuedStdCost())), currentRow, i, sheet);
                i++;
                currentRow++;
                return currentRow;
            }

            // Fetches one page of rows starting at firstIndex; the true argument is passed only
            // here, not to the count or totals calls.
            public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
                return WarehouseServerActionManager.getInstance().findA2PartIssuedByDate(
                        getFromDate(), getToDate(), getID(), getWorkOrder(), getWorkOrderItem(), getRelatedDoc(),
                        getPicker(), getPart(), getPartType(), getOrderNumber(), getProject(), true, getWarehousesLike(), firstIndex, length);
            }

            // Counts with the same filters as queryFromServer, but without the paging arguments or
            // the true flag.
            public int getTotalCount() throws ServerActionException {
                return WarehouseServerActionManager.getInstance().getA2PartIssuedCountByDate(
                        getFromDate(), getToDate(), getID(), getWorkOrder(), getWorkOrderItem(), getRelatedDoc(),
                        getPicker(), getPart(), getPartType(), getOrderNumber(), getProject(), getWarehousesLike());
            }

            // Starts from the base caption and appends each filter that ClientUtil.isNullObject
            // does not treat as empty; project, picker and part type are never appended. For
            // example, order number 1001 plus a from date gives caption, order label, ": 1001",
            // then the from label and the local date string.
            public String getHeaderTitle() {
                String title = WareHouseUtil.getString("InventoryHomePagePartsIssuedPane.PartsIssued");
                if (!ClientUtil.isNullObject(getOrderNumber())) {
                    title += " " + WareHouseUtil.getString("PartIssuedListUI.OrderNumber") + ":"
                            + " " + getOrderNumber();
                }
                if (!ClientUtil.isNullObject(getID())) {
                    title += " " + WareHouseUtil.getString("InventoryHomePagePartsIssuedPane.ID")
                            + " " + getID();
                }
                if (!ClientUtil.isNullObject(getWorkOrder())) {
                    title += " " + WareHouseUtil.getString("InventoryHomePagePartsIssuedPane.WorkOrder")
                            + " " + getWorkOrder();
                }
                if (!ClientUtil.isNullObject(getRelatedDoc())) {
                    title += " " + WareHouseUtil.getString("InventoryHomePagePartsIssuedPane.RelatedDoc")
                            + " " + getRelatedDoc();
                }
                if (!ClientUtil.isNullObject(getPart())) {
                    title += " " + WareHouseUtil.getString("InventoryHomePagePartsIssuedPane.Part")
                            + " " + getPart();
                }
                if (!ClientUtil.isNullObject(getFromDate())) {
                    title += " " + GeneralUtil.getString("General.FromDateSemicolon")
                            + " " + ClientUtil.getDateLocalString(getFromDate());
                }
                if (!ClientUtil.isNullObject(getToDate())) {
                    title += " " + GeneralUtil.getString("General.ToDateSemicolon")
                            + " " + ClientUtil.getDateLocalString(getToDate());
                }
                return title;
            }
        };
        return ui;
    }

    /**
     * Prints issued-part records on a fixed 766 by 357 point page, placing every string at
     * explicit centimetre positions. inventory appears near the top of each page, save near the
     * bottom at 12 cm, and results holds the rows to print.
     */
    public class IssuingRecordTemplateGenerator extends TemplateGenerator {

        String inventory = "";
        String save = "";
        /**
         * vendorName carries over between rows: when a row's vendor lookup returns null, the
         * previous row's name is printed instead.
         */
        String vendorName = "";
        Collection<PartIssuedListResult> results = null;

        public IssuingRecordTemplateGenerator(String inventory, String save, Collection results) {
            this.inventory = inventory;
            this.save = save;
            this.results = results;
        }

        /**
         * Groups results by order number, then lays out each group page by page. The page-header
         * fields are added whenever the row index i is 0, so every page of an order repeats them.
         */
        protected void addCustomInfo(PdfWriter writer, Document document)
                throws Exception {
            Iterator it = results.iterator();
            int size = results.size();
            ArrayList<GLPrintGenerator.PrintPositionData> datas = new ArrayList();

            // With HashMap keys, orders print in the map's iteration order rather than in the
            // order results arrive; a null order number is allowed as a key and groups those rows
            // together.
            HashMap<Object, ArrayList<PartIssuedListResult>> map = new HashMap<Object, ArrayList<PartIssuedListResult>>();
            BigDecimal sum;
            // th is the row pitch in centimetres: row i is drawn 6 + i * 0.8 cm below the top, so
            // rows 0 to 5 span 6 to 10 cm.
            float th = 0.8f;
            // group the issued parts by order number
            while (it.hasNext()) {
                PartIssuedListResult result = (PartIssuedListResult) it.next();

                if (map.containsKey(result.getOrderNumber())) {
                    ArrayList list = map.get(result.getOrderNumber());
                    list.add(result);
                    map.put(result.getOrderNumber(), list);
                } else {
                    ArrayList list = new ArrayList();
                    list.add(result);
                    map.put(result.getOrderNumber(), list);
                }
            }
            // Each key's list holds every row of that order in arrival order, and each order
            // begins on a fresh page because the page state is reset after every order's last row.
            Object[] set = map.keySet().toArray();
            for (int k = 0; k < set.length; k++) {
                ArrayList list = map.get(set[k]);
                Iterator iter = list.iterator();
                int i = 0;
                // sum collects the standard-cost subtotals of the rows on the current page and is
                // reset after each page is written.
                sum = BigDecimal.ZERO;
                while (iter.hasNext()) {
                    PartIssuedListResult result = (PartIssuedListResult) iter.next();

                    if (result != null) {
                        // One vendor lookup call is made for every row, even when consecutive rows
                        // share a vendor.
                        CustomerVendorAddressVO vendor = AddressServerActionManager.getInstance().getVendorById(result.getVendorId());
                        if (vendor != null)
                            vendorName = vendor.getName();
                    }
                    // The subtotal added here is requested with the company decimal length, while
                    // the row and page totals are printed with 2 decimals.
                    sum = sum.add(result.getStdCostSubTotal(CompanySettingsUtil.getDecimalLength()));

                    // The header fields are a fixed caption, inventory, work order and item joined
                    // by a dot, the order number, the picker and save at 12 cm, the vendor name,
                    // and today's date from getChineseFormatDateString. They use the first row of
                    // the page.
                    if (i == 0) {
                        datas.add(new GLPrintGenerator.PrintPositionData(4.72f, 2.3f,
                                inventory, 12, true));
                        datas.add(new GLPrintGenerator.PrintPositionData(13f, 1.9f,
                                "\u951f\u65a4\u62f7\u951f\u65a4\u62f7", 15, true));
                        datas.add(new GLPrintGenerator.PrintPositionData(22.3f, 2.3f,
                                result.getWorkOrderNumber() + "." + result.getWorkOrderItemNumber(), 12, true));
                        datas.add(new GLPrintGenerator.PrintPositionData(22.3f, 3.1f,
                                result.getOrderNumber() + "", 12, true));

                        datas.add(new GLPrintGenerator.PrintPositionData(12.1f, 12f,
                                result.getPicker(), 12, true));
                        datas.add(new GLPrintGenerator.PrintPositionData(20.8f, 12f,
                                save, 12, true));
                        datas.add(new GLPrintGenerator.PrintPositionData(4.72f, 3.1f,
                                vendorName, 12, true));
                        datas.add(new GLPrintGenerator.PrintPositionData(13.1f, 3.1f,
                                ClientUtil.getChineseFormatDateString(new Date()), 12, true));
                    }
                    String project = result.getProject() == null ? "" : result.getProject();
                    // Project is cut to 5 characters and part text to 28 to fit their columns; a
                    // null project prints as empty.
                    if (project.length() > 5)
                        project = project.substring(0, 5);

                    int top = 6;
                    datas.add(new GLPrintGenerator.PrintPositionData(1.9f, top + i * th, project, 8f, true));

                    // Part number and description are joined with a comma before the cut, so a
                    // long part number leaves less room for the description.
                    String data = result.getPartNumber() + "," + result.getDescription();
                    if (data.length() > 28)
                        data = data.substring(0, 28);
                    datas.add(new GLPrintGenerator.PrintPositionData(3.5f, top + i * th, data, 10f, true));
                    datas.add(new GLPrintGenerator.PrintPositionData(9.9f, top + i * th, result.getUnit(), 10f, true));
                    datas.add(new GLPrintGenerator.PrintPositionData(12.2f, top + i * th, ClientUtil.getNumberStringWithoutEndZero(result.getQtyIssued()), 10f, true));
                    datas.add(new GLPrintGenerator.PrintPositionData(14.5f, top + i * th, PermissionPanel.getCost(ClientUtil.getNumberString(result.getStdCost(), 2)), 10f, true));

                    datas.add(new GLPrintGenerator.PrintPositionData(18.2f, top + i * th, PermissionPanel.getCost(ClientUtil.getNumberString(result.getStdCostSubTotal(CompanySettingsUtil.getDecimalLength()), 2)), 10f, true));
                    datas.add(new GLPrintGenerator.PrintPositionData(21.7f, top + i * th, result.getLocate(), 8F, true));
                    // at most six rows per page; the page total is printed with the last row
                    if (i == 5 || !iter.hasNext()) {

                        // The page total goes at 11 cm, just below the last row slot at 10 cm.
                        datas.add(new GLPrintGenerator.PrintPositionData(16.2f, 11,
                                PermissionPanel.getCost(ClientUtil.getNumberString(sum, 2)), 8f, true));
                        // Only the rows gathered since the last clear are in datas, so each page
                        // carries its own header and at most six rows.
                        writeOnePage(writer, document, datas);
                        sum = BigDecimal.ZERO;

                    }
                    // After the sixth row i becomes 6, which clears datas, starts a new page and
                    // restarts at 0. For example, an order of 8 rows prints rows 1 to 6 on one
                    // page, then rows 7 and 8 with their own header and total on the next.
                    i++;
                    if (i > 5 || !iter.hasNext()) {
                        datas.clear();
                        document.newPage();
                        i = 0;
                    }

                }
            }
        }

        /**
         * Draws each positioned string in its own template. Centimetre values are scaled by 28.353
         * points per cm, x is measured from the left and y downward from document.top(); for
         * example, y = 6 cm lands about 170 points below the top.
         */
        private void writeOnePage(PdfWriter writer, Document document,
                                  ArrayList<GLPrintGenerator.PrintPositionData> datas) throws Exception {
            PdfContentByte cb = writer.getDirectContent();

            for (Iterator<GLPrintGenerator.PrintPositionData> it = datas.iterator(); it.hasNext(); ) {
                GLPrintGenerator.PrintPositionData data = it.next();
                float scale = data.isUseUnitCm() ? 28.353f : 1f;
                String str = data.getPrintData();
                // The text width is measured in points at the string's own font size and sets both
                // the template width and the right-alignment shift.
                float dateLen = getWidthPoint(str, (int) data.getSize());
                // The template is twice the measured width and max(size, 16) points tall, so any
                // font up to 16 points gets the same height.
                PdfTemplate header = cb.createTemplate(2 * dateLen,
                        data.getSize() > 16 ? data.getSize() : 16);

                // A right-aligned string is shifted left by its width so that it ends at x; any
                // other alignment starts at x.
                if (data.getAlign().equals("right")) {
                    cb.addTemplate(header,
                            data.getX() * scale - dateLen,
                            document.top() - data.getY() * scale);
                } else {
                    cb.addTemplate(header,
                            data.getX() * scale,
                            document.top() - data.getY() * scale);
                }
                header.beginText();
                // The text baseline sits 4 points above the template's bottom edge.
                header.setTextMatrix(0, 4);
                showText(header, str, false, (int) data.getSize(), PrintConstant.BASE_FONT);
                header.endText();
            }
        }

        /**
         * 766 by 357 points is about 27.0 by 12.6 cm at the 28.353 scale, enough for the positions
         * down to the 12 cm footer line.
         */
        protected Rectangle getPageSize() {

            return new Rectangle((float) 766, (float) 357);
        }

        public int getMarinBottom() {
            return 0;
        }

        public int getMarinLeft() {
            return 0;
        }

        public int getMarinRight() {
            return 0;
        }

        public int getMarinTop() {
            return 0;
        }

        /**
         * A plain PdfPageEventHelper has empty callbacks, so nothing is added to a page beyond
         * what writeOnePage draws.
         */
        protected PdfPageEventHelper getPageEvent() {
            return new PdfPageEventHelper();
        }
    }
}
