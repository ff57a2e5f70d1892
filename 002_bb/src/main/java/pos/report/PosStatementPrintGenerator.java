/*
 * Builds one landscape PDF that strings together a printout of each point-of-sale invoice in the
 * parent list, grouped by customer. The constructor turns the parent's rows into
 * account-receivable records: one server lookup per invoice number, a signature image per invoice,
 * and a grouping by customer id in arMap. addCustomInfo then walks that map. For each invoice it
 * sets the shared field vo, renders a separate temporary PDF through the template superclass,
 * copies its pages into one combined document, and records one bookmark per customer. The
 * overridden hooks below all read vo, so they are meaningful only while addCustomInfo has it set
 * to the invoice being rendered.
 */
package pos.report;

import bb.app.lite2.acc.ar.ARPaymentTable;
import bb.common.AccountsReceivableItemVO;
import bb.common.AccountsReceivableVO;
import bb.common.BB2Util;
import bb.common.CheckInvoiceItemListResult;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.base.GeneralUtil;
import bb.gui.print.ItextTableBuilder;
import bb.gui.print.PrintBarCodeOption;
import bb.gui.print.PrintConstant;
import bb.gui.print.PrintIncotermDescOption;
import bb.gui.print.PrintItemOption;
import bb.gui.print.PrintPageEvents;
import bb.gui.print.TemplateGenerator;
import bb.gui.sales.SalesUtil;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.ControlledDecimalRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.LeftHyperRenderer;
import bb.gui.swing.NumberwithTwoRenderer;
import bb.gui.swing.RightRenderer;
import bb.gui.ware.WareHouseUtil;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfDestination;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfOutline;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.SimpleBookmark;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.ImageIcon;

import calralia.ElementAttribute;

public class PosStatementPrintGenerator extends TemplateGenerator{
	/**
	 * Header text for the margin column: a localized prefix, the company currency and closing HTML
	 * font markup. It is built once, when the generator is created, with a call to the company
	 * settings service.
	 */
	private String marginSTring = AccountingUtil.getString("ARInvoiceItemTable.Margin")+(CompanySettingServerActionManager.getInstance().getCompanyCurrency())+")</font></html>";
	private PosStatementPrintSettingPane settingPane = null;
	/**
	 * Invoice currently being rendered. addCustomInfo reassigns it before each invoice, and every
	 * hook reads it, so it stays null until generation starts.
	 */
	private AccountsReceivableVO vo = null;
	private PosCheckInvoiceItemList parent = null;
	/**
	 * Rows copied from the parent list; printStatementData casts each one to
	 * CheckInvoiceItemListResult.
	 */
	private Collection data = null;
	/**
	 * Customer id to that customer's invoices. Being a HashMap, the order in which customers
	 * appear in the combined PDF is not the order of the parent list.
	 */
	private HashMap<String,Collection<AccountsReceivableVO>> arMap = new HashMap<String,Collection<AccountsReceivableVO>>();
	//column font
	Font columnFont = PrintConstant.COLUMN_FONT;
	//value font
	Font valueFont = PrintConstant.VALUE_FONT;
	/**
	 * invoice number/signature map
	 */
	private HashMap<String, ImageIcon> sigMap = new HashMap<String, ImageIcon>();
	/**
	 * Takes the setting pane and rows from the parent list, then groups the data at once, so arMap
	 * is complete before any PDF is generated.
	 */
	public PosStatementPrintGenerator(PosCheckInvoiceItemList parent) {
		super();
		this.parent = parent;
		this.settingPane = parent.settingPane;
		this.data = parent.data;
		printStatementData();
	}
	/**
	 * load the invoices and group them by customer
	 */
	private void printStatementData(){
		try {
			// With no rows, the user sees a no-data message and arMap stays empty, so
			// addCustomInfo later copies no invoice pages.
			if(data==null||data.size()==0){
				ClientUtil.showMessage(parent, GeneralUtil.getString("HyperTable.NoData"));
				return;
			}
			HashSet<CheckInvoiceItemListResult> result = new HashSet<CheckInvoiceItemListResult>();
			// Duplicate invoices are dropped only as far as AccountsReceivableVO's equals and
			// hashCode treat two records as equal. The set also loses the order of the rows.
			HashSet<AccountsReceivableVO> arSet = new HashSet<AccountsReceivableVO>();
			for (Iterator iter = data.iterator(); iter.hasNext();) {
				CheckInvoiceItemListResult element = (CheckInvoiceItemListResult)iter.next();
				// One server round trip per row, even when several rows carry the same invoice
				// number.
				AccountsReceivableVO arVo = AccountingServerActionManager.getInstance().findARByPk(element.getInvoiceNumber());
				arSet.add(arVo);
				// Keyed by invoice number, so a later row with the same number replaces the
				// earlier signature. addDescription looks the image up again by the current
				// invoice's number.
				sigMap.put(element.getInvoiceNumber(), BB2Util.getImageIconFromByteArray(element.getSignature()));
			}
			for (Iterator iterator = arSet.iterator(); iterator.hasNext();) {
				AccountsReceivableVO arVo = (AccountsReceivableVO) iterator.next();
				String id = arVo.getCustomerId();
				// Appends to the customer's existing list or starts a new one. After this loop,
				// every record appears in exactly one customer's list.
				Collection<AccountsReceivableVO> list = arMap.get(id);
				if(list!=null){
					list.add(arVo);
					arMap.put(id, list);
				}
				else{
					list = new ArrayList<AccountsReceivableVO>();
					list.add(arVo);
					arMap.put(id, list);
				}
			}
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
		}
	}
	@Override
	protected void addCustomInfo(PdfWriter writer, Document document) throws Exception {
		// The writer and document passed in are not written to. The whole statement is assembled
		// in memory and handed over through setOutPutStream.
		try{
			Document allDoc = new Document();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// PdfCopy appends imported pages from the per-invoice PDFs into out, in the order they
			// are added.
			PdfCopy copy = new PdfCopy(allDoc, out);
			allDoc.setPageSize(getPageSize().rotate());
			allDoc.open();
			// Number of pages already copied into the combined document. It is used to move each
			// customer's bookmark from page 1 of its own PDF to its real page.
			int pageOffset = 0;
			ArrayList master = new ArrayList();
			Set keys = arMap.keySet();
			for (Iterator keyIter = keys.iterator(); keyIter.hasNext();) {
				String key = (String) keyIter.next();
				Collection<AccountsReceivableVO> list = arMap.get(key);
				// Position of the invoice within the current customer's list. Only the first
				// invoice (index 0) contributes a bookmark, so the outline has one entry per
				// customer.
				int index = 0;
				for (Iterator iter = list.iterator();iter.hasNext();index++) {
					// Must be assigned before the page event is built and super.addCustomInfo
					// runs, because getHeadTableTitle, getPrintBarCodeOption and the other hooks
					// read this field.
					vo = (AccountsReceivableVO)iter.next();
					Document tempDoc = new Document();
					ByteArrayOutputStream tempOut = new ByteArrayOutputStream();
					// Each invoice gets its own writer and page event, so every page header and
					// bar code carry that invoice's number rather than the first invoice's.
					PdfWriter tempWriter = PdfWriter.getInstance(tempDoc, tempOut);
					tempWriter.setPageEvent(new PrintPageEvents(getHeadTableTitle(),isPrintCO(),shouldRotate(),true,true,getPrintBarCodeOption()));
					tempWriter.setPdfVersion(PdfWriter.VERSION_1_5);
					tempDoc.setPageSize(getPageSize().rotate());
					// Left, right and bottom margins are 30 points. The top margin comes from
					// getMarinTop, leaving room for the header drawn by the page event.
					tempDoc.setMargins(30.0f, 30.0f, getMarinTop(), 30.0f);
					tempDoc.open();
					
					PdfDestination destination = new PdfDestination(PdfDestination.FITB);
					// Adds an outline entry, labelled with the customer id, to the temporary
					// document. FITB makes the viewer fit the page's bounding box when the entry
					// is opened.
					new PdfOutline(tempWriter.getDirectContent().getRootOutline(), destination, key);
					super.addCustomInfo(tempWriter,tempDoc);
					tempDoc.close();
					PdfReader reader = new PdfReader(tempOut.toByteArray());
					// PDF pages are numbered from 1, so the pre-increment imports pages 1..n. A
					// 3-page invoice imports pages 1, 2 and 3.
					for (int i = 0; i < reader.getNumberOfPages();) {
						PdfImportedPage page = copy.getImportedPage(reader, ++i);
						copy.addPage(page);
					}
					// Example: customer A has invoices of 2 and 3 pages, so pageOffset reaches 5.
					// The next customer's bookmark, pointing to page 1 of its own PDF, is shifted
					// to page 6 of the combined document.
					if (index == 0){
                		List bookmarks = SimpleBookmark.getBookmark(reader);
						if (bookmarks != null) {
							if (pageOffset != 0){
								SimpleBookmark.shiftPageNumbers(bookmarks, pageOffset, null);
							}
						    master.addAll(bookmarks);
						}
					}
					// Counts the pages of every invoice, not only the first per customer, so later
					// bookmarks land on the correct page.
					pageOffset += reader.getNumberOfPages();
				}
			}
			// Sets outlines only when at least one bookmark was collected.
			if (master.size() > 0){
				copy.setOutlines(master);
			}
			
			// Closing the document completes the PDF bytes in out before they are passed on as the
			// output.
			allDoc.close();
			setOutPutStream(out);
		}
		catch (Exception e) {
			ClientUtil.showException(e);
		}
	}
	/**
	 * add order items
	 */
	@Override
	protected void addItemTable(Document document) throws Exception {
		// The optional payment table goes above the item table.
		if(settingPane.txtAccountingInfo.getValue()){
			addAccountingInfo(document);
		}
		// With no item list, neither the items nor the totals are printed for this invoice.
		if(vo.getAccountsReceivableItems()!=null&&!vo.getAccountsReceivableItems().isEmpty()){
			//Filter out close items
			Vector<AccountsReceivableItemVO> items = new Vector<AccountsReceivableItemVO>();
			for (Iterator it = vo.getAccountsReceivableItems().iterator(); it.hasNext();) {
				AccountsReceivableItemVO item = (AccountsReceivableItemVO) it
						.next();
				// Status is compared ignoring case. Closed items are kept only when the
				// print-closed-items option is checked; items of every other status are always
				// kept.
				if ("CLOSED".equalsIgnoreCase(item.getStatus())) {
					if (settingPane.txtPrintCloseItem.getValue()) {
						items.add(item);
					}
				} else {
					items.add(item);
				}
			}
			// When filtering removes every item, the totals block is skipped as well.
			if(items.isEmpty())
				return;
			HyperElementTable table = createTable();
			table.installTableData(items);
			ItextTableBuilder builder = new ItextTableBuilder(document, table);
			
			// A LinkedHashSet keeps the options in the order they are added: manufacturer,
			// comments, private notes, then serial numbers. Serial numbers are always enabled.
			LinkedHashSet<PrintItemOption> option = new LinkedHashSet<PrintItemOption>();
			option.add(new PrintItemOption(settingPane.txtPrintMFG.
					getValue(),settingPane.txtPrintMPN.isSelected(),"bb2.AccountsReceivableItemManufacturer","manufacturerName","ManufacturerPartNumber"));
			option.add(new PrintItemOption(settingPane.txtPrintComments.getValue(),"Comments","bb2.InvoiceComments"));
			option.add(new PrintItemOption(settingPane.txtPrintPrivateNotes.getValue(),"Private Notes","bb2.InvoicePrivateNotes"));
			option.add(new PrintItemOption(true,"serial#:","bb2.serial"));
			builder.setPrintOption(option);
			PdfPTable itemsTable = builder.getItextTable();
			float [] width = null;
			// Each width array must have exactly as many entries as createTable makes columns.
			// There are 8 base columns, plus discount when Overall is off, plus margin when Print
			// Margin is on, giving 9, 10, 8 or 9 columns. The values are relative; the first array
			// totals 113.
			if(!settingPane.txtOverall.getValue()&&!settingPane.txtPrintMargin.getValue()){
				width = new float[] { 5, 13, 43, 8, 8, 10, 6, 10, 10};
			}
			else if(!settingPane.txtOverall.getValue()&&settingPane.txtPrintMargin.getValue()){
				width = new float[] { 5, 10, 33, 8, 8, 10, 6, 9, 9,15};
			}
			else if(settingPane.txtOverall.getValue()&&!settingPane.txtPrintMargin.getValue()){
				width = new float[] { 5, 13, 49, 8, 8, 10, 10, 10};
			}
			else{
				width = new float[] { 5, 13, 34, 8, 8, 10, 10, 10,15};
			}
			itemsTable.setWidths(width);
			// With margin printing on, the totals become extra rows of the item table itself, so
			// the margin figure lines up under the margin column.
			if(settingPane.txtPrintMargin.getValue()){
				//fill break
				PdfPCell cell0 = new PdfPCell();
				cell0.setBorderWidth(0);
				// An empty, borderless 5-point spacer row spanning the full table width.
				cell0.setColspan(table.getColumnCount());
				cell0.setFixedHeight(5);
				itemsTable.addCell(cell0);
				//sub total
				PdfPCell cell = new PdfPCell();
				PdfPCell cell2 = new PdfPCell();
				PdfPCell cell3 = new PdfPCell();
				PdfPCell cell4 = new PdfPCell();
				cell4.setBorderWidth(0);
				cell.setBorderWidth(0);
				cell.setBorderWidthTop(1);
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell2.setBorderWidth(0);
				cell2.setBorderWidthTop(1);
				cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell3.setBorderWidth(0);
				cell3.setBorderWidthTop(1);
				cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
				
				// The blank cell fills everything left of the totals. With 10 columns, 6 + 2
				// (label) + 1 (value) + 1 (margin) = 10, so each totals row fills exactly one
				// table row.
				cell4.setColspan(table.getColumnCount()-4);
				cell.setColspan(2);
				//subtotal
				cell.setPhrase(getPhraseFromText(AccountingUtil
						.getString("ARInvoiceUITablePane.SubNetTotal")+" ", PrintConstant.VALUE_FONT_8));
				cell2.setPhrase(getPhraseFromText(ClientUtil
						.getNumberStringWithTwoDigits(vo
								.getSubNetTotal()),PrintConstant.VALUE_FONT_8));
				cell3.setPhrase(getPhraseFromText(ClientUtil
						.getNumberStringWithTwoDigits(vo
								.getMargin())+" / "+ClientUtil
								.getNumberStringWithTwoDigits(vo
										.getMarginPercent())+"%",PrintConstant.VALUE_FONT_8));
				// Cells are added in the order blank, label, value, margin. This matches the
				// left-to-right layout worked out above.
				itemsTable.addCell(cell4);
				itemsTable.addCell(cell);
				itemsTable.addCell(cell2);
				itemsTable.addCell(cell3);
				// After the subtotal row, the top rule is removed and the margin cell is emptied.
				// Only the subtotal row carries a line and the margin figure.
				cell.setBorderWidthTop(0);
				cell2.setBorderWidthTop(0);
				cell3.setBorderWidthTop(0);
				cell3.setPhrase(getPhraseFromText("", PrintConstant.VALUE_FONT_8));
				//tax
				if (BigDecimal.ZERO.compareTo(vo.getTaxTotal()) != 0) {
					cell.setPhrase(getPhraseFromText(AccountingUtil
							.getString("ARInvoiceUITablePane.Tax")+" ", PrintConstant.VALUE_FONT_8));
					cell2.setPhrase(getPhraseFromText(ClientUtil
							.getNumberStringWithTwoDigits(vo
									.getTaxTotal())+"\n",PrintConstant.VALUE_FONT_8));
					itemsTable.addCell(cell4);
					itemsTable.addCell(cell);
					itemsTable.addCell(cell2);
					itemsTable.addCell(cell3);
				}
				//freight
				if(BigDecimal.ZERO.compareTo(vo.getFreightTotal())!=0){
					cell.setPhrase(getPhraseFromText(WareHouseUtil
							.getString("ReceiverPrintGenerator.FREIGHT"), PrintConstant.VALUE_FONT_8));
					cell2.setPhrase(getPhraseFromText(ClientUtil
							.getNumberStringWithTwoDigits(vo
									.getFreightTotal())+"\n",PrintConstant.VALUE_FONT_8));
					itemsTable.addCell(cell4);
					itemsTable.addCell(cell);
					itemsTable.addCell(cell2);
					itemsTable.addCell(cell3);
				}
				//grand total
				cell.setPhrase(getPhraseFromText(AccountingUtil
						.getString("ARInvoiceUITablePane.GrandTotal")+"("
						+ vo.getCurrency() + "): ", valueFont));
				cell2.setPhrase(getPhraseFromText(ClientUtil
						.getNumberStringWithTwoDigits(vo
								.getGrandTotal())+"\n",valueFont));
				itemsTable.addCell(cell4);
				itemsTable.addCell(cell);
				itemsTable.addCell(cell2);
				itemsTable.addCell(cell3);
				//amout due
				cell
						.setPhrase(getPhraseFromText(AccountingUtil
								.getString("ARInvoiceUITablePane.AmountDue"),
								valueFont));
				cell2.setPhrase(getPhraseFromText(ClientUtil
						.getNumberStringWithTwoDigits(vo
								.getAmountDue())+"\n", valueFont));
				itemsTable.addCell(cell4);
				itemsTable.addCell(cell);
				itemsTable.addCell(cell2);
				itemsTable.addCell(cell3);
				// The table is added only after all totals rows have been appended, since rows
				// added afterwards would not appear in the document.
				document.add(itemsTable);
			}
			else{
				// Without margin printing, the item table is added as is, and the totals go in a
				// separate two-column table aligned right.
				document.add(itemsTable);
				// The totals table spans 30% of the page width, and the 60:50 widths split it into
				// about 16.4% for labels and 13.6% for values.
				PdfPTable totalTable = new PdfPTable(2);
				totalTable.setHorizontalAlignment(Element.ALIGN_RIGHT);
				totalTable.setWidthPercentage(30);
				PdfPCell cell = new PdfPCell();
				PdfPCell cell2 = new PdfPCell();
				cell.setBorderWidth(0);
				cell.setBorderWidthTop(1);
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell2.setBorderWidth(0);
				cell2.setBorderWidthTop(1);
				cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				//sub total
				cell.setPhrase(getPhraseFromText(AccountingUtil
						.getString("ARInvoiceUITablePane.SubNetTotal")+" ", PrintConstant.VALUE_FONT_8));
				cell2.setPhrase(getPhraseFromText(ClientUtil
						.getNumberStringWithTwoDigits(vo
								.getSubNetTotal()),PrintConstant.VALUE_FONT_8));
				totalTable.addCell(cell);
				totalTable.addCell(cell2);
				// Only the first (subtotal) row keeps the top rule; the later rows are added
				// without it.
				cell.setBorderWidthTop(0);
				cell2.setBorderWidthTop(0);
				//tax
				if (BigDecimal.ZERO.compareTo(vo.getTaxTotal()) != 0) {
					cell.setPhrase(getPhraseFromText(AccountingUtil
							.getString("ARInvoiceUITablePane.Tax")+" ", PrintConstant.VALUE_FONT_8));
					cell2.setPhrase(getPhraseFromText(ClientUtil
							.getNumberStringWithTwoDigits(vo
									.getTaxTotal())+"\n",PrintConstant.VALUE_FONT_8));
					totalTable.addCell(cell);
					totalTable.addCell(cell2);
				}
				//freight
				if(BigDecimal.ZERO.compareTo(vo.getFreightTotal())!=0){
					cell.setPhrase(getPhraseFromText(WareHouseUtil
							.getString("ReceiverPrintGenerator.FREIGHT"), PrintConstant.VALUE_FONT_8));
					cell2.setPhrase(getPhraseFromText(ClientUtil
							.getNumberStringWithTwoDigits(vo
									.getFreightTotal())+"\n",PrintConstant.VALUE_FONT_8));
					totalTable.addCell(cell);
					totalTable.addCell(cell2);
				}
				//grand total
				cell.setPhrase(getPhraseFromText(AccountingUtil
						.getString("ARInvoiceUITablePane.GrandTotal")+"("
						+ vo.getCurrency() + "): ", valueFont));
				cell2.setPhrase(getPhraseFromText(ClientUtil
						.getNumberStringWithTwoDigits(vo
								.getGrandTotal())+"\n",valueFont));
				totalTable.addCell(cell);
				totalTable.addCell(cell2);
				//amout due
				cell
						.setPhrase(getPhraseFromText(AccountingUtil
								.getString("ARInvoiceUITablePane.AmountDue"),
								valueFont));
				cell2.setPhrase(getPhraseFromText(ClientUtil
						.getNumberStringWithTwoDigits(vo
								.getAmountDue())+"\n", valueFont));
				totalTable.addCell(cell);
				totalTable.addCell(cell2);
				totalTable.setWidths(new int[]{60,50});
				document.add(totalTable);
			}
		}
	}
	/**
	 * rotate or not
	 */
	@Override
	protected boolean shouldRotate() {
		// Always landscape, matching the rotated page sizes set in addCustomInfo.
		return true;
	}
	/**
	 * get title of header table
	 */
	@Override
	protected String getHeadTableTitle() {
		// Reads vo, so it gives the current invoice only inside the addCustomInfo loop. The result
		// is the invoice label, two spaces, the number, five spaces, then the change-order label
		// and value.
		return AccountingUtil.getString("ARInvoiceUIGeneralPane.Invoice")+"  "+ vo.getInvoiceNumber()+"     "+
		AccountingUtil.getString("ARInvoiceUIGeneralPane.ChangeOrder")+"  "+StringUtil.getChangeOrder(vo.getChangeOrder());
	}
	@Override
	protected PdfPageEventHelper getPageEvent() {
		// A PdfPageEventHelper with all callbacks empty; the headers come from the PrintPageEvents
		// set on each temporary writer.
		return new PdfPageEventHelper();
	}
	@Override
	protected boolean isPrintCO() {
		// Always true; the same value is passed to PrintPageEvents for each invoice.
		return true;
	}
	/**
	 * add items in left head table
	 */
	@Override
	protected ArrayList<String> getHeardTableData() {
		// Alternating label and value entries, eight pairs in a fixed order, all taken from the
		// current invoice.
		ArrayList<String> result = new ArrayList<String>();
		result.add(AccountingUtil.getString("ARInvoiceUIGeneralPane.InvoiceDate"));
		result.add(ClientUtil.getDateLocalString(vo.getDateInvoiced()));
		result.add(AccountingUtil.getString("ARInvoiceUIGeneralPane.Shipper"));
		result.add(vo.getShipperNumber());
		result.add(AccountingUtil.getString("ARInvoiceUIGeneralPane.CustomerPO"));
		result.add(vo.getCustomerPoNumber());
		result.add(AccountingUtil.getString("ARInvoiceUIGeneralPane.Currency"));
		result.add(vo.getCurrency());
		result.add(AccountingUtil.getString("ARInvoiceUIGeneralPane.Salesman"));
		result.add(vo.getSalesman());
		result.add(AccountingUtil.getString("ARInvoiceUIGeneralPane.Terms"));
		result.add(vo.getTerms());
		result.add(AccountingUtil.getString("ARInvoiceUIGeneralPane.SO"));
		result.add(vo.getSalesOrderNumber());
		result.add(AccountingUtil.getString("ARInvoiceUIGeneralPane.SalesCode"));
		result.add(vo.getSalesCodeId());
		return result;
	}
	/**
	 * add invoice and shipping address
	 */
	@Override
	protected ArrayList<Object> getAddressTableData() {
		// Not strictly alternating: two labels, each followed by its party, then the bill-to and
		// ship-to address details.
		ArrayList<Object> result = new ArrayList<Object>();
		result.add(AccountingUtil.getString("ARInvoicePrintGenerator.BILLTO"));
		result.add(vo.getBillTo());
		result.add(AccountingUtil.getString("ARInvoicePrintGenerator.SHIPTO"));
		result.add(vo.getShipTo());
		result.add(vo.getBillToAddressInfo());
		result.add(vo.getShipToAddressInfo());
		return result;
	}
	/**
	 * add FOR COMPANY USE ONLY
	 */
	@Override
	protected boolean isCompanyUseOnly() {
		// Linked to the margin option, like the FOR COMPANY USE ONLY heading that addDescription
		// prints, so margins appear only on copies marked for internal use.
		return settingPane.txtPrintMargin.getValue();
	}
	/**
	 * add incoterm info
	 */
	@Override
	protected ArrayList<String> getIncotermInfo() {
		// Label and value pairs; ship via, carrier and tracking are always listed, even when the
		// value is empty.
		ArrayList<String> list = new ArrayList<String>();
		list.add(AccountingUtil.getString("ARInvoiceUIGeneralPane.Incoterm"));
		list.add(vo.getIncoterm());
		list.add(AccountingUtil.getString("ARInvoiceUIGeneralPane.IncotermPlacePort"));
		list.add(vo.getIncotermPlacePort());
		//ship via must be visible
		list.add(AccountingUtil.getString("ARInvoiceUIGeneralPane.ShipVia"));
		list.add(vo.getShipVia());

		list.add(AccountingUtil.getString("ARInvoiceUIGeneralPane.Carrier"));
		list.add(vo.getCarrier());

		list.add(AccountingUtil.getString("ARInvoiceUIGeneralPane.Tracking"));
		list.add(vo.getTracking());
		return list;
	}
	@Override
	protected PrintIncotermDescOption getIncotermDescOption() {
		return new PrintIncotermDescOption(settingPane.txtPrintIncotermDescription.getValue(),vo.getIncoterm());
	}
	@Override
	protected void addDescription(Document document) throws Exception {
		// Invoice comments print only when the option is on and the text is not empty. Private
		// notes below follow the same rule.
		if (!ClientUtil.stringIsEmpty(vo.getInvoiceComments()) && settingPane.txtPrintComments.getValue()) {
			Paragraph p = new Paragraph();
			p.add(getPhraseFromText(AccountingUtil
					.getString("ARInvoiceGeneralPane.InvoiceComments"),PrintConstant.COLUMN_FONT));
			p.add("\n");
			p.add(getPhraseFromText(vo.getInvoiceComments(),PrintConstant.VALUE_FONT));
			document.add(p);
		}
		/**
		 * private notes
		 */
		if (!ClientUtil.stringIsEmpty(vo.getInvoiceNotes()) && settingPane.txtPrintPrivateNotes.getValue()) {
			Paragraph p = new Paragraph();
			p.add(getPhraseFromText(AccountingUtil
					.getString("ARInvoiceGeneralPane.InvoicePrivateNotes"),PrintConstant.COLUMN_FONT));
			p.add("\n");
			p.add(getPhraseFromText(vo.getInvoiceNotes(),PrintConstant.VALUE_FONT));
			document.add(p);
		}
		/**
		 * acknowledgment and certCheckbox settings
		 */
		Paragraph p = new Paragraph();
		p.add("\n");
		if(settingPane.txtAcknowledgmentRequired.getValue()){
			//SalesOrderPrintGenerator Acknowledgment
			
			p.add(getLabelAndTextUnderline(SalesUtil.getString("SalesOrderPrintGenerator.Acknowledgement"),
					"                                  "));
			p.add(getLabelAndTextUnderline(SalesUtil.getString("SalesOrderPrintGenerator.Date"),
					"                                 "));
		}
		if(settingPane.txtCertificateRequired.getValue()){
			// When no image was stored for this invoice number, a blank underlined signature line
			// is printed instead.
			ImageIcon signature = sigMap.get(vo.getInvoiceNumber());
			if(signature == null){
				p.add(getLabelAndTextUnderline(
					"                                       "+SalesUtil
							.getString("SalesOrderPrintGenerator.AuthorizedSignature"),
					"                                "));
			}
			else{
				Phrase phrase = new Phrase();
				phrase.add(getPhraseFromText(
						"                                       "+SalesUtil
								.getString("SalesOrderPrintGenerator.AuthorizedSignature"),PrintConstant.TITLE_FONT));
				p.add(phrase);
				Image image = Image.getInstance(signature.getImage(),Color.black);
				// The left indent positions the signature image: 450 points when the
				// acknowledgment fields are on the page, 140 points otherwise.
				if(settingPane.txtAcknowledgmentRequired.getValue()){
					image.setIndentationLeft(450f);
				}
				else{
					image.setIndentationLeft(140f);
				}
				p.add(image);
			}
		}
		p.add("\n");
		document.add(p);
		// The same flag drives isCompanyUseOnly, so the heading and the margin column always
		// appear together.
		if(settingPane.txtPrintMargin.getValue()){
			Paragraph p2 = new Paragraph();
			p2.add(getPhraseFromText(AccountingUtil
					.getString("ARInvoicePrintGenerator.FORCOMPANYUSEONLY"),PrintConstant.TITLE_FONT_20));
			document.add(p2);
		}
	}
	/**
	 * add accounting info
	 * @param document document
	 */
	protected void addAccountingInfo(Document document) throws Exception{
		Paragraph title = new Paragraph();
		title.add(getPhraseFromText(AccountingUtil
				.getString("ARInvoicePrintGenerator.AccountingInformation"),PrintConstant.TITLE_FONT_15));
		title.setAlignment(Element.ALIGN_CENTER);
		document.add(title);
		ARPaymentTable table = new ARPaymentTable(true,"AR");		
		// Fetches the invoice's account rows starting at 0 with Integer.MAX_VALUE as the limit, so
		// the whole result is requested at once.
		Collection result = AccountingServerActionManager.getInstance().findARAccountInfo(vo.getInvoiceNumber(), 0, Integer.MAX_VALUE);
		table.installTableData(result);
		ItextTableBuilder builder = new ItextTableBuilder(document, table);
		PdfPTable itemsTable = builder.getItextTable();
		// Three borderless cells, each spanning two columns, follow the payment rows: a blank
		// spacer, the total paid and the total due.
		PdfPCell cell = new PdfPCell();
		cell.setBorderWidth(0);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setPhrase(getPhraseFromText("", columnFont));
		cell.setColspan(2);
		itemsTable.addCell(cell);
		
		cell = new PdfPCell();
		cell.setBorderWidth(0);
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setPhrase(getPhraseFromText(AccountingUtil
				.getString("ARInvoicePrintGenerator.TotalPaid")+ClientUtil
				.getNumberStringWithTwoDigitsWithNullStr(vo.getPaid()), PrintConstant.TITLE_FONT_12));
		cell.setColspan(2);
		itemsTable.addCell(cell);
		
		cell = new PdfPCell();
		cell.setBorderWidth(0);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setPhrase(getPhraseFromText(AccountingUtil
				.getString("ARInvoicePrintGenerator.TotalDue")+ClientUtil
				.getNumberStringWithTwoDigitsWithNullStr(vo.getAmountDue()), PrintConstant.TITLE_FONT_12));
		cell.setColspan(2);
		itemsTable.addCell(cell);
		
		document.add(itemsTable);
	}
	/**
	 * create table
	 * @return created table
	 */
	private HyperElementTable createTable(){
		// Columns are registered for BB2Node elements, and their order sets the printed column
		// order. addItemTable's width arrays rely on this count.
		HyperElementTable table = new HyperElementTable();
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		attributes
				.add(HyperElementTable.createClientProperty(
						"bb2.pk.InvoiceItemNumber", AccountingUtil
						.getString("ARInvoiceItemTable.Item"), false, new CenteredRenderer()));
		attributes
				.add(HyperElementTable.createClientProperty(
						"bb2.PartNumber", AccountingUtil
						.getString("ARInvoiceItemTable.PartNumber"), false, new LeftHyperRenderer()));
		attributes.add(HyperElementTable.createClientProperty(
				"bb2.Description", AccountingUtil
				.getString("ARInvoiceItemTable.Description"), false));
		attributes
				.add(HyperElementTable.createClientProperty(
						"bb2.QtyOrdered", AccountingUtil
								.getString("ARInvoiceItemTable.QtyOrdered"),
						false, new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty(
				"bb2.QtyShipped", AccountingUtil
						.getString("ARInvoiceItemTable.QtyShipped"), false, new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty(
				"bb2.ListPrice", AccountingUtil.getString("ARInvoiceItemTable.PriceUnit"), 
				false, new ControlledDecimalRenderer()));
		// Skipped in overall mode, which is why the width arrays for that mode have one entry
		// fewer.
		if(!settingPane.txtOverall.getValue()){
			attributes
					.add(HyperElementTable
							.createClientProperty(
									"bb2.discount",
									AccountingUtil
											.getString("ARInvoiceItemTable.Discount"),
									false, new RightRenderer()));
		}
		// The property string names RealPrice and the ListPrice and Discount fields it is built
		// from; HyperElementTable interprets the string.
		attributes.
			add(HyperElementTable
				.createClientProperty("bb2.Object:bb.gui.base.RealPrice(java.math.BigDecimal,java.math.BigDecimal):ListPrice+Discount",
						AccountingUtil.getString("ARInvoicePrintGenerator.NetPrice"),
						   		false, new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty(
				"bb2.ArNet",AccountingUtil.getString("ARInvoiceItemTable.ExtPrice"),false, new NumberwithTwoRenderer()));
		if(settingPane.txtPrintMargin.getValue()){
			// Added only with margin printing. The string names the Margin class nested in
			// ARInvoicePrintGenerator and its margin and marginPercent fields; the header is
			// marginSTring.
			attributes.add(HyperElementTable.createClientProperty(
					"bb2.Object:bb.gui.acc.ar.ARInvoicePrintGenerator$Margin:margin+marginPercent",marginSTring,false,
					new RightRenderer()));
		}
		table.registerElementClassAttributes(BB2Node.class, attributes);
		return table;
	}
	/**
	 * get print bar code option
	 */
	@Override
	protected PrintBarCodeOption getPrintBarCodeOption() {
		// The bar code encodes the current invoice number, so it changes with vo for each invoice.
		return new PrintBarCodeOption(vo.getInvoiceNumber());
	}
	/**
	 * Pairs a margin amount with its percentage for display in a single cell.
	 */
	public static class Margin {
		private BigDecimal margin;
		private BigDecimal marginPercent;

		public Margin(BigDecimal margin, BigDecimal marginPercent) {
			this.margin = margin;
			this.marginPercent = marginPercent;
		}

		public BigDecimal getMargin() {
			return margin;
		}

		public void setMargin(BigDecimal margin) {
			this.margin = margin;
		}

		@Override
		public String toString() {
			// The amount goes through getNumberStringWithTwoDigits, but the percent is
			// concatenated with BigDecimal's own toString. A percent of 8.333 appears as "8.333%".
			String strMar = ClientUtil.getNumberStringWithTwoDigits(margin);
			return (strMar + " / " + marginPercent + "%");
		}
	}
}
