/*
 * Searches receipt (running-account) orders and shows them in a paged receipt list that can be
 * printed to PDF or exported to Excel with a totals block. The constructor sets up seven filter
 * inputs: an order number field, include and exclude customer pickers, a payable method, a from
 * and a to date, and an order type. The anonymous ReceiptListUI reads those inputs by position
 * through small getters and passes the same filter set, with a trailing false, to three server
 * calls: a count, one page of orders, and a money total. For printing, a page event draws a
 * heading and a four-column totals table into the top margin of each PDF page, and printTotalXLS
 * writes the same four totals as a label row and a value row in the sheet.
 */
package pos.report;

import bb.common.AccountingTotalMoneyResult;
import bb.common.Constant;
import bb.common.RunningAccountOrderVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.base.PayableMethodComboBox;
import bb.gui.base.PosOrderTypeComboBox;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.print.PrintConstant;
import bb.gui.print.PrintJobSwingWorker;
import bb.gui.print.PrintPageEvents;
import bb.gui.print.TemplateGenerator;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import java.util.Collection;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JTextField;

import jxl.write.WritableSheet;

public class PosReportUISearchRunningAccountOrderPane extends HomePageMultiRowSearchPane {

    /**
     * Each label string and the component in the same array position form one filter row, and that
     * position is the index the result UI later passes to getValue.
     */
    public PosReportUISearchRunningAccountOrderPane() {
        super (
                new String[]{
                        CompanySettingsUtil.getString("POSReportUISearchRunningAccountItemOrderPane.RaoNumber"),
                        CompanySettingsUtil.getString("POSReportUISearchRunningAccountItemOrderPane.IncludeCustoerId"),
                        CompanySettingsUtil.getString("POSReportUISearchRunningAccountItemOrderPane.excludeCustoerId"),
                        CompanySettingsUtil.getString("POSReportUISearchRunningAccountItemOrderPane.PayableMethod"),
                        CompanySettingsUtil.getString("POSReportUISearchRunningAccountItemOrderPane.FromDate"),
                        CompanySettingsUtil.getString("POSReportUISearchRunningAccountItemOrderPane.ToDate"),
                        CompanySettingsUtil.getString("POSReportUISearchRunningAccountItemOrderPane.OrderType")
                },
                new JComponent[]{
                        new JTextField(),
                        new AddressBrowserPickPane(true, Constant.CVAddressType.CUSTOMER),
                        new AddressBrowserPickPane(true, Constant.CVAddressType.CUSTOMER),
                        new PayableMethodComboBox(),
                        new JDatePicker(),
                        new JDatePicker(),
                        new PosOrderTypeComboBox()
                },
                CompanySettingsUtil.getString("POSReportUISearchRunningAccountOrderPane.Title"));
    }

    /**
     * Builds a new list UI each time it is called; the getters below read the filter values at
     * query time rather than copying them here.
     */
    public ClientUI getSearchResultUI() throws ServerActionException {
        ReceiptListUI ui = new ReceiptListUI() {
            private String getRaoNumber() {
                // Index 0 is the order number text field, the first component in the constructor.
                return (String) getValue(0);
            }
            private String[] getIncludeCustoerId() {
                // Indices 1 and 2 are the two customer pickers, read as arrays of customer ids,
                // one set to include and one to exclude.
                return (String[]) getValue(1);
            }
            private String[] getExcludeCustoerId() {
                return (String[]) getValue(2);
            }
            private String getPayableMethod() {
                return (String) getValue(3);
            }
            private Date getFromDate() {
                return (Date) getValue(4);
            }
            private Date getToDate() {
                return (Date) getValue(5);
            }
            private String getOrderType() {
                return (String) getValue(6);
            }
            // Uses the same seven filters and false flag as queryFromServer and getInfoPaneData,
            // so the row count, the rows and the totals all describe the same result set.
            public int getTotalCount() throws ServerActionException {
                return CompanySettingServerActionManager.getInstance().getReceiptOrdersCount(getRaoNumber(),
                        getIncludeCustoerId(), getExcludeCustoerId(), getPayableMethod(), getFromDate(), getToDate(),
                        getOrderType(), false);
            }
            // Passes the page window (firstIndex, maxLength) through to the server so only one
            // page of orders is fetched per call.
            public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
                Collection<RunningAccountOrderVO> data = CompanySettingServerActionManager.getInstance().findReceiptOrders(getRaoNumber(),
                        getIncludeCustoerId(), getExcludeCustoerId(), getPayableMethod(), getFromDate(), getToDate(),
                        getOrderType(), false, firstIndex, maxLength);
                // Keeps the fetched page on the UI through setData as well as returning it to the
                // caller.
                setData(data);
                return(data);
            }
            // Supplies the totals object that the print code later casts to
            // AccountingTotalMoneyResult.
            public Object getInfoPaneData() throws ServerActionException {
                return CompanySettingServerActionManager.getInstance().findReceiptOrderTotal(getRaoNumber(),
                        getIncludeCustoerId(), getExcludeCustoerId(), getPayableMethod(), getFromDate(), getToDate(),
                        getOrderType(), false);
            }
            public PrintPageEvents getPageEvent() throws Exception {
                PrintPageEvents event = new PrintPageEvents(null, true) {
                    // Runs at the end of every PDF page after the base handler, so the heading and
                    // totals repeat on each page.
                    public void onEndPage(PdfWriter writer, Document document) {
                        super.onEndPage(writer, document);
                        try {
                            PdfContentByte cb = writer.getDirectContent();
                            String headerStr = CompanySettingsUtil.getString("RunningAccountItemOrderListUI.RAO");
                            String head = CompanySettingsUtil.getString("RunningAccountItemOrderListUI.RAO");
                            // Template width is measured at size 12 so the 11-point text drawn
                            // into it fits inside.
                            float dateLen = TemplateGenerator.getWidthPoint(headerStr, 12);
                            float dateLen2 = TemplateGenerator.getWidthPoint(head, 12);
                            PdfTemplate header = cb.createTemplate(dateLen, 12);
                            PdfTemplate header2 = cb.createTemplate(dateLen2, 12);
                            // Centers the second heading using (right edge minus text width) / 2,
                            // 100 points below the page top; for example a right edge of 550 and a
                            // width of 100 place it at x = 225.
                            cb.addTemplate(header2, (document.right() - dateLen2) / 2, document.getPageSize().height() - 100);
                            header.beginText();
                            // A text baseline 4 points above the template bottom keeps descenders
                            // inside the 12-point-high template.
                            header.setTextMatrix(0, 4);
                            TemplateGenerator.showText(header, headerStr, 11);
                            header.endText();
                            header2.beginText();
                            header2.setTextMatrix(0, 4);
                            TemplateGenerator.showText(header2, head, 11);
                            header2.endText();
                            // The first four cells form the header row of label text and the next
                            // four form the value row, so cell order must match between the two
                            // groups.
                            PdfPTable table = new PdfPTable(4);
                            table.setTotalWidth(document.right() - document.left());
                            table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                            table.addCell(TemplateGenerator.getPhraseFromText(StringUtil.removeLastColon(AccountingUtil.getString("ARHomePageByDateSearchPane.UnitTotal")),
                                    PrintConstant.TITLE_FONT_8));
                            table.addCell(TemplateGenerator.getPhraseFromText(StringUtil.removeLastColon(AccountingUtil.getString("ARHomePageByDateSearchPane.TotalDiscount")),
                                    PrintConstant.TITLE_FONT_8));
                            table.addCell(TemplateGenerator.getPhraseFromText(StringUtil.removeLastColon(AccountingUtil.getString("ARInvoiceByDateListUIInfoPane.TotalTax")),
                                    PrintConstant.TITLE_FONT_8));
                            table.addCell(TemplateGenerator.getPhraseFromText(StringUtil.removeLastColon(AccountingUtil.getString("ARHomePageByDateSearchPane.GrandTotal")),
                                    PrintConstant.TITLE_FONT_8));
                            // Totals are formatted with two decimal places for the PDF.
                            AccountingTotalMoneyResult total = (AccountingTotalMoneyResult)getPrintTotalData();
                            table.addCell(TemplateGenerator.getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(total.getUnitTotal()),
                                    PrintConstant.VALUE_FONT_8));
                            table.addCell(TemplateGenerator.getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(total.getDiscountTotal()),
                                    PrintConstant.VALUE_FONT_8));
                            table.addCell(TemplateGenerator.getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(total.getTotalTax()),
                                    PrintConstant.VALUE_FONT_8));
                            table.addCell(TemplateGenerator.getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(total.getGrandTotal()),
                                    PrintConstant.VALUE_FONT_8));
                            // In iText, the y argument of writeSelectedRows is the table's top
                            // edge, so the table ends 10 points above document.top() and sits in
                            // the top margin; with top 712 and height 30 it spans 752 down to 722.
                            table.writeSelectedRows(0, -1, document.left(), document.top() + table.getTotalHeight() + 10,
                                    writer.getDirectContent());
                        }
                        catch (Exception e) {
                            // Any failure while drawing is reported to the user inside the
                            // handler, so it does not propagate out of onEndPage.
                            ClientUtil.showException(e);
                        }
                    }
                };
                return event;
            }
            // Writes the totals below the last exported row and returns the next free row;
            // starting at currentRow 10, labels go in row 11, values in row 12, and 13 is
            // returned.
            public int printTotalXLS(int currentRow, WritableSheet sheet, Object data, PrintJobSwingWorker worker)
                    throws Exception {
                AccountingTotalMoneyResult total = (AccountingTotalMoneyResult)data;
                // Totals occupy columns 2 through 5 in both rows.
                int i = 2;
                currentRow++;
                worker.addXLSCell(StringUtil.removeLastColon(AccountingUtil.getString("ARHomePageByDateSearchPane.UnitTotal")), currentRow, i,
                        sheet);
                i++;
                worker.addXLSCell(StringUtil.removeLastColon(AccountingUtil.getString("ARHomePageByDateSearchPane.TotalDiscount")),
                        currentRow, i, sheet);
                i++;
                worker.addXLSCell(StringUtil.removeLastColon(AccountingUtil.getString("ARInvoiceByDateListUIInfoPane.TotalTax")),
                        currentRow, i, sheet);
                i++;
                worker.addXLSCell(StringUtil.removeLastColon(AccountingUtil.getString("ARHomePageByDateSearchPane.GrandTotal")),
                        currentRow, i, sheet);
                currentRow++;
                i = 2;
                // Unit and discount totals are written as raw values, while tax and grand total
                // are written as two-decimal strings.
                worker.addXLSCell(total.getUnitTotal(), currentRow, i, sheet);
                i++;
                worker.addXLSCell(total.getDiscountTotal(), currentRow, i, sheet);
                i++;
                worker.addXLSCell(ClientUtil.getNumberStringWithTwoDigits(total.getTotalTax()), currentRow, i, sheet);
                i++;
                worker.addXLSCell(StringUtil.removeLastColon(ClientUtil.getNumberStringWithTwoDigits(total.getGrandTotal())), currentRow, i, sheet);
                i++;
                currentRow++;
                return currentRow;
            }
            public int getTopMargin() {
                // This top margin leaves room above the page body for the heading and the totals
                // table drawn in onEndPage.
                return 130;
            }
        };
        // The window title and the printed header title use the same localized key as the search
        // pane's own title.
        ui.setTitle(CompanySettingsUtil.getString("POSReportUISearchRunningAccountOrderPane.Title"));
        ui.setHeaderTitle(CompanySettingsUtil.getString("POSReportUISearchRunningAccountOrderPane.Title"));
        return ui;
    }
}
