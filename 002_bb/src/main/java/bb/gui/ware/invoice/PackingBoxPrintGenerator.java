/*
 * Renders one packing box of a proforma invoice either as a PDF section or as an Excel sheet. Both
 * addCustomInfo and addXLSData first call initInfoTitleAndValue, which fills the eight header
 * titles and values and fetches the invoice from the server for its comments. Both outputs then
 * lay out a header row, an optional comments block and an item table. Checkboxes on the settings
 * pane that built the generator decide which optional parts appear; that pane is either the
 * single-box pane (parent) or the all-boxes pane (allParent). PDF item rows come from
 * PackingBoxItemTable, while Excel item rows are written by printItem.
 */
package bb.gui.ware.invoice;

import bb.common.BB2TimeFactory;
import bb.common.PackingBoxItemVO;
import bb.common.PackingBoxVO;
import bb.common.ProformaInvoiceVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.print.ItextTableBuilder;
import bb.gui.print.PrintConstant;
import bb.gui.print.PrintPageEvents;
import bb.gui.print.TemplateGenerator;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.StatusTextField;
import bb.gui.ware.WareHouseUtil;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.util.Iterator;

import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class PackingBoxPrintGenerator extends TemplateGenerator {
	
	/**
	 * Box being printed; its items, weights and invoice number feed both outputs.
	 */
	PackingBoxVO vo;
	
	/**
	 * Each constructor sets only one of these two panes, and the null checks throughout read print
	 * options from whichever one is present.
	 */
	PackingBoxUIPrintSettingPane parent;
	AllPackingBoxesUIPrintSettingPane allParent;

	/**
	 * infoTitle and infoValue are parallel arrays of eight entries. They match the eight-column
	 * PDF header table and Excel columns 0 to 7.
	 */
	private String[] infoTitle;
	private String infoTitleComments;
	private String[] infoValue;
	private String infoValueComments;
	
	/**
	 * Single-box case: the box comes from the pane's own data and allParent stays null.
	 */
	protected PackingBoxPrintGenerator(PackingBoxUIPrintSettingPane settingPane){
		vo = (PackingBoxVO)settingPane.getData();
		parent = settingPane;
	}
	/**
	 * All-boxes case: the caller passes each box separately, so one generator is built per box
	 * with parent left null.
	 */
	protected PackingBoxPrintGenerator(AllPackingBoxesUIPrintSettingPane settingPane,PackingBoxVO vo){
		this.vo = vo;
		allParent = settingPane;
	}

	/**
	 * Must run before either output reads the header fields. It looks up the proforma invoice on
	 * the server by the box's invoice number, and a ServerActionException from that lookup
	 * propagates to the caller. The first title is the pack type with its trailing colon removed,
	 * or the generic packing box label when the pack type is null or empty.
	 */
	private void initInfoTitleAndValue() throws ServerActionException {
			infoTitle = new String[] {
					(vo.getpFPackType() != null
							&& !vo.getpFPackType().equalsIgnoreCase("") ? StringUtil.removeLastColon(vo.getpFPackType())
							: WareHouseUtil.getString("InvoiceUIItemTable.PackingBox")),
					WareHouseUtil.getString("PackingBoxPrintGenerator.Dims"), WareHouseUtil.getString("PackingBoxPrintGenerator.GrossWeight"),
					WareHouseUtil.getString("PackingBoxPrintGenerator.NetWeight"), WareHouseUtil.getString("PackingBoxPrintGenerator.Unit"),
					StringUtil.removeLastColon(WareHouseUtil.getString("PackingBoxGeneralInfoPane.ShipTo")),
					StringUtil.removeLastColon(WareHouseUtil.getString("PackingBoxGeneralInfoPane.ShipVia")),
					StringUtil.removeLastColon(WareHouseUtil.getString("PackingBoxGeneralInfoPane.Status")) };
	
			infoTitleComments = WareHouseUtil.getString("PackingBoxPrintGenerator.PFComment");
			
			String invoiceNumber = vo.getPk().getPfInvoiceNumber();
			ProformaInvoiceVO tempvo = WarehouseServerActionManager.getInstance().getPFInvoiceByPFNumber(invoiceNumber);
			// Values line up one-to-one with the titles: the box number sits under the pack-type
			// title, the ship-via slot is an empty string, and the status is converted to its
			// display text.
			infoValue = new String[] { vo.getPk().getPackingBoxNumber() + "", vo.getDimension(), vo.getGrossWeight() + "",
					vo.getNetWeight() + "", vo.getWeightUnit(), vo.getBb2ShipTo(), "",
					StatusTextField.getShowingText(vo.getStatus()) };
			// Only the comments are kept from the fetched invoice.
			infoValueComments = tempvo.getComments();

	}
	

	@Override
	protected void addCustomInfo(PdfWriter writer, Document document)
			throws Exception {
		initInfoTitleAndValue();
	
		Paragraph p1 = new Paragraph();
		p1.setAlignment(Paragraph.ALIGN_CENTER);
		// The title wording depends on whether a pack type is set; either way the invoice number
		// is appended after a space.
		if (vo.getpFPackType() != null && !vo.getpFPackType().equalsIgnoreCase("")){
			p1.add(getPhraseFromText(WareHouseUtil.getString("PackingBoxPrintGenerator.PackingBoxforProformaShipper", vo.getpFPackType())+" "+vo.getPk().getPfInvoiceNumber(), PrintConstant.TITLE_FONT ));
		}else{
			p1.add(getPhraseFromText(WareHouseUtil.getString("PackingBoxPrintGenerator.PackingBoxWithoutType")+" "+vo.getPk().getPfInvoiceNumber(), PrintConstant.TITLE_FONT ));
		}
		document.add(p1);

		
		// The widths are relative, so the gross-weight column gets 12 of the total 71 units, about
		// 17% of the page.
		PdfPTable infoTabel = new PdfPTable(8);
		infoTabel.setWidths(new int[]{10,8,12,10,5,8,8,10});
		infoTabel.setWidthPercentage(100);
		infoTabel.setSpacingAfter(10);
		infoTabel.setSpacingBefore(10);
		// The table wraps after eight cells, so the titles form the first row and the values the
		// second.
		addParagraphCell(infoTabel, infoTitle, PrintConstant.COLUMN_FONT);
		addParagraphCell(infoTabel, infoValue, PrintConstant.VALUE_FONT);
		document.add(infoTabel);
		// Added only when the invoice has non-empty comments and the print-comments checkbox of
		// the present pane is ticked.
		if (!infoValueComments.equals("")&&((parent!=null&&parent.txtPrintPFComments.getValue())||(allParent!=null&&allParent.txtPrintPFComments.getValue()))){
			PdfPTable infoTabel2 = new PdfPTable(1);
			infoTabel2.setWidths(new int[]{15});
			infoTabel2.setWidthPercentage(100);
			infoTabel2.setSpacingAfter(10);
			infoTabel2.setSpacingBefore(10);
			// The label and the comment share one left-aligned cell in a full-width, single-column
			// table.
			addParagraphCellComments(infoTabel2, infoTitleComments+":"+"             "+infoValueComments, PrintConstant.VALUE_FONT);
			document.add(infoTabel2);
		}
		
		PackingBoxItemTable table = new PackingBoxItemTable(false);
		// The weight layout is used when the weight checkbox of either pane is ticked; otherwise
		// the else branch hides the weight column.
		if (!infoValue.equals("")&&((parent!=null&&parent.txtWeight.getValue())||(allParent!=null&&allParent.txtPrintWeights.getValue()))){
			// The serial column is hidden before installTableData and the builder run, so the
			// iText table is built without it.
			if ((parent!=null&&!parent.txtPrintSerial.getValue())||(allParent!=null&&!allParent.txtPrintSerial.getValue()))
			table.getColumnByName("bb2.serial").setVisible(false);
			table.installTableData(vo.getPackingBoxItems()); 
			ItextTableBuilder builder = new ItextTableBuilder(document, table);
			builder.setPrintBorder(true);
			PdfPTable itemTable = builder.getItextTable();
			// Each width array needs one entry per visible column. With weights shown, eight
			// columns remain when serial is hidden and nine when it is shown.
			if ((parent!=null&&!parent.txtPrintSerial.getValue())||(allParent!=null&&!allParent.txtPrintSerial.getValue()))
			itemTable.setWidths(new float[]{7,12.5f,7,34,7,7,5,6});
			else
            itemTable.setWidths(new float[]{7,12.5f,7,34,7,7,5,7,6});
			document.add(itemTable);	
		}else{
			// With the weight column hidden, each width array below is one entry shorter than in
			// the branch above: seven or eight.
			table.getColumnByName("bb2.weight").setVisible(false);
			if ((parent!=null&&!parent.txtPrintSerial.getValue())||(allParent!=null&&!allParent.txtPrintSerial.getValue()))
			table.getColumnByName("bb2.serial").setVisible(false);
			table.installTableData(vo.getPackingBoxItems()); 
			ItextTableBuilder builder = new ItextTableBuilder(document, table);
			builder.setPrintBorder(true);
			PdfPTable itemTable = builder.getItextTable();
			if ((parent!=null&&!parent.txtPrintSerial.getValue())||(allParent!=null&&!allParent.txtPrintSerial.getValue()))
			itemTable.setWidths(new float[]{7,12.5f,34,7,7,5,6});
			else
			itemTable.setWidths(new float[]{7,12.5f,34,7,7,5,7,6});
			document.add(itemTable);
		}
	}

	

	private void addParagraphCellComments(PdfPTable table, String text,
			Font font) {
		PdfPCell cell = new PdfPCell();
		cell.setPhrase(this.getPhraseFromText(text,font));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		table.addCell(cell);
		
	}

	/**
	 * Adds one centred cell per string, so a table with as many columns as strings receives
	 * exactly one row.
	 */
	private void addParagraphCell(PdfPTable table, String[] text, Font font) {
		for (String str : text){
			PdfPCell cell = new PdfPCell();
			cell.setPhrase(this.getPhraseFromText(str, font));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			table.addCell(cell);
		}
	}
	
	/**
	 * The sheet is named from the invoice number and box number and inserted at index 0. The
	 * address block and logo sit at the top and the print date in columns 8 and 9 of row 0. The
	 * title goes on row 6, merged over columns 1 to 5, with header titles on row 7 and values on
	 * row 8.
	 */
	@Override
	public void addXLSData(WritableWorkbook workbook) throws Exception {
		initInfoTitleAndValue();
		WritableSheet sheet = workbook.createSheet(vo.getPk().getPfInvoiceNumber()+"."+vo.getPk().getPackingBoxNumber(), 0);
		// Only columns 0 to 7 get explicit widths; columns 8 and 9, used for the print date and
		// trailing item cells, keep the sheet default.
		int[] widths={13,13,10,15,10,10,10,10};
		for(int i=0;i<widths.length;i++){
			sheet.setColumnView(i, widths[i]);
		}
		int row = 0;
		// The address block is written only when PrintPageEvents holds address info.
		if(PrintPageEvents.getCustomerVendorAddressInfoVO()!=null)
		printAddressInfo(sheet, 0, row, PrintPageEvents.getCustomerVendorAddressInfoVO());
		addXLSLogo(sheet, 3, 0, 4, 6);
		addXLSCell(sheet, 8, 0, WareHouseUtil.getString("InvoicePrintGenerator.PrintDate"), getFont8());
		addXLSCell(sheet, 9, 0, BB2TimeFactory.getBB2Time(), getFontDateBold8());
		row = 6;
		addXLSCell(sheet, 1, row, WareHouseUtil.getString("PackingBoxPrintGenerator.PackingBoxforProformaShipper")+" "+vo.getPk().getPfInvoiceNumber(), getFontBold12());
		sheet.mergeCells(1, row, 5, row);
		row++;
		// HTML is stripped from each title and value before writing, so the cells hold plain text.
		for(int i=0;i<infoTitle.length;i++){
			addXLSCell(sheet, i, row, ClientUtil.getStringFromHtml(infoTitle[i]), getFontBoldBorderCenterWrap10());
			addXLSCell(sheet, i, row+1, ClientUtil.getStringFromHtml(infoValue[i]), getFontBoldBorderCenter8());
		}
		// Skips past the value row and one blank row; from row 7 the next content starts on row
		// 10.
		row+=3;
		
		// Same condition as in the PDF output; the comment cell takes three rows of spacing.
		if (!infoValueComments.equals("")&&((parent!=null&&parent.txtPrintPFComments.getValue())||(allParent!=null&&allParent.txtPrintPFComments.getValue()))){
			addXLSCell(sheet, 1, row, ClientUtil.getStringFromHtml(infoTitleComments+":"+" "+infoValueComments), getFontBoldBorderCenterWrap10());
			row+=3;
		}
	    
		
		
		// Only the single-box pane is checked here, so a generator built for the all-boxes pane
		// takes the no-weight layout in Excel.
		if(parent!=null&&parent.txtWeight.getValue()){
			String[] titles = null; 
			if (parent.txtPrintSerial.getValue())
			titles = new String[] {WareHouseUtil.getString("PackingBoxItemTablePane.Qty"), WareHouseUtil.getString("PackingBoxItemTablePane.PartID"), WareHouseUtil.getString("PackingBoxItemTablePane.weight"),WareHouseUtil.getString("PackingBoxItemTablePane.Description"),
					WareHouseUtil.getString("PackingBoxItemTablePane.SO"), WareHouseUtil.getString("PackingBoxItemTablePane.SOItem"), WareHouseUtil.getString("PackingBoxItemTablePane.PO"), WareHouseUtil.getString("PackingBoxItemTablePane.Serial"), WareHouseUtil.getString("PackingBoxItemTablePane.ID"), };
			else
			titles = new String[] {WareHouseUtil.getString("PackingBoxItemTablePane.Qty"), WareHouseUtil.getString("PackingBoxItemTablePane.PartID"), WareHouseUtil.getString("PackingBoxItemTablePane.weight"),WareHouseUtil.getString("PackingBoxItemTablePane.Description"),
							WareHouseUtil.getString("PackingBoxItemTablePane.SO"), WareHouseUtil.getString("PackingBoxItemTablePane.SOItem"), WareHouseUtil.getString("PackingBoxItemTablePane.PO"), WareHouseUtil.getString("PackingBoxItemTablePane.ID"), };
			
	        int titlelen = titles.length;
			for(int i=0;i<titlelen;i++){
				// Titles after the description shift one column right because the description
				// spans two merged columns. For example, title index 4 (sales order) lands in
				// column 5, where printItem writes the sales order.
				addXLSCell(sheet, i>3?i+1:i, row, ClientUtil.getStringFromHtml(titles[i]), getFontBoldBorderCenterWrap10());
			}
			sheet.mergeCells(3, row, 4, row);
			row++;
			// A null or empty item list leaves only the title row.
			if(vo.getPackingBoxItems()!=null&&vo.getPackingBoxItems().size()>0){
				Iterator it = vo.getPackingBoxItems().iterator();
				while(it.hasNext()){
					PackingBoxItemVO item = (PackingBoxItemVO) it.next();
					row = printItem(sheet, item, row);
				}
			}
		}else{
			String[] titles = null; 
			if (parent!=null&&parent.txtPrintSerial.getValue())
		    titles = new String[] {WareHouseUtil.getString("PackingBoxItemTablePane.Qty"), WareHouseUtil.getString("PackingBoxItemTablePane.PartID"), WareHouseUtil.getString("PackingBoxItemTablePane.Description"),
					WareHouseUtil.getString("PackingBoxItemTablePane.SO"), WareHouseUtil.getString("PackingBoxItemTablePane.SOItem"), WareHouseUtil.getString("PackingBoxItemTablePane.PO"), WareHouseUtil.getString("PackingBoxItemTablePane.Serial"), WareHouseUtil.getString("PackingBoxItemTablePane.ID"), };
			else
		    titles = new String[] {WareHouseUtil.getString("PackingBoxItemTablePane.Qty"), WareHouseUtil.getString("PackingBoxItemTablePane.PartID"), WareHouseUtil.getString("PackingBoxItemTablePane.Description"),
							WareHouseUtil.getString("PackingBoxItemTablePane.SO"), WareHouseUtil.getString("PackingBoxItemTablePane.SOItem"), WareHouseUtil.getString("PackingBoxItemTablePane.PO"), WareHouseUtil.getString("PackingBoxItemTablePane.ID"), };
				
	        int titlelen = titles.length;
			for(int i=0;i<titlelen;i++){
				// Here the description is title index 2, so index 3 (sales order) lands in column
				// 4, again matching printItem.
				addXLSCell(sheet, i>2?i+1:i, row, ClientUtil.getStringFromHtml(titles[i]), getFontBoldBorderCenterWrap10());
			}
			sheet.mergeCells(2, row, 3, row);
			row++;
			if(vo.getPackingBoxItems()!=null&&vo.getPackingBoxItems().size()>0){
				Iterator it = vo.getPackingBoxItems().iterator();
				while(it.hasNext()){
					PackingBoxItemVO item = (PackingBoxItemVO) it.next();
					row = printItem(sheet, item, row);
				}
			}
		}
	}

	/**
	 * Writes one item row in the same layout as the title row chosen in addXLSData and returns the
	 * next free row index.
	 */
	private int printItem(WritableSheet sheet, PackingBoxItemVO item, int row) throws Exception {
		if(parent!=null&&parent.txtWeight.getValue()){
		// Merges columns 3 and 4 for the description, as the weight title row does.
		sheet.mergeCells(3, row, 4, row);
		addXLSCell(sheet, 0, row, item.getQuantity(), getFontNumberBoldBorder8());
		addXLSCell(sheet, 1, row, item.getPartNumber(), getFontBoldBorderCenter8());
		addXLSCell(sheet, 2, row, item.getWeight(), getFontBoldBorderCenter8());
		addXLSCell(sheet, 3, row, item.getDescription(), getFontBoldBorderWrap8());
		addXLSCell(sheet, 5, row, item.getPk().getSalesOrderNumber(), getFontBoldBorderCenter8());
		addXLSCell(sheet, 6, row, item.getPk().getSalesOrderItemNumber(), getFontBoldBorderCenter8());
		addXLSCell(sheet, 7, row, item.getPurchaseOrderNumber(), getFontBoldBorder8());
		// With serial shown, the serial goes in column 8 and the customer ID in column 9;
		// otherwise the customer ID takes column 8.
		if (parent.txtPrintSerial.getValue()){
		addXLSCell(sheet, 8, row, item.getSerial(), getFontBoldBorderCenter8());
		addXLSCell(sheet, 9, row, item.getCustomerId(), getFontBoldBorderCenter8());
		}
		else
		addXLSCell(sheet, 8, row, item.getCustomerId(), getFontBoldBorderCenter8());
		}
		else
		{
		// The no-weight layout sits one column further left: the description spans columns 2 and
		// 3, and the sales order is in column 4.
		sheet.mergeCells(2, row, 3, row);
		addXLSCell(sheet, 0, row, item.getQuantity(), getFontNumberBoldBorder8());
		addXLSCell(sheet, 1, row, item.getPartNumber(), getFontBoldBorderCenter8());	
		addXLSCell(sheet, 2, row, item.getDescription(), getFontBoldBorderWrap8());	
		addXLSCell(sheet, 4, row, item.getPk().getSalesOrderNumber(), getFontBoldBorderCenter8());
		addXLSCell(sheet, 5, row, item.getPk().getSalesOrderItemNumber(), getFontBoldBorderCenter8());	
		addXLSCell(sheet, 6, row, item.getPurchaseOrderNumber(), getFontBoldBorder8());	
		if (parent!=null&&parent.txtPrintSerial.getValue()){
		addXLSCell(sheet, 7, row, item.getSerial(), getFontBoldBorderCenter8());
		addXLSCell(sheet, 8, row, item.getCustomerId(), getFontBoldBorderCenter8());
		}
		else
		addXLSCell(sheet, 7, row, item.getCustomerId(), getFontBoldBorderCenter8());
		}
			row++;
		return row;
	}
}
