/*
 * Builds the printable form of the sales-tax-exemption settings for the TemplateGenerator print
 * framework: a titled PDF table and an Excel sheet. Both outputs rebuild a HyperElementTable from
 * the settings pane, taking the columns from the parent pane's attributes and the rows from the
 * pane's data, so both show the same content.
 */
package pos.setting;

import bb.gui.addr.AddressUtil;
import bb.gui.base.BB2Node;
import bb.gui.print.ItextTableBuilder;
import bb.gui.print.PrintConstant;
import bb.gui.print.TemplateGenerator;
import bb.gui.print.XlsPrintUtil;
import bb.gui.swing.HyperElementTable;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class PosSaleTaxExemptPrintGenerator extends TemplateGenerator {
   
	private PosSaleTaxExemptPrintSettingPane settingPane;

	
	public PosSaleTaxExemptPrintGenerator(
			PosSaleTaxExemptPrintSettingPane settingPane) {
		this.settingPane = settingPane;
	}

	protected void addCustomInfo(PdfWriter writer, Document document)
			throws Exception {
		Paragraph p1 = new Paragraph();
		p1.setAlignment(Paragraph.ALIGN_CENTER);
		p1.add(getPhraseFromText(AddressUtil
				.getString("CompanySettingHomePage.SalesTaxExemptSetting"),
				PrintConstant.TITLE_FONT));
		p1.setSpacingAfter(8);
		document.add(p1);
		
		// The instance initializer registers columns from the parent pane's attributes before the
		// rows are installed below.
		HyperElementTable table = new HyperElementTable(){{
			registerElementClassAttributes(BB2Node.class,settingPane.getPosSaleTaxExemptSettingPaneParent().getAttributes());
			initExtendColumn();
			setEditable(true);
		}};
		table.installTableData(settingPane.getData());
		
		ItextTableBuilder builder = new ItextTableBuilder(document, table) {
			public Font getValueFont() {
				return PrintConstant.VALUE_FONT_8;
			}

			public Font getColumnFont() {
				return PrintConstant.TITLE_FONT_8;
			}
		};
		PdfPTable pdfTable = builder.getItextTable();
		// PdfPTable.setWidths needs one relative width per column, so the table must have exactly
		// seven columns; the second column gets twice the share of most of the others.
		float[] widths = { 15f, 30f, 10f, 15f, 15f, 15f,10f};
		pdfTable.setWidths(widths);
		document.add(pdfTable);
	}
	
	public void addXLSData(WritableWorkbook workbook) throws Exception {
		WritableSheet sheet = workbook.createSheet(AddressUtil
				.getString("CompanySettingHomePage.SalesTaxExemptSetting"), 0);
		HyperElementTable table = new HyperElementTable(){{
			registerElementClassAttributes(BB2Node.class,settingPane.getPosSaleTaxExemptSettingPaneParent().getAttributes());
			initExtendColumn();
			setEditable(true);
		}};
		table.installTableData(settingPane.getData());
		
		// printBasicXlsData returns the row after the common header block; the title goes one row
		// lower in column 3, and the table starts one row below the title.
		int maxColumn = table.getColumnCount();
		int row = 0;
		row = printBasicXlsData(sheet, maxColumn);
		row++;
		addXLSCell(sheet, 3, row, AddressUtil
				.getString("CompanySettingHomePage.SalesTaxExemptSetting"),
				getFontBoldRight10());
		// Only the first six columns get a width of 15; any further columns keep the sheet
		// default.
		int[] width = { 15, 15, 15, 15 ,15, 15};
		for (int i = 0; i < width.length; i++) {
			sheet.setColumnView(i, width[i]);
		}
		row++;
		row = XlsPrintUtil.addTableToSheet(sheet, row, table, null);
	}
}
