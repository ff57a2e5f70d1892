/*
 * Writes the run-tax-payment report to PDF and Excel from the data captured off its
 * RunTaxPaymentSettingPane at construction. Both outputs build a fresh RunTaxPaymentTreeTable from
 * that data and copy the sort order and visible filter from the screen table of the setting pane's
 * parent UI. The PDF path passes the tree table to an iText table builder, while the Excel path
 * writes it to a sheet. Both paths use the same four relative column widths. Output is rotated,
 * and every PDF page gets a header drawn by the page event.
 */
package pos.report;

import bb.gui.base.BB2Node;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.print.ExpandTreeTableUtil;
import bb.gui.print.ItextTableBuilder;
import bb.gui.print.PrintConstant;
import bb.gui.print.PrintPageEvents;
import bb.gui.print.TemplateGenerator;
import bb.gui.print.XlsPrintUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.BomFilter;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class RunTaxPaymentGenerator extends TemplateGenerator {
	private RunTaxPaymentSettingPane parent;
	private boolean rotate = true;
	private Object vo = null;

	/**
	 * The data is read once here, so the setting pane's checkInputAndGetData must have run before
	 * this generator is created; later changes to the pane's data are not seen.
	 */
	protected RunTaxPaymentGenerator(RunTaxPaymentSettingPane ui) {
		this.parent = ui;
		vo = ui.getData();
	}

	@Override
	protected void addCustomInfo(PdfWriter writer, Document document) throws Exception {
		addHeadTable(writer, document);

		Paragraph p1 = new Paragraph();
		p1.setAlignment(Element.ALIGN_CENTER);
		p1.add(getPhraseFromTextUnderline(CompanySettingServerActionManager.getInstance().getCompanyName() + "  " + CompanySettingsUtil.getString("RunTaxPaymentUI.Title"), PrintConstant.TITLE_FONT));
		p1.setSpacingAfter(8);
		document.add(p1);

		RunTaxPaymentTreeTable table = new RunTaxPaymentTreeTable();
		table.showColumn(true);
		// The root is hidden so only its children become rows.
		table.getTree().setRootVisible(false);
		table.setData(vo, true);
		// Expands the tree under the first root element so nested rows are included; if the data
		// yields no root element, next() throws NoSuchElementException.
		ExpandTreeTableUtil.expandChild(table, (BB2Node) table.getDataBox().getRootElements().iterator().next(), 4, new BomFilter());
		table.copyOrderBy(this.parent.getRunTaxPaymentUiParent().getTable());
		table.addVisibleFilter(this.parent.getRunTaxPaymentUiParent().getVisibleFilter());

		// Smaller value and column fonts than the builder's own.
		ItextTableBuilder builder = new ItextTableBuilder(document, table) {
			public Font getValueFont() {
				return PrintConstant.VALUE_FONT_8;
			}

			public Font getColumnFont() {
				return PrintConstant.TITLE_FONT_8;
			}
		};
		PdfPTable pdfTable = builder.getItextTable();
		float[] widths = null;
		// Four relative widths, so the built table must have exactly four columns; iText's
		// setWidths rejects an array of a different length.
		widths = new float[] { 30, 10, 15, 15 };
		pdfTable.setWidths(widths);
		document.add(pdfTable);
	}

	@Override
	protected boolean shouldRotate() {
		return this.rotate;
	}

	/**
	 * Writes the sheet header: address info from the page events if present, the logo, and head
	 * data three columns in from maxColumn. It then continues one row below whichever of the first
	 * two blocks ends lower. For example, if address info ends at row 4 and head data at row 6,
	 * more address info starts at row 7, and the returned row is the next free one.
	 */
	protected int printBasicXlsData(WritableSheet sheet, int maxColumn) throws Exception {
		int row = 0;
		if (PrintPageEvents.getCustomerVendorAddressInfoVO() != null) {
			row = this.printAddressInfo(sheet, 0, 0, PrintPageEvents.getCustomerVendorAddressInfoVO());
		}
		this.addXLSLogo(sheet, 0, 0, 3, 7);
		int tempRow = this.printHeadData(sheet, 0, maxColumn - 3);

		if (row < tempRow)
			row = tempRow;

		row++;
		row = this.printAddressInfo(sheet, maxColumn, row);
		return row;
	}

	public void addXLSData(WritableWorkbook workbook) throws Exception {
		WritableSheet sheet = workbook.createSheet(CompanySettingsUtil.getString("RunTaxPaymentUI.Title"), 0);
		RunTaxPaymentTreeTable table = new RunTaxPaymentTreeTable();
		table.showColumn(true);
		table.copyOrderBy(this.parent.getRunTaxPaymentUiParent().getTable());
		table.addVisibleFilter(this.parent.getRunTaxPaymentUiParent().getVisibleFilter());
		table.setData(vo, true);
		int maxColumn = table.getColumnCount();
		int row = 0;
		row = this.printBasicXlsData(sheet, maxColumn);
		row++;

		// The report title goes in column 3 of the row after the header block.
		this.addXLSCell(sheet, 3, row, CompanySettingServerActionManager.getInstance().getCompanyName() + "  " + CompanySettingsUtil.getString("RunTaxPaymentUI.Title"), this.getFontBoldRight10());
		int[] width = { 30, 10, 15, 15 };
		for (int i = 0; i < width.length; i++) {
			sheet.setColumnView(i, width[i]);
		}
		row++;
		row = XlsPrintUtil.addTreeTableToSheet(sheet, row, table, 5);

	}

	@Override
	public int getMarinTop() {
		// A top margin of 90 points leaves room for the per-page header drawn by the page event.
		return 90;
	}

	@Override
	protected PdfPageEventHelper getPageEvent() {
		return new PrintPageEvents("", false, rotate, false, true) {
			@Override
			public void addOption(PdfWriter writer, Document document, float hight) throws Exception {
				String titleStr = "";
				// Template width is the title's text width plus 10, capped at the width between
				// the page margins.
				float len = TemplateGenerator.getWidthPoint(titleStr, true, 12, PrintConstant.BLOD_BASE_FONT_EN) + 10;
				float pageWidth = document.right() - document.left();
				float templateWidth = Math.min(len, pageWidth);
				PdfTemplate title = writer.getDirectContent().createTemplate(templateWidth, 15);

				hight += title.getHeight();
				writer.getDirectContent().addTemplate(title, document.left(), document.getPageSize().height() - hight - 10);

				title.beginText();
				title.setTextMatrix(0, 3);
				TemplateGenerator.showText(title, titleStr, 12);
				title.endText();

				hight += title.getHeight();

				PdfPTable table1 = null;
				table1 = new PdfPTable(6);
				table1.setTotalWidth(document.getPageSize().width() - RunTaxPaymentGenerator.this.getMarinLeft() - RunTaxPaymentGenerator.this.getMarinRight());
				table1.setWidths(new int[] { 15, 4, 7, 4, 60, 6 });

				PdfPCell cell;
				cell = new PdfPCell();
				cell.setFixedHeight(24);
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_TOP);
				table1.addCell(cell);

				table1.writeSelectedRows(0, -1, RunTaxPaymentGenerator.this.getMarinLeft(), document.getPageSize().height() - hight, writer.getDirectContent());
			}
		};
	}
}
