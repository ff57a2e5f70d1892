/*
 * Produces the tax computation report as PDF and Excel for TemplateGenerator. The constructor
 * unpacks the settings pane's data into a map of zip-code rows and an overall totals result. Both
 * output paths print the sales totals from that result, then the state, county, city and total tax
 * figures read from the tax computation UI's on-screen table, then a freshly built and fully
 * expanded TaxComputationTable of the rows. The PDF path runs through addCustomInfo on a rotated
 * page, with a custom page event drawing the header; the Excel path writes a single sheet in
 * addXLSData.
 */
package pos.report;

import bb.common.ZipcodeTotalsResult;
import bb.gui.ClientUtil;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.print.ItextTableBuilder;
import bb.gui.print.PrintConstant;
import bb.gui.print.PrintPageEvents;
import bb.gui.print.TemplateGenerator;
import bb.gui.print.XlsPrintUtil;
import bb.gui.server.CompanySettingServerActionManager;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import java.util.HashMap;
import java.util.List;

import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class TaxComputationGenerator extends TemplateGenerator
{
	/**
	 * Settings pane that supplies the report data and, through it, the TaxComputationUI.
	 */
	private TaxComputationSettingPane parent;
	/**
	 * Returned by shouldRotate and also passed to the page event, so the page orientation and the
	 * header layout agree.
	 */
	private boolean rotate = true;
	/**
	 * Rows grouped under string keys, each key holding a list of ZipcodeTotalsResult; these are
	 * fed to new TaxComputationTable instances for both outputs.
	 */
	private HashMap<String,List<ZipcodeTotalsResult>> data;
	private ZipcodeTotalsResult totalResult;
	private TaxComputationUI taxComputationUI;

	protected TaxComputationGenerator(TaxComputationSettingPane ui)
	{
		parent = ui;
		taxComputationUI = parent.getTaxComputationUiParent();
		// getData must return an Object array with the row map at index 0 and the totals result at
		// index 1; any other shape fails here with an exception.
		Object[] allData = (Object[])ui.getData();
		data = (HashMap)allData[0];
		totalResult = (ZipcodeTotalsResult)allData[1];
	}

	protected void addCustomInfo(PdfWriter writer, Document document) throws Exception
	{		
		addHeadTable(writer, document);

		Paragraph p1 = new Paragraph();
		p1.setAlignment(Element.ALIGN_CENTER);
		// The title is the company name and the report name on one line, then the state and the
		// from–to dates in local date format on a second line, all underlined.
		String title =CompanySettingServerActionManager.getInstance().getCompanyName()+"  "+ CompanySettingsUtil.getString("RunTaxPaymentUI.TaxComputation")+ '\n' + taxComputationUI.getState()+" " +ClientUtil.getDateLocalString(taxComputationUI.getFromDate())+" - "+ClientUtil.getDateLocalString(taxComputationUI.getToDate());
		p1.add(getPhraseFromTextUnderline(title , PrintConstant.TITLE_FONT));
		p1.setSpacingAfter(8);
		document.add(p1);

		// Six columns hold three label/value pairs per row. The seven tax-related cells and their
		// labels fill one row and part of the next; the last row is padded so PdfPTable keeps it.
		PdfPTable totalTable =new PdfPTable(6);
		totalTable.setHorizontalAlignment(Element.ALIGN_CENTER);
		totalTable.setWidthPercentage(100f);
		// A single cell object is re-phrased and added for every entry. Counting pairs, sales,
		// exemptions and net taxable fill the first row; state, county and city tax fill the
		// second; total tax takes two cells of the third, and the four-column blank cell brings it
		// to 2 + 4 = 6.
		PdfPCell cell=new PdfPCell();
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		
		cell.setPhrase(getPhraseFromText(CompanySettingsUtil.getString("TaxComputationUI.TotalSales")+" ", PrintConstant.VALUE_FONT_8));
		totalTable.addCell(cell);
		cell.setPhrase(getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(totalResult.getTotalSales()) , PrintConstant.VALUE_FONT_8));
		totalTable.addCell(cell);
		cell.setPhrase(getPhraseFromText(CompanySettingsUtil.getString("TaxComputationUI.TotalExemptions")+" ", PrintConstant.VALUE_FONT_8));
		totalTable.addCell(cell);
		cell.setPhrase(getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(totalResult.getTotalExemptions()), PrintConstant.VALUE_FONT_8));
		totalTable.addCell(cell);
		cell.setPhrase(getPhraseFromText(CompanySettingsUtil.getString("TaxComputationUI.NetTaxable")+" ", PrintConstant.VALUE_FONT_8));
		totalTable.addCell(cell);
		cell.setPhrase(getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(totalResult.getNetTaxableSales()), PrintConstant.VALUE_FONT_8));
		totalTable.addCell(cell);
		
		// The tax figures are read directly from public fields of the UI's table rather than from
		// totalResult.
		TaxComputationTable valueTable = taxComputationUI.table;
		cell.setPhrase(getPhraseFromText(CompanySettingsUtil.getString("TaxComputationUI.StateTax")+" ", PrintConstant.VALUE_FONT_8));
		totalTable.addCell(cell);
		cell.setPhrase(getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(valueTable.stateTax), PrintConstant.VALUE_FONT_8));
		totalTable.addCell(cell);

		cell.setPhrase(getPhraseFromText(CompanySettingsUtil.getString("TaxComputationUI.CountyTax")+" ", PrintConstant.VALUE_FONT_8));
		totalTable.addCell(cell);
		cell.setPhrase(getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(valueTable.countyTax), PrintConstant.VALUE_FONT_8));
		totalTable.addCell(cell);
		cell.setPhrase(getPhraseFromText(CompanySettingsUtil.getString("TaxComputationUI.CityTax")+" ", PrintConstant.VALUE_FONT_8));
		totalTable.addCell(cell);
		cell.setPhrase(getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(valueTable.cityTax), PrintConstant.VALUE_FONT_8));
		totalTable.addCell(cell);
		cell.setPhrase(getPhraseFromText(CompanySettingsUtil.getString("TaxComputationUI.TotalTax")+" ", PrintConstant.VALUE_FONT_8));
		totalTable.addCell(cell);
		cell.setPhrase(getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(valueTable.totalTax), PrintConstant.VALUE_FONT_8));
		totalTable.addCell(cell);
		cell.setPhrase(getPhraseFromText("", PrintConstant.VALUE_FONT_8));
		// The colspan is set only after every value cell has been added, so it applies just to
		// this padding cell.
		cell.setColspan(4);
		totalTable.addCell(cell);
		document.add(totalTable);
		
		// A new table is built from the same data instead of reusing the on-screen one, and
		// expandAll opens every tree node before the builder converts it.
		final TaxComputationTable table=new TaxComputationTable(null);
		table.setTableData(data);
		table.getTree().expandAll();
		// The builder subclass changes only the fonts: the _8 value font for cells and the _8
		// title font for column headers.
		ItextTableBuilder builder=new ItextTableBuilder(document, table)
		{
			public Font getValueFont()
			{
				return PrintConstant.VALUE_FONT_8;
			}
			public Font getColumnFont()
			{
				return PrintConstant.TITLE_FONT_8;
			}
		};
		PdfPTable pdfTable=builder.getItextTable();
		
		// One width per column that ItextTableBuilder produces (zip code, county code, city code,
		// description, grand total, tax rate, total tax, detail), or setWidths is rejected.
		float[] widths = new float[]{ 15f,15f,15f, 30f,15f,15f,15f ,15f};
		pdfTable.setWidths(widths);
		document.add(pdfTable);
	}

	protected boolean shouldRotate()
	{
		return rotate;
	}

	protected int printBasicXlsData(WritableSheet sheet, int maxColumn) throws Exception
	{
		// The customer/vendor address, when one is set, and the logo start at the top left, while
		// the head data starts at column maxColumn - 3. The row after the lower of the two blocks
		// receives the remaining address info. For example, an address ending at row 4 and head
		// data ending at row 6 give row 7.
		int row = 0;
		if (PrintPageEvents.getCustomerVendorAddressInfoVO() != null)
		{
			row = printAddressInfo(sheet, 0, 0, PrintPageEvents.getCustomerVendorAddressInfoVO());
		}
		addXLSLogo(sheet, 0, 0, 3, 7);

		int tempRow = printHeadData(sheet, 0, maxColumn - 3);
		if (row < tempRow)
		{
			row = tempRow;
		}
		row++;
		// The value returned is the first free row below the header block.
		row = printAddressInfo(sheet, maxColumn, row);
		return row;
	}

	public void addXLSData(WritableWorkbook workbook) throws Exception
	{
		// The sheet is inserted at index 0 and named with the localized report title.
		WritableSheet sheet = workbook.createSheet(CompanySettingsUtil.getString("RunTaxPaymentUI.TaxComputation"), 0);
		
		final TaxComputationTable table=new TaxComputationTable(null);
		table.setTableData(data);
		table.getTree().expandAll();
		
		// The column count comes from the rebuilt table and decides where printBasicXlsData places
		// the head data.
		int maxColumn = table.getColumnCount();
		int row = 0;
		row = printBasicXlsData(sheet, maxColumn);
		row++;
		
		// The report title goes in column 3 of the row after the header block.
		addXLSCell(sheet, 3, row, CompanySettingServerActionManager.getInstance().getCompanyName()+"  "+ CompanySettingsUtil.getString("RunTaxPaymentUI.TaxComputation"),this.getFontBoldRight10());
		// Seven column widths are set in the sheet.
		int[] width = new int[]{ 30, 15,15,15, 15,15,15};
		// Columns 0 to 6 get these widths; any column beyond them, such as column 7 in the tax
		// row, keeps the sheet default.
		for (int i = 0; i < width.length; i++)
		{
			sheet.setColumnView(i, width[i]);
		}
		// Two increments leave one empty row between the title and the totals.
		row++;
		row++;
		// The totals row holds three label/value pairs in columns 0 to 5.
		int col = 0;
		addXLSCell(sheet, col++, row, CompanySettingsUtil.getString("TaxComputationUI.TotalSales"), this.getFontBold8());
		addXLSCell(sheet, col++, row, ClientUtil.getNumberStringWithTwoDigits(totalResult.getTotalSales()) , this.getFontBold8());
		addXLSCell(sheet, col++, row, CompanySettingsUtil.getString("TaxComputationUI.TotalExemptions"), this.getFontBold8());
		addXLSCell(sheet, col++, row, ClientUtil.getNumberStringWithTwoDigits(totalResult.getTotalExemptions()) , this.getFontBold8());
		addXLSCell(sheet, col++, row, CompanySettingsUtil.getString("TaxComputationUI.NetTaxable"), this.getFontBold8());
		addXLSCell(sheet, col++, row, ClientUtil.getNumberStringWithTwoDigits(totalResult.getNetTaxableSales()) , this.getFontBold8());
		
		TaxComputationTable valueTable = taxComputationUI.table;
		// The tax row starts again at column 0 and holds four pairs, so it runs to column 7.
		col = 0;
		row++;
		addXLSCell(sheet, col++, row, CompanySettingsUtil.getString("TaxComputationUI.StateTax"), this.getFontBold8());
		addXLSCell(sheet, col++, row, ClientUtil.getNumberStringWithTwoDigits(valueTable.stateTax), this.getFontBold8());
		addXLSCell(sheet, col++, row, CompanySettingsUtil.getString("TaxComputationUI.CountyTax"), this.getFontBold8());
		addXLSCell(sheet, col++, row, ClientUtil.getNumberStringWithTwoDigits(valueTable.countyTax), this.getFontBold8());
		addXLSCell(sheet, col++, row, CompanySettingsUtil.getString("TaxComputationUI.CityTax"), this.getFontBold8());
		addXLSCell(sheet, col++, row, ClientUtil.getNumberStringWithTwoDigits(valueTable.cityTax), this.getFontBold8());
		addXLSCell(sheet, col++, row, CompanySettingsUtil.getString("TaxComputationUI.TotalTax"), this.getFontBold8());
		addXLSCell(sheet, col++, row, ClientUtil.getNumberStringWithTwoDigits(valueTable.totalTax), this.getFontBold8());
		
		
		row++;
		// The tree rows start directly below the tax row.
		row = XlsPrintUtil.addTreeTableToSheet(sheet, row, table, 5);
	}

	public int getMarinTop()
	{
		// Top margin handed to the template; the page event below draws its title template and
		// header table measured down from the page top.
		return 90;
	}

	protected PdfPageEventHelper getPageEvent()
	{
		// Page event with an empty title and the same rotate flag; its addOption draws the
		// per-page header.
		return new PrintPageEvents("", false, rotate, false,true)
		{
			public void addOption(PdfWriter writer, Document document, float hight) throws Exception
			{		
				String titleStr ="";
				// The template width is the bold text width plus 10 points of padding, capped at
				// the page's content width so it cannot run past the margins.
				float len = TemplateGenerator.getWidthPoint(titleStr, true, 12, PrintConstant.BLOD_BASE_FONT_EN);
				len += 10;
				float pageWidth = document.right() - document.left();
				float templateWidth = Math.min(len,pageWidth);
				PdfTemplate title = writer.getDirectContent().createTemplate(templateWidth, 15f);
				// hight is increased by the template height before placing, so the template's
				// bottom edge sits that far plus 10 below the page top. It is increased again
				// afterwards so the table starts below the title area.
				hight += title.getHeight();
				writer.getDirectContent().addTemplate(title, document.left(), document.getPageSize().height() - hight-10);
				title.beginText();
				title.setTextMatrix(0, 3);
				TemplateGenerator.showText(title, titleStr, 12);
				title.endText();
				hight += title.getHeight();
				PdfPTable table1 = null;
				table1 = new PdfPTable(6);
				// The table spans the page width minus the left and right margins. The six
				// relative widths total 96 units, so the fifth column gets 60/96 of that width.
				table1.setTotalWidth(document.getPageSize().width() - TaxComputationGenerator.this.getMarinLeft() - TaxComputationGenerator.this.getMarinRight());
				table1.setWidths(new int[]{15,4,7,4,60,6});
				PdfPCell cell = new PdfPCell();
				cell.setFixedHeight(24.0f);
				cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
				cell.setVerticalAlignment(PdfPCell.ALIGN_TOP);
				table1.addCell(cell);

				// Rows 0 to -1 means all rows; they are written at the left margin, with the top
				// at the page height minus the accumulated hight.
				table1.writeSelectedRows(0, -1, TaxComputationGenerator.this.getMarinLeft(), document.getPageSize().height() - hight, writer.getDirectContent());
			}
		};
	}

}
