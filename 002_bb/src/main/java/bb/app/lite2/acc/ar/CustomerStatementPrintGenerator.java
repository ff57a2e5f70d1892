/*
 * Renders a customer or bill-to statement as a PDF and as an Excel sheet, using the data taken
 * from the settings pane. For PDF, addCustomInfo draws the statement header and item tables into a
 * temporary in-memory PDF, then copies its pages into one combined PdfCopy document. When the
 * customer's address info asks for invoices, it renders each listed invoice through
 * ARInvoicePrintGenerator into its own temporary PDF and appends those pages, shifting their
 * bookmarks by the running page count. addItemTable and addXLSData both read the pane's two YES/NO
 * selectors to decide whether the AR section and the prepay section appear, each followed by one
 * totals row per currency. The constructor fills the fields once, and every method reads them.
 */
package bb.app.lite2.acc.ar;

import bb.common.AccountsReceivableVO;
import bb.common.BB2TimeFactory;
import bb.common.BB2Util;
import bb.common.CustomerStatementListResult;
import bb.common.CustomerStatementTotalResult;
import bb.common.CustomerVendorAddressInfoVO;
import bb.gui.ClientUtil;
import bb.gui.StringUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.acc.StatementData;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.print.ItextTableBuilder;
import bb.gui.print.PrintConstant;
import bb.gui.print.PrintPageEvents;
import bb.gui.print.TemplateGenerator;
import bb.gui.print.XlsPrintUtil;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.HyperElementTable;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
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
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jxl.write.Label;
import jxl.write.WritableCell;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Supplies statement-specific content to TemplateGenerator. The finished PDF bytes are handed back
 * through setOutPutStream rather than written to the writer passed in.
 */
public class CustomerStatementPrintGenerator extends TemplateGenerator {
	/**
	 * Kept so the txtArStatement and txtPrepayStatement selectors are read when output is built,
	 * not when this object is constructed.
	 */
	CustomerStatementPrintSettingPane settingPane;
	
	String id;

	/**
	 * result holds the CustomerStatementListResult rows of the AR section and also drives invoice
	 * appending; money and prepayMoney hold CustomerStatementTotalResult rows, one per currency;
	 * prepayResult feeds the prepay table.
	 */
	Collection result;
	Collection money;
	Collection prepayResult;
	Collection prepayMoney;
	
	String currency;

	Font columnFont = PrintConstant.COLUMN_FONT;

	Font valueFont = PrintConstant.VALUE_FONT;

	/**
	 * Set only when at least one totals collection is non-empty; otherwise it stays null when
	 * addItemTable uses it.
	 */
	private String itemTotalTitle;
	
	/**
	 * Starts empty and gets id appended, so it ends up equal to the id; the locals named title in
	 * addStatement and addItemTable shadow it.
	 */
	private   String title = "";
	StatementData data = null;
	
	public CustomerStatementPrintGenerator(CustomerStatementPrintSettingPane settingPane){
		this.settingPane = settingPane;
		// Casts the pane's data to StatementData, so a pane holding any other type fails here with
		// ClassCastException.
		data = (StatementData) settingPane.getData();
		id=data.getId();
		result=data.getArResult();
		money=data.getArMoney();
		prepayMoney=data.getPrepayMoney();
		prepayResult=data.getPrepayResult();
		currency=data.getCurrency();
		// Null collections are tested before isEmpty; for example, money empty and prepayMoney
		// holding one USD row still sets the total title.
		if((money!=null&&!money.isEmpty())||(prepayMoney!=null&&!prepayMoney.isEmpty())) {
			itemTotalTitle = AccountingUtil.getString("CustomerStatementPrintGenerator.TOTALDUE");
		}
		
		title+=id;
	}

	/**
	 * Uses the passed document only for its left, right and bottom margins. All pages are built in
	 * separate buffers and merged by PdfCopy into out.
	 */
	protected void addCustomInfo(PdfWriter writer, Document document) throws Exception {
		
		Document allDoc = new Document();
		Document tempDoc = new Document();
		ByteArrayOutputStream tempOut = new ByteArrayOutputStream();
		PdfWriter tempWriter = PdfWriter.getInstance(tempDoc, tempOut);
		tempWriter.setPdfVersion(PdfWriter.VERSION_1_5);
		
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PdfCopy copy = null;
		copy = new PdfCopy(allDoc, out);
		allDoc.open();
		// PageModeUseOutlines makes viewers open the merged file with its bookmark panel showing.
		copy.setViewerPreferences(PdfWriter.PageModeUseOutlines);
		// The page event is set before tempDoc.open so that events for the first page fire as
		// well; the top margin is fixed at 92 points instead of the document's own.
		tempWriter.setPageEvent(getPageEvent());
		
		tempDoc.setMargins(document.leftMargin(), document.rightMargin(), 92f, document.bottomMargin());
		tempDoc.open();
		addStatement(tempWriter, tempDoc);
		addItemTable(tempDoc);
		tempDoc.close();
		// tempDoc must be closed before this point so that tempOut holds a complete PDF that
		// PdfReader can parse.
		PdfReader reader = new PdfReader(tempOut.toByteArray());
		int i = 0;
		int pageOffset = 0;
		List bookmarks, master = new ArrayList();
		// PDF pages are numbered from 1, so i is incremented before each import: for three pages
		// it imports 1, 2, 3.
		while (i < reader.getNumberOfPages()) {
			i++;
			PdfImportedPage page = copy.getImportedPage(reader, i);
			copy.addPage(page);
		}
		// These bookmarks include the id outline made in addStatement; pageOffset is still 0, so
		// statement pages keep their numbers.
		bookmarks = SimpleBookmark.getBookmark(reader);
		if (bookmarks != null) {
			if (pageOffset != 0)
				SimpleBookmark.shiftPageNumbers(bookmarks, pageOffset, null);
			master.addAll(bookmarks);
		}
		// Tracks how many pages the merged file already has, e.g. 2 after a two-page statement, so
		// the first invoice's page 1 maps to page 3.
		pageOffset += reader.getNumberOfPages();

		CustomerVendorAddressInfoVO infoVO = CVAddressActionManager.getCustomerVendorAddressInfoVO(id);
		
		// append each invoice of the statement when the customer wants invoices printed
		if (infoVO != null && infoVO.isPrintInvoice()) {
			
			// The raw result collection is iterated as CustomerStatementListResult, so its
			// elements must be of that type.
			Iterator<CustomerStatementListResult> invoiceIt = result.iterator();
			ArrayList children;
			children = new ArrayList();
			while (invoiceIt.hasNext()) {
				CustomerStatementListResult r = invoiceIt.next();
				// A server lookup per row; if an invoice is not found, it adds no pages and no
				// bookmarks.
				AccountsReceivableVO vo = AccountingServerActionManager.getInstance().findARByPk(r.getInvoiceNumber());
				
				if (vo != null) {
					Document invoiceTempDoc = new Document();
					ByteArrayOutputStream invoiceTempOut = new ByteArrayOutputStream();
					PdfWriter invoiceTempWriter = PdfWriter.getInstance(invoiceTempDoc, invoiceTempOut);
					invoiceTempWriter.setPdfVersion(PdfWriter.VERSION_1_5);
					// Each invoice gets its own page header, built from the invoice number and its
					// change order.
					invoiceTempWriter.setPageEvent(new PrintPageEvents(
							AccountingUtil.getString("ARInvoiceUIGeneralPane.Invoice")
							+ " " + vo.getInvoiceNumber() +
									"    "+ PurchasingUtil.getString("PurchaseOrderUIGeneralPane.ChangeOrder") +
									"  " + StringUtil.getChangeOrder(vo.getChangeOrder()), 
									true, true, true, true, null, true));

					// Invoices use the rotated page size with this generator's margins,
					// independent of the statement pages' layout.
					invoiceTempDoc.setPageSize(getPageSize().rotate());
					invoiceTempDoc.setMargins(getMarinLeft(),getMarinRight(), getMarinTop(), getMarinBottom());
					invoiceTempDoc.open();
					ArrayList list = new ArrayList();
					ARInvoicePrintGenerator print = new ARInvoicePrintGenerator(vo, new ARInvoicePrintSettingPane(list));
					
					// Adds a FITB bookmark titled with the invoice number to the invoice writer's
					// root outline before the invoice content is written.
					PdfDestination destination = new PdfDestination(PdfDestination.FITB);
					new PdfOutline(
							invoiceTempWriter.getDirectContent()
									.getRootOutline(), destination,
									vo.getInvoiceNumber());
					// ARInvoicePrintGenerator draws into invoiceTempDoc through invoiceTempWriter;
					// its settings pane is built from an empty list.
					print.addCustomInfo(invoiceTempWriter, invoiceTempDoc);
					invoiceTempDoc.close();
					PdfReader invoiceReader = new PdfReader(
							invoiceTempOut.toByteArray());
					int invoicePage = 0;
					while (invoicePage < invoiceReader.getNumberOfPages()) {
						invoicePage++;
						PdfImportedPage page = copy.getImportedPage(invoiceReader,
								invoicePage);
						copy.addPage(page);
					}
					// Shifted by the pages already merged: with a 2-page statement and a 3-page
					// first invoice, that invoice's bookmark points at page 3 and the next invoice
					// starts at offset 5.
					bookmarks = SimpleBookmark.getBookmark(invoiceReader);
					if (bookmarks != null) {
						if (pageOffset != 0)
							SimpleBookmark.shiftPageNumbers(bookmarks, pageOffset,
									null);
						// Invoice bookmarks are gathered as children rather than added as
						// top-level entries.
						children.addAll(bookmarks);
					}

					pageOffset += invoiceReader.getNumberOfPages();
				}

				// In SimpleBookmark's map format, the Kids key nests the invoice bookmarks under
				// the first top-level bookmark. The same children list is stored on every pass, so
				// the final outline holds all invoices. With no statement bookmark, no invoice
				// bookmarks appear.
				if (!master.isEmpty()) {
					Map map=(Map)master.get(0);
					map.put("Kids", children);
				}
			}
		}
		
		// Outlines are set only when at least one bookmark was collected.
		if (master.size() > 0)
			copy.setOutlines(master);
		allDoc.close();
		// Hands the merged PDF bytes to the base class as the final output.
		setOutPutStream(out);
	}

	/**
	 * Both tables are built from XML column definitions and filled with data, even when only one
	 * section is selected.
	 */
	protected void addItemTable(Document document) throws Exception {
		HyperElementTable table = new HyperElementTable("/bb/gui/conf/resource/CustomerStatementListResult.xml");

		HyperElementTable PrepayTable = new HyperElementTable("/bb/gui/conf/resource/CustomerPrepayStatementListResult.xml");
		table.installTableData((result));
		PrepayTable.installTableData((prepayResult));
		
		ItextTableBuilder builder = new ItextTableBuilder(document, table);
		PdfPTable itemsTable = builder.getItextTable();
		Phrase itemTotalTitlePhrase = getPhraseFromText(itemTotalTitle, columnFont);
		PdfPCell cell = new PdfPCell(itemTotalTitlePhrase);
		cell.setBorderWidth(0f);
		// A borderless, right-aligned total-title cell spanning six columns, added after the rows
		// the builder produced.
		cell.setColspan(6);
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		
		itemsTable.addCell(cell);
		
		// Eight relative widths; iText's setWidths throws if the table built from the XML has a
		// different column count.
		itemsTable.setWidths(new int[]{10,13,13,20, 20,15,15,15});
		
		
		ItextTableBuilder pBuilder = new ItextTableBuilder(document,PrepayTable);
		PdfPTable pItemsTable = pBuilder.getItextTable();
		// A section is printed only when its selector holds exactly the string YES.
		if(settingPane.txtArStatement.getSelectedItem().equals("YES")){
			Paragraph title = new Paragraph();
			title.add(getPhraseFromText(AccountingUtil.getString("CustomerStatementUI.ARStatement"),PrintConstant.TITLE_FONT_12));  
			title.setAlignment(Element.ALIGN_CENTER);
			title.setSpacingAfter(10);
			document.add(title);
			document.add(itemsTable);
			// isAdd is true only for the first currency, so the totals header row is printed once;
			// with USD and EUR rows, the header sits above USD only.
			boolean isAdd = true;
			Iterator iter = money.iterator();
			while (iter.hasNext()) {
				CustomerStatementTotalResult element = (CustomerStatementTotalResult) iter.next();
				addTotalTable(document, element,isAdd);
				isAdd = false;
			}
		}
		if(settingPane.txtPrepayStatement.getSelectedItem().equals("YES")){
			Paragraph title = new Paragraph();
			title.add(getPhraseFromText(AccountingUtil.getString("CustomerStatementUI.PrepayStatement"),PrintConstant.TITLE_FONT_12));  
			title.setAlignment(Element.ALIGN_CENTER);
			title.setSpacingAfter(10);
			document.add(title);
			document.add(pItemsTable);
			boolean isAdd = true;
			Iterator iter = prepayMoney.iterator();
			while (iter.hasNext()) {
				CustomerStatementTotalResult element = (CustomerStatementTotalResult) iter.next();
				addTotalTable(document, element, isAdd);
				isAdd = false;
			}
		}
	}

	/**
	 * The header is titled by getHeadTableTitle, and the change-order, rotation and barcode flags
	 * come from the base-class getters.
	 */
	protected PdfPageEventHelper getPageEvent() {
		return new PrintPageEvents(getHeadTableTitle(), isPrintCO(),
				shouldRotate(), true, true, getPrintBarCodeOption(), true);
	}

	/**
	 * Builds a two-column box: a black title band spanning both columns, the address cells from
	 * addAddress, then a nested table of statement date, id, name and optional currency.
	 */
	protected void addStatement(PdfWriter writer, Document document) throws Exception {
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100);
		
		//consider both CUSTOMER and BILLTO, then clarify the title
		String title = AccountingUtil.getString("CustomerStatementPrintGenerator.STATEMENTFORCUSTOMER");
		// idType is compared ignoring case; any value other than CUSTOMER gets the bill-to title
		// and the bill-to ID label.
		boolean customer = data !=null && data.getIdType().equalsIgnoreCase("CUSTOMER");
		if(customer){
			title = AccountingUtil.getString("CustomerStatementPrintGenerator.STATEMENTFORCUSTOMER");	
		}else{
			title =AccountingUtil.getString("CustomerStatementUI.BillToStatement");
		}
		
		PdfPCell cell = new PdfPCell(getPhraseFromText(title, PrintConstant.TITLE_WHITEFONT));
		cell.setColspan(2);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setBackgroundColor(Color.BLACK);
		table.addCell(cell);
		
		addAddress(table, CVAddressActionManager.getCustomerVendorAddressInfoVO(id), false, false);
		cell = new PdfPCell();
		cell.setPadding(20f);
		cell.setBorderWidth(0f);
		PdfPTable statementTable = new PdfPTable(2);
		cell = new PdfPCell(getPhraseFromText(
				AccountingUtil.getString("CustomerStatementPrintGenerator.STATEMENTDATE"), columnFont));
		cell.setBorderWidth(0f);
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		statementTable.addCell(cell);
		cell = new PdfPCell(getPhraseFromText(
				ClientUtil.getDateLocalString(BB2TimeFactory.getBB2Time()),columnFont));
		cell.setBorderWidth(0f);
		statementTable.addCell(cell);
		cell = new PdfPCell(getPhraseFromText(customer?AccountingUtil
				.getString("CustomerStatementPrintGenerator.CustomerID"):
				AccountingUtil.getString("CustomerStatementUIInfoPane.BillToID"), columnFont));
		cell.setBorderWidth(0f);
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		statementTable.addCell(cell);
		cell = new PdfPCell(getPhraseFromText(id,
				columnFont));
		cell.setBorderWidth(0f);
		statementTable.addCell(cell);
		cell = new PdfPCell(getPhraseFromText(
				AccountingUtil.getString("CustomerStatementPrintGenerator.name"), columnFont));
		cell.setBorderWidth(0f);
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		statementTable.addCell(cell);
		// The name comes from a fresh address lookup by id.
		cell = new PdfPCell(getPhraseFromText(CVAddressActionManager.getCustomerVendorAddressInfoVO(id).getName(),
				columnFont));
		cell.setBorderWidth(0f);
		statementTable.addCell(cell);
		
		// The currency row appears only for a non-empty currency; otherwise the nested table has
		// three rows.
		if(BB2Util.isNotEmptyString(currency)){
			cell = new PdfPCell(getPhraseFromText(
					AccountingUtil.getString("CustomerStatementPrintGenerator.CURRENCY"), columnFont));
			cell.setBorderWidth(0f);
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			statementTable.addCell(cell);
			cell = new PdfPCell(getPhraseFromText(currency,
					columnFont));
			cell.setBorderWidth(0f);
			statementTable.addCell(cell);
		}
		
		// The nested table is wrapped in a padded cell with no right border and added as the next
		// cell of the outer table.
		cell = new PdfPCell(statementTable);
		cell.setPadding(15f);
		cell.setBorderWidthRight(0f);
		table.addCell(cell);
		document.add(table);

		// A closed top-level bookmark titled with the id; addCustomInfo later attaches the invoice
		// bookmarks under it.
		PdfDestination destination = new PdfDestination(PdfDestination.FITB);
		PdfOutline outLine = new PdfOutline(writer.getDirectContent()
				.getRootOutline(), destination,id);
		outLine.setOpen(false);
	}

	/**
	 * Fixed bottom margin of 60 points, also used for the invoice pages' margins.
	 */
	public int getMarinBottom() {
		return 60;
	}
	
	
	/**
	 * Adds one seven-column table per currency: a header row when isAdd is true, then one value
	 * row with currency, current balance, the four past-due buckets and the total, each amount
	 * shown with two decimals.
	 */
	protected void addTotalTable(Document document,
			CustomerStatementTotalResult result, boolean isAdd) throws Exception {

		PdfPTable totalTable = new PdfPTable(7);
		totalTable.setWidthPercentage(100);
		
		if(isAdd){
			PdfPCell cell = new PdfPCell (getPhraseFromText
					(AccountingUtil.getString("CustomerStatementPrintGenerator.CURRENCY"),PrintConstant.VALUE_FONT_6));
			
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			totalTable.addCell(cell);
			
			cell =  new PdfPCell (getPhraseFromText
					(AccountingUtil.getString("CustomerStatementPrintGenerator.CURRENTBALANCE"),PrintConstant.VALUE_FONT_6));
			
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			totalTable.addCell(cell);
			
			cell = new PdfPCell (getPhraseFromText
					(AccountingUtil.getString("CustomerStatementUINumberpane.PastDue30Days"),PrintConstant.VALUE_FONT_6));
			
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			totalTable.addCell(cell);
			
			cell = new PdfPCell( getPhraseFromText
					(AccountingUtil.getString("CustomerStatementUINumberpane.PastDue60Days"),PrintConstant.VALUE_FONT_6));
			
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			totalTable.addCell(cell);
			
			cell = new PdfPCell( getPhraseFromText
					(AccountingUtil.getString("CustomerStatementUINumberpane.PastDue90Days"),PrintConstant.VALUE_FONT_6));
			
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			totalTable.addCell(cell);
			
			cell = new PdfPCell( getPhraseFromText
					(AccountingUtil.getString("APvendorStatementUINumberpane.PastDue91Days"),PrintConstant.VALUE_FONT_6));
			
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			totalTable.addCell(cell);
			
			cell = new PdfPCell( getPhraseFromText
					(AccountingUtil.getString("CustomerStatementPrintGenerator.STATEMENTTOTAL"),PrintConstant.VALUE_FONT_6));
			
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			totalTable.addCell(cell);
		}
		
		// The currency and amount cells are right-aligned in the bold 8-point font, while the
		// header labels are centered in the 6-point font.
		PdfPCell  cell = new PdfPCell(getPhraseFromText(result.getCurrency(), 
				PrintConstant.TITLE_FONT_8));
		
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		totalTable.addCell(cell);
		cell = new PdfPCell(getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(result.getCurrent()), 
				PrintConstant.TITLE_FONT_8));
		
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		totalTable.addCell(cell);
		
		cell =  new PdfPCell(getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(result.getDue1To30Total()), 
				PrintConstant.TITLE_FONT_8));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		totalTable.addCell(cell);
		
		cell =  new PdfPCell(getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(result.getDue31To60Total()), 
				PrintConstant.TITLE_FONT_8));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		totalTable.addCell(cell);
		
		cell =  new PdfPCell(getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(result.getDue61To90Total()), 
				PrintConstant.TITLE_FONT_8));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		totalTable.addCell(cell);
		
		cell =  new PdfPCell(getPhraseFromText( ClientUtil.getNumberStringWithTwoDigits(result.getDue91Total()), 
				PrintConstant.TITLE_FONT_8));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		
		totalTable.addCell(cell);
		
		cell =  new PdfPCell(getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(result.getTotalBalance()), PrintConstant.TITLE_FONT_8));
		
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		totalTable.addCell(cell);
		
		document.add(totalTable);
	}
	
	@Override
	public void addXLSData(WritableWorkbook workbook) throws Exception {
		WritableSheet sheet = workbook.createSheet(id, 0);
		
		HyperElementTable table = new HyperElementTable("/bb/gui/conf/resource/CustomerStatementListResult.xml");
		HyperElementTable PrepayTable = new HyperElementTable("/bb/gui/conf/resource/CustomerPrepayStatementListResult.xml");
		table.installTableData((result));
		PrepayTable.installTableData((prepayResult));
		
		// Seven widths for columns 0 to 6, matching the seven cells of each totals row.
		int[] width ={15,15,17,18,15,15,15};
		for(int i=0;i<width.length;i++){
			sheet.setColumnView(i, width[i]);
		}
		
		WritableCellFormat textCellFormat = new WritableCellFormat(new WritableFont(WritableFont.ARIAL, 8));
		
		// Row 1 holds the id, name and optional currency label/value pairs in columns 1 to 6;
		// column 0 stays empty.
		WritableCell cell = new Label(1,1,AccountingUtil.getString("CustomerStatementUIInfoPane.BillToID"),textCellFormat);
		sheet.addCell(cell);
		cell = new Label(2,1, id,textCellFormat);
		sheet.addCell(cell);
		
		cell = new Label(3,1,AccountingUtil.getString("CustomerStatementPrintGenerator.name"),textCellFormat);
		sheet.addCell(cell);
		cell = new Label(4,1,CVAddressActionManager.getCustomerVendorAddressInfoVO(id).getName(),textCellFormat);
		sheet.addCell(cell);
		
		if(BB2Util.isNotEmptyString(currency)){
			cell = new Label(5,1,AccountingUtil.getString("CustomerStatementPrintGenerator.CURRENCY"),textCellFormat);
			sheet.addCell(cell);
			cell = new Label(6,1,currency,textCellFormat);
			sheet.addCell(cell);
		}
		// row tracks the last row written; with the AR section off it stays 0, so the prepay title
		// lands on row 2.
		int row = 0;
		if(settingPane.txtArStatement.getSelectedItem().equals("YES")){
			cell = new Label(3,3,AccountingUtil.getString("CustomerStatementUI.ARStatement"),textCellFormat);
			sheet.addCell(cell);
			
			// The AR table starts at row 4, below the title on row 3; row takes the value
			// addTableToSheet returns, and the totals header goes one row below that.
			row = XlsPrintUtil.addTableToSheet(sheet, 4, table,this);

			row++;
			
			cell = new Label(0,row,AccountingUtil.getString("CustomerStatementPrintGenerator.CURRENCY"),textCellFormat);
			sheet.addCell(cell);
			cell = new Label(1,row,AccountingUtil.getString("VendorStatementPrintGenerator.CURRENTBALANCE"),textCellFormat);
			sheet.addCell(cell);
			cell = new Label(2,row,AccountingUtil.getString("APvendorStatementUINumberpane.PastDue30Days"),textCellFormat);
			sheet.addCell(cell);
			cell = new Label(3,row,AccountingUtil.getString("VendorStatementPrintGenerator.PASTDUE3160DAYS"),textCellFormat);
			sheet.addCell(cell);
			cell = new Label(4,row,AccountingUtil.getString("VendorStatementPrintGenerator.PASTDUE90DAYS"),textCellFormat);
			sheet.addCell(cell);
			cell = new Label(5,row,AccountingUtil.getString("VendorStatementPrintGenerator.PASTDUE91DAYS"),textCellFormat);
			sheet.addCell(cell);
			cell = new Label(6,row,AccountingUtil.getString("CustomerStatementPrintGenerator.TotalDue"),textCellFormat);
			sheet.addCell(cell);
			
			
			// Amounts are written as text labels via string concatenation, with no two-decimal
			// formatting, unlike the PDF totals.
			Iterator iter = money.iterator();
			while (iter.hasNext()) {
				CustomerStatementTotalResult total = (CustomerStatementTotalResult) iter.next();
				
				row++;
				cell = new Label(0,row,total.getCurrency()+"",textCellFormat);
				sheet.addCell(cell);
				cell = new Label(1,row,total.getCurrent()+"",textCellFormat);
				sheet.addCell(cell);
				
				cell = new Label(2,row,total.getDue1To30Total()+"",textCellFormat);
				sheet.addCell(cell);
				
				cell = new Label(3,row,total.getDue31To60Total()+"",textCellFormat);
				sheet.addCell(cell);
				
				cell = new Label(4,row,total.getDue61To90Total()+"",textCellFormat);
				sheet.addCell(cell);
				
				cell = new Label(5,row,total.getDue91Total()+"",textCellFormat);
				sheet.addCell(cell);
				
				cell = new Label(6,row,total.getTotalBalance()+"",textCellFormat);
				sheet.addCell(cell);
			}
		}
		
		// Two increments leave a blank row between the previous content and the prepay title.
		if(settingPane.txtPrepayStatement.getSelectedItem().equals("YES")){
			row++;
			row++;
			
			cell = new Label(3,row,AccountingUtil.getString("CustomerStatementUI.PrepayStatement"),textCellFormat);
			sheet.addCell(cell);
			
			row++;
			// row takes the value addTableToSheet returns, so the post-increment in the argument
			// has no lasting effect; the table starts one row below the title.
			row = XlsPrintUtil.addTableToSheet(sheet, row++, PrepayTable,this);

			row++;
			
			cell = new Label(0,row,AccountingUtil.getString("CustomerStatementPrintGenerator.CURRENCY"),textCellFormat);
			sheet.addCell(cell);
			cell = new Label(1,row,AccountingUtil.getString("VendorStatementPrintGenerator.CURRENTBALANCE"),textCellFormat);
			sheet.addCell(cell);
			cell = new Label(2,row,AccountingUtil.getString("APvendorStatementUINumberpane.PastDue30Days"),textCellFormat);
			sheet.addCell(cell);
			cell = new Label(3,row,AccountingUtil.getString("VendorStatementPrintGenerator.PASTDUE3160DAYS"),textCellFormat);
			sheet.addCell(cell);
			cell = new Label(4,row,AccountingUtil.getString("VendorStatementPrintGenerator.PASTDUE90DAYS"),textCellFormat);
			sheet.addCell(cell);
			cell = new Label(5,row,AccountingUtil.getString("VendorStatementPrintGenerator.PASTDUE91DAYS"),textCellFormat);
			sheet.addCell(cell);
			cell = new Label(6,row,AccountingUtil.getString("CustomerStatementPrintGenerator.TotalDue"),textCellFormat);
			sheet.addCell(cell);
			
			Iterator iter = prepayMoney.iterator();
			while (iter.hasNext()) {
				CustomerStatementTotalResult prepayTotal = (CustomerStatementTotalResult) iter.next();
				
				row++;
				cell = new Label(0,row,prepayTotal.getCurrency()+"",textCellFormat);
				sheet.addCell(cell);
				cell = new Label(1,row,prepayTotal.getCurrent()+"",textCellFormat);
				sheet.addCell(cell);
				
				cell = new Label(2,row,prepayTotal.getDue1To30Total()+"",textCellFormat);
				sheet.addCell(cell);
				
				cell = new Label(3,row,prepayTotal.getDue31To60Total()+"",textCellFormat);
				sheet.addCell(cell);
				
				cell = new Label(4,row,prepayTotal.getDue61To90Total()+"",textCellFormat);
				sheet.addCell(cell);
				
				cell = new Label(5,row,prepayTotal.getDue91Total()+"",textCellFormat);
				sheet.addCell(cell);
				
				cell = new Label(6,row,prepayTotal.getTotalBalance()+"",textCellFormat);
				sheet.addCell(cell);
			}
		}
	}
}
