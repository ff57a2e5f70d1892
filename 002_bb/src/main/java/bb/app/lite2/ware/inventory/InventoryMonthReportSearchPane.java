/*
 * Builds a search form with three inputs and a button: a month spinner, a part number browser and
 * a part type combo box. getSearchResultUI returns an anonymous InventoryMonthReportListUI whose
 * helpers read those inputs by index each time they run. The month becomes a range from its first
 * date to its last date at the maximum time. That range, with part number and type, is sent to
 * WarehouseServerActionManager to fetch the page rows, the row count and the totals. The totals
 * feed the info pane, a table printed above each PDF page, and rows written into the spreadsheet
 * export.
 */
package bb.app.lite2.ware.inventory;

import bb.common.BB2Util;
import bb.common.InventoryMonthReport;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.base.ClientUI;
import bb.gui.base.ListUIInfoPane;
import bb.gui.eng.part.PartTypeWithAllComboBox;
import bb.gui.print.PrintConstant;
import bb.gui.print.PrintJobSwingWorker;
import bb.gui.print.PrintPageEvents;
import bb.gui.print.TemplateGenerator;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.MonthSpinner;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.homepage.AbstractListUIInfoPane;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;
import bb.gui.ware.WareHouseUtil;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.swing.JComponent;

import jxl.write.WritableSheet;

public class InventoryMonthReportSearchPane extends HomePageMultiRowSearchPane {

    public InventoryMonthReportSearchPane() {
        // The label array and component array are parallel: index 0 is the month, 1 the part
        // number and 2 the part type. getValue(n) below relies on these positions and casts, so
        // reordering either array breaks the result UI.
        super(new String[]{
                WareHouseUtil.getString("InventoryMonthReport.Month"),
                WareHouseUtil.getString("InventoryHomePageHistoryInventorySearchPane.PartNumber"),
                WareHouseUtil.getString("InventoryHomePageHistoryInventorySearchPane.PartType")
                },
                new JComponent[]{new MonthSpinner(), new PartNumberBrowsePane(),new PartTypeWithAllComboBox()}, WareHouseUtil.getString("InventoryMonthReport.InventoryMonthReportButton"));
    }

    /**
     * Each call builds a new list UI. Its helpers do not store the filters but call getValue every
     * time a query, count or title is needed.
     */
    public ClientUI getSearchResultUI() throws ServerActionException {
        InventoryMonthReportListUI ui = new InventoryMonthReportListUI() {

            // Component 0 must yield a Date. The range starts at the first date of the month it
            // holds.
            private Date getStartDate() {
                return BB2Util.getMonthFirstDate((Date) getValue(0));
            }

            // The range ends on the last date of the same month at the maximum time, so both ends
            // come from one selected month.
            private Date getEndDate() {
                return BB2Util.getMonthLastDateMaxTime((Date) getValue(0));
            }

            private String getPartNumber() {
                return (String) getValue(1);
            }

            private String getPartType() {
                return (String) getValue(2);
            }

            // Labels and property names are paired by position: startAmount, inAmount, outAmount
            // and endAmount fill the four info fields in that order.
            public ListUIInfoPane getInfoPane() {
                return new AbstractListUIInfoPane(
                        new String[]{
                                WareHouseUtil.getString("InventoryMonthReportSearchPane.StartAmount"),
                                WareHouseUtil.getString("InventoryMonthReportSearchPane.InAmount"),
                                WareHouseUtil.getString("InventoryMonthReportSearchPane.OutAmount"),
                                WareHouseUtil.getString("InventoryMonthReportSearchPane.EndAmount")
                        }, new String[]{"startAmount", "inAmount", "outAmount", "endAmount"}, null);
            }

            // Totals use the same four filters as the list and count, so they summarise exactly
            // the rows being listed.
            public Object getInfoPaneData() throws ServerActionException {
                return WarehouseServerActionManager.getInstance().findInventoryMonthReportTotal(getStartDate(), getEndDate(), getPartNumber(), getPartType());
            }

            protected boolean hasInfoPane() {
                return true;
            }

            // firstIndex and length are passed straight through for paging.
            public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
                return WarehouseServerActionManager.getInstance().findInventoryMonthReport(getStartDate(), getEndDate(), getPartNumber(), getPartType(), firstIndex, length);
            }

            public synchronized int getTotalCount() throws ServerActionException {
                return WarehouseServerActionManager.getInstance().getInventoryMonthReportCount(getStartDate(), getEndDate(), getPartNumber(), getPartType());
            }

            // The title is the localized report title followed by the year and month of the start
            // date.
            public String getHeaderTitle() {
                return WareHouseUtil.getString("InventoryMonthReport.InventoryMonthReportTitle") + BB2Util.getYearMonthLocalString(getStartDate());
            }

            public PrintPageEvents getPageEvent() throws Exception {
                return new PrintPageEvents(getHeaderTitle(), true) {

                    public void onEndPage(PdfWriter writer, Document document) {
                        super.onEndPage(writer, document);
                        // One column for each of the four totals. The header cells are centered,
                        // and each label loses its trailing colon through removeLastColon.
                        PdfPTable table = new PdfPTable(4);
                        table.setTotalWidth(document.right() - document.left());
                        table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                        table.addCell(TemplateGenerator.getPhraseFromText(StringUtil.removeLastColon(WareHouseUtil.getString("InventoryMonthReportSearchPane.StartAmount")), PrintConstant.TITLE_FONT_8));
                        table.addCell(TemplateGenerator.getPhraseFromText(StringUtil.removeLastColon(WareHouseUtil.getString("InventoryMonthReportSearchPane.InAmount")), PrintConstant.TITLE_FONT_8));
                        table.addCell(TemplateGenerator.getPhraseFromText(StringUtil.removeLastColon(WareHouseUtil.getString("InventoryMonthReportSearchPane.OutAmount")), PrintConstant.TITLE_FONT_8));
                        table.addCell(TemplateGenerator.getPhraseFromText(StringUtil.removeLastColon(WareHouseUtil.getString("InventoryMonthReportSearchPane.EndAmount")), PrintConstant.TITLE_FONT_8));

                        // The totals are fetched through getPrintTotalData each time a page ends.
                        // Each InventoryMonthReport in the collection adds one right-aligned row
                        // of four cells.
                        Collection<InventoryMonthReport> result = (Collection<InventoryMonthReport>) getPrintTotalData();
                        // With a null or empty collection, only the label row is written.
                        if (result != null && result.size() > 0) {
                            table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
                            for(InventoryMonthReport total: result){
                                table.addCell(TemplateGenerator.getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(total.getStartAmount()), PrintConstant.VALUE_FONT_8));
                                table.addCell(TemplateGenerator.getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(total.getInAmount()), PrintConstant.VALUE_FONT_8));
                                table.addCell(TemplateGenerator.getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(total.getOutAmount()), PrintConstant.VALUE_FONT_8));
                                // Only the end amount is prefixed with the company currency and a
                                // space.
                                table.addCell(TemplateGenerator.getPhraseFromText(CompanySettingServerActionManager.getInstance().getCompanyCurrency() + " " + ClientUtil.getNumberStringWithTwoDigits(total.getEndAmount()), PrintConstant.VALUE_FONT_8));
                            }
                       }
                        // Rows 0 to -1 write the whole table. Because iText measures y upward, a
                        // top edge at document.top() plus the table height plus 4 leaves the
                        // table's bottom 4 points above the content area, inside the space
                        // getTopMargin reserves.
                        table.writeSelectedRows(0, -1, document.left(), document.top() + table.getTotalHeight() + 4, writer.getDirectContent());
                    }
                };
            }

            // The margin reserves 12 points per row: one label row plus one row per total, plus
            // the 4-point gap used in onEndPage. With one total, move is 12 * 2 = 24, so the
            // margin is super.getTopMargin() + 28. With no totals, only 4 is added.
            public int getTopMargin() {
                int row = ((Collection<InventoryMonthReport>) getPrintTotalData()).size();
                int move = 0;
                if(row != 0){
                    move += 12 * (row + 1);
                }
                return super.getTopMargin() + move + 4;
            }

            // Labels go in columns 3, 6, 9 and 12 of currentRow, then each total takes the next
            // row in the same columns. The first three amounts are written as values, and the end
            // amount as currency text. With one total and currentRow 5, labels go on row 5, values
            // on row 6, and 7 is returned. A null or empty collection writes nothing and returns
            // currentRow unchanged.
            public int printTotalXLS(int currentRow, WritableSheet sheet, Object data, PrintJobSwingWorker worker) throws Exception {
                Collection<InventoryMonthReport> result = (Collection<InventoryMonthReport>) data;
                if(result != null && result.size() > 0){
                    int i = 3;
                    worker.addXLSCell(StringUtil.removeLastColon(WareHouseUtil.getString("InventoryMonthReportSearchPane.StartAmount")), currentRow, i, sheet);
                    i += 3;
                    worker.addXLSCell(StringUtil.removeLastColon(WareHouseUtil.getString("InventoryMonthReportSearchPane.InAmount")), currentRow, i, sheet);
                    i += 3;
                    worker.addXLSCell(StringUtil.removeLastColon(WareHouseUtil.getString("InventoryMonthReportSearchPane.OutAmount")), currentRow, i, sheet);
                    i += 3;
                    worker.addXLSCell(StringUtil.removeLastColon(WareHouseUtil.getString("InventoryMonthReportSearchPane.EndAmount")), currentRow, i, sheet);
                    currentRow += 1;
                    for(Iterator it = result.iterator(); it.hasNext();){
                        InventoryMonthReport total = (InventoryMonthReport) it.next();
                        i = 3;
                        worker.addXLSCell(total.getStartAmount(), currentRow, i, sheet);
                        i += 3;
                        worker.addXLSCell(total.getInAmount(), currentRow, i, sheet);
                        i += 3;
                        worker.addXLSCell(total.getOutAmount(), currentRow, i, sheet);
                        i += 3;
                        worker.addXLSCell(CompanySettingServerActionManager.getInstance().getCompanyCurrency() + " " + ClientUtil.getNumberStringWithTwoDigits(total.getEndAmount()), currentRow, i, sheet);
                        currentRow += 1;
                    }
                }
                return currentRow;
            }
        };
        return ui;
    }
}
