/*
 * Builds the PDF and spreadsheet forms of a sales bill of materials for one part. The data object
 * is taken from the print-setting pane once, at construction, but the pane's cost checkbox and BOM
 * level are read again on each export. addCustomInfo writes a title, a header table for the part,
 * the expanded item tree drawn through ItextTableBuilder and, when cost printing is on, two cost
 * summary tables. addXLSData lays out the same content on a new sheet and adds part type as an
 * extra header column. When the checkbox is cleared, both outputs hide the average cost tree
 * column and drop the cost-only columns and summaries, and both expand only the first root of the
 * item tree.
 */
package bb.app.lite2.sales.so;

import bb.common.BillSalesXResult;
import bb.gui.ClientUtil;
import bb.gui.StringUtil;
import bb.gui.base.BB2Node;
import bb.gui.eng.EngineeringUtil;
import bb.gui.print.ExpandTreeTableUtil;
import bb.gui.print.ItextTableBuilder;
import bb.gui.print.PrintConstant;
import bb.gui.print.TemplateGenerator;
import bb.gui.print.XlsPrintUtil;
import bb.gui.sales.SalesUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.BomFilter;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class SalesBOMUIPrintGenerator extends TemplateGenerator {

	/**
	 * The detail UI whose table supplies the row order that is copied into the printed tree.
	 */
	SalesBOMDetailUI parent;
	/**
	 * Read on every export for the cost checkbox and the BOM depth, so changes made after
	 * construction still take effect.
	 */
	SalesBOMPrintSettingUI printSettingPane;
	/**
	 * Set once in the constructor from the setting pane's data, and every method below reads the
	 * part, prices, items and cost totals from it, so a null value makes them throw.
	 */
	BillSalesXResult vo = null;
	
	public SalesBOMUIPrintGenerator(SalesBOMDetailUI parent,
			SalesBOMPrintSettingUI printSettingPane) {
		super();
		this.parent = parent;
		this.printSettingPane = printSettingPane;
		vo = (BillSalesXResult) printSettingPane.getData();
	}

	protected boolean shouldRotate() {
		return true;
	}
	
	/**
	 * The part number names the output file, and it also titles the PDF and names the sheet.
	 */
	protected  String getFileName() {
		return vo.getPartPk().getPartNumber();
	}
	
	protected void addCustomInfo(PdfWriter writer, Document document) throws Exception {
		PdfPTable table = null;
		boolean printCost = printSettingPane.cbPrintCost.isSelected();
		Paragraph title = new Paragraph();
		title.setAlignment(Element.ALIGN_CENTER);
		title.add(getPhraseFromText(SalesUtil.getString("SalesBOMUIPrintGenerator.SalesBOM")+ " " + vo.getPartPk().getPartNumber(), PrintConstant.TITLE_FONT));
		document.add(title);
		
		// The column count and the width array must agree: with cost printing a fifth header and
		// value cell (average price) are added, so the widths have five entries, and without it
		// four.
		int columns = printCost ? 5 : 4;
		table = new PdfPTable(columns);
		table.setWidthPercentage(100);
		table.setSpacingAfter(10);
		table.setWidths(printCost ? new int[] {11, 4, 50, 6, 6} : new int[] {11, 4, 50, 6});
		addHeadCell(table, EngineeringUtil.getString("BomGeneralTabPane.PartNumber"));
		addHeadCell(table, EngineeringUtil.getString("PartUIGeneralPane.Unit"));
		addHeadCell(table, EngineeringUtil.getString("PartUIGeneralPane.Part_Description"));
		addHeadCell(table, StringUtil.removeLastColon(EngineeringUtil.getString("BomCostUI.ListPrice")));
		if(printCost) {
			addHeadCell(table, StringUtil.removeLastColon(EngineeringUtil.getString("BomCostUI.AvgPrice")));
		}

		addValueCell(table, vo.getPartPk().getPartNumber(), PdfPCell.TOP);
		addValueCell(table, vo.getUnit(), PdfPCell.TOP);
		addValueCell(table, vo.getDescription(), PdfPCell.TOP);
		// List price gets a literal dollar sign and two decimals, while average cost uses the
		// default formatting with no sign; the summary tables further down take their currency
		// from company settings instead.
		addValueCell(table, "$" + ClientUtil.getNumberString(vo.getListPrice(), 2), PdfPCell.ALIGN_RIGHT);
		if(printCost) {
			addValueCell(table, ClientUtil.getNumberString(vo.getAverageCost()), PdfPCell.ALIGN_RIGHT);
		}
		table.setSpacingBefore(10);
		document.add(table);
		
		// The PDF tree is built with the constructor flag true, while the spreadsheet tree uses
		// the no-argument constructor.
		BillItemSalesXResultTreeTable treeTable = new BillItemSalesXResultTreeTable(true);
		treeTable.setRoot(vo.getItems(), true);
		if(!printCost) {
			// Hidden when costs are off, and the width arrays below are picked by the same flag.
			treeTable.getColumnByName("bb2.averageCost").setVisible(false);
		}
		// The pane's level is shifted down by one before use, so a setting of 3 passes 2 to
		// expandChild; the XLS path does the same shift.
		int level = printSettingPane.getBomLevel() - 1;
		// Only the first root element is expanded. An empty item list has no root, so nothing is
		// expanded.
		if(treeTable.getDataBox().getRootElements().iterator().hasNext()) {
			ExpandTreeTableUtil.expandChild(treeTable, (BB2Node)treeTable.getDataBox().getRootElements().iterator().next(), level, new BomFilter());
		}
		
		// Items are printed in the row order of the parent detail table.
		treeTable.copyOrderBy(parent.table);
		// The anonymous builder overrides only the fonts, using the _8 value and title constants
		// for the item rows.
		ItextTableBuilder builder = new ItextTableBuilder(document, treeTable) {
			public Font getValueFont() {
				return PrintConstant.VALUE_FONT_8;
			}
			
			public Font getColumnFont() {
				return PrintConstant.TITLE_FONT_8;
			}
		};
		PdfPTable pdfTable = builder.getItextTable();
		// There are eight widths without cost and nine with it, and the extra last entry matches
		// the average cost column that stays visible when costs are printed, so a change to the
		// tree's columns needs both arrays updated.
		if(!printCost) {
			pdfTable.setWidths(new int[] {18, 8, 11, 6, 8, 40, 8,14});
		} else {
			pdfTable.setWidths(new int[] {18, 8, 11, 6, 8, 40, 8,14, 8});
		}
		document.add(pdfTable);
		// Two summary blocks follow, totals by item and then vendor pricing, and each is a
		// one-cell centered heading table followed by a table of labels over values.
		if(printCost) {
			table = new PdfPTable(1);
			table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
			table.setWidthPercentage(100);
			table.addCell(getPhraseFromText(StringUtil.removeLastColon(EngineeringUtil.getString("BomCostUI.CostbyTotalItems")), PrintConstant.COLUMN_FONT));
			document.add(table);
			// The company currency plus a space is put before every money value below, while the
			// missing-items count gets no prefix.
			String currency = "";
			currency = CompanySettingServerActionManager.getInstance().getCompanyCurrency();
			currency = currency + " ";
			table = new PdfPTable(3);
			table.setWidthPercentage(100);
			addParagraphCell(table, new String[]{StringUtil.removeLastColon(EngineeringUtil.getString("BomCostUI.TotalListPrice")),StringUtil.removeLastColon(EngineeringUtil.getString("BomCostUI.AvgCost"))}, PrintConstant.COLUMN_FONT, Element.ALIGN_CENTER);
			addParagraphCell(table, new String[]{currency + ClientUtil.getNumberString(vo.getTotallistCost()), 
					currency + ClientUtil.getNumberString(vo.getTotalaverageCost())},
					PrintConstant.VALUE_FONT,Element.ALIGN_RIGHT);
			table.setSpacingAfter(10);
			document.add(table);
			table = new PdfPTable(1);
			table.setWidthPercentage(100);
			table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(getPhraseFromText(StringUtil.removeLastColon(EngineeringUtil.getString("BomCostUI.CostbyVendorPricing")), PrintConstant.COLUMN_FONT));
			document.add(table);
			table = new PdfPTable(4);
			table.setWidthPercentage(100);
			addParagraphCell(table, new String[]{StringUtil.removeLastColon(EngineeringUtil.getString("BomCostUI.MissingItems")),
					StringUtil.removeLastColon(EngineeringUtil.getString("BomCostUI.LowestCost")),
					StringUtil.removeLastColon(EngineeringUtil.getString("BomCostUI.AverageCost")),
					StringUtil.removeLastColon(EngineeringUtil.getString("BomCostUI.HighestCost"))},
					PrintConstant.COLUMN_FONT,Element.ALIGN_CENTER);
			addParagraphCell(table, new String[]{ClientUtil.getNumberString(vo.getMissingItems()),
					currency + ClientUtil.getNumberString(vo.getVendorLowestCost()),
					currency + ClientUtil.getNumberString(vo.getVendorAverageCost()),
					currency + ClientUtil.getNumberString(vo.getVendorHighestCost())}, PrintConstant.VALUE_FONT, Element.ALIGN_RIGHT);
			document.add(table);
		}
	}
	
	public void addXLSData(WritableWorkbook workbook) throws Exception{
		// The sheet is named after the part number and inserted at index 1.
		WritableSheet sheet = workbook.createSheet(vo.getPartPk().getPartNumber(), 1);
		boolean printCost = printSettingPane.cbPrintCost.isSelected();
		int level = printSettingPane.getBomLevel() - 1;
		// All six headers are built but the loop writes only the first columns entries, so average
		// price must stay last to be the one dropped when costs are off.
		String[] headers = new String[] {
				EngineeringUtil.getString("BomGeneralTabPane.PartNumber"),
				EngineeringUtil.getString("PartUIGeneralPane.PartType"),
				EngineeringUtil.getString("PartUIGeneralPane.Unit"),
				EngineeringUtil.getString("PartUIGeneralPane.Part_Description"),
				StringUtil.removeLastColon(EngineeringUtil.getString("BomCostUI.ListPrice")),
				StringUtil.removeLastColon(EngineeringUtil.getString("BomCostUI.AvgPrice"))
		};
		int columns = printCost ? 6 : 5;
		
		Label label = null;
		int row = 0, column = 0;
		for(int i = 0; i < columns; ++i) {
			label = new Label(column++, row, headers[i]);
			sheet.addCell(label);
		}
		
		// Must follow the header order one for one, since both loops index the two arrays by the
		// same position.
		String[] values = new String[] {
				vo.getPartPk().getPartNumber(),
				vo.getPartPk().getPartType(),
				vo.getUnit(),
				vo.getDescription(),
				ClientUtil.getNumberString(vo.getListPrice()),
				ClientUtil.getNumberString(vo.getAverageCost())
		};
		
		row = 1;
		column = 0;
		for(int i = 0; i < columns; ++i) {
			label = new Label(column++, row, values[i]);
			sheet.addCell(label);
		}
		
		BillItemSalesXResultTreeTable treeTable = new BillItemSalesXResultTreeTable();
		treeTable.setRoot(vo.getItems(), true);
		if(!printCost) {
			treeTable.getColumnByName("bb2.averageCost").setVisible(false);
		}
		
		if(treeTable.getDataBox().getRootElements().iterator().hasNext()) {
			ExpandTreeTableUtil.expandChild(treeTable, (BB2Node)treeTable.getDataBox().getRootElements().iterator().next(), level, new BomFilter());
		}
		
		// The tree starts at row 3, which leaves row 2 empty below the part values, and the
		// returned row is where the summary rows continue counting from.
		row = XlsPrintUtil.addTreeTableToSheet(sheet, 3, treeTable, level);
		// cost summary rows below the BOM tree
		if(printCost) {
			// The totals put labels and values in columns 0 and 2, and vendor pricing uses columns
			// 0 to 3, with each label row followed by its value row.
			row++;
			label = new Label(0, row, StringUtil.removeLastColon(EngineeringUtil.getString("BomCostUI.CostbyTotalItems")));
			sheet.addCell(label);
			row++;
			label = new Label(0, row, StringUtil.removeLastColon(EngineeringUtil.getString("BomCostUI.TotalListPrice")));
			sheet.addCell(label);
			label = new Label(2, row, StringUtil.removeLastColon(EngineeringUtil.getString("BomCostUI.AvgCost")));
			sheet.addCell(label);
			row++;
			label = new Label(0, row, ClientUtil.getNumberString(vo.getTotallistCost()));
			sheet.addCell(label);
			label = new Label(2, row, ClientUtil.getNumberString(vo.getTotalaverageCost()));
			sheet.addCell(label);
			row++;
			label = new Label(0, row, StringUtil.removeLastColon(EngineeringUtil.getString("BomCostUI.CostbyVendorPricing")));
			sheet.addCell(label);
			// Skips two rows so that one empty row separates the vendor pricing heading from its
			// labels.
			row = row+2;
			label = new Label(0, row, StringUtil.removeLastColon(EngineeringUtil.getString("BomCostUI.MissingItems")));
			sheet.addCell(label);
			label = new Label(1, row, StringUtil.removeLastColon(EngineeringUtil.getString("BomCostUI.LowestCost")));
			sheet.addCell(label);
			label = new Label(2, row, StringUtil.removeLastColon(EngineeringUtil.getString("BomCostUI.AverageCost")));
			sheet.addCell(label);
			label = new Label(3, row, StringUtil.removeLastColon(EngineeringUtil.getString("BomCostUI.HighestCost")));
			sheet.addCell(label);
			row++;
			label = new Label(0, row, ClientUtil.getNumberString(vo.getMissingItems()));
			sheet.addCell(label);
			label = new Label(1, row, ClientUtil.getNumberString(vo.getVendorLowestCost()));
			sheet.addCell(label);
			label = new Label(2, row, ClientUtil.getNumberString(vo.getVendorAverageCost()));
			sheet.addCell(label);
			label = new Label(3, row, ClientUtil.getNumberString(vo.getVendorHighestCost()));
			sheet.addCell(label);
		}
	}
}
