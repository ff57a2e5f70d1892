/*
 * Lays out a deposit summary on a PDF page at fixed positions. The constructor takes the deposit
 * rows and the cash-back amount from the MakeDepositUI behind the settings pane, totals them, and
 * builds topData with a cash row first. addCustomInfo, the TemplateGenerator hook, writes the
 * date, a grid of check numbers and amounts, the totals, the item count and the bank line, then
 * calls showTable for a detail table of every row. All loose text goes through showSelfText, which
 * places a small template at an offset measured down from the top of the document.
 */
package pos.report;

import bb.common.Constant;
import bb.common.DepositSummaryResult;
import bb.gui.ClientUtil;
import bb.gui.StringUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.print.PrintConstant;
import bb.gui.print.PrintPageEvents;
import bb.gui.print.TemplateGenerator;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DepositSummaryGenerator extends TemplateGenerator {

    /**
     * Multiplier that turns the layout units used in this class into PDF coordinates; every x and
     * y below is written in those units times scale.
     */
    static float scale = 28.353f;
    private DepositSummarySettingPane parent;
    private MakeDepositUI ui;
    private List<DepositSummaryResult> data;
    /**
     * Amount subtracted from the actual subtotal to give the printed deposit total.
     */
    private BigDecimal lessCashBack = BigDecimal.ZERO;
    private BigDecimal depositSubtotal = BigDecimal.ZERO;
    /**
     * Sum of actualAmount over all rows; this sum, not the sum of amount, is the one that gets
     * printed.
     */
    private BigDecimal depositActualSubtotal = BigDecimal.ZERO;
    private int defaultFontSize = 8;
    /**
     * Rows for the top grid: the cash row first, then the other rows in their original order.
     */
    private List<DepositSummaryResult> topData = new ArrayList<DepositSummaryResult>();

    /**
     * Totals both amount fields over every row. The cash row is the one whose check number matches
     * PayableMethod.CASH, ignoring case; if several match, only the last one is moved to the
     * front. Example: rows 101, CASH, 102 give topData CASH, 101, 102. With no cash row, a new one
     * with a zero amount is put first, so the grid starts with a cash slot either way. data itself
     * is left unchanged for showTable.
     */
    protected DepositSummaryGenerator(DepositSummarySettingPane parent) {
        this.parent = parent;
        this.ui = parent.getSettingPaneParent();
        this.data = ui.getData();
        this.lessCashBack = ui.getLessCashBack();
        boolean hasCash = false;
        DepositSummaryResult result = null;
        for (DepositSummaryResult item : data) {
            depositSubtotal = depositSubtotal.add(item.getAmount());
            depositActualSubtotal = depositActualSubtotal.add(item.getActualAmount());
            if (Constant.PayableMethod.CASH.equalsIgnoreCase(item.getCheckNumber())) {
                result = item;
                hasCash = true;
            }
        }
        if (hasCash) {
            List<DepositSummaryResult> tempData = new ArrayList<DepositSummaryResult>(data);
            tempData.remove(result);
            topData.add(result);
            topData.addAll(tempData);
        } else {
            result = new DepositSummaryResult();
            result.setCheckNumber(Constant.PayableMethod.CASH);
            result.setAmount(BigDecimal.ZERO);
            topData.add(result);
            topData.addAll(data);
        }
    }

    @Override
    protected void addCustomInfo(PdfWriter writer, Document document)
            throws Exception {
        PdfContentByte cb = writer.getDirectContent();

        // Today's date, printed near the top left and left aligned.
        String text = ClientUtil.getDateMonthDateYearString(new Date());
        showSelfText(document, cb, text, 1.3f * scale, 3.8f * scale);

        // Grid cursor: rows 0 to 6 fill one column, then the cursor moves to the next column.
        // Example: item index 8 lands at col 1, row 1, so its check number sits at x (7.3+5.0)
        // units and its amount at x (9.5+5.1) units, both at y (0.65+0.75) units.
        int row = 0;
        int col = 0;
        float colWidth = 5.0f;
        float amountColWidth = 5.1f;
        float rowHight = 0.75f;
        for (DepositSummaryResult item : topData) {
            text = item.getCheckNumber();
            // The cash row prints only its amount. This match is exact, whereas the constructor
            // ignores case.
            if (text.equals(Constant.PayableMethod.CASH)) {
                text = "";
            }
            // 2 is Element.ALIGN_RIGHT, so x marks the right edge of the text.
            showSelfText(document, cb, text, 2,
                    (7.3f + colWidth * col) * scale, (0.65f + rowHight * row)
                    * scale);
            text = ClientUtil.getNumberStringWithTwoDigits(item.getActualAmount());
            showSelfText(document, cb, text, 2,
                    (9.5f + amountColWidth * col) * scale,
                    (0.65f + rowHight * row) * scale);
            // After seven rows the cursor wraps to row 0 of the next column.
            if (++row > 6) {
                row = 0;
                col++;
            }
        }
        // Subtotal and cash back sit at grid column 2, at y 0.85+0.75×5 = 4.6 and 0.85+0.75×6 =
        // 5.35 units.
        text = ClientUtil.getNumberStringWithTwoDigits(depositActualSubtotal);
        showSelfText(document, cb, text, 2,
                (9.5f + amountColWidth * 2) * scale,
                (0.85f + rowHight * 5) * scale);
        text = ClientUtil.getNumberStringWithTwoDigits(lessCashBack);
        showSelfText(document, cb, text, 2,
                (9.5f + amountColWidth * 2) * scale,
                (0.85f + rowHight * 6) * scale);

        // The count uses data, so a cash row added by the constructor is not counted.
        text = data.size() + "";
        showSelfText(document, cb, text, 14.2f * scale, 7f * scale);
        // Deposit total is the actual subtotal minus cash back; for example, 1250 less 50 prints
        // as 1200.
        text = ClientUtil.getNumberStringWithTwoDigits(depositActualSubtotal.subtract(lessCashBack));
        showSelfText(document, cb, "$ " + text, 18.8f * scale, 7f * scale);

        // Bank line with today's date, printed 10.6 units down.
        text = ui.getBankDescritption() + " - Checking on " + ClientUtil.getDateMonthDateYearString(new Date());

        showSelfText(document, cb, text, 1.5f * scale, 10.6f * scale);

        showTable(document, cb);
    }

    /**
     * Draws a five-column detail table for every row in data, not topData, so an added cash row
     * does not appear. The data rows are followed by label and value cells for subtotal, cash back
     * and total, each given colspan 3. Column widths 50:60:160:120:55 are relative and are spread
     * across a total width of 510. writeSelectedRows(0, -1, ...) draws all rows at an absolute
     * position 1.5 units from the left and 11 units below document.top(), outside the document's
     * normal flow.
     */
    private void showTable(Document document, PdfContentByte cb) throws
            DocumentException {

        PdfPTable table = new PdfPTable(5);

        table.setWidthPercentage(100);
        table.setWidths(new int[]{50, 60, 160, 120, 55});
        table.setTotalWidth(510);
        // Header cells use the 8-point title font and data cells the 8-point value font; every
        // cell is borderless.
        PdfPCell cell = new PdfPCell(getPhraseFromText(StringUtil.removeLastColon(AccountingUtil.getString("DepositSummaryTable.checkNumber")), PrintConstant.TITLE_FONT_8));

        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell(getPhraseFromText(AccountingUtil.getString("DepositSummaryTable.pmtMethod"),
                PrintConstant.TITLE_FONT_8));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell(getPhraseFromText(AccountingUtil.getString("DepositSummaryTable.customerName"),
                PrintConstant.TITLE_FONT_8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell(getPhraseFromText(AccountingUtil.getString("DepositSummaryTable.memo"),
                PrintConstant.TITLE_FONT_8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell(getPhraseFromText(AccountingUtil.getString("DepositSummaryTable.amount"),
                PrintConstant.TITLE_FONT_8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        for (DepositSummaryResult item : data) {
            cell = new PdfPCell(getPhraseFromText(item.getCheckNumber(), PrintConstant.VALUE_FONT_8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorder(Rectangle.NO_BORDER);
            table.addCell(cell);

            cell = new PdfPCell(getPhraseFromText(item.getPmtMethod(), PrintConstant.VALUE_FONT_8));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setBorder(Rectangle.NO_BORDER);
            table.addCell(cell);

            cell = new PdfPCell(getPhraseFromText(item.getCustomerName(), PrintConstant.VALUE_FONT_8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorder(Rectangle.NO_BORDER);
            table.addCell(cell);

            cell = new PdfPCell(getPhraseFromText(item.getMemo(), PrintConstant.VALUE_FONT_8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorder(Rectangle.NO_BORDER);
            table.addCell(cell);

            cell = new PdfPCell(getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(item.getActualAmount()),
                    PrintConstant.VALUE_FONT_8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.NO_BORDER);
            table.addCell(cell);
        }
        cell = new PdfPCell(getPhraseFromText(
                AccountingUtil.getString("DepositSummaryGenerator.DepositSubtotal"), PrintConstant.TITLE_FONT_8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setColspan(3);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);


        cell = new PdfPCell(getPhraseFromText(
                ClientUtil.getNumberStringWithTwoDigits(depositActualSubtotal), PrintConstant.TITLE_FONT_8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setColspan(3);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell(getPhraseFromText(AccountingUtil.getString("DepositSummaryUI.LessCashBack"),
                PrintConstant.TITLE_FONT_8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setColspan(3);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell(getPhraseFromText(
                ClientUtil.getNumberStringWithTwoDigits(lessCashBack), PrintConstant.TITLE_FONT_8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setColspan(3);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell(getPhraseFromText(
                AccountingUtil.getString("DepositSummaryGenerator.DepositTotal"), PrintConstant.TITLE_FONT_8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setColspan(3);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell(getPhraseFromText(
                ClientUtil.getNumberStringWithTwoDigits(depositActualSubtotal.subtract(lessCashBack)), PrintConstant.TITLE_FONT_8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setColspan(3);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);


        table.writeSelectedRows(0, -1, 1.5f * scale, document.top() - 11 * scale, cb);
    }

    /**
     * Left-aligned shortcut for the overload below.
     */
    private void showSelfText(Document document, PdfContentByte cb, String text, float x, float y) {
        showSelfText(document, cb, text, Element.ALIGN_LEFT, x, y);
    }

    /**
     * Measures the text at the default size 8, then creates a template twice that width and 8+5 =
     * 13 tall. For right alignment the template is shifted left by the text width, which makes x
     * the right edge. y counts downward from document.top(), so a larger y is lower on the page.
     * The template is placed before it is filled; an iText template is a referenced object whose
     * content is written later, so this order works. The text baseline sits 4 above the template's
     * bottom.
     */
    private void showSelfText(Document document, PdfContentByte cb,
            String text, int align, float x, float y) {
        float dateLen = TemplateGenerator.getWidthPoint(text, defaultFontSize);
        PdfTemplate header = cb.createTemplate(dateLen * 2,
                defaultFontSize + 5);
        if (align == Element.ALIGN_RIGHT) {
            cb.addTemplate(header, x - dateLen, document.top() - y);
        } else {
            cb.addTemplate(header, x, document.top() - y);
        }
        header.beginText();
        header.setTextMatrix(0, 4);
        TemplateGenerator.showText(header, text, false,
                defaultFontSize, PrintConstant.BASE_FONT_EN);
        header.endText();
    }

    /**
     * Page event built with an empty string and all seven boolean options false.
     */
    @Override
    protected PdfPageEventHelper getPageEvent() {
        return new PrintPageEvents("", false, false, false,
                false, false, false, false);
    }

    /**
     * Top margin of zero; every fixed y offset in this class is measured from document.top().
     */
    @Override
    public int getMarinTop() {
        return 0;
    }

}
