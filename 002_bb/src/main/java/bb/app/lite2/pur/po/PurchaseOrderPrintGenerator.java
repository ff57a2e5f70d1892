/*
 * Builds the printable purchase order as a rotated PDF and as an Excel sheet, using the
 * TemplateGenerator hooks for the header, address block, item table, totals and closing text. The
 * order and the print settings pane chosen at construction are shared by every hook. The item
 * table step filters the order's item set in place. Unless completed items are printed, it also
 * rewrites quantities and totals to the still-open amounts. Any later step that reads the order,
 * such as the totals table or the XLS export, sees those changed values.
 */
package bb.app.lite2.pur.po;

import bb.common.CustomerVendorAddressInfoVO;
import bb.common.PurchaseOrderItemVO;
import bb.common.PurchaseOrderVO;
import bb.common.TermsConditionVO;
import bb.gui.ClientConst;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.BB2Node;
import bb.gui.print.CancelldOrderTableEvent;
import bb.gui.print.ItextTableBuilder;
import bb.gui.print.PrintBarCodeOption;
import bb.gui.print.PrintConstant;
import bb.gui.print.PrintIncotermDescOption;
import bb.gui.print.PrintItemOption;
import bb.gui.print.PrintPageEvents;
import bb.gui.print.TemplateGenerator;
import bb.gui.print.XlsPrintUtil;
import bb.gui.pur.PurchasingUtil;
import bb.gui.pur.po.PurchaseUnitAndQtyRenderer;
import bb.gui.pur.po.PurchaseUnitPriceRenderer;
import bb.gui.sales.SalesUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.ControlledDecimalRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberRenderer;
import bb.gui.swing.NumberwithTwoRenderer;
import bb.gui.swing.PermissionPanel;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.StatusTextField;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import calralia.ElementAttribute;

public class PurchaseOrderPrintGenerator extends TemplateGenerator {
	/**
	 * Settings pane whose checkboxes and combo boxes decide which columns, notes and totals are
	 * printed; it is read on every hook call, not copied.
	 */
	private PurchaseOrderPrintSettingPane parent = null;
	/**
	 * Order being printed; addItemTable replaces its item set and may overwrite its subtotal, tax
	 * and grand total.
	 */
	private PurchaseOrderVO vo = null;
	private TermsConditionVO termVo = null;

	public PurchaseOrderPrintGenerator(PurchaseOrderPrintSettingPane parent) {
		this(null, parent);
	}

	/**
	 * When order is null the pane's current data is printed instead, so the one-argument
	 * constructor prints whatever the pane holds.
	 */
	public PurchaseOrderPrintGenerator(PurchaseOrderVO order, PurchaseOrderPrintSettingPane parent) {
		this.parent = parent;
		if (order == null){
			vo = (PurchaseOrderVO) parent.getData();
		} else {
			vo = order;
		}

		// The purchase-order terms are fetched from the server once per generator. A failure is
		// shown to the user and leaves termVo null rather than aborting the print.
		try {
			termVo = CompanySettingServerActionManager.getInstance().getTermsConditionsByOrderType("PO");
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
		}
	}

	/**
	 * Adds the item table only when the order has items. The totals table below is still built for
	 * an empty order, with its stored totals left unchanged.
	 */
	protected void addItemTable(Document document) throws Exception {
		if (vo.getPurchaseOrderItem() != null && vo.getPurchaseOrderItem().size() > 0) {
			// A LinkedHashSet keeps the items in the order's own iteration order, so printed rows
			// follow the order's item sequence.
			LinkedHashSet<PurchaseOrderItemVO> items = new LinkedHashSet<PurchaseOrderItemVO>();

			for (Iterator it = vo.getPurchaseOrderItem().iterator(); it.hasNext();) {
				PurchaseOrderItemVO item = (PurchaseOrderItemVO) it.next();
				// CLOSED items are kept only when completed items are to be printed; every other
				// status, including CANCELLED, is always kept.
				if ("CLOSED".equalsIgnoreCase(item.getStatus())) {
					if (parent.txtPrintCompletedItems.getValue()) {
						items.add(item);
					}
					continue;
				}
				items.add(item);
			}
			// The filtered set replaces the order's items, so the strike list, the XLS export and
			// the totals all work on the same rows.
			vo.setPurchaseOrderItem(items);
			// When only open work is printed, each quantity becomes ordered minus received and the
			// totals are recomputed from those net quantities.
			if (!parent.txtPrintCompletedItems.getValue()) {
				countPurchaseOrderVO(vo);
			}

			int deliveryDateWith = 0;
			// Disabling expansion keeps the table flat, so each item maps to exactly one table row
			// before the extra print-option lines are added.
			HyperElementTable table = new HyperElementTable() {

				protected boolean expandable() {
					return false;
				}

			};
			ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
			attributes.add(HyperElementTable.createClientProperty("bb2.pk.PurchaseOrderItemNumber", PurchasingUtil.getString("PurchaseOrderPrintGenerator.Item"), false, new CenteredRenderer()));
			attributes.add(HyperElementTable.createClientProperty("bb2.partNumber", PurchasingUtil.getString("PurchaseOrderPrintGenerator.Part"), false, new CenteredRenderer()));
			attributes.add(HyperElementTable.createClientProperty("bb2.partType", PurchasingUtil.getString("PurchaseOrderItemsTable.Type"), false, new CenteredRenderer()));
			attributes.add(HyperElementTable.createClientProperty("bb2.Description", PurchasingUtil.getString("PurchaseOrderPrintGenerator.Description"), false));

			// Width of the date column: 18 for a plain date, widened to 22 when the
			// transit-adjusted delivery date is shown.
			deliveryDateWith = 18;
			// ARRIVAL DATE prints the arrival date. Otherwise the ship date is the required date
			// plus delay days when transit time is on, or the required date alone.
			if ("ARRIVAL DATE".equals(parent.txtPrintDateType.getSelectedItem())){
				attributes.add(HyperElementTable.createClientProperty("bb2.ArriveDate", PurchasingUtil.getString("PurchaseOrderPrintGenerator.ArrivalDate"), false, new CenteredRenderer()));
			}else{
				if (parent.txtPrintTransitTime.getValue()) {
					deliveryDateWith = 22 ;
					attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.gui.base.DeliveryDate(java.util.Date,java.lang.Integer):DateRequired+DelayDays", PurchasingUtil.getString("PurchaseOrderPrintGenerator.ShipDate"), false, new CenteredRenderer()));
				}else{
					attributes.add(HyperElementTable.createClientProperty("bb2.dateRequired", PurchasingUtil.getString("PurchaseOrderPrintGenerator.ShipDate"), false, new CenteredRenderer()));
				}
			}



			// The purchase-unit price column also needs cost permission; the purchase-unit
			// quantity column only needs the checkbox.
			if (parent.cbPrintPurchaseUnitAndQty.getValue()) {
				attributes.add(HyperElementTable.createClientProperty("bb2.poUnit", PurchasingUtil.getString("PurchaseOrderItemsTable.PurchaseUnit"), false, new PurchaseUnitAndQtyRenderer()));
				if (PermissionPanel.haveCostPermission())
					attributes.add(HyperElementTable.createClientProperty("poUnitPrice", PurchasingUtil.getString("PurchaseOrderItemsTable.PurchaseUnitPrice"), false, new PurchaseUnitPriceRenderer()));
			}

			// Same quantity column in both cases; only the heading changes, because without
			// completed items the quantity has already been reduced by the received amount.
			if (!parent.txtPrintCompletedItems.getValue()) {
				attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.gui.base.QtyAndUnit(java.math.BigDecimal,java.lang.String):QuantityOrdered+unit", SalesUtil.getString("SalesOrderPrintGenerator.NetQty"), false, new RightRenderer()));
			} else {
				attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.gui.base.QtyAndUnit(java.math.BigDecimal,java.lang.String):QuantityOrdered+unit", PurchasingUtil.getString("PurchaseOrderPrintGenerator.QtyOrdered"), false, new RightRenderer()));
			}
			
			// List price and discount columns are printed only for itemized, not overall, output
			// and only with cost permission.
			if (!parent.txtOverall.getValue() && PermissionPanel.haveCostPermission()) {
				attributes.add(HyperElementTable.createClientProperty("bb2.CostPerUnit", PurchasingUtil.getString("PurchaseOrderPrintGenerator.ListPrice"), false, new ControlledDecimalRenderer()));
				attributes.add(HyperElementTable.createClientProperty("bb2.Discount", PurchasingUtil.getString("PurchaseOrderPrintGenerator.Disc"), false, new NumberRenderer()));
			}
			if (PermissionPanel.haveCostPermission()) {
				attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.gui.base.RealPrice(java.math.BigDecimal,java.math.BigDecimal):CostPerUnit+Discount", PurchasingUtil.getString("PurchaseOrderPrintGenerator.RealPrice"), false, new RightRenderer()));
				attributes.add(HyperElementTable.createClientProperty("bb2.ApNet", PurchasingUtil.getString("PurchaseOrderPrintGenerator.SumPrice"), false));
			}
			attributes.add(HyperElementTable.createClientProperty("bb2.PurchaseOrderItemManufacturer", "PurchaseOrderItemManufacturer", false));
			attributes.add(HyperElementTable.createClientProperty("bb2.ItemComments", PurchasingUtil.getString("PurchaseOrderPrintGenerator.ItemComments"), false));
			attributes.add(HyperElementTable.createClientProperty("bb2.ItemPrivateNotes", PurchasingUtil.getString("PurchaseOrderPrintGenerator.ItemPrivateNotes"), false));
			table.registerElementClassAttributes(BB2Node.class, attributes);
			table.setElementClass(BB2Node.class);
			// These columns are registered so the builder can print them as lines under each item
			// through the print options. They are hidden so they take no table column.
			table.getColumnByName("bb2.ItemComments").setVisible(false);
			table.getColumnByName("bb2.ItemPrivateNotes").setVisible(false);
			table.getColumnByName("bb2.PurchaseOrderItemManufacturer").setVisible(false);
			table.installTableData(items);

			// Cells drawn by PurchaseUnitAndQtyRenderer print the label text the renderer
			// produces. All other cells fall back to the builder's default value.
			ItextTableBuilder builder = new ItextTableBuilder(document, table) {
				protected Object getValueAt(JTable table, int row, int column) {
					TableCellRenderer renderer = table.getCellRenderer(row, column);

					if (renderer instanceof PurchaseUnitAndQtyRenderer) {
						PurchaseUnitAndQtyRenderer poUnitRenderer = (PurchaseUnitAndQtyRenderer) renderer;
						JLabel label = (JLabel) poUnitRenderer.getTableCellRendererComponent(table, table.getValueAt(row, column), false, false, row, column);
						return label.getText();
					}

					return super.getValueAt(table, row, column);
				}
			};
			LinkedHashSet<PrintItemOption> option = new LinkedHashSet<PrintItemOption>();
			// Ship via is always requested as a sub-line. Comments, in italics, and private notes
			// follow their checkboxes.
			option.add(new PrintItemOption(true, PurchasingUtil.getString("PurchaseOrderPrintGenerator.shipVia"), "bb2.shipVia", false));
			option.add(new PrintItemOption(parent.txtPrintComments.getValue(), PurchasingUtil.getString("PurchaseOrderPrintGenerator.ItemComments"), "bb2.ItemComments", true, PrintConstant.ITALIC_COLUMN_FONT));
			option.add(new PrintItemOption(parent.txtPrintPrivateNotes.getValue(), PurchasingUtil.getString("PurchaseOrderPrintGenerator.ItemPrivateNotes"), "bb2.ItemPrivateNotes"));
			builder.setPrintOption(option);

			   PdfPTable t = builder.getItextTable();
		       // Cancelled items are struck through by table row number, so this count has to
		       // match the rows the builder actually emits.
		       t.setTableEvent(new CancelldOrderTableEvent(){
		            public ArrayList<Integer> getStrikeList() {
		                ArrayList<Integer> strikeList = new ArrayList<Integer>();
		                // Numbering starts at 2. Each item advances it by one, plus one for each
		                // sub-line printed under it. Example: an item with ship via and comments,
		                // with comments enabled, takes rows 2 to 4, so a cancelled item after it
		                // is struck at row 5.
		                int rowNumber = 2;
		                for (Iterator it = vo.getPurchaseOrderItem().iterator();it.hasNext();) {
		                	PurchaseOrderItemVO itemVO = (PurchaseOrderItemVO) it.next();
		                	if(itemVO.getStatus().equals("CANCELLED")){
		        				strikeList.add(new Integer(rowNumber));
		        			}
		                	rowNumber++;
		                	// extra rows printed below the item for ship via, comments and private notes
		        			if(itemVO.getShipVia()!=null && !"".equals(itemVO.getShipVia())){
		        				rowNumber++;
		        			}
		                	if(itemVO.getItemComments()!=null && !"".equals(itemVO.getItemComments())&&parent.txtPrintComments.getValue()){
		        				rowNumber++;
		        			}
		                	if(itemVO.getItemPrivateNotes()!=null && !"".equals(itemVO.getItemPrivateNotes())&&parent.txtPrintPrivateNotes.getValue()){
		        				rowNumber++;
		        			}
						}

		                return strikeList;
		            }
		        });
		    	t.setSpacingBefore(10);

			// rowCount must equal the number of visible columns, because setWidths takes one width
			// per column. Example for overall output with cost permission and no purchase unit:
			// four fixed columns, date, quantity, real price and sum price give 8.
			int rowCount = 8;
			if (parent.txtOverall.getValue()) {
				if (!parent.cbPrintPurchaseUnitAndQty.getValue() && PermissionPanel.haveCostPermission()){
					rowCount = 8;
				}else if (!parent.cbPrintPurchaseUnitAndQty.getValue() && !PermissionPanel.haveCostPermission()){
					rowCount = 6;
				}else if(parent.cbPrintPurchaseUnitAndQty.getValue() && PermissionPanel.haveCostPermission()){
					rowCount = 10;
				}else{
					rowCount = 7;
				}
			} else {
				if (!parent.cbPrintPurchaseUnitAndQty.getValue()){
					if (!PermissionPanel.haveCostPermission()){
						rowCount = 6;
					} else {
						rowCount = 10;
					}
				}else{
					if (!PermissionPanel.haveCostPermission()){
						rowCount = 7;
					} else{
						rowCount = 10;
					}
				}
			}
			// The first four widths are fixed as item 8, part 20, description 50 and the date
			// width; every later column gets 15. For 8 columns with a plain date this gives
			// {8,20,50,18,15,15,15,15}.
			int[] rowWidths = new int[rowCount];
			rowWidths[0] = 8;
			rowWidths[1] = 20;
			rowWidths[2] = 50;
			rowWidths[3] = deliveryDateWith;
			for (int index = 4; index < rowCount; index++) {
				rowWidths[index] = 15;
			}

			t.setWidths(rowWidths);
			t.setSpacingBefore(10);
			document.add(t);
		}
		// Two-column totals block, right-aligned at 30% of the page width, with labels in the left
		// cell and amounts in the right.
		PdfPTable totalTable = new PdfPTable(2);
		totalTable.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
		totalTable.setWidthPercentage(30);
		
		// The same two cells are reused for every totals row, with only their phrase and border
		// changed between rows.
		PdfPCell cell = new PdfPCell();
		PdfPCell cell2 = new PdfPCell();
		cell.setBorderWidth(0);
		cell.setBorderWidthTop(1);
		cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
		cell2.setBorderWidth(0);
		cell2.setBorderWidthTop(1);
		cell2.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
		cell.setPhrase(getPhraseFromText(PurchasingUtil.getString("PurchaseOrderPrintGenerator.SubTotal")+" ", PrintConstant.VALUE_FONT_8));
		cell2.setPhrase(getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(vo.getSubTotal()), PrintConstant.VALUE_FONT_8));
		totalTable.addCell(cell);
		totalTable.addCell(cell2);
		
		
		// The top border is cleared after the subtotal row, so only the subtotal carries a rule.
		cell.setBorderWidthTop(0);
		cell2.setBorderWidthTop(0);

		// The tax row is printed only when the tax is non-zero.
		if (BigDecimal.ZERO.compareTo(vo.getTotalTax()) != 0) {
			cell.setPhrase(getPhraseFromText(PurchasingUtil.getString("PurchaseOrderPrintGenerator.Tax")+" ", PrintConstant.VALUE_FONT_8));
			cell2.setPhrase(getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(vo.getTotalTax())+"\n", PrintConstant.VALUE_FONT_8));
			totalTable.addCell(cell);
			totalTable.addCell(cell2);
		}
		// Freight is shown only when completed items are printed. The recomputed totals in
		// countPurchaseOrderVO leave freight out of the grand total, so showing it beside them
		// would not add up.
		if(parent.txtPrintCompletedItems.getValue()){
			if (BigDecimal.ZERO.compareTo(vo.getTotalFreight()) != 0) {
				cell.setPhrase(getPhraseFromText(PurchasingUtil.getString("PurchaseOrderPrintGenerator.Freight")+" ", PrintConstant.VALUE_FONT_8));
				cell2.setPhrase(getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(vo.getTotalFreight())+"\n", PrintConstant.VALUE_FONT_8));
				totalTable.addCell(cell);
				totalTable.addCell(cell2);
			}
		}
		// The grand total label is formatted with the order currency and uses the larger value
		// font to stand out.
		cell.setPhrase(getPhraseFromText(PurchasingUtil.getString("PurchaseOrderPrintGenerator.GrantTotal", vo.getCurrency()), PrintConstant.VALUE_FONT));
		cell2.setPhrase(getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(vo.getGrantTotal())+"\n", PrintConstant.VALUE_FONT));
		totalTable.addCell(cell);
		totalTable.addCell(cell2);

		totalTable.setWidths(new int[] { 60, 50 });
		// Without cost permission the whole totals block is left out, matching the price columns
		// dropped above.
		if (PermissionPanel.haveCostPermission())
			document.add(totalTable);
	}

	protected boolean shouldRotate() {
		return true;
	}

	/**
	 * Chinese locales drop the spaces around the number. Only NOT APPROVED orders get their status
	 * appended in parentheses.
	 */
	protected String getHeadTableTitle() {
		boolean notChinse = !ClientContext.isChineseLocale();
		if(vo.getStatus().equals("NOT APPROVED")){
			return PurchasingUtil.getString("PurchaseOrderUIGeneralPane.PO") + (notChinse? " ":"") + vo.getPurchaseOrderNumber() + (notChinse? "  ":"") + "("+StatusTextField.getShowingText(vo.getStatus())+") ";
		}else{
			return PurchasingUtil.getString("PurchaseOrderUIGeneralPane.PO") + (notChinse? " ":"") + vo.getPurchaseOrderNumber() + (notChinse? "  ":"") + "";
		}
	}

	protected PrintBarCodeOption getPrintBarCodeOption() {
		return new PrintBarCodeOption(vo.getPurchaseOrderNumber());
	}

	protected boolean isPrintCO() {
		return true;
	}

	/**
	 * Returns alternating label and value entries: date, vendor, buyer, currency, terms and
	 * contact, in that order, as six pairs.
	 */
	protected ArrayList<String> getHeardTableData() {
		ArrayList<String> result = new ArrayList<String>();
		result.add(PurchasingUtil.getString("PurchaseOrderUIGeneralPane.PODate"));
		result.add(ClientUtil.getDateLocalString(vo.getPoDate()));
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
		return result;
	}

	/**
	 * Returns the title, the vendor id and then an address object. The address is looked up for
	 * the selected print language and falls back to the one stored on the order when the lookup
	 * returns null.
	 */
	protected ArrayList<Object> getAddressTableData() {
		ArrayList<Object> result = new ArrayList<Object>();
		result.add(PurchasingUtil.getString("PurchaseOrderUIGeneralPane.TitleVendor"));
		result.add(vo.getVendorId());
		CustomerVendorAddressInfoVO info = CVAddressActionManager.getCustomerVendorAddressInfoVO(vo.getVendorId(), parent.txtLanguage.getSelectedItem().toString());
		if (info != null) {
			result.add(info);
		} else {
			result.add(vo.getVendorAddressInfo());
		}
		return result;
	}

	protected ArrayList<String> getIncotermInfo() {
		return null;
	}

	/**
	 * The incoterm is passed with the flag set to false, while getIncotermInfo supplies no
	 * incoterm rows.
	 */
	protected PrintIncotermDescOption getIncotermDescOption() {
		return new PrintIncotermDescOption(false, vo.getIncoterm());
	}

	public int getMarinBottom() {
		return super.getMarinBottom();
	}

	/**
	 * Adds the closing text in a fixed order: the approval line, order comments, private notes,
	 * then the acknowledgement and signature fields.
	 */
	protected void addDescription(Document document) throws Exception {
		// The approval line is printed only when an approver is set, with the approver name and
		// approval time underlined.
		if (!ClientUtil.isNullObject(vo.getApprovedBy())) {
			Paragraph approve = new Paragraph();
			approve.add(getPhraseFromText(PurchasingUtil.getString("PurchaseOrderPrintGenerator.Electronicallyapprovedby") + " ", PrintConstant.VALUE_FONT));
			approve.add(getPhraseFromTextUnderline(vo.getApprovedBy(), PrintConstant.VALUE_FONT));
			approve.add(getPhraseFromText(" " + PurchasingUtil.getString("PurchaseOrderPrintGenerator.on")+ " ", PrintConstant.VALUE_FONT));
			approve.add(getPhraseFromTextUnderline(ClientUtil.getTimeLocalString(vo.getApprovedDate(), false), PrintConstant.VALUE_FONT));
			document.add(approve);
		}

		// Order comments and private notes each need their checkbox, and neither prints when the
		// text is empty.
		if (parent.txtPrintComments.getValue() && !"".equalsIgnoreCase(vo.getPurchaseOrderComments())) {
			Paragraph p = new Paragraph();
			p.add(getPhraseFromText(PurchasingUtil.getString("PurchaseOrderPrintGenerator.POComments"), PrintConstant.COLUMN_FONT));
			p.add("\n");
			p.add(getPhraseFromText(vo.getPurchaseOrderComments(), PrintConstant.VALUE_FONT));
			document.add(p);
		}
		if (parent.txtPrintPrivateNotes.getValue() && !"".equalsIgnoreCase(vo.getPurchaseOrderPrivateNotes())) {
			Paragraph p = new Paragraph();
			p.add(getPhraseFromText(PurchasingUtil.getString("PurchaseOrderPrintGenerator.POPrivateNotes"), PrintConstant.COLUMN_FONT));
			p.add("\n");
			p.add(getPhraseFromText(vo.getPurchaseOrderPrivateNotes(), PrintConstant.VALUE_FONT));
			document.add(p);
		}

		Paragraph p = new Paragraph();
		p.add("\n");

		// Underlined runs of spaces form blank lines for the vendor to fill in by hand.
		if (parent.txtAcknowledgmentRequired.getValue()) {
			p.add(getLabelAndTextUnderline(PurchasingUtil.getString("PurchaseOrderPrintGenerator.Acknowledgement"), "                                  "));
			p.add(getLabelAndTextUnderline(PurchasingUtil.getString("PurchaseOrderPrintGenerator.AcknowledgementDate"), "                                 "));
		}

		if (parent.txtCertificateRequired.getValue()) {
			// Leading spaces push the signature label to the right of the acknowledgement fields
			// on the same line.
			p.add(getLabelAndTextUnderline("                                       "+PurchasingUtil.getString("PurchaseOrderPrintGenerator.AuthorizedSignature"), "                                "));
		}


		document.add(p);
	}
	protected PdfPageEventHelper getPageEvent(){

		// The header event is built from the same title, barcode and rotation used elsewhere, so
		// the page header matches the document.
		return  new PrintPageEvents(getHeadTableTitle(), isPrintCO(), shouldRotate(), true, true, "", getPrintBarCodeOption()) {
			 public void onEndPage(PdfWriter writer, Document document) {
				 super.onEndPage(writer, document);

				  PdfContentByte cb = writer.getDirectContent();
				  // strike through the title of a cancelled order
				  if(vo.getStatus().equals("CANCELLED")){
					  float x = document.right()-180;
					  float y = document.getPageSize().height() - 46;
					  // When printing in the default locale, the line is moved 40 points further
					  // left to sit over the title text there.
					  if (parent.txtLanguage.getSelectedItem().toString().equals(ClientConst.DEFAULT_LOCALE.toString())){
						  	x -= 40;
					  }
					  cb.moveTo(x, y+8);
					  cb.setColorStroke(Color.red);
					  cb.lineTo(x+50, y+8);
					  cb.stroke();
				}
			 }
		};
	}

	protected void addCustomInfo(PdfWriter writer, Document document) throws Exception {

		super.addCustomInfo(writer, document);
	}


	/**
	 * Reduces the ordered quantity by the received quantity, then rebuilds net and tax from it.
	 * Discount and tax rate are percentages shifted two places, and each product is rounded
	 * half-up to cents. Example: ordered 10, received 4, cost 2.50 gives 15.00; a 10% discount
	 * takes off 1.50, leaving a net of 13.50; 8% tax adds 1.08.
	 */
	private void countPurchaseOrderItemVO(PurchaseOrderItemVO item) {
		item.setQuantityOrdered(item.getQuantityOrdered().subtract(item.getQuantityReceived()));
		BigDecimal qtyOrdered = item.getQuantityOrdered();
		BigDecimal pricePerUnit =  item.getCostPerUnit();
		BigDecimal discount = item.getDiscount().movePointLeft(2);
		BigDecimal taxRate = item.getTaxRate().movePointLeft(2);

		BigDecimal arSub = qtyOrdered.multiply(pricePerUnit).setScale(2, BigDecimal.ROUND_HALF_UP);
		BigDecimal arDiscount = arSub.multiply(discount).setScale(2, BigDecimal.ROUND_HALF_UP);
		BigDecimal arNet = arSub.subtract(arDiscount);
		BigDecimal arTax = arNet.multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);

		item.setItemTotalTax(arTax);
		item.setApNet(arNet);
	}

	/**
	 * Sums the recomputed net and tax of every item into the order's subtotal, tax and grand
	 * total. Freight is not included, and an empty item set yields zero for all three.
	 */
	private void countPurchaseOrderVO(PurchaseOrderVO vo) {
		BigDecimal arNet = BigDecimal.ZERO;
		BigDecimal arTax = BigDecimal.ZERO;
		BigDecimal arTotal = BigDecimal.ZERO;
		if (vo.getPurchaseOrderItem() != null && vo.getPurchaseOrderItem().size() > 0) {
			for (Iterator iter = vo.getPurchaseOrderItem().iterator(); iter.hasNext();) {
				PurchaseOrderItemVO item = (PurchaseOrderItemVO) iter.next();
				countPurchaseOrderItemVO(item);

				arNet = arNet.add(item.getApNet());
				arTax = arTax.add(item.getItemTotalTax());
			}
		}

		arTotal = arNet.add(arTax);

		vo.setTotalTax(arTax);
		vo.setGrantTotal(arTotal);
		vo.setSubTotal(arNet);
	}

	/**
	 * Writes the same item listing to a new first sheet named after the order number. Its date
	 * column differs from the PDF: it shows the transit-adjusted date when transit time is on,
	 * otherwise the arrival date.
	 */
	public void addXLSData(WritableWorkbook workbook) throws Exception {
		WritableSheet sheet = workbook.createSheet(vo.getPurchaseOrderNumber(), 0);

		HyperElementTable table = new HyperElementTable();
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		attributes.add(HyperElementTable.createClientProperty("bb2.pk.PurchaseOrderItemNumber", PurchasingUtil.getString("PurchaseOrderPrintGenerator.Item"), false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.partNumber", PurchasingUtil.getString("PurchaseOrderPrintGenerator.Part"), false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.partType", PurchasingUtil.getString("PurchaseOrderItemsTable.Type"), false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.Description", PurchasingUtil.getString("PurchaseOrderPrintGenerator.Description"), false));

		if (parent.txtPrintTransitTime.getValue()){
		    attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.gui.base.DeliveryDate(java.util.Date,java.lang.Integer):DateRequired+DelayDays", PurchasingUtil.getString("PurchaseOrderPrintGenerator.ShipDate"), false, new CenteredRenderer()));
		}else{
			attributes.add(HyperElementTable.createClientProperty("bb2.ArriveDate", PurchasingUtil.getString("PurchaseOrderPrintGenerator.ShipDate"), false, new CenteredRenderer()));
		}

		if (parent.cbPrintPurchaseUnitAndQty.getValue()) {
			attributes.add(HyperElementTable.createClientProperty("bb2.poUnit", PurchasingUtil.getString("PurchaseOrderItemsTable.PurchaseUnit"), false, new PurchaseUnitAndQtyRenderer()));
			if (PermissionPanel.haveCostPermission())
				attributes.add(HyperElementTable.createClientProperty("poUnitPrice", PurchasingUtil.getString("PurchaseOrderItemsTable.PurchaseUnitPrice"), false, new PurchaseUnitPriceRenderer()));
		}
		if (!parent.txtPrintCompletedItems.getValue()) {
			attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.gui.base.QtyAndUnit(java.math.BigDecimal,java.lang.String):QuantityOrdered+unit", SalesUtil.getString("SalesOrderPrintGenerator.NetQty"), false, new RightRenderer()));
		} else {
			attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.gui.base.QtyAndUnit(java.math.BigDecimal,java.lang.String):QuantityOrdered+unit", PurchasingUtil.getString("PurchaseOrderPrintGenerator.QtyOrdered"), false, new RightRenderer()));
		}
		if (!parent.txtOverall.getValue()) {
			if (PermissionPanel.haveCostPermission())
				attributes.add(HyperElementTable.createClientProperty("bb2.CostPerUnit", PurchasingUtil.getString("PurchaseOrderPrintGenerator.ListPrice"), false, new ControlledDecimalRenderer()));
			attributes.add(HyperElementTable.createClientProperty("bb2.Discount", PurchasingUtil.getString("PurchaseOrderPrintGenerator.Disc"), false, new NumberRenderer()));
		}
		if (PermissionPanel.haveCostPermission()) {
			attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.gui.base.RealPrice(java.math.BigDecimal,java.math.BigDecimal):CostPerUnit+Discount", PurchasingUtil.getString("PurchaseOrderPrintGenerator.RealPrice"), false, new NumberRenderer()));
			attributes.add(HyperElementTable.createClientProperty("bb2.ApNet", PurchasingUtil.getString("PurchaseOrderPrintGenerator.SumPrice"), false, new NumberwithTwoRenderer()));
		}
		// Ship via gets its own hidden column here so the sheet writer can print it as a sub-line.
		// In the PDF, the print option names it directly.
		attributes.add(HyperElementTable.createClientProperty("bb2.ShipVia", PurchasingUtil.getString("PurchaseOrderPrintGenerator.ShipVia"), false));

		attributes.add(HyperElementTable.createClientProperty("bb2.PurchaseOrderItemManufacturer", "PurchaseOrderItemManufacturer", false));
		attributes.add(HyperElementTable.createClientProperty("bb2.ItemComments", PurchasingUtil.getString("PurchaseOrderPrintGenerator.ItemComments"), false));
		attributes.add(HyperElementTable.createClientProperty("bb2.ItemPrivateNotes", PurchasingUtil.getString("PurchaseOrderPrintGenerator.ItemPrivateNotes"), false));
		table.registerElementClassAttributes(BB2Node.class, attributes);
		table.setElementClass(BB2Node.class);

		table.getColumnByName("bb2.ItemComments").setVisible(false);
		table.getColumnByName("bb2.ItemPrivateNotes").setVisible(false);
		table.getColumnByName("bb2.ShipVia").setVisible(false);
		table.getColumnByName("bb2.PurchaseOrderItemManufacturer").setVisible(false);
		// Uses the order's current item set, so if addItemTable ran first this is the already
		// filtered and recomputed set.
		table.installTableData(vo.getPurchaseOrderItem());

		// table setting
		int maxColumn = table.getColumnCount() - 1;

		// Column widths are given for the first ten sheet columns, or seven without cost
		// permission, where the price columns are dropped.
		int[] width = new int[] { 5, 11, 20, 20, 10, 10, 10, 6, 7, 10 };
		if (!PermissionPanel.haveCostPermission()) {
			width = new int[] { 5, 11, 20, 20, 6, 7, 10 };
		}

		for (int i = 0; i < width.length; i++) {
			sheet.setColumnView(i, width[i]);
		}

		// printBasicXlsData returns the next free row. One blank row separates the header from the
		// table, and another separates the table from the totals.
		int row = printBasicXlsData(sheet, maxColumn);
		row++;
		LinkedHashSet<PrintItemOption> option = new LinkedHashSet<PrintItemOption>();
		option.add(new PrintItemOption(true, PurchasingUtil.getString("PurchaseOrderPrintGenerator.shipVia"), "bb2.shipVia", false));
		option.add(new PrintItemOption(parent.txtPrintComments.getValue(), PurchasingUtil.getString("PurchaseOrderPrintGenerator.ItemComments"), "bb2.ItemComments"));
		option.add(new PrintItemOption(parent.txtPrintPrivateNotes.getValue(), PurchasingUtil.getString("PurchaseOrderPrintGenerator.ItemPrivateNotes"), "bb2.ItemPrivateNotes"));
		row = XlsPrintUtil.addTableToSheet(sheet, 0, row, table, true, this, option);

		row++;
		// As in the PDF, totals are written only with cost permission, using the order's current,
		// possibly recomputed, values.
		if (PermissionPanel.haveCostPermission())
			row = printTotal(sheet, row, maxColumn, vo.getSubTotal(), vo.getTotalTax(), vo.getTotalFreight(), vo.getGrantTotal(), vo.getCurrency());
	}
}
