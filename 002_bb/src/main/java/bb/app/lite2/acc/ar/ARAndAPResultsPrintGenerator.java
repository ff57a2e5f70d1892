/*
 * Renders the AR and AP result screen both as a PDF and as an Excel sheet. The constructor only
 * keeps the UI, its two tables and its two totals panes. addCustomInfo then writes a centered
 * title, the AR section and the AP section into the PDF, in that order. addXLSData lays out the
 * same content on one sheet. Each section is the UI table, converted by the shared table builder
 * or sheet helper, followed by a totals grid with one row per currency. The grid's column count
 * depends on the pane's isSubNet flag, and both outputs read the UI's map, which must hold an
 * "input" entry.
 */
package bb.app.lite2.acc.ar;

import bb.common.AccountingTotalMoneyResult;
import bb.gui.acc.AccountingUtil;
import bb.gui.print.ItextTableBuilder;
import bb.gui.print.PrintConstant;
import bb.gui.print.PrintPageEvents;
import bb.gui.print.TemplateGenerator;
import bb.gui.print.XlsPrintUtil;
import bb.gui.swing.HyperElementTable;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import jxl.write.Label;
import jxl.write.WritableCell;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class ARAndAPResultsPrintGenerator extends TemplateGenerator {
	/**
	 * These are the UI's own table objects, so printing shows whatever rows the screen holds when
	 * output is generated.
	 */
	HyperElementTable uiAPTable = null;
	HyperElementTable uiARTable = null;
	ARAndAPResultsUI ui;
	int[] itemWidth = new int[] { 12, 5, 30, 10, 10, 20 };
	int[] customerWidth = new int[] { 8, 30, 7, 5, 7, 20 };
	/**
	 * These totals panes supply the data list and the isSubNet flag that drive the PDF totals
	 * grids and the XLS column layout.
	 */
	ARInvoiceByDateListUIInfoPane arPanel;
	ARInvoiceByDateListUIInfoPane apPanel;

	/**
	 * Only stores references and reads nothing yet, so the UI's data must be installed through
	 * setVO before a PDF or XLS method runs.
	 */
	public ARAndAPResultsPrintGenerator(ARAndAPResultsPrintSettingPane parent,
			ARAndAPResultsUI _ui, ARInvoiceByDateListUIInfoPane arTotalPane,
			ARInvoiceByDateListUIInfoPane apTotalPane) {

		ui = _ui;
		arPanel = arTotalPane;
		apPanel = apTotalPane;
		this.uiAPTable = ui.apTable;
		this.uiARTable = ui.arTable;
	}

	/**
	 * The document is opened before anything is added, because iText refuses content on a document
	 * that is not open. The title is the localized ARandAP pattern filled with the map's "input"
	 * value; a map without that entry throws NullPointerException at toString. AR is written
	 * before AP, so the page order follows the call order.
	 */
	protected void addCustomInfo(PdfWriter writer, Document document)
			throws Exception {
		document.open();
		Paragraph title = new Paragraph();
		title.setAlignment(Element.ALIGN_CENTER);
		title.add(getPhraseFromText(AccountingUtil.getString(
				"ARAndAPResultsUI.ARandAP",
				ui.map.get("input").toString()),
				PrintConstant.TITLE_FONT_12));
		document.add(title);
		createARPdf(document);
		createAPPdf(document);
	}

	/**
	 * Builds the AR section: a bordered rendering of the AR screen table from ItextTableBuilder,
	 * then a totals grid. The grid has 6 columns when isSubNet is set and 5 otherwise, and the
	 * header and every data row must each supply exactly that many cells so the rows line up.
	 */
	private void createARPdf(Document document) {
		PdfPTable arTable = null;
		PdfPTable arInfo = null;
		ItextTableBuilder builder = new ItextTableBuilder(document, uiARTable);
		builder.setPrintBorder(true);
		arInfo = builder.getItextTable();
		// For example, with isSubNet false and two currency totals, the 5-column table receives 5
		// header cells and 10 value cells, which iText lays out as three rows.
		arTable = new PdfPTable(arPanel.isSubNet ? 6 : 5);
		arTable.setWidthPercentage(100f);
		if (arPanel.isSubNet) {
			addParagraphCell(
					arTable,
					new String[] {
							AccountingUtil
									.getString("ARAndAPResultsPrintGenerator.Currency"),
							AccountingUtil
									.getString("ARInvoiceByDateListUIInfoPane.SubTotal"),
							AccountingUtil
									.getString("ARInvoiceByDateListUIInfoPane.TotalDiscount"),
							AccountingUtil
									.getString("ARInvoiceByDateListUIInfoPane.SubNetTotal"),
							AccountingUtil
									.getString("ARInvoiceByDateListUIInfoPane.TotalTax"),
							AccountingUtil
									.getString("ARInvoiceByDateListUIInfoPane.GrandTotal") },
					PrintConstant.TITLE_FONT_8);
		} else {
			addParagraphCell(
					arTable,
					new String[] {
							AccountingUtil
									.getString("ARAndAPResultsPrintGenerator.Currency"),
							AccountingUtil
									.getString("ARInvoiceByDateListUIInfoPane.SubTotal"),
							AccountingUtil
									.getString("ARInvoiceByDateListUIInfoPane.TotalDiscount"),
							AccountingUtil
									.getString("ARInvoiceByDateListUIInfoPane.TotalTax"),
							AccountingUtil
									.getString("ARInvoiceByDateListUIInfoPane.GrandTotal") },
					PrintConstant.TITLE_FONT_8);
		}
		// A null data list leaves only the header row. Each element must be an
		// AccountingTotalMoneyResult or the cast throws ClassCastException, and a null amount
		// throws NullPointerException at toString.
		if (arPanel.data != null) {
			Collection items = (Collection) arPanel.data;
			Iterator it = items.iterator();
			while (it.hasNext()) {
				AccountingTotalMoneyResult item = (AccountingTotalMoneyResult) it
						.next();
				if (arPanel.isSubNet) {
					addParagraphCell(arTable, new String[] {
							item.getCurrency(),
							item.getUnitTotal().toString(),
							item.getDiscountTotal().toString(),
							item.getSubNetTotal().toString(),
							item.getTotalTax().toString(),
							item.getGrandTotal().toString() },
							PrintConstant.VALUE_FONT_8);
				} else {
					addParagraphCell(arTable, new String[] {
							item.getCurrency(),
							item.getUnitTotal().toString(),
							item.getDiscountTotal().toString(),
							item.getTotalTax().toString(),
							item.getGrandTotal().toString() },
							PrintConstant.VALUE_FONT_8);
				}

			}
		}
		// A failure while adding is printed here and not rethrown, so addCustomInfo still goes on
		// to the AP section.
		try {
			document.add(new Paragraph("AR"));
			document.add(arInfo);
			document.add(arTable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same layout as createARPdf, but reads the AP table and the AP totals pane, and
	 * failures while adding to the document propagate to the caller.
	 */
	private void createAPPdf(Document document) throws Exception {
		PdfPTable apTable = null;
		PdfPTable apInfo = null;
		ItextTableBuilder builder = new ItextTableBuilder(document, uiAPTable);
		builder.setPrintBorder(true);
		apInfo = builder.getItextTable();
		apTable = new PdfPTable(apPanel.isSubNet ? 6 : 5);
		apTable.setWidthPercentage(100.0f);
		if (apPanel.isSubNet) {
			addParagraphCell(
					apTable,
					new String[] {
							AccountingUtil
									.getString("ARAndAPResultsPrintGenerator.Currency"),
							AccountingUtil
									.getString("ARInvoiceByDateListUIInfoPane.SubTotal"),
							AccountingUtil
									.getString("ARInvoiceByDateListUIInfoPane.TotalDiscount"),
							AccountingUtil
									.getString("ARInvoiceByDateListUIInfoPane.SubNetTotal"),
							AccountingUtil
									.getString("ARInvoiceByDateListUIInfoPane.TotalTax"),
							AccountingUtil
									.getString("ARInvoiceByDateListUIInfoPane.GrandTotal") },
					PrintConstant.TITLE_FONT_8);
		} else {
			addParagraphCell(
					apTable,
					new String[] {
							AccountingUtil
									.getString("ARAndAPResultsPrintGenerator.Currency"),
							AccountingUtil
									.getString("ARInvoiceByDateListUIInfoPane.SubTotal"),
							AccountingUtil
									.getString("ARInvoiceByDateListUIInfoPane.TotalDiscount"),
							AccountingUtil
									.getString("ARInvoiceByDateListUIInfoPane.TotalTax"),
							AccountingUtil
									.getString("ARInvoiceByDateListUIInfoPane.GrandTotal") },
					PrintConstant.TITLE_FONT_8);
		}
		if (apPanel.data != null) {
			Collection items = (Collection) apPanel.data;
			Iterator it = items.iterator();
			while (it.hasNext()) {
				AccountingTotalMoneyResult item = (AccountingTotalMoneyResult) it
						.next();
				if (apPanel.isSubNet) {
					addParagraphCell(apTable, new String[] {
							item.getCurrency(),
							item.getUnitTotal().toString(),
							item.getDiscountTotal().toString(),
							item.getSubNetTotal().toString(),
							item.getTotalTax().toString(),
							item.getGrandTotal().toString() },
							PrintConstant.VALUE_FONT_8);
				} else {
					addParagraphCell(apTable, new String[] {
							item.getCurrency(),
							item.getUnitTotal().toString(),
							item.getDiscountTotal().toString(),
							item.getTotalTax().toString(),
							item.getGrandTotal().toString() },
							PrintConstant.VALUE_FONT_8);
				}

			}
		}
		document.add(new Paragraph("AP"));
		document.add(apInfo);
		document.add(apTable);
	}

	/**
	 * Appends one centered cell per string, in array order. PdfPTable starts a new row each time
	 * its column count is reached, so the array length should match the table's column count for a
	 * header or data row to fill exactly one line.
	 */
	private void addParagraphCell(PdfPTable table, String[] text, Font font) {
		for (String str : text) {
			PdfPCell cell = new PdfPCell();
			cell.setPhrase(getPhraseFromText(str, font));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
		}
	}

	/**
	 * Page event handler for this report's PDF, created with both flags false.
	 */
	protected PdfPageEventHelper getPageEvent() {
		return new PrintPageEvents(false, false);
	}

	/**
	 * Writes everything onto one sheet named ARAndAP at index 0, with row tracking the next row to
	 * write. Row 0 holds the title, merged across columns 3 to 9, and row 1 holds the AR label.
	 * The AR table starts at row 2, and the AP block follows the AR totals after a gap.
	 */
	public void addXLSData(WritableWorkbook workbook) throws Exception {
		WritableSheet sheet = workbook.createSheet("ARAndAP", 0);
		// Plain 8-point Arial format shared by every header and value cell in both totals grids.
		WritableCellFormat textCellFormat = new WritableCellFormat(
				new WritableFont(WritableFont.ARIAL, 8));
		WritableCell cell;
		addCell(sheet, "AR", 0, 1, 0, getFontBold12());
		addCell(
				sheet,
				AccountingUtil.getString("ARAndAPResultsUI.ARandAP",
						ui.map.get("input").toString()), 3, 0, 6,
				getFontBold12());
		// addTableToSheet returns a row index, and the totals header goes one row after it.
		int row = XlsPrintUtil.addTableToSheet(sheet, 2, uiARTable, this);
		row++;
		int col = 0;

		// The header gets Currency, SubTotal, TotalDiscount, then SubNetTotal only when isSubNet
		// is set, then TotalTax and GrandTotal, giving 6 or 5 columns. col++ keeps the columns
		// contiguous when SubNetTotal is left out.
		if (arPanel.data != null) {
			cell = new Label(col++, row, AccountingUtil
					.getString("ARAndAPResultsPrintGenerator.Currency"),
					textCellFormat);
			sheet.addCell(cell);
			cell = new Label(col++, row, AccountingUtil
					.getString("ARInvoiceByDateListUIInfoPane.SubTotal"),
					textCellFormat);
			sheet.addCell(cell);
			cell = new Label(col++, row, AccountingUtil
					.getString("ARInvoiceByDateListUIInfoPane.TotalDiscount"),
					textCellFormat);
			sheet.addCell(cell);
			if (arPanel.isSubNet) {
				cell = new Label(col++, row, AccountingUtil
						.getString("ARInvoiceByDateListUIInfoPane.SubNetTotal"),
						textCellFormat);
				sheet.addCell(cell);
			}
			cell = new Label(col++, row, AccountingUtil
					.getString("ARInvoiceByDateListUIInfoPane.TotalTax"), textCellFormat);
			sheet.addCell(cell);
			cell = new Label(col++, row, AccountingUtil
					.getString("ARInvoiceByDateListUIInfoPane.GrandTotal"),
					textCellFormat);
			sheet.addCell(cell);
			// The values come from the map's ARTotal list, while the layout follows arPanel; a
			// missing ARTotal entry throws NullPointerException here. Each element gets its own
			// row below the header, with col reset to 0.
			ArrayList arTotal = (ArrayList) ui.map.get("ARTotal");
			Iterator arTotalIter = arTotal.iterator();
			while (arTotalIter.hasNext()) {
				row++;
				col = 0;
				AccountingTotalMoneyResult resultItem = (AccountingTotalMoneyResult) arTotalIter
						.next();
				cell = new Label(col++, row, resultItem.getCurrency()
						.toString(), textCellFormat);
				sheet.addCell(cell);
				cell = new Label(col++, row, resultItem.getUnitTotal()
						.toString(), textCellFormat);
				sheet.addCell(cell);
				cell = new Label(col++, row, resultItem.getDiscountTotal()
						.toString(), textCellFormat);
				sheet.addCell(cell);
				if (arPanel.isSubNet) {
					cell = new Label(col++, row, resultItem.getSubNetTotal()
							.toString(), textCellFormat);
					sheet.addCell(cell);
				}
				cell = new Label(col++, row, resultItem.getTotalTax()
						.toString(), textCellFormat);
				sheet.addCell(cell);
				cell = new Label(col++, row, resultItem.getGrandTotal()
						.toString(), textCellFormat);
				sheet.addCell(cell);
			}
		} else {
			// Without pane data only the header row is written, and row is moved one past it so
			// the AP block keeps its spacing.
			cell = new Label(col++, row, AccountingUtil
					.getString("ARAndAPResultsPrintGenerator.Currency"),
					textCellFormat);
			sheet.addCell(cell);
			cell = new Label(col++, row, AccountingUtil
					.getString("ARInvoiceByDateListUIInfoPane.SubTotal"),
					textCellFormat);
			sheet.addCell(cell);
			cell = new Label(col++, row, AccountingUtil
					.getString("ARInvoiceByDateListUIInfoPane.TotalDiscount"),
					textCellFormat);
			sheet.addCell(cell);
			if (arPanel.isSubNet) {
				cell = new Label(col++, row, AccountingUtil
						.getString("ARInvoiceByDateListUIInfoPane.SubNetTotal"),
						textCellFormat);
				sheet.addCell(cell);
			}
			cell = new Label(col++, row, AccountingUtil
					.getString("ARInvoiceByDateListUIInfoPane.TotalTax"), textCellFormat);
			sheet.addCell(cell);
			cell = new Label(col++, row, AccountingUtil
					.getString("ARInvoiceByDateListUIInfoPane.GrandTotal"),
					textCellFormat);
			sheet.addCell(cell);
			row++;
		}
		// This leaves a gap before the AP label. If the AR header sat on row 10, with two totals
		// on rows 11 and 12, row becomes 15 for the AP label and the AP table starts at 16. With
		// no AR data, row goes from 10 to 11 to 14.
		row += 3;
		addCell(sheet, "AP", 0, row, 0, getFontBold12());
		row++;
		row = XlsPrintUtil.addTableToSheet(sheet, row, uiAPTable, this);
		row++;
		col = 0;

		// Mirrors the AR totals block, taking the layout from apPanel and the values from the
		// map's APTotal list.
		if (apPanel.data != null) {
			cell = new Label(col++, row, AccountingUtil
					.getString("ARAndAPResultsPrintGenerator.Currency"),
					textCellFormat);
			sheet.addCell(cell);
			cell = new Label(col++, row, AccountingUtil
					.getString("ARInvoiceByDateListUIInfoPane.SubTotal"),
					textCellFormat);
			sheet.addCell(cell);
			cell = new Label(col++, row, AccountingUtil
					.getString("ARInvoiceByDateListUIInfoPane.TotalDiscount"),
					textCellFormat);
			sheet.addCell(cell);
			if (apPanel.isSubNet) {
				cell = new Label(col++, row, AccountingUtil
						.getString("ARInvoiceByDateListUIInfoPane.SubNetTotal"),
						textCellFormat);
				sheet.addCell(cell);
			}
			cell = new Label(col++, row, AccountingUtil
					.getString("ARInvoiceByDateListUIInfoPane.TotalTax"), textCellFormat);
			sheet.addCell(cell);
			cell = new Label(col++, row, AccountingUtil
					.getString("ARInvoiceByDateListUIInfoPane.GrandTotal"),
					textCellFormat);
			sheet.addCell(cell);
			ArrayList apTotal = (ArrayList) ui.map.get("APTotal");
			Iterator aPTotalIter = apTotal.iterator();
			while (aPTotalIter.hasNext()) {
				row++;
				col = 0;
				AccountingTotalMoneyResult resultItem = (AccountingTotalMoneyResult) aPTotalIter
						.next();
				cell = new Label(col++, row, resultItem.getCurrency()
						.toString(), textCellFormat);
				sheet.addCell(cell);
				cell = new Label(col++, row, resultItem.getUnitTotal()
						.toString(), textCellFormat);
				sheet.addCell(cell);
				cell = new Label(col++, row, resultItem.getDiscountTotal()
						.toString(), textCellFormat);
				sheet.addCell(cell);
				if (apPanel.isSubNet) {
					cell = new Label(col++, row, resultItem.getSubNetTotal()
							.toString(), textCellFormat);
					sheet.addCell(cell);
				}
				cell = new Label(col++, row, resultItem.getTotalTax()
						.toString(), textCellFormat);
				sheet.addCell(cell);
				cell = new Label(col++, row, resultItem.getGrandTotal()
						.toString(), textCellFormat);
				sheet.addCell(cell);
			}
		} else {
			cell = new Label(col++, row, AccountingUtil
					.getString("ARAndAPResultsPrintGenerator.Currency"),
					textCellFormat);
			sheet.addCell(cell);
			cell = new Label(col++, row, AccountingUtil
					.getString("ARInvoiceByDateListUIInfoPane.SubTotal"),
					textCellFormat);
			sheet.addCell(cell);
			cell = new Label(col++, row, AccountingUtil
					.getString("ARInvoiceByDateListUIInfoPane.TotalDiscount"),
					textCellFormat);
			sheet.addCell(cell);
			if (apPanel.isSubNet) {
				cell = new Label(col++, row, AccountingUtil
						.getString("ARInvoiceByDateListUIInfoPane.SubNetTotal"),
						textCellFormat);
				sheet.addCell(cell);
			}
			cell = new Label(col++, row, AccountingUtil
					.getString("ARInvoiceByDateListUIInfoPane.TotalTax"), textCellFormat);
			sheet.addCell(cell);
			cell = new Label(col++, row, AccountingUtil
					.getString("ARInvoiceByDateListUIInfoPane.GrandTotal"),
					textCellFormat);
			sheet.addCell(cell);
			row++;
		}
	}

	/**
	 * Writes a label at (col, row) and merges it rightwards across span extra columns. A span of 0
	 * merges a single cell, and a span of 6 from column 3 covers columns 3 to 9.
	 */
	private void addCell(WritableSheet sheet, String text, int col, int row,
			int span, WritableCellFormat font) throws Exception {
		Label lb = new Label(col, row, text, font);
		sheet.addCell(lb);
		sheet.mergeCells(col, row, col + span, row);
	}

}
