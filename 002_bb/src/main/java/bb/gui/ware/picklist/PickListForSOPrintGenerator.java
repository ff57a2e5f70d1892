/*
 * Builds a rotated PDF pick list for one sales order by filling in the hooks of TemplateGenerator.
 * The constructor takes the order from the setting pane, and the pane's checkboxes then decide
 * which items, manufacturer lines, comments, notes and instructions are printed. addItemTable lays
 * out a four-column outer table whose first cell nests a nine-column table per item, and asks the
 * warehouse server for each listed part's on-hand stock by location. The header, address and
 * incoterm hooks return flat label/value lists taken from the order, and two table events paint
 * short white strokes over column separators.
 */
package bb.gui.ware.picklist;

import bb.common.BB2Part;
import bb.common.BB2PartTotalOnhandDetailResult;
import bb.common.OrderInstructionVO;
import bb.common.SalesOrderItemManufacturerVO;
import bb.common.SalesOrderItemVO;
import bb.common.SalesOrderVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.base.ReflectUtil;
import bb.gui.print.PrintConstant;
import bb.gui.print.PrintIncotermDescOption;
import bb.gui.print.TemplateGenerator;
import bb.gui.sales.SalesUtil;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.ware.WareHouseUtil;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPTableEvent;
import com.lowagie.text.pdf.PdfPageEventHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class PickListForSOPrintGenerator extends TemplateGenerator {	
	
	/**
	 * Sales order read from the setting pane in the constructor; every hook below dereferences it
	 * without a null check, so it must be set before the template starts printing.
	 */
	private SalesOrderVO vo = null;
	
	PickListForSOPrintSettingPane settingPane;

	public PickListForSOPrintGenerator(PickListForSOPrintSettingPane settingPane) {
		this.settingPane = settingPane;
		// The cast requires the pane's data to be a SalesOrderVO; any other type fails here with a
		// ClassCastException rather than later during printing.
		vo = (SalesOrderVO)settingPane.getData();
	}
	
    @Override
    protected PdfPageEventHelper getPageEvent() {
    	// The page event is given the title string built now from the order, the same text
    	// getHeadTableTitle returns to the template.
    	return new PickListForSOPageEvent(getHeadTableTitle());
    }

    @Override
    protected boolean shouldRotate() {
        // Returning true for every order means the pick list is always laid out rotated, which
        // leaves room for the wide twelve-heading item table.
        return true;
    }
    
	/**
	 * Heading cell with only a 1pt bottom rule: variable borders must be on so the bottom width
	 * can differ from the zero width set on the other three sides.
	 */
	private void addTitle(PdfPTable table, String name) {
		PdfPCell cell = new PdfPCell(getPhraseFromText(name, PrintConstant.TITLE_FONT));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setUseVariableBorders(true);
		cell.setBorderWidth(0.0f);
		cell.setBorderWidthBottom(1.0f);
		cell.setPaddingLeft(3f);
		cell.setPaddingRight(3f);
		table.addCell(cell);
	}
	
    @Override
    protected void addItemTable(Document document) throws Exception {
    	 if (vo.getSalesOrderItems() != null) {
    		 
    		 // Items whose status equals "CLOSED" in any letter case are kept only when printing
    		 // completed items is checked; items with any other status, including a null status,
    		 // are always kept.
    		 Vector<SalesOrderItemVO> items = new Vector<SalesOrderItemVO>();
    		 
    		 for (Iterator it = vo.getSalesOrderItems().iterator(); it.hasNext();) {
 				 SalesOrderItemVO item = (SalesOrderItemVO)it.next();
 				 if ("CLOSED".equalsIgnoreCase(item.getStatus())) {
 					if (settingPane.txtPrintCompletedItems.getValue()) {
 						items.add(item);
 					}
 				 } else {
 					items.add(item);
 				 }
    		 }
		        
    		 // Twelve headings are split: indices 0 to 8 go into the nested title table, and 9 to
    		 // 11 become the last three outer columns, which is why the outer table has four
    		 // columns (one nested table plus three).
    		 int columns = 12;
	         PdfPTable table = new PdfPTable(4);
    	     table.setWidthPercentage(100);
	         
	         // Relative widths summing to 210: the nested item table gets 135/210, about 64% of
	         // the page width, shipped and picked about 9.5% each, and on-hand/location about
	         // 16.7%.
	         float[] widths = {135f, 20f, 20f,35f};
	         // Relative widths summing to 90, shared by the header table and every item table so
	         // their nine columns line up; for example DESCRIPTION gets 20/90, about 22% of the
	         // nested table.
	         float[] firstColumnwidths = {5f, 8f, 12f, 5f, 20f, 10f, 10f, 10f,10f};

	         String[] colName = {WareHouseUtil.getString("PickListForSOPrintGenerator.ITEM"),// 0 ITEM
		                         WareHouseUtil.getString("PickListForSOPrintGenerator.STATUS"),	// 1 STATUS
		                         WareHouseUtil.getString("PickListForSOPrintGenerator.PART"),// 2 PART
		                         WareHouseUtil.getString("PickListForSOPrintGenerator.REV"),// 3 REV
		                         WareHouseUtil.getString("PickListForSOPrintGenerator.DESCRIPTION"),// 4 DESCRIPTION
		                         WareHouseUtil.getString("PickListForSOPrintGenerator.SHIPVIA"),// 5 SHIP VIA
		                         WareHouseUtil.getString("PickListForSOPrintGenerator.SHIPDATE"),// 6 SHIP DATE
		                         WareHouseUtil.getString("PickListForSOPrintGenerator.SOQTY"),// 7 SO QTY
		                         WareHouseUtil.getString("PickListForSOPrintGenerator.SIP"),// 8 SIP
		                         WareHouseUtil.getString("PickListForSOPrintGenerator.QTYSHIPPED"),// 9 QTY SHIPPED
		                         WareHouseUtil.getString("PickListForSOPrintGenerator.QTYPICKED"),// 10 QTY PICKED
		                         WareHouseUtil.getString("PickListForSOPrintGenerator.ONHANDLOCATION")// 11 ONHAND/LOCATION 
	         };
	         
	         table.setWidths(widths);
	         // Nested tables added with addCell(PdfPTable) take the default cell's settings, so
	         // zero border and padding make them sit flush inside the outer columns.
	         table.getDefaultCell().setBorderWidth(0);
	         table.getDefaultCell().setPadding(0);
	         
	         PdfPTable titleTable = new PdfPTable(9);
	         titleTable.setWidths(firstColumnwidths);
	         // MyTableEvent cuts the heading underlines at each column boundary so each of the
	         // nine titles shows its own rule.
	         titleTable.setTableEvent(new MyTableEvent());
	         titleTable.setWidthPercentage(100);
	        
	         for (int i = 0; i < 9; i++) {
	        	 String name = ClientUtil.getStringFromHtml(colName[i]);
	        	 addTitle(titleTable, name);
	         }
	         
	         table.addCell(titleTable);
	         
	         for (int i = 9; i < columns; i++) {
	        	 String name = ClientUtil.getStringFromHtml(colName[i]);
	        	 addTitle(table, name);
	         }
	         
	        // The first row (nested titles plus the three outer headings) repeats on every page
	        // and is the row MyTableBorderEvent treats as the header.
	        table.setHeaderRows(1);
	        
	        // With no items left after filtering, the table holds only its header row and is still
	        // added to the document.
	        if (items != null && items.size() > 0) {
	        	for (Iterator it = items.iterator(); it.hasNext();) {
	        		String value = "";
	        		SalesOrderItemVO itemVo = (SalesOrderItemVO)it.next();
	        		// Per-item table: its first row holds the nine values in heading order,
	        		// followed by full-width rows for manufacturers, comments, private notes and a
	        		// notes line.
	        		PdfPTable firstColumnTable = new PdfPTable(9);
	        		firstColumnTable.setWidthPercentage(100);
	        		
	        		PdfPCell cell = new PdfPCell(getPhraseFromText(itemVo.getPk().getSalesOrderItemNumber(), PrintConstant.TITLE_FONT_8));
	        		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	        		cell.setBorderWidth(0);
	        		firstColumnTable.addCell(cell); // ITEM

	        		cell = new PdfPCell(getPhraseFromText(itemVo.getStatus(), PrintConstant.TITLE_FONT_8));
	        		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	        		cell.setBorderWidth(0);
	        		firstColumnTable.addCell(cell); // STATUS

	        		cell = new PdfPCell(getPhraseFromText(itemVo.getPartNumber(), PrintConstant.TITLE_FONT_8));
	        		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	        		cell.setBorderWidth(0);
	        		firstColumnTable.addCell(cell); // PART

	        		cell = new PdfPCell(getPhraseFromText(itemVo.getRevision(), PrintConstant.TITLE_FONT_8));
	        		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	        		cell.setBorderWidth(0);
	        		firstColumnTable.addCell(cell); // REV

	        		cell = new PdfPCell(getPhraseFromText(itemVo.getSalesItemDescription(),PrintConstant.TITLE_FONT_8)); 
	        		cell.setBorderWidth(0);
	        		firstColumnTable.addCell(cell); // DESCRIPTION

	        		cell = new PdfPCell(getPhraseFromText(itemVo.getShipVia(), PrintConstant.TITLE_FONT_8));
	        		cell.setBorderWidth(0);
	        		firstColumnTable.addCell(cell); // SHIP VIA

	        		 // ship date include  transit time or not?
 		            if (settingPane.txtPrintTransitTime.getValue()) {
 		                // With transit time on, the delivery date is followed by a second line
 		                // such as "+3" plus the localized days label when getDelayDays is 3;
 		                // otherwise only the date is printed.
 		                value = ClientUtil.getDateLocalString(itemVo.getDeliveryDate()) + "\n+" + itemVo.getDelayDays() + " " + WareHouseUtil.getString("PickListForSOPrintGenerator.Days");
 		            } else {
 		                value = ClientUtil.getDateLocalString(itemVo.getDeliveryDate());
 		            }
 		           
        			
	        		cell = new PdfPCell(getPhraseFromText(value, PrintConstant.TITLE_FONT_8));
	        		cell.setBorderWidth(0);
	        		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	        		firstColumnTable.addCell(cell); // SHIP DATE

	        		cell = new PdfPCell(getPhraseFromText(ClientUtil.getNumberString(itemVo.getQuantityOrdered()) + " " + itemVo.getUnit(), PrintConstant.TITLE_FONT_8));
	        		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	        		cell.setBorderWidth(0);
	        		firstColumnTable.addCell(cell); //SO Qty
        			
	        		cell = new PdfPCell(getPhraseFromText(itemVo.getSipQty().toString() + " " + itemVo.getUnit(), PrintConstant.TITLE_FONT_8));
	        		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	        		cell.setBorderWidth(0);
	        		firstColumnTable.addCell(cell); // SIP
	        				
	        		
                     // add mfr, comments, notes
 		            addMfgAndCommentsAndNotes(itemVo, firstColumnTable);
 		            
 	           	    // Notes row spanning all nine columns: just the label and a space, leaving
 	           	    // room to write by hand.
 	           	    PdfPCell noteCell = new PdfPCell(getPhraseFromText(WareHouseUtil.getString("PickListForSOPrintGenerator.Notes") + " ", PrintConstant.VALUE_FONT));
	        	    noteCell.setPaddingLeft(12f);
	        	    noteCell.setColspan(9);
	        	    cell.setPadding(4f);
	        	    firstColumnTable.addCell(noteCell);
	        		
		        	// Widths are applied after the cells are added; they only need to be set
		        	// before the table is laid out.
		        	firstColumnTable.setWidths(firstColumnwidths);
		        	
		        	// The nested table fills the first outer column; the three cells that follow
		        	// complete the four-cell outer row for this item.
		        	table.addCell(firstColumnTable);
			        
		        	cell = new PdfPCell(getPhraseFromText(ClientUtil.getNumberString(itemVo.getQuantityShipped())+ " " + itemVo.getUnit(), PrintConstant.TITLE_FONT_8));
	        		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	        		cell.setBorderWidth(0);
	        		table.addCell(cell); //qtyshipped
		        		
	        		
	        		// QTY PICKED is left blank to be filled in by hand: a two-line empty cell
	        		// keeps its default border inside a one-column table, drawing a box to write
	        		// in.
	        		cell = new PdfPCell(getPhraseFromText(" \n ", PrintConstant.TITLE_FONT_8));
	        		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	        		PdfPTable pickQtyTable = new PdfPTable(1);
	        		pickQtyTable.addCell(cell);
		        	// Padding is raised to 4 only while the box table is added, since addCell
		        	// copies the default cell at that moment; resetting it to 0 keeps later nested
		        	// tables flush.
		        	table.getDefaultCell().setPadding(4);
		        	table.addCell(pickQtyTable);
		        	table.getDefaultCell().setPadding(0);
		        	
		        	value = "";
		            BB2PartTotalOnhandDetailResult result = null;
		        	
		        	// Stock is looked up by part number, part type and part source taken from the
		        	// item.
		        	BB2Part pk = new BB2Part(itemVo.getPartNumber(), itemVo.getPartType(), itemVo.getPartFrom());
					// If the server call fails, the stack trace is printed and result stays null,
					// so the empty cell below is used and the rest of the list still prints.
					try {
						result = WarehouseServerActionManager.getInstance().getTotalOnhandDetail(pk);
					} catch (ServerActionException ex) {
						ex.printStackTrace();
					} 
					if(result != null && result.getDetails() != null && result.getDetails().size() > 0) {
						Collection partLocation = result.getDetails();
						
						// Two-column table with 10:15 widths, giving quantity 40% and location 60%
						// of the on-hand column; each detail becomes one row.
						PdfPTable locationTable = new PdfPTable(2);
						locationTable.setWidthPercentage(100);
						locationTable.setWidths(new int[] {10, 15});
						
						for (Iterator itt = partLocation.iterator(); itt.hasNext();) {
							Object o = itt.next();
							try {
								// Detail objects are read by bean property through reflection:
								// "onHandQuantity" on the detail itself, and "location" on the
								// detail's "pk" object.
								Object p = ReflectUtil.getObjectBeanValue(o, "pk"); //warehouse, location
								value = value + ReflectUtil.getObjectBeanValue(o, "onHandQuantity")+ " : " + ReflectUtil.getObjectBeanValue(p, "location");
								
								// The quantity property is cast to BigDecimal and printed with two
								// decimal digits, left-aligned, while the location is
								// right-aligned beside it.
								cell = new PdfPCell(getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits((BigDecimal)ReflectUtil.getObjectBeanValue(o, "onHandQuantity")), PrintConstant.TITLE_FONT_8));
								cell.setHorizontalAlignment(Element.ALIGN_LEFT);
								cell.setBorderWidth(0);
								locationTable.addCell(cell);

								cell = new PdfPCell(getPhraseFromText((String) ReflectUtil.getObjectBeanValue(p, "location"), PrintConstant.TITLE_FONT_8));
				        		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				        		cell.setBorderWidth(0);
				        		locationTable.addCell(cell);
								
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
						
						// Zero padding lets the location rows use the whole width of the last
						// outer column.
						cell = new PdfPCell(locationTable); 
		        		cell.setBorderWidth(0);
		        		cell.setPadding(0);
		        		table.addCell(cell);
					}else {
						// An empty cell still fills the fourth outer column, so the outer row
						// stays complete and the next item starts on a new row.
						cell = new PdfPCell(getPhraseFromText("", PrintConstant.TITLE_FONT_8));
		        		cell.setBorderWidth(0);
		        		table.addCell(cell); //Onhand Location
					}
					
	        	} 
	        }
        
	        table.setSpacingAfter(10);
	        // Border event for the outer table; it cuts the column separators just below the
	        // header row.
	        table.setTableEvent(new MyTableBorderEvent());
	        document.add(table); 
    	 }
    }

    /**
     * Adds full-width (colspan 9) italic rows to the item's nested table, each controlled by its
     * own checkbox in the setting pane.
     */
    private void addMfgAndCommentsAndNotes(SalesOrderItemVO itemVo, PdfPTable table) {
    	 // manufacturer list
        Collection mfrs = itemVo.getSalesOrderItemManufacturer();
        // Manufacturer rows need both the MFG checkbox and a non-empty manufacturer collection; a
        // null or empty collection adds nothing.
        if (settingPane.txtPrintMFG.getValue() && (mfrs != null) && (!mfrs.isEmpty())) {
            for (Object mfr : mfrs) {
                SalesOrderItemManufacturerVO mfgItem = (SalesOrderItemManufacturerVO) mfr;
                // With MPN selected, each manufacturer gets two rows (name, then part number);
                // otherwise it gets one row with the replaces label and the part number only.
                if (settingPane.txtPrintMPN.isSelected()) {
                    String mfg = WareHouseUtil.getString("InvoicePrintGenerator.MFG") + "  " + mfgItem.getManufacturerName() + " )";
                    String mpn = WareHouseUtil.getString("InvoicePrintGenerator.MPN") + "  " + mfgItem.getManufacturerPartNumber() + " )";
                    PdfPCell cell1 = new PdfPCell(TemplateGenerator.getPhraseFromText(mfg, PrintConstant.ITALIC_FONT_6_EN));
                	cell1.setColspan(9);
                	cell1.setBorderWidth(0);
                	table.addCell(cell1);
                	PdfPCell cell2 = new PdfPCell(TemplateGenerator.getPhraseFromText(mpn, PrintConstant.ITALIC_FONT_6_EN));
                	cell2.setColspan(9);
                	cell2.setBorderWidth(0);
                	table.addCell(cell2);
                } else {
                    String mpn = WareHouseUtil.getString("PickListForSOPrintGenerator.ReplacesOEMNo") + "  " + mfgItem.getManufacturerPartNumber() + " )";
                    PdfPCell cell = new PdfPCell(TemplateGenerator.getPhraseFromText(mpn, PrintConstant.ITALIC_FONT_6_EN));
                	cell.setColspan(9);
                	cell.setBorderWidth(0);
                	table.addCell(cell);
                }
            }
        }
  
        String text = itemVo.getSalesOrderItemComments();
        // Item comments print only when the comments checkbox is on and ClientUtil.isNullObject
        // rejects the text; the text is wrapped as "( label  text )".
        if (settingPane.txtPrintComments.getValue() && !ClientUtil.isNullObject(text)) {
            text = "( " + SalesUtil.getString("SalesOrderPrintGenerator.ItemComments") + "  "
                            + ClientUtil.getStringWithoutNull(text) + " )";
            PdfPCell cell = new PdfPCell(TemplateGenerator.getPhraseFromText(text, PrintConstant.ITALIC_FONT_6_EN));
        	cell.setColspan(9);
        	cell.setBorderWidth(0);
        	table.addCell(cell);
        }

        text = itemVo.getSalesOrderItemPrivateNotes();
        // Private notes follow the same rule under their own checkbox and are printed after the
        // comments.
        if (settingPane.txtPrintPrivateNotes.getValue() && !ClientUtil.isNullObject(text)) {
            text = "( " + SalesUtil.getString("SalesOrderPrintGenerator.ItemPrivateNotes")
                            + "  " + ClientUtil.getStringWithoutNull(text) + " )";
            PdfPCell cell = new PdfPCell(TemplateGenerator.getPhraseFromText(text, PrintConstant.ITALIC_FONT_6_EN));
        	cell.setColspan(9);
        	cell.setBorderWidth(0);
        	table.addCell(cell);
        }
    }

    @Override
    protected String getHeadTableTitle() {
        // Title is the pick-list label, the order number, the CO label and the change order
        // formatted by StringUtil.getChangeOrder; the page event receives this same string.
        return WareHouseUtil.getString("PickListForSOPrintGenerator.PICKLISTFORSO") + "  " + vo.getSalesOrderNumber() + "   " + SalesUtil.getString("SalesOrderUIGeneralPane.CO") +"  "+ StringUtil.getChangeOrder(vo.getChangeOrder());
    }
    @Override
    protected ArrayList<String> getHeardTableData() {
        // Alternating label/value entries: seven pairs from the order, then an empty pair, for
        // sixteen entries in all.
        ArrayList<String> result = new ArrayList();  	
        result.add(SalesUtil.getString("SalesOrderUIGeneralPane.SODate"));
        result.add(ClientUtil.getDateLocalString(vo.getSalesOrderDate()));
        result.add(SalesUtil.getString("SalesOrderUIGeneralPane.CustomerPO"));
        result.add(vo.getCustomerPo());
        result.add(SalesUtil.getString("SalesOrderUIGeneralPane.Salesman"));
        result.add(vo.getSalesman());
        result.add(SalesUtil.getString("SalesOrderUIGeneralPane.Currency"));
        result.add(vo.getCurrency());
        result.add(SalesUtil.getString("SalesOrderUIGeneralPane.Contact"));
        result.add(vo.getContact());
        result.add(SalesUtil.getString("SalesOrderUIGeneralPane.Terms"));
        result.add(vo.getTerms());
        result.add(SalesUtil.getString("SalesOrderPrintGenerator.Account_ID"));
        result.add(vo.getCustomerId());
        result.add("");
        result.add("");
        
        return result;
    }

    @Override
    protected ArrayList<Object> getAddressTableData() {
        // Six entries: customer and ship-to label/id pairs, followed by the customer and ship-to
        // address objects in that same order.
        ArrayList<Object> result = new ArrayList();
        result.add(SalesUtil.getString("SalesOrderUIGeneralPane.CustomerTitle"));
        result.add(vo.getCustomerId());
        result.add(SalesUtil.getString("SalesOrderUIGeneralPane.ShipToTitle"));
        result.add(vo.getShipToId());
        result.add(vo.getCustomerAddressInfo());
        result.add(vo.getShipToAddressInfo());
        return result;
    }

    @Override
    protected ArrayList<String> getIncotermInfo() {
    	// Three label/value pairs: incoterm, place or port, and carrier.
    	ArrayList<String> list = new ArrayList<String>();
    	list.add(SalesUtil.getString("SalesOrderUIGeneralPane.Incoterm"));
    	list.add(vo.getIncoterm());
    	list.add(SalesUtil.getString("SalesOrderUIGeneralPane.IncotermPlacePort"));
    	list.add(vo.getIncotermPlacePort());
    	
    	list.add(SalesUtil.getString("SalesOrderUIGeneralPane.Carrier"));
    	list.add(vo.getCarrier());
    	return list;
    }
    @Override
    protected PrintIncotermDescOption getIncotermDescOption() {
    	// Passes the description checkbox together with the order's incoterm code.
    	return new PrintIncotermDescOption(settingPane.txtPrintIncotermDescription.getValue(),vo.getIncoterm());
    	
    }

    /**
     * add SO comments, private notes, Acknowledgment, sign-off lines and Customer Instructions
     */
    @Override
    protected void addDescription(Document document) throws Exception {
        // The comments and private-notes checkboxes control the order-level text here as well as
        // the item-level rows, so one switch covers both.
        if (settingPane.txtPrintComments.getValue() && !ClientUtil.isNullObject(vo.getSalesOrderComments())) {
            document.add(new Paragraph(getLabelAndText(WareHouseUtil.getString("PickListForSOPrintGenerator.SOComments") + " ", vo.getSalesOrderComments())));
        }

        if (settingPane.txtPrintPrivateNotes.getValue() && !ClientUtil.isNullObject(vo.getSalesOrderPrivateNotes())) {
            document.add(new Paragraph(getLabelAndText(WareHouseUtil.getString("PickListForSOPrintGenerator.SOPrivateNotes") + " ", vo.getSalesOrderPrivateNotes())));
        }
       
        // add Acknowledgment
        Paragraph paragraph = new Paragraph();
        // The leading line break means this paragraph always adds at least a blank line, even when
        // neither acknowledgment nor certificate is required.
        paragraph.add(getPhraseFromText("\n", PrintConstant.TITLE_FONT));
        if (settingPane.txtAcknowledgmentRequired.getValue()) {
            // The underlined run of spaces forms a blank line to sign on; the number of spaces
            // sets its printed length.
            paragraph.add(getLabelAndTextUnderline(SalesUtil.getString("SalesOrderPrintGenerator.Acknowledgement"), "                                  "));
            paragraph.add(getLabelAndTextUnderline(SalesUtil.getString("SalesOrderPrintGenerator.Date"), "                                 "));
        }
        if (settingPane.txtCertificateRequired.getValue()) {
        	// The leading spaces push the signature label to the right of any acknowledgment
        	// fields on the same line.
        	paragraph.add(getLabelAndTextUnderline("                                       "+SalesUtil.getString("SalesOrderPrintGenerator.AuthorizedSignature"), "                                "));
        }
        document.add(paragraph);
        
        //This order was filled by
        paragraph = new Paragraph();
        
        // Filled-by and reviewed-by each get their own paragraph with a name line and a date line
        // to fill in.
        paragraph.add(getPhraseFromText(WareHouseUtil.getString("PickListForSOPrintGenerator.Thisorderwasfilledby"), PrintConstant.TITLE_FONT));
 		paragraph.add(getPhraseFromTextUnderline("                                           ", PrintConstant.VALUE_FONT));
 		paragraph.add(getPhraseFromText(WareHouseUtil.getString("PickListForSOPrintGenerator.Date"), PrintConstant.TITLE_FONT));
 		paragraph.add(getPhraseFromTextUnderline("                                           ", PrintConstant.VALUE_FONT));
 		
 		 document.add(paragraph);
 		 
 		//This order was reviewed by
 		paragraph = new Paragraph();
  		paragraph.add(getPhraseFromText(WareHouseUtil.getString("PickListForSOPrintGenerator.Thisorderwasreviewedby"), PrintConstant.TITLE_FONT));
  		paragraph.add(getPhraseFromTextUnderline("                                           ", PrintConstant.VALUE_FONT));
  		paragraph.add(getPhraseFromText(WareHouseUtil.getString("PickListForSOPrintGenerator.Date"), PrintConstant.TITLE_FONT));
  		paragraph.add(getPhraseFromTextUnderline("                                           ", PrintConstant.VALUE_FONT));
  		
  		 document.add(paragraph);
  		 
  		//GROSS WT: [_______________________] NET WT: [____________________]
  		paragraph = new Paragraph();
  		paragraph.add(getPhraseFromText(WareHouseUtil.getString("PickListForSOPrintGenerator.GrossWT"), PrintConstant.TITLE_FONT));
  		paragraph.add(getPhraseFromTextUnderline("                                           ", PrintConstant.VALUE_FONT));
  		paragraph.add(getPhraseFromText(WareHouseUtil.getString("PickListForSOPrintGenerator.NETWT"), PrintConstant.TITLE_FONT));
  		paragraph.add(getPhraseFromTextUnderline("                                           ", PrintConstant.VALUE_FONT));
  		
  		 document.add(paragraph);
  		 
  		//Dims: [______________]X[____________]X[________________]
  		paragraph = new Paragraph();
  		// The Dims paragraph is not added yet: customer instructions are appended to it and the
  		// whole paragraph is added once at the end.
  		paragraph.add(getPhraseFromText(WareHouseUtil.getString("PickListForSOPrintGenerator.Dims"), PrintConstant.TITLE_FONT));
  		
  		
  		paragraph.add(getPhraseFromTextUnderline("                   ", PrintConstant.VALUE_FONT));
  		paragraph.add(getPhraseFromText("X", PrintConstant.TITLE_FONT)); 
  		
  		paragraph.add(getPhraseFromTextUnderline("                   ", PrintConstant.VALUE_FONT)); 
  		paragraph.add(getPhraseFromText("X", PrintConstant.TITLE_FONT)); 
  		
  		paragraph.add(getPhraseFromTextUnderline("                   ", PrintConstant.VALUE_FONT)); 
  		
  		
       if (settingPane.txtPrintCustomerInstructions.getValue()) {
            // Two line breaks separate the instructions from the dims line; each instruction is
            // then indented eight spaces on its own line, in the set's iteration order.
            if (!vo.getCiDescribeSet().isEmpty()) {
                paragraph.add("\n");
                paragraph.add("\n");

                paragraph.add(getPhraseFromText(WareHouseUtil.getString("PickListForSOPrintGenerator.CustomerInstruction"), PrintConstant.TITLE_FONT));
                paragraph.add("\n");

                 for (Iterator iterator = vo.getCiDescribeSet().iterator(); iterator.hasNext();) {
                    OrderInstructionVO ci = (OrderInstructionVO) iterator.next();
                    paragraph.add(getPhraseFromText("        "+ci.getCiDescribes(), PrintConstant.VALUE_FONT_8));
                    paragraph.add("\n");
                 }
            }
       }
        document.add(paragraph);
    }
    
    @Override
    protected boolean isPrintCO() {
        // Always true, so the change order is requested on every pick list.
        return true;
    }

	/**
	 * Layout event for the nested heading table; width[0] holds the x positions of row 0's column
	 * edges, one more than the column count.
	 */
	class MyTableEvent implements PdfPTableEvent{
		
		public void tableLayout(PdfPTable table, float[][] width, float[] heights, int headerRows, int rowStart, PdfContentByte[] canvases){  
		        float[] widths = width[0];    
		        PdfContentByte cb = canvases[PdfPTable.LINECANVAS];   
		        // break the column separators with short white strokes below the first row
			    cb.saveState();
			    cb.setLineWidth(6);
			    cb.setRGBColorStroke(255,255,255); //set line color white
			    // The loop stops one short of the last position, so the left edge and the eight
			    // inner separators are cut but the right edge is not.
			    for (int col = 0; col < widths.length-1; col++) {

			            // heights[1] is the bottom of the first row; a 6pt white stroke from 3pt
			            // above to 3pt below it breaks the underline at each column edge.
			            cb.moveTo(widths[col], heights[1]+3);
			            cb.lineTo(widths[col], heights[1]-3);
			            
			            cb.stroke();
			        }
			    // Restoring the saved state keeps the white colour and 6pt width from leaking into
			    // later drawing on the line canvas.
			    cb.restoreState();  
		}
	}

	/**
	 * Same stroke pattern as MyTableEvent, but placed at the bottom of the header rows using
	 * headerRows, and skipped when the table has no header rows.
	 */
	class MyTableBorderEvent implements PdfPTableEvent{
		public void tableLayout(PdfPTable table, float[][] width, float[] heights, int headerRows, int rowStart, PdfContentByte[] canvases){  
		        float[] widths = width[0];    
		        PdfContentByte cb = canvases[PdfPTable.LINECANVAS];   
		        // break the column separators with short white strokes below the header rows
		        cb.saveState();  
		        cb.setLineWidth(6);
		        if(headerRows>0){
		        	cb.setRGBColorStroke(255,255,255);
		        	for (int col = 0; col < widths.length-1; col++) {

		            	// heights[headerRows] is the bottom edge of the header block; with the one
		            	// header row set above, that is heights[1].
		            	cb.moveTo(widths[col], heights[headerRows]+3);
		            	cb.lineTo(widths[col], heights[headerRows]-3);
		           
		            	cb.stroke();
		        	}	        	
		        }
		        cb.restoreState();  
		}
	}
	
}
