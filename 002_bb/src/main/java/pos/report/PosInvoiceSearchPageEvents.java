/*
 * Draws two things at the end of each page of the invoice search print: a centred title line and a
 * table of per-currency totals in the top margin. It draws them after the base page event has done
 * its own drawing. The constructor keeps the list whose getPrintTotalData supplies the totals, and
 * onEndPage reads it afresh on every page. The title goes through a PdfTemplate placed on the
 * direct content. The table is a six-column PdfPTable written at an absolute position, so neither
 * touches the document flow.
 */
package pos.report;

import bb.common.AccountingTotalMoneyResult;
import bb.gui.ClientUtil;
import bb.gui.StringUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.print.PrintConstant;
import bb.gui.print.PrintPageEvents;
import bb.gui.print.TemplateGenerator;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import java.util.Collection;

/**
 * Page event that draws the centred search title and the per-currency totals table at the top of
 * each page of PosInvoiceSearchList.
 */
final class PosInvoiceSearchPageEvents extends PrintPageEvents {
    /**
     * Totals come from this list's getPrintTotalData at each page end, so every page repeats the
     * same totals.
     */
    final PosInvoiceSearchList list;

    PosInvoiceSearchPageEvents(PosInvoiceSearchList searchList, String title, boolean rotate) {
	super(title, rotate);
	list = searchList;
    }

    public void onEndPage(PdfWriter writer, Document document) {
        // The base page event runs first, so whatever is drawn below is laid over its output.
        super.onEndPage(writer, document);
        try {
            PdfContentByte cb = writer.getDirectContent();
            String headerStr = AccountingUtil.getString("ARHomePageByDateSearchPane.2SearchbyDate");
            String head = AccountingUtil.getString("ARHomePageByDateSearchPane.2SearchbyDate");
            float dateLen = TemplateGenerator.getWidthPoint(headerStr, 12);
            float dateLen2 = TemplateGenerator.getWidthPoint(head, 12);
            // The header template is filled but never added to the page. Only header2, drawn at
            // the same text, appears.
            PdfTemplate header = cb.createTemplate(dateLen, 12);
            PdfTemplate header2 = cb.createTemplate(dateLen2, 12);
            // This centres on document.right(), not the page width, at 100 points below the top
            // edge. The width is measured at size 12 but the text is drawn at 11.
            cb.addTemplate(header2, (document.right() - dateLen2) / 2, document.getPageSize().height() - 100);
            header.beginText();
            // The baseline sits 4 points up inside the 12-point-high template.
            header.setTextMatrix(0, 4);
            TemplateGenerator.showText(header, headerStr, 11);
            header.endText();
            header2.beginText();
            header2.setTextMatrix(0, 4);
            TemplateGenerator.showText(header2, head, 11);
            header2.endText();
            // There are six columns. The six header cells and the six cells per currency row must
            // stay in step, or values shift into the wrong headers.
            PdfPTable table = new PdfPTable(6);
            // The table spans the text area between the left and right margins. writeSelectedRows
            // needs a total width to be set before it can lay the table out at an absolute
            // position.
            table.setTotalWidth(document.right() - document.left());
            // Default-cell settings are copied into each cell as it is added, so this centring
            // reaches the six header cells only.
            table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(TemplateGenerator.getPhraseFromText(StringUtil.removeLastColon(AccountingUtil.getString("ARHomePageByDateSearchPane.TotalNet")), PrintConstant.TITLE_FONT_8));
            table.addCell(TemplateGenerator.getPhraseFromText(StringUtil.removeLastColon(AccountingUtil.getString("ARHomePageByDateSearchPane.UnitTotal")), PrintConstant.TITLE_FONT_8));
            table.addCell(TemplateGenerator.getPhraseFromText(StringUtil.removeLastColon(AccountingUtil.getString("ARHomePageByDateSearchPane.TotalDiscount")), PrintConstant.TITLE_FONT_8));
            table.addCell(TemplateGenerator.getPhraseFromText(StringUtil.removeLastColon(AccountingUtil.getString("ARHomePageByDateSearchPane.TotalTax")), PrintConstant.TITLE_FONT_8));
            table.addCell(TemplateGenerator.getPhraseFromText(StringUtil.removeLastColon(AccountingUtil.getString("ARHomePageByDateSearchPane.TotalFreight")), PrintConstant.TITLE_FONT_8));
            table.addCell(TemplateGenerator.getPhraseFromText(StringUtil.removeLastColon(AccountingUtil.getString("ARHomePageByDateSearchPane.GrandTotal")), PrintConstant.TITLE_FONT_8));
            // The raw cast accepts whatever collection the list returns. An element of another
            // type throws a ClassCastException in the loop, and the catch below reports it.
            Collection<AccountingTotalMoneyResult> result = (Collection) list.getPrintTotalData();
            // With a null or empty result only the header row is printed. Value cells switch to
            // right alignment after the headers.
            if (result != null && result.size() > 0) {
                table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
                // Rows follow the collection's iteration order, and a currency that appears twice
                // gets two rows.
                for (AccountingTotalMoneyResult total : result) {
                    String currency = total.getCurrency();
                    // only RMB and USD totals are printed
                    if (!"rmb".equalsIgnoreCase(currency) && !"usd".equalsIgnoreCase(currency)) {
                        continue;
                    }
                    // Each amount goes through ClientUtil.getNumberStringWithTwoDigits and the
                    // value font, in the same column order as the header cells.
                    table.addCell(TemplateGenerator.getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(total.getTotalNet()), PrintConstant.VALUE_FONT_8));
                    table.addCell(TemplateGenerator.getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(total.getUnitTotal()), PrintConstant.VALUE_FONT_8));
                    table.addCell(TemplateGenerator.getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(total.getDiscountTotal()), PrintConstant.VALUE_FONT_8));
                    table.addCell(TemplateGenerator.getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(total.getTotalTax()), PrintConstant.VALUE_FONT_8));
                    table.addCell(TemplateGenerator.getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(total.getFreightTotal()), PrintConstant.VALUE_FONT_8));
                    // Only the grand total cell names the currency, as the currency string, a
                    // space and the amount, so this column tells the rows apart. The code is
                    // printed as returned, whatever its case, since the filter above ignores case.
                    table.addCell(TemplateGenerator.getPhraseFromText(total.getCurrency() + " " + ClientUtil.getNumberStringWithTwoDigits(total.getGrandTotal()), PrintConstant.VALUE_FONT_8));
                }
            }
            // The table is placed above document.top(), inside the top margin, offset by its own
            // height plus 10 points, so the margin must fit it.
            table.writeSelectedRows(0, -1, document.left(), document.top() + table.getTotalHeight() + 10, writer.getDirectContent());
        } catch (Exception e) {
            // Failures are shown to the user per page and swallowed, so printing carries on.
            ClientUtil.showException(e);
        }
    }

}
