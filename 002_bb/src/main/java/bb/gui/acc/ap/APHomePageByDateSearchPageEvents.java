/*
 * Draws the totals of a printed AP by-date search list at the top of every page, after the base
 * class finishes its own end-of-page work. A five-column table is built on each page: one centred
 * header row of localized labels, then one right-aligned row per currency total taken from the
 * list. The table is drawn at an absolute position above the top margin, so it does not take space
 * from the page body.
 */
package bb.gui.acc.ap;

import bb.common.AccountingTotalMoneyResult;
import bb.gui.ClientUtil;
import bb.gui.StringUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.AbstractListUI;
import bb.gui.print.PrintConstant;
import bb.gui.print.PrintPageEvents;
import bb.gui.print.TemplateGenerator;

import java.util.Collection;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

/**
 * Page event of the printed list of the AP search by date: the search title and, at the top of
 * each page, the totals of each currency of the list.
 */
final class APHomePageByDateSearchPageEvents extends PrintPageEvents {

	private final AbstractListUI list;

	APHomePageByDateSearchPageEvents(AbstractListUI list, String title, boolean rotate) {
		super(title, rotate);
		this.list = list;
	}

	/**
	 * The writer calls this once per finished page, so the totals table is rebuilt and drawn on
	 * every page; the base handling runs first.
	 */
	public void onEndPage(PdfWriter writer, Document document) {
		super.onEndPage(writer, document);
		try {
			// Five columns match the five header keys and the five values written for each total
			// row.
			PdfPTable table = new PdfPTable(5);
			// An absolute-positioned table needs a total width before writeSelectedRows can lay it
			// out; here it spans the text area between the margins.
			table.setTotalWidth(document.right() - document.left());
			table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
			String[] keys = { "APHomePageByDateSearchPane.Currency", "ARInvoiceByDateListUIInfoPane.SubTotal",
					"APHomePageByDateSearchPane.TotalDiscount", "APHomePageByDateSearchPane.TotalTax",
					"APHomePageByDateSearchPane.GrandTotal" };
			for (int i = 0; i < keys.length; i++) {
				table.addCell(TemplateGenerator.getPhraseFromText(StringUtil.removeLastColon(AccountingUtil.getString(keys[i])),
						PrintConstant.TITLE_FONT_8));
			}
			// With a null result only the header row is printed; each element must be an
			// AccountingTotalMoneyResult, or the cast fails into the catch below.
			Collection result = (Collection) list.getPrintTotalData();
			if (result != null) {
				// Default alignment applies to cells added later, so headers stay centred and
				// numbers become right-aligned.
				table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
				for (Object o : result) {
					AccountingTotalMoneyResult total = (AccountingTotalMoneyResult) o;
					table.addCell(TemplateGenerator.getPhraseFromText(total.getCurrency(), PrintConstant.VALUE_FONT_8));
					table.addCell(TemplateGenerator.getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(total.getTotalNet()), PrintConstant.VALUE_FONT_8));
					table.addCell(TemplateGenerator.getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(total.getDiscountTotal()), PrintConstant.VALUE_FONT_8));
					table.addCell(TemplateGenerator.getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(total.getTotalTax()), PrintConstant.VALUE_FONT_8));
					table.addCell(TemplateGenerator.getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(total.getGrandTotal()), PrintConstant.VALUE_FONT_8));
				}
			}
			// Rows 0 to -1 means all rows; the y of top plus height plus 10 puts the table's
			// bottom edge 10 points above the top margin.
			table.writeSelectedRows(0, -1, document.left(), document.top() + table.getTotalHeight() + 10, writer.getDirectContent());
		} catch (Exception e) {
			// Any failure is shown to the user and the page is still finished without the table.
			ClientUtil.showException(e);
		}
	}
}
