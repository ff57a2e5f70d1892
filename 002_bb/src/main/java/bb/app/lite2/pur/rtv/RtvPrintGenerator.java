/*
 * Renders a return-to-vendor record two ways for TemplateGenerator: as a PDF with item and totals
 * tables, and as an Excel sheet. The settings pane passed to the constructor supplies the record
 * and every print checkbox. On the PDF side, addItemTable and addDescription add content to the
 * document, while the header, address and incoterm hooks return label/value data for the base
 * class. createTable defines the item columns for both outputs, and the same options decide both
 * its column count and the PDF column widths. addXLSData writes the header fields into fixed
 * cells, then the item table and the totals.
 */
package bb.app.lite2.pur.rtv;

import bb.common.CustomerVendorAddressInfoVO;
import bb.common.ReturnToVendorItemVO;
import bb.common.ReturnToVendorVO;
import bb.gui.ClientUtil;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.BB2Node;
import bb.gui.print.ItextTableBuilder;
import bb.gui.print.PrintConstant;
import bb.gui.print.PrintIncotermDescOption;
import bb.gui.print.PrintItemOption;
import bb.gui.print.PrintPageEvents;
import bb.gui.print.TemplateGenerator;
import bb.gui.print.XlsPrintUtil;
import bb.gui.pur.PurchasingUtil;
import bb.gui.pur.po.PurchaseUnitAndQtyRenderer;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.CostControlledDecimalRenderer;
import bb.gui.swing.CostNumberwithTwoRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.PermissionPanel;
import bb.gui.swing.renderer.BB2PartRenderer;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Vector;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import calralia.ElementAttribute;

public class RtvPrintGenerator extends TemplateGenerator{


	/**
	 * Settings pane whose checkboxes are read throughout; it also supplies the record.
	 */
	private RTVPrintSettingPane parent = null;
	/**
	 * Record being printed, taken from the settings pane at construction; every hook reads from
	 * it.
	 */
	ReturnToVendorVO vo;
	/**
	 * Expects parent.getData() to hold a ReturnToVendorVO; any other type fails the cast here.
	 */
	public RtvPrintGenerator(RTVPrintSettingPane parent){
		this.parent = parent;
		vo = (ReturnToVendorVO)parent.getData();
	}
	@Override
	protected void addItemTable(Document document) throws Exception {
		
		// With a null or empty item list the item table is skipped, but the totals table below is
		// still printed.
		if(vo.getRtvItems() != null && vo.getRtvItems().size() >0){

			int deliveryDateWith = 0;			
			
			Collection items = new ArrayList(vo.getRtvItems());
			// Unless completed items are to be printed, CLOSED items are removed from a copy of the
			// record's item collection, so the record itself keeps them.
			if(!(parent.txtPrintCompletedItems.getValue())){
				Iterator it = items.iterator();
				// Closed items are collected first and removed in a second loop, so the collection
				// is never changed while it is being iterated.
				Vector<ReturnToVendorItemVO> closeItem = new Vector<ReturnToVendorItemVO>();
				while(it.hasNext()){
					ReturnToVendorItemVO item = (ReturnToVendorItemVO)it.next();
					if("CLOSED".equalsIgnoreCase(item.getStatus())){
						closeItem.add(item);
					}
						
				}
				it = closeItem.iterator();
				while(it.hasNext()){
					items.remove(it.next());
				}
				
				// If every item was closed the method returns here, so neither the item table nor
				// the totals table is added.
				if(items.size()==0){
					return;
				}
			}
			
			// The date column is wider (22) when it shows the ship date built for transit time
			// than for the plain delivery date (18); createTable picks the matching column from
			// the same checkbox.
			if(this.parent.txtPrintTransitTime.getValue()){
				deliveryDateWith = 22;
			}else{
				deliveryDateWith = 18;
			}
			
			HyperElementTable table = createTable();
			table.installTableData(items);
			ItextTableBuilder builder = new ItextTableBuilder(document , table);
			// Extra per-item lines: ship-via always, item comments in italic and private notes
			// only when their checkboxes are set; the LinkedHashSet keeps them in insertion order.
			LinkedHashSet<PrintItemOption> option = new LinkedHashSet<PrintItemOption>();
			option.add(new PrintItemOption(true , PurchasingUtil.getString("PurchaseOrderPrintGenerator.shipVia") , "bb2.shipVia" ,false));
			
			option.add(new PrintItemOption(parent.txtPrintComments.getValue() , PurchasingUtil.getString("RTVPrintGenerator.ItemComments") , "bb2.ItemComments" , 	true , PrintConstant.ITALIC_COLUMN_FONT));
			option.add(new PrintItemOption(parent.txtPrintPrivateNotes.getValue() , PurchasingUtil.getString("RTVPrintGenerator.ItemPrivateNotes") , "bb2.ItemPrivateNotes" ));
			builder.setPrintOption(option);
			PdfPTable itemsTable = builder.getItextTable();
			itemsTable.setSpacingBefore(10f);
            // Each widths array needs one entry per column createTable produces: 7 base columns,
            // one more for the purchase unit, and two more (list price and discount) when the
            // overall option is off, giving 7, 8, 9 or 10 entries.
            if(this.parent.txtOverall.getValue()){
            	if(!this.parent.cbPrintPurchaseUnitAndQty.getValue()){
            		itemsTable.setWidths(new int[]{8,20,58,deliveryDateWith,10,15,15});	
            	}else{
            		itemsTable.setWidths(new int[]{8,20,58,deliveryDateWith,10,15,15,15});	
            	}
            }
            else
            {		
				if(!this.parent.cbPrintPurchaseUnitAndQty.getValue()){
					itemsTable.setWidths(new int[]{8,20,53,deliveryDateWith,10,15,10,15,15});
				}else{
					itemsTable.setWidths(new int[]{8,20,53,deliveryDateWith,10,15,10,15,15,15});
				}
            }
            itemsTable.setSpacingBefore(10f);
            document.add(itemsTable);
			
		}
		
		// Totals block: a two-column label/amount table, right-aligned and 30% of the page width,
		// with label and amount columns in a 60:50 ratio.
		PdfPTable totalTable = new PdfPTable(2);
		totalTable.setHorizontalAlignment(Element.ALIGN_RIGHT);
		totalTable.setWidthPercentage(30f);
		
        // The same two cells get a new phrase and are added again for each totals row; their top
        // border of 1 is cleared after the subtotal row, so later rows are added without it.
        PdfPCell cell = new PdfPCell();
        PdfPCell cell2 = new PdfPCell();
        
        cell.setBorderWidth(0f);
        cell.setBorderWidthTop(1f);
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        
        cell2.setBorderWidth(0f);
        cell2.setBorderWidthTop(1f);
        cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		// Subtotal, tax and grand total appear only with cost permission; the subtotal shows the
		// record's AP net amount.
		if(PermissionPanel.haveCostPermission()){
			cell.setPhrase(getPhraseFromText(PurchasingUtil.getString("RTVPrintGenerator.SubTotal") + " " , PrintConstant.VALUE_FONT_8));
			cell2.setPhrase(getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(vo.getApNet()), PrintConstant.VALUE_FONT_8));
			totalTable.addCell(cell);
			totalTable.addCell(cell2);
		}
		
		cell.setBorderWidthTop(0f);
		cell2.setBorderWidthTop(0f);
		
		// ZERO.compareTo(tax) < 0 holds only when tax is above zero, so a zero tax adds no row.
		if(BigDecimal.ZERO.compareTo(vo.getTotalTax()) < 0 && PermissionPanel.haveCostPermission()){
			cell.setPhrase(getPhraseFromText(PurchasingUtil.getString("RTVPrintGenerator.Tax") + " " , PrintConstant.VALUE_FONT_8));
			cell2.setPhrase(getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(vo.getTotalTax())+"\n" , PrintConstant.VALUE_FONT_8));
			totalTable.addCell(cell);
			totalTable.addCell(cell2);
		}
		// Freight is printed whenever it is above zero, even without cost permission.
		if(BigDecimal.ZERO.compareTo(vo.getTotalFreight()) < 0 ){
			cell.setPhrase(getPhraseFromText(PurchasingUtil.getString("RTVPrintGenerator.Freight") + " " , PrintConstant.VALUE_FONT_8));
			cell2.setPhrase(getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(vo.getTotalFreight())+"\n" , PrintConstant.VALUE_FONT_8));
			totalTable.addCell(cell);
			totalTable.addCell(cell2);
		}
		
		
		if(PermissionPanel.haveCostPermission()){
			// The grand total label is formatted with the record's currency and uses the larger
			// VALUE_FONT.
			cell.setPhrase(getPhraseFromText(PurchasingUtil.getString("RTVPrintGenerator.GrantTotal" , vo.getCurrency()) , PrintConstant.VALUE_FONT));
			cell2.setPhrase(getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(vo.getGrantTotal())+"\n" , PrintConstant.VALUE_FONT));
			totalTable.addCell(cell);
			totalTable.addCell(cell2);
		}
		
		
        totalTable.setWidths(new int[]{60, 50});
        document.add(totalTable);
		
	}

	@Override
	protected boolean shouldRotate() {
		return true;
	}
	/**
	 * Title is the localized RTV label, two spaces, then the record number.
	 */
	@Override
	protected String getHeadTableTitle() {
		return PurchasingUtil.getString("RTVPrintGenerator.RTV") + "  " + vo.getReturnToVendorNumber() + " ";
	}

	@Override
	protected boolean isPrintCO() {
		return true;
	}

	/**
	 * Labels and values alternate (label at an even index, its value next), eight pairs in all,
	 * the same fields the XLS sheet writes in columns 7 and 8.
	 */
	@Override
	protected ArrayList<String> getHeardTableData() {
		ArrayList<String> result = new ArrayList<String>();
		result.add(PurchasingUtil.getString("RTVPrintGenerator.RTVDate"));
		result.add(ClientUtil.getDateLocalString(vo.getDateRequired()));
		
		result.add(PurchasingUtil.getString("UWPurchaseOrderOverviewPane.VendorID"));
		result.add(vo.getVendorId());
		
		result.add(PurchasingUtil.getString("PurchaseOrderUIGeneralPane.Buyer"));
		result.add(vo.getBuyer());
		
		result.add(PurchasingUtil.getString("PurchaseOrderUIGeneralPane.Currency"));
		result.add(vo.getCurrency());
		
		result.add(PurchasingUtil.getString("PurchaseOrderUIGeneralPane.Terms"));
		result.add(vo.getTerms());
		
		result.add(PurchasingUtil.getString("PurchaseOrderUIGeneralPane.Contact"));
		result.add(vo.getContact());
		
		result.add(PurchasingUtil.getString("RTVUIGeneralInfoPane.LastChangeUser"));
		result.add(vo.getLastChangeUser());
		
		result.add(PurchasingUtil.getString("RTVUIGeneralInfoPane.LastChangeDate"));
		// Here the change date uses the date's own toString, whereas the XLS output uses the
		// localized date string.
		result.add(vo.getLastChangeDate().toString());
		
		return result;
	}

	/**
	 * Returns the vendor title, the vendor id, then one address object.
	 */
	@Override
	protected ArrayList<Object> getAddressTableData() {
		ArrayList<Object> result = new ArrayList<Object>();
		result.add(PurchasingUtil.getString("PurchaseOrderUIGeneralPane.TitleVendor"));
		result.add(vo.getVendorId());		
		// The address is looked up by vendor id and the language chosen in the settings pane; when
		// none is found, the address stored on the record is used instead.
		CustomerVendorAddressInfoVO info = CVAddressActionManager.getCustomerVendorAddressInfoVO(vo.getVendorId(), this.parent.txtLanguage.getSelectedItem().toString());
		if(info != null){
			result.add(info);
		}else{
			result.add(vo.getVendorAddressInfo());
		}		
		return result;
	}

	@Override
	protected ArrayList<String> getIncotermInfo() {
		return null;
	}
	
	
	@Override
	protected PrintIncotermDescOption getIncotermDescOption(){
		return new PrintIncotermDescOption(false,vo.getIncoterm());
	}

	@Override
	protected void addDescription(Document document) throws Exception {
		// Record-level comments and private notes print only when their checkbox is set and the
		// text is not the empty string; a null text still passes this check.
		if(parent.txtPrintComments.getValue() && !"".equalsIgnoreCase(vo.getRtvComments())){
			document.add(new Paragraph(getLabelAndText(PurchasingUtil.getString("RtvPrintGenerator.RTVComments") , vo.getRtvComments())));
		}
		
		if(parent.txtPrintPrivateNotes.getValue() && !"".equalsIgnoreCase(vo.getRtvPrivateNotes())){
			document.add(new Paragraph(getLabelAndText(PurchasingUtil.getString("RtvPrintGenerator.RTVPrivateNotes") , vo.getRtvPrivateNotes())));
		}			
		
		// The closing paragraph is always added and starts with a line break, even when no
		// acknowledgement or signature lines are requested.
		Paragraph p = new Paragraph();
		p.add("\n");
		if(parent.txtAcknowledgmentRequired.getValue()){
			// Runs of spaces serve as the values, leaving blank space after each label.
			p.add(getLabelAndTextUnderline(PurchasingUtil.getString("PurchaseOrderPrintGenerator.Acknowledgement") , "                                  "));
			p.add(getLabelAndTextUnderline(PurchasingUtil.getString("PurchaseOrderPrintGenerator.AcknowledgementDate") , "                                 "));
		}
		if(parent.txtCertificateRequired.getValue())
			p.add(getLabelAndTextUnderline("                                       "+PurchasingUtil.getString("PurchaseOrderPrintGenerator.AuthorizedSignature") , "                                "));
		document.add(p);
		
	}

	
	
	@Override
	public void addXLSData(WritableWorkbook workbook) throws Exception {
		
		// The sheet is named after the RTV number and inserted at index 0.
		WritableSheet sheet = workbook.createSheet(vo.getReturnToVendorNumber(), 0);
		
		HyperElementTable table = createTable();
		// Index of the item table's last column, passed to printTotal; it changes with the same
		// options createTable reads.
		int maxColumn = table.getColumnCount() - 1;
		
		addXLSLogo(sheet,2,0,4,8);
		
		 // The address block is written only when PrintPageEvents holds an address.
		 if(PrintPageEvents.getCustomerVendorAddressInfoVO() != null){
		    	printAddressInfo(sheet,0,0,PrintPageEvents.getCustomerVendorAddressInfoVO());
		    }
		
		// Header rows 0 to 7: localized labels in column 7 with getFontBorder8 formatting, values
		// in column 8.
		Label cell = null;
		cell = new Label(7,0,PurchasingUtil.getString("RTVPrintGenerator.RTVDate"),getFontBorder8());
		sheet.addCell(cell);
		cell = new Label(8,0,ClientUtil.getDateLocalString(vo.getDateRequired()));
		sheet.addCell(cell);
		
		cell = new Label(7,1,PurchasingUtil.getString("UWPurchaseOrderOverviewPane.VendorID"),getFontBorder8());
		sheet.addCell(cell);
		cell = new Label(8,1,vo.getVendorId());
		sheet.addCell(cell);
		
		cell = new Label(7,2,PurchasingUtil.getString("PurchaseOrderUIGeneralPane.Buyer"),getFontBorder8());
		sheet.addCell(cell);
		cell = new Label(8,2,vo.getBuyer());
		sheet.addCell(cell);
		
		cell = new Label(7,3,PurchasingUtil.getString("PurchaseOrderUIGeneralPane.Currency"),getFontBorder8());
		sheet.addCell(cell);
		cell = new Label(8,3,vo.getCurrency());
		sheet.addCell(cell);
		
		cell = new Label(7,4,PurchasingUtil.getString("PurchaseOrderUIGeneralPane.Terms"),getFontBorder8());
		sheet.addCell(cell);
		cell = new Label(8,4,vo.getTerms());
		sheet.addCell(cell);
		
		cell = new Label(7,5,PurchasingUtil.getString("PurchaseOrderUIGeneralPane.Contact"),getFontBorder8());
		sheet.addCell(cell);
		cell = new Label(8,5,vo.getContact());
		sheet.addCell(cell);
		
		cell = new Label(7,6,PurchasingUtil.getString("RTVUIGeneralInfoPane.LastChangeUser"),getFontBorder8());
		sheet.addCell(cell);
		cell = new Label(8,6,vo.getLastChangeUser());
		sheet.addCell(cell);
		
		cell = new Label(7,7,PurchasingUtil.getString("RTVUIGeneralInfoPane.LastChangeDate"),getFontBorder8());
		sheet.addCell(cell);
		cell = new Label(8,7,ClientUtil.getDateLocalString(vo.getLastChangeDate()));
		sheet.addCell(cell);
		
		
		// Two blank rows follow the header block, so the item table starts at row 10.
		int row = 8;
		
		row++;
		row++;
		// This uses the record's whole item list: addItemTable leaves closed items in it.
		table.installTableData(vo.getRtvItems());
		// Same per-item options as the PDF, except that comments are not set in italic here.
		LinkedHashSet<PrintItemOption> option = new LinkedHashSet<PrintItemOption>();
		option.add(new PrintItemOption(true , PurchasingUtil.getString("PurchaseOrderPrintGenerator.shipVia") , "bb2.shipVia" , false));
		option.add(new PrintItemOption(parent.txtPrintComments.getValue() , PurchasingUtil.getString("RTVPrintGenerator.ItemComments") , "bb2.ItemComments" ));
		option.add(new PrintItemOption(parent.txtPrintPrivateNotes.getValue() , PurchasingUtil.getString("RTVPrintGenerator.ItemPrivateNotes") , "bb2.ItemPrivateNotes" ));
		// addTableToSheet returns the next free row; the totals continue from there after one
		// blank row.
		row = XlsPrintUtil.addTableToSheet(sheet, row, table , this , option);
		
		row++;
		
		
		// Totals are written only with cost permission, freight included, and the subtotal passed
		// here is getSubTotal rather than the AP net amount.
		if(PermissionPanel.haveCostPermission()){
			row = printTotal(sheet, row, maxColumn,vo.getSubTotal(), vo.getTotalTax(), vo.getTotalFreight(), vo.getGrantTotal(), vo.getCurrency());
		}
	
		
	}

	/**
	 * Builds the item columns; which ones exist depends on the transit-time, purchase-unit and
	 * overall checkboxes, and both the widths arrays in addItemTable and maxColumn in addXLSData
	 * depend on the resulting count.
	 */
	private HyperElementTable createTable(){
		HyperElementTable table = new HyperElementTable();
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		attributes.add(HyperElementTable.createClientProperty("bb2.pk.ReturnToVendorItemNumber", PurchasingUtil.getString("RTVPrintGenerator.Item"), false , new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.partNumber", PurchasingUtil.getString("RTVPrintGenerator.Part"), false , new BB2PartRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.Description", PurchasingUtil.getString("RTVPrintGenerator.Description"), false));		
		// With transit time on, the date column is the composite "bb2.Object:" DeliveryDate entry
		// under the ship-date heading; otherwise it is the plain Delivery property.
		if(this.parent.txtPrintTransitTime.getValue()){
			attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.gui.base.DeliveryDate(java.util.Date,java.lang.Integer):Delivery+Delay", PurchasingUtil.getString("PurchaseOrderPrintGenerator.ShipDate"), false , new CenteredRenderer()));
		}else{
			attributes.add(HyperElementTable.createClientProperty("bb2.Delivery", PurchasingUtil.getString("RTVPrintGenerator.Date"), false , new CenteredRenderer()));
		}
		attributes.add(HyperElementTable.createClientProperty("bb2.Quantity", PurchasingUtil.getString("RTVPrintGenerator.QtyOrdered"), false));
		if(this.parent.cbPrintPurchaseUnitAndQty.getValue()){
			attributes.add(HyperElementTable.createClientProperty("bb2.poUnit", PurchasingUtil.getString("RTVItemTable.ReturnUnit"), false , new PurchaseUnitAndQtyRenderer()));
		}
		// List price and discount columns appear only when the overall option is off.
		if(!this.parent.txtOverall.getValue()){
			attributes.add(HyperElementTable.createClientProperty("bb2.CostPerUnit", PurchasingUtil.getString("RTVPrintGenerator.ListPrice"), false, new CostControlledDecimalRenderer()));
			attributes.add(HyperElementTable.createClientProperty("bb2.Discount", PurchasingUtil.getString("RTVPrintGenerator.Disc"), false, new CostControlledDecimalRenderer()));
		}
		attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.gui.base.RealPrice(java.math.BigDecimal,java.math.BigDecimal):CostPerUnit+Discount", PurchasingUtil.getString("RTVPrintGenerator.RealPrice"), false  , new CostNumberwithTwoRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.ApNet", PurchasingUtil.getString("RTVPrintGenerator.SumPrice"), false  , new CostNumberwithTwoRenderer()));
		// Columns are registered for BB2Node, which is also set as the table's element class.
		table.registerElementClassAttributes(BB2Node.class , attributes);
		table.setElementClass(BB2Node.class);
		return table;
	}
}
