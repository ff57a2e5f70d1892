/*
 * Builds and opens a report of chosen list pages off the event thread. createTable reads each page
 * range through list.readData and installs the records in a new table that has the list's column
 * attributes. doInBackground renders that table to bytes, either as an Excel sheet or as a
 * landscape Letter PDF, and follows it with the list's totals. done runs on the event thread,
 * writes the bytes to a temp file and opens it; an exception from either stage reaches the catch
 * in done through get(). The worker passes itself to printTotalXLS and printTotalPdf, which gives
 * the list its getValueFont and addXLSCell helpers.
 */
package bb.gui.print;

import bb.app.cyclecount.MapNodeHyperElementTable;
import bb.gui.ClientUtil;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.swing.HyperElementTable;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.SwingWorker;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;

/**
 * Prints pages of a list in the background: reads the records of the chosen pages, writes them
 * as the list's table into a PDF or an Excel report with the list's totals (printTotalPdf,
 * printTotalXLS of the list), and opens the report.
 */
public class PrintJobSwingWorker extends SwingWorker<byte[], Object> {

	private AbstractListUI list;

	private PrintPage[] pages;

	private boolean xls;

	public PrintJobSwingWorker(AbstractListUI list, PrintPage[] pages, boolean xls) {
		this.list = list;
		this.pages = pages;
		this.xls = xls;
	}

	private HyperElementTable createTable() throws Exception {
		List records = new ArrayList();
		int length = list.getPagingPane().getPageLength();
		for (int i = 0; i < pages.length; i++) {
			// An end below the start counts as the start, so each range covers at least one page.
			// With a page length of 50, PrintPage(2,4) reads 150 records from offset 100, and
			// PrintPage(3,0) reads 50 records from offset 150.
			int end = Math.max(pages[i].getEnd(), pages[i].getStart());
			Collection page = list.readData(pages[i].getStart() * length, (end - pages[i].getStart() + 1) * length);
			// A range that returns null adds nothing and the other ranges still print.
			if (page != null) {
				records.addAll(page);
			}
		}
		// a list whose rows are maps (the cycle count lists) puts them into a table of that kind
		HyperElementTable table = list.getTable() instanceof MapNodeHyperElementTable ? new MapNodeHyperElementTable() : new HyperElementTable();
		// The printed table uses the BB2Node column attributes of the list's own table.
		table.registerElementClassAttributes(BB2Node.class, list.getTable().getElementClassAttributes(BB2Node.class));
		table.initExtendColumn();
		table.installTableData(records);
		return table;
	}

	protected byte[] doInBackground() throws Exception {
		HyperElementTable table = createTable();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (xls) {
			WritableWorkbook workbook = Workbook.createWorkbook(out);
			// An empty title names the sheet "List"; the title goes into cell A1, and the table
			// starts at row 2, which leaves row 1 blank.
			WritableSheet sheet = workbook.createSheet(list.getTitle().length() == 0 ? "List" : list.getTitle(), 0);
			addXLSCell(list.getTitle(), 0, 0, sheet);
			int row = XlsPrintUtil.addTableToSheet(sheet, 2, table, null);
			// The totals start on the row after the one addTableToSheet returns.
			list.printTotalXLS(row + 1, sheet, list.getPrintTotalData(), this);
			// The workbook bytes are only in out after write and close.
			workbook.write();
			workbook.close();
		} else {
			// The top margin comes from the list, so it can leave room for the header that its
			// page event draws.
			Document document = new Document(PageSize.LETTER.rotate(), 30, 30, list.getTopMargin(), 40);
			PdfWriter writer = PdfWriter.getInstance(document, out);
			PdfPageEventHelper event = list.getPageEvent();
			// A list without its own page event gets the default header with its title.
			writer.setPageEvent(event != null ? event : new PrintPageEvents(list.getTitle(), true));
			document.open();
			ItextTableBuilder builder = new ItextTableBuilder(document, table) {
				public Font getValueFont() {
					return list.getValueFont();
				}

				public Font getColumnFont() {
					return list.getColunmFont();
				}
			};
			PdfPTable pdfTable = builder.getItextTable();
			document.add(pdfTable);
			// The totals table has as many columns as the item table, with a minimum of one.
			PdfPTable totals = new PdfPTable(Math.max(1, table.getColumnCount()));
			totals.setWidthPercentage(100);
			// Totals are added only when the list reports a count above zero, so no empty table is
			// added.
			if (list.printTotalPdf(totals, list.getPrintTotalData(), this) > 0) {
				document.add(totals);
			}
			document.close();
		}
		return out.toByteArray();
	}

	protected void done() {
		try {
			// get rethrows any exception from doInBackground, wrapped, and the catch below shows
			// it.
			byte[] report = get();
			// The file suffix follows the chosen format, so the desktop opens the file with the
			// matching application.
			java.io.File file = java.io.File.createTempFile("list_", xls ? ".xls" : ".pdf", new java.io.File(bb.gui.ClientConst.getTempDir()));
			java.io.FileOutputStream out = new java.io.FileOutputStream(file);
			try {
				out.write(report);
			} finally {
				out.close();
			}
			java.awt.Desktop.getDesktop().open(file);
		} catch (Exception ex) {
			ClientUtil.showException(list, ex);
		}
	}

	public Font getValueFont() {
		return list.getValueFont();
	}

	public void addXLSCell(String text, int row, int column, WritableSheet sheet) throws Exception {
		// Parameters come as row then column, while jxl Label takes column then row; a null text
		// gives an empty cell.
		sheet.addCell(new Label(column, row, text == null ? "" : text));
	}

	public void addXLSCell(BigDecimal value, int row, int column, WritableSheet sheet) throws Exception {
		// A null amount is written as 0.
		sheet.addCell(new jxl.write.Number(column, row, value == null ? 0 : value.doubleValue()));
	}
}
