/*
 * Builds the search pane that finds running-account order items, either to make sales orders or to
 * make returns, depending on a constructor flag. On search, getSearchResultUI reads six inputs by
 * position and sets orderType from the flag. It then builds an anonymous
 * RunningAccountItemOrderListUI whose query, count and total methods all send those same filters
 * to the server action manager singleton. That list UI is wrapped in a PosReportUIMakeOrderUI that
 * receives a copy of the filters. The list UI also supplies a PDF page event that draws a title
 * and a totals table on each page, and an XLS writer for the same totals.
 */
package pos.report;

import bb.common.AccountingTotalMoneyResult;
import bb.common.Constant;
import bb.common.RunningAccountOrderItemResult;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.PayableMethodComboBox;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.print.PrintConstant;
import bb.gui.print.PrintJobSwingWorker;
import bb.gui.print.PrintPageEvents;
import bb.gui.print.TemplateGenerator;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.HyperElementTable;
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

import calralia.table.TTable;

public class PosReportUIMakeSOPane extends HomePageMultiRowSearchPane {

    /**
     * The flag selects the receipt order type and the MakeSO title when true, and the reject order
     * type and the MakeRMA title when false; the constructor sets it from its argument.
     */
    private boolean makeSO = true;

    /**
     * The anonymous list UI reads this instance field at query time rather than capturing a copy,
     * so the value from the most recent getSearchResultUI call is the one its later queries send.
     */
    String orderType = "";

    /**
     * The label and component arrays are parallel and their order is fixed, because
     * getSearchResultUI casts components by index 0 to 5; the title is chosen from the argument
     * directly.
     */
    public PosReportUIMakeSOPane(boolean makeSO) {
        super(new String[]{CompanySettingsUtil.getString("POSReportUISearchRunningAccountItemOrderPane.RaoNumber"), CompanySettingsUtil.getString("POSReportUISearchRunningAccountItemOrderPane.IncludeCustoerId"), CompanySettingsUtil.getString("POSReportUISearchRunningAccountItemOrderPane.excludeCustoerId"), CompanySettingsUtil.getString("POSReportUISearchRunningAccountItemOrderPane.PayableMethod"), CompanySettingsUtil.getString("POSReportUISearchRunningAccountItemOrderPane.FromDate"), CompanySettingsUtil.getString("POSReportUISearchRunningAccountItemOrderPane.ToDate")},
                new JComponent[]{new JTextField(), new AddressBrowserPickPane(true, Constant.CVAddressType.CUSTOMER), new AddressBrowserPickPane(true, Constant.CVAddressType.CUSTOMER), new PayableMethodComboBox(), new JDatePicker(), new JDatePicker()},
                makeSO ? CompanySettingsUtil.getString("POSReportUIMakeOrderUI.MakeSO") : CompanySettingsUtil.getString("POSReportUIMakeOrderUI.MakeRMA"));
        this.makeSO = makeSO;
    }

    public ClientUI getSearchResultUI() throws ServerActionException {
        ClientUtil.trimWindowTextFields(this);
        // The inputs are read by position into final locals so the anonymous list UI can capture
        // them for every later server call.
        final String raoNumber = ((JTextField) getInputComponent(0)).getText();
        final String[] includeCustomer = ((AddressBrowserPickPane) getInputComponent(1)).getTexts();
        final String[] excludeCustomer = ((AddressBrowserPickPane) getInputComponent(2)).getTexts();
        final String payableMethod = (String) ((PayableMethodComboBox) getInputComponent(3)).getSelectedItem();
        final Date fromDate = ((JDatePicker) getInputComponent(4)).getDate();
        final Date toDate = ((JDatePicker) getInputComponent(5)).getDate();
        if (makeSO) {
            orderType = Constant.PosOrderType.RECEIPT_ORDER;
        } else {
            orderType = Constant.PosOrderType.REJECT_ORDER;
        }

        // Each override passes the same filter values, the current orderType and true in the same
        // argument positions, so the rows, count and totals describe the same search.
        RunningAccountItemOrderListUI listUI = new RunningAccountItemOrderListUI() {
            public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
                // The main item query always asks for rows 0 up to Integer.MAX_VALUE, while only
                // the negative-onhand query below uses the requested firstIndex and maxLength.
                Collection<RunningAccountOrderItemResult> result = CompanySettingServerActionManager.getInstance().findRunningAccountOrderItems(
                        raoNumber, includeCustomer, excludeCustomer, payableMethod, fromDate, toDate, orderType, true, null, null, null, null, null, null, false, 0, Integer.MAX_VALUE);
                Collection<RunningAccountOrderItemResult> negativeResult = CompanySettingServerActionManager.getInstance().findReceiptItemsByNegativeOnhand(
                        raoNumber, includeCustomer, excludeCustomer, payableMethod, fromDate, toDate, orderType, true, null, null, firstIndex, maxLength);
                // Both collections are stored on the list UI before the main collection is
                // returned as the page data.
                setResult(result);
                setNegativeResult(negativeResult);
                return result;
            }

            public int getTotalCount() throws ServerActionException {
                return CompanySettingServerActionManager.getInstance().getRunningAccountOrderItemCount(
                        raoNumber, includeCustomer, excludeCustomer, payableMethod, fromDate, toDate, orderType, true, null, null, null, null, null, null);
            }

            public Object getInfoPaneData() throws ServerActionException {
                return CompanySettingServerActionManager.getInstance().findRaoTotal(
                        raoNumber, includeCustomer, excludeCustomer, payableMethod, fromDate, toDate, orderType, true, null, null, null, null, null, null, false);
            }

            // Rows are 35 pixels high, and BB2Node elements are displayed using the attributes
            // from getElementAttributes(false).
            protected TTable createTable() {
                HyperElementTable table = new HyperElementTable();
                table.setRowHeight(35);
                table.registerElementClassAttributes(BB2Node.class, getElementAttributes(false));
                table.initExtendColumn();
                return table;
            }

            // This 140-point top margin leaves room above the page body for the title drawn 100
            // points below the top edge and for the totals table drawn just above document.top().
            public int getTopMargin() {
                return 140;
            }

            public PrintPageEvents getPageEvent() throws Exception {
                PrintPageEvents event = new PrintPageEvents(null, true) {

                    // Runs after the base page-end handling; any exception while drawing is caught
                    // and passed to ClientUtil.showException instead of propagating out of the
                    // handler.
                    public void onEndPage(PdfWriter writer, Document document) {
                        super.onEndPage(writer, document);
                        try {
                            PdfContentByte cb = writer.getDirectContent();
                            String headerStr = CompanySettingsUtil.getString("RunningAccountItemOrderListUI.RAO");
                            String head = CompanySettingsUtil.getString("RunningAccountItemOrderListUI.RAO");
                            // The template width is measured at size 12, but the text is drawn at
                            // size 11, so it fits inside the measured width.
                            float dateLen = TemplateGenerator.getWidthPoint(headerStr, 12);
                            float dateLen2 = TemplateGenerator.getWidthPoint(head, 12);
                            PdfTemplate header = cb.createTemplate(dateLen, 12);
                            PdfTemplate header2 = cb.createTemplate(dateLen2, 12);
                            // The template is centred horizontally, for example right 560 and
                            // width 100 give x 230; its text is written after placement, which
                            // iText templates allow.
                            cb.addTemplate(header2, (document.right() - dateLen2) / 2, document.getPageSize().height() - 100);
                            header.beginText();
                            // The text baseline sits 4 units up inside the 12-unit-high template.
                            header.setTextMatrix(0, 4);
                            TemplateGenerator.showText(header, headerStr, 11);
                            header.endText();
                            header2.beginText();
                            header2.setTextMatrix(0, 4);
                            TemplateGenerator.showText(header2, head, 11);
                            header2.endText();
                            // totals table printed above the page body
                            PdfPTable table = new PdfPTable(5);
                            // The table spans the full width between the left and right margins.
                            table.setTotalWidth(document.right() - document.left());
                            table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                            table.addCell(TemplateGenerator.getPhraseFromText(StringUtil.removeLastColon(AccountingUtil.getString("ARHomePageByDateSearchPane.UnitTotal")), PrintConstant.TITLE_FONT_8));
                            table.addCell(TemplateGenerator.getPhraseFromText(StringUtil.removeLastColon(AccountingUtil.getString("ARHomePageByDateSearchPane.TotalDiscount")), PrintConstant.TITLE_FONT_8));
                            table.addCell(TemplateGenerator.getPhraseFromText(StringUtil.removeLastColon(AccountingUtil.getString("ARHomePageByDateSearchPane.GrandTotal")), PrintConstant.TITLE_FONT_8));
                            table.addCell(TemplateGenerator.getPhraseFromText(StringUtil.removeLastColon(AccountingUtil.getString("ARInvoiceByDateListUIInfoPane.AvgMargin")), PrintConstant.TITLE_FONT_8));
                            table.addCell(TemplateGenerator.getPhraseFromText(StringUtil.removeLastColon(AccountingUtil.getString("ARInvoiceByDateListUIInfoPane.StdMargin")), PrintConstant.TITLE_FONT_8));
                            // With five columns, the five labels fill the first row and these five
                            // values fill the second; each margin cell shows an amount and a
                            // percent, such as 12.50/8.33%.
                            AccountingTotalMoneyResult total = (AccountingTotalMoneyResult) getPrintTotalData();
                            table.addCell(TemplateGenerator.getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(total.getUnitTotal()), PrintConstant.VALUE_FONT_8));
                            table.addCell(TemplateGenerator.getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(total.getDiscountTotal()), PrintConstant.VALUE_FONT_8));
                            table.addCell(TemplateGenerator.getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(total.getGrandTotal()), PrintConstant.VALUE_FONT_8));
                            table.addCell(TemplateGenerator.getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(total.getAvgMargin()) + "/" + ClientUtil.getNumberStringWithTwoDigits(total.getAvgMarginPercent()) + "%", PrintConstant.VALUE_FONT_8));
                            table.addCell(TemplateGenerator.getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(total.getStdMargin()) + "/" + ClientUtil.getNumberStringWithTwoDigits(total.getStdMarginPercent()) + "%", PrintConstant.VALUE_FONT_8));
                            // Rows 0 to -1 write every row; placing the top edge at top plus
                            // height plus 10 leaves the table 10 points above the body, so with
                            // top 702 and height 30 it spans 742 down to 712.
                            table.writeSelectedRows(0, -1, document.left(), document.top() + table.getTotalHeight() + 10, writer.getDirectContent());
                        }
                        catch (Exception e) {
                            ClientUtil.showException(e);
                        }
                    }
                };
                return event;
            }

            // Writes a label row and then a value row, both starting at column 2, and returns the
            // next free row; with currentRow 10, the labels go on row 11, the values on row 12,
            // and 13 is returned.
            public int printTotalXLS(int currentRow, WritableSheet sheet, Object data, PrintJobSwingWorker worker) throws Exception {
                AccountingTotalMoneyResult total = (AccountingTotalMoneyResult) data;
                int i = 2;
                currentRow++;
                worker.addXLSCell(StringUtil.removeLastColon(AccountingUtil.getString("ARHomePageByDateSearchPane.UnitTotal")),
                        currentRow, i, sheet);
                i++;
                worker.addXLSCell(StringUtil.removeLastColon(AccountingUtil.getString("ARHomePageByDateSearchPane.TotalDiscount")),
                        currentRow, i, sheet);
                i++;
                worker.addXLSCell(StringUtil.removeLastColon(AccountingUtil.getString("ARHomePageByDateSearchPane.GrandTotal")),
                        currentRow, i, sheet);
                i++;
                worker.addXLSCell(StringUtil.removeLastColon(AccountingUtil.getString("ARInvoiceByDateListUIInfoPane.AvgMargin")),
                        currentRow, i, sheet);
                i++;
                worker.addXLSCell(StringUtil.removeLastColon(AccountingUtil.getString("ARInvoiceByDateListUIInfoPane.StdMargin")),
                        currentRow, i, sheet);
                currentRow++;
                i = 2;
                // Unit and discount totals are passed as raw values, while the remaining three
                // cells are passed as formatted strings.
                worker.addXLSCell(total.getUnitTotal(), currentRow, i, sheet);
                i++;
                worker.addXLSCell(total.getDiscountTotal(), currentRow, i, sheet);
                i++;
                worker.addXLSCell(StringUtil.removeLastColon(ClientUtil.getNumberStringWithTwoDigits(total.getGrandTotal())), currentRow, i, sheet);
                i++;
                worker.addXLSCell(ClientUtil.getNumberStringWithTwoDigits(total.getAvgMargin()) + "/" + ClientUtil.getNumberStringWithTwoDigits(total.getAvgMarginPercent()) + "%",
                        currentRow, i, sheet);
                i++;
                worker.addXLSCell(ClientUtil.getNumberStringWithTwoDigits(total.getStdMargin()) + "/" + ClientUtil.getNumberStringWithTwoDigits(total.getStdMarginPercent()) + "%",
                        currentRow, i, sheet);
                i++;
                currentRow++;
                return currentRow;
            }
        };
        // The list UI's data is initialised before the list UI is handed to the order UI.
        listUI.initData();
        // The filters and the flag are copied into the order UI, so it holds the same criteria
        // that the list UI queries with.
        PosReportUIMakeOrderUI ui = new PosReportUIMakeOrderUI(listUI, makeSO);
        ui.setRaoNumber(raoNumber);
        ui.setIncludeCustomer(includeCustomer);
        ui.setExcludeCustomer(excludeCustomer);
        ui.setFromDate(fromDate);
        ui.setToDate(toDate);
        ui.setPayableMethod(payableMethod);
        if (makeSO) {
            ui.setTitle(CompanySettingsUtil.getString("POSReportUIMakeOrderUI.MakeSO"));
        } else {
            ui.setTitle(CompanySettingsUtil.getString("POSReportUIMakeOrderUI.MakeRMA"));
        }
        // Columns are packed as the last step before the order UI is returned.
        ui.table.packColumns();
        return ui;
    }

}
