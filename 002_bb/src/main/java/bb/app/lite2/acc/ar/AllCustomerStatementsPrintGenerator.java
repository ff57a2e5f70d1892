/*
 * Builds one combined PDF of statements for the customers checked in the parent's tree, and can
 * also write one spreadsheet sheet per customer. The constructor collects the selected rows, and
 * addCustomInfo() then handles each customer in turn. For each one it fetches statement rows,
 * prepayment rows and their totals, renders them into a separate temporary PDF and copies those
 * pages into a single PdfCopy document. Bookmarks are moved along by a running page offset. If the
 * customer's address info asks for invoices, each AR invoice is rendered by
 * ARInvoicePrintGenerator and its bookmark is attached under the customer's bookmark. The merged
 * bytes become the generator's output only when something was written.
 */
package bb.app.lite2.acc.ar;

import bb.common.AccountsReceivableVO;
import bb.common.AllStatementsListResult;
import bb.common.BB2TimeFactory;
import bb.common.CustomerStatementListResult;
import bb.common.CustomerStatementTotalResult;
import bb.common.CustomerVendorAddressInfoVO;
import bb.gui.ClientUtil;
import bb.gui.StringUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.acc.StatementData;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.BB2Node;
import bb.gui.print.ItextTableBuilder;
import bb.gui.print.PrintConstant;
import bb.gui.print.PrintPageEvents;
import bb.gui.print.TemplateGenerator;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.HyperElementTable;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfDestination;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfOutline;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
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
import java.util.Vector;

import jxl.write.WritableWorkbook;

public class AllCustomerStatementsPrintGenerator extends TemplateGenerator
{
	/**
	 * The batch settings pane: its own parent supplies the checked tree nodes, and its
	 * txtArStatement and txtPrepayStatement choices decide which sections print.
	 */
	CustomerStatementBatchPrintSettingPane parent;
	
	/**
	 * One AllStatementsListResult per checked node, in the order the parent returns them; read by
	 * both addCustomInfo() and addXLSData().
	 */
	Vector selected=new Vector();

	public AllCustomerStatementsPrintGenerator( CustomerStatementBatchPrintSettingPane ui)
	{
		parent=ui;
		
		// A null collection leaves selected empty, so later output has no customers.
		Collection checkDatas = parent.parent.filterParentFromSelectedElement();
		if(checkDatas != null)
		{
    		Iterator it = checkDatas.iterator();
    		while(it.hasNext())
    		{
    			BB2Node element = (BB2Node)it.next();
    			AllStatementsListResult item =(AllStatementsListResult)element.getUserObject();
    			selected.addElement(item);
    		}
		}
	}
	
	/**
	 * The given document only lends its left, right and bottom margins; all pages go into allDoc
	 * through the PdfCopy instead.
	 */
	protected void addCustomInfo(PdfWriter writer, Document document) throws Exception
	{
		Document allDoc = new Document();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PdfCopy copy = null;
		// Number of pages already copied into allDoc. For example, a 2-page statement followed by
		// a 1-page invoice: the invoice bookmarks are shifted by 2, so its page 1 becomes page 3,
		// and the offset ends at 3.
		int pageOffset = 0;
		// Top-level bookmarks for the merged file, one list entry per bookmark read from each
		// customer's statement PDF.
		ArrayList master = new ArrayList();
		
		String id=null;
		String curr="";
		Collection result=null;
		Collection money=null;
		Collection prepayResult=null;
		Collection prepayMoney=null;
		CustomerStatementTotalResult total=null;
		CustomerStatementTotalResult prepayTotal=null;

		// The two table templates are built once and reused for every customer; installTableData()
		// loads each customer's rows into them.
		HyperElementTable prepayTable=new HyperElementTable("/bb/gui/conf/resource/CustomerPrepayStatementListResult.xml");
		HyperElementTable table=new HyperElementTable("/bb/gui/conf/resource/CustomerStatementListResult.xml");
		
		Iterator it=selected.iterator();
		// The PdfCopy is opened only when the first customer with data is reached.
		boolean frist = true;
		while(it.hasNext())
		{
			AllStatementsListResult its=(AllStatementsListResult)it.next();
			id=its.getCustomerId();
			curr=its.getArCurrency();
			
			try
			{
				// The range 0 to Integer.MAX_VALUE fetches every statement row for this customer
				// and currency.
				result=AccountingServerActionManager.getInstance().findStatementById(id, curr,0,Integer.MAX_VALUE);
				money=AccountingServerActionManager.getInstance().findCustomerStatementsTotal(id, null,curr);
				
				prepayResult=AccountingServerActionManager.getInstance().findCustomerPrepayStatementById(id, curr,0,Integer.MAX_VALUE);
				prepayMoney=AccountingServerActionManager.getInstance().findCustomerPrepayStatementsTotal(id, null,curr);
				
				// total and prepayTotal are declared outside the loop and are cleared for each
				// customer before being assigned here.
				total=null;
				prepayTotal=null;
				// Totals are taken only when at least one of the two collections has exactly one
				// entry. Then the first element of each non-null collection is used. If both have
				// two entries, or both are null, both totals stay null.
				if((money != null && money.size() == 1) || (prepayMoney != null && prepayMoney.size() == 1))
				{
					if(money != null)
					{
						Iterator iit=money.iterator();
						if(iit.hasNext())
						{
							total=(CustomerStatementTotalResult)iit.next();
						}
					}
					if(prepayMoney != null)
					{
						Iterator prepayIt=prepayMoney.iterator();
						if(prepayIt.hasNext())
						{
							prepayTotal=(CustomerStatementTotalResult)prepayIt.next();
						}
					}
				}
			
				// A customer with neither collection adds no pages; the totals have already been
				// reset above.
				if (result == null && prepayResult == null)
					continue;
				
				if(frist)
				{
					// Outline page mode makes the bookmark panel open along with the merged file.
					copy = new PdfCopy(allDoc, out);
					copy.setViewerPreferences(PdfWriter.PageModeUseOutlines);					
					allDoc.open();
				}
				
				frist = false;
				
				// Each customer gets its own document, so its page count and bookmarks can be read
				// back before merging.
				Document tempDoc = new Document();
				ByteArrayOutputStream tempOut = new ByteArrayOutputStream();
				PdfWriter tempWriter = PdfWriter.getInstance(tempDoc, tempOut);
				tempWriter.setPdfVersion(PdfWriter.PDF_VERSION_1_5);
				tempWriter.setPageEvent(new PrintPageEvents(null,false,shouldRotate(),true,false,null,true));
				// The top margin is fixed at 92 points instead of using the caller's top margin.
				tempDoc.setMargins(document.leftMargin(), document.rightMargin(), 92.0f, document.bottomMargin());
				tempDoc.open();
	
				// The header currency comes from the AR total only, so it is empty when there is
				// no AR total, even if a prepayment total exists.
				String currency = total == null ? "":total.getCurrency();
				// addStatement() also creates an outline named by the customer id, which becomes
				// the first bookmark read back after closing.
				addStatement(tempWriter,tempDoc,id,currency);
	
				// The AR section prints only when rows exist and the batch setting equals "YES";
				// the prepayment section below follows the same rule.
				if(result != null && result.size()!=0 && parent.txtArStatement.getSelectedItem().equals("YES"))
				{
					Paragraph title=new Paragraph();
					title.add(getPhraseFromText(AccountingUtil.getString("CustomerStatementUI.ARStatement"),PrintConstant.TITLE_FONT_12));
					title.setAlignment(Element.ALIGN_CENTER);
					title.setSpacingAfter(10f);
					
					tempDoc.add(title);
					addTable(tempDoc,result,table,total);
					addTotalTable(tempDoc,total);
				}
				
				if(prepayResult != null && prepayResult.size()!=0 && parent.txtPrepayStatement.getSelectedItem().equals("YES"))
				{
					Paragraph title=new Paragraph();
					title.add(getPhraseFromText(AccountingUtil.getString("CustomerStatementUI.PrepayStatement"),PrintConstant.TITLE_FONT_12));
					title.setAlignment(Element.ALIGN_CENTER);
					title.setSpacingAfter(10f);
					
					tempDoc.add(title);
					addTable(tempDoc,prepayResult,prepayTable,prepayTotal);
					addTotalTable(tempDoc,prepayTotal);
				}
				
				// The document must be closed before its bytes are complete enough for PdfReader
				// to parse.
				tempDoc.close();
				
				PdfReader reader = new PdfReader(tempOut.toByteArray());
				
				// PdfReader pages are numbered from 1, so the pre-increment turns i = 0..n-1 into
				// page numbers 1..n.
				for (int i = 0; i < reader.getNumberOfPages();)
				{
					PdfImportedPage page = copy.getImportedPage(reader,	++i);
					copy.addPage(page);
				}
		
				List bookmarks = SimpleBookmark.getBookmark(reader);
				if (bookmarks != null)
				{
					// No shift is needed for the first customer, whose pages start at page 1 of
					// the merged file.
					if (pageOffset != 0)
						SimpleBookmark.shiftPageNumbers(bookmarks, pageOffset,null);
					master.addAll(bookmarks);
				}
				Map map = null;
				if (bookmarks != null && !bookmarks.isEmpty())
				{
					// The first bookmark is the customer-id outline from addStatement(); invoice
					// bookmarks are hung under it as "Kids".
					map = (Map) bookmarks.get(0);
				}
				pageOffset += reader.getNumberOfPages();
				
				// append the customer's invoices as child bookmarks of the statement
				CustomerVendorAddressInfoVO infoVO = CVAddressActionManager.getCustomerVendorAddressInfoVO(id);
				// Invoices are appended only when the customer's address info asks for them and AR
				// rows exist.
				if (infoVO == null || !infoVO.isPrintInvoice() || result == null)
				{
					continue;
				}
				ArrayList<	Map> children = new ArrayList();
				Iterator<CustomerStatementListResult> it1 = result.iterator();
				while ( it1 .hasNext() )
				{
					CustomerStatementListResult r = 
						it1.next();
					// Each statement row's invoice number is looked up; rows with no matching AR
					// add no pages.
					AccountsReceivableVO vo = AccountingServerActionManager.getInstance().findARByPk(r.getInvoiceNumber());
					if (vo != null)
					{
						Document invoiceTempDoc=new Document();
						ByteArrayOutputStream invoiceTempOut=new ByteArrayOutputStream();
						PdfWriter invoiceTempWriter=PdfWriter.getInstance(invoiceTempDoc,  invoiceTempOut);
						invoiceTempWriter.setPdfVersion(PdfWriter.PDF_VERSION_1_5);
						invoiceTempWriter.setPageEvent(new PrintPageEvents(AccountingUtil.getString("ARInvoiceUIGeneralPane.Invoice")+" "+vo.getInvoiceNumber()
								+"    "+PurchasingUtil.getString("PurchaseOrderUIGeneralPane.ChangeOrder") +"  "+StringUtil.getChangeOrder(vo.getChangeOrder()), true, true,true,true,null,true));

						// Invoice pages use the rotated page size and this generator's margins,
						// unlike the statement pages above.
						invoiceTempDoc.setPageSize(getPageSize().rotate());
						invoiceTempDoc.setMargins(getMarinLeft(), getMarinRight(), getMarinTop(),getMarinBottom());
						invoiceTempDoc.open();

						ArrayList list=new ArrayList();
						ARInvoicePrintGenerator print=new ARInvoicePrintGenerator(vo,new  ARInvoicePrintSettingPane(list));
						PdfDestination destination=new PdfDestination(PdfDestination.FITB);
						// Registering this outline on the invoice writer's root gives the invoice
						// PDF a bookmark named by the invoice number, which is read back below.
						PdfOutline invoiceOutline=new PdfOutline(invoiceTempWriter.getDirectContent().getRootOutline(),destination,vo.getInvoiceNumber());
						print.addCustomInfo(invoiceTempWriter, invoiceTempDoc);
						invoiceTempDoc.close();

						PdfReader invoiceReader = new PdfReader(invoiceTempOut.toByteArray());

						for (int i = 0; i < invoiceReader.getNumberOfPages();)
						{
							PdfImportedPage page = copy.getImportedPage(invoiceReader,	++i);
							copy.addPage(page);
						}
						// The invoice bookmarks are shifted by the pages copied before this
						// invoice, then collected as children rather than top-level entries.
						bookmarks = SimpleBookmark.getBookmark(invoiceReader);
						if (bookmarks != null)
						{
							if (pageOffset != 0)
								SimpleBookmark.shiftPageNumbers(bookmarks, pageOffset,null);
							children.addAll(bookmarks);
						}
						
						pageOffset += invoiceReader.getNumberOfPages();
					}
					// The same growing children list is stored under "Kids" after each row, so the
					// last assignment holds every invoice bookmark for the customer.
					map.put("Kids", children);
				}
			}
			catch (Exception e)
			{
				// An exception for one customer is shown, and the loop moves on to the next
				// customer.
				ClientUtil.showException(e);
			}
		}
		// Outlines are set only when at least one bookmark was collected.
		if (master.size() > 0) {
			copy.setOutlines(master);
		}
		allDoc.close();
		// When no bytes were written, the output stream is left unset.
		if (out.size() == 0) {
			return;
		}
		this.setOutPutStream(out);
	}
	/**
	 * Appends a total row to the items table: a blank cell spanning 5 columns, the total-due label
	 * with the currency and a closing ")", then the balance right-aligned to two decimals. A null
	 * total adds nothing.
	 */
	private void addTotal(Document tempDoc,PdfPTable itemsTable,CustomerStatementTotalResult total)
	{
		if(total==null)
		{
			return;
		}
		PdfPCell cell;
		cell=new PdfPCell(getPhraseFromText("",PrintConstant.TITLE_FONT_8));
		cell.setBorderWidth(0);
		cell.setColspan(5);
		itemsTable.addCell(cell);

		cell=new PdfPCell(getPhraseFromText(AccountingUtil.getString("AllCustomerStatementsPrintGenerator.TOTALDUE")+total.getCurrency()+")",PrintConstant.TITLE_FONT_8));
		cell.setBorderWidth(0);
		cell.setColspan(1);
		itemsTable.addCell(cell);

		cell=new PdfPCell(getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(total.getTotalBalance()),PrintConstant.TITLE_FONT_8));
		cell.setBorderWidth(0);
		cell.setColspan(1);
		cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
		itemsTable.addCell(cell);
	}
	
	/**
	 * Writes the statement header as a two-column table in a 3:2 width ratio: a black title bar,
	 * the customer's address, then a padded cell with today's date, the account id and the
	 * currency. It then adds a collapsed outline named by the id.
	 */
	protected void addStatement(PdfWriter writer,Document document,String id,String currency)throws Exception
	{
		PdfPTable table=new PdfPTable(2);
		table.setWidthPercentage(100f);
		table.setWidths(new int[]{3,2});

		PdfPCell cell = new PdfPCell(getPhraseFromText(AccountingUtil.getString("AllCustomerStatementsPrintGenerator.STATEMENTFORCUSTOMER"),PrintConstant.TITLE_WHITEFONT));
		cell.setColspan(2);
		cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		cell.setBackgroundColor(Color.BLACK);
		table.addCell(cell);

		addAddress(table,CVAddressActionManager.getCustomerVendorAddressInfoVO(id),false,false);

		Paragraph p=new Paragraph();

		p.add(
			getPhraseFromText(AccountingUtil.getString("AllCustomerStatementsPrintGenerator.STATEMENTDATE")+"  "+
				ClientUtil.getDateLocalString(
					BB2TimeFactory.getBB2Time())	+ "\n" +

				AccountingUtil.getString("AllCustomerStatementsPrintGenerator.ACCOUNTNUMBER")+"   "+ id + "\n" +

				AccountingUtil.getString("AllCustomerStatementsPrintGenerator.CURRENCY")+"   "+ currency ,PrintConstant.TITLE_FONT
				)
		);
		cell=new PdfPCell(p);
		cell.setPadding(15f);
		cell.setBorderWidthRight(0f);
		table.addCell(cell);
		
		table.setSpacingAfter(10f);
		
		document.add(table);
		
		PdfDestination def=new PdfDestination(PdfDestination.FITB);
		
		PdfOutline outLine=new PdfOutline(writer.getDirectContent().getRootOutline(),def,id);
		outLine.setOpen(false);
	}
	
	/**
	 * Loads the rows into the template, turns it into an iText table through ItextTableBuilder,
	 * adds the total row and writes the table to the document.
	 */
	protected void addTable(Document document,Collection result,HyperElementTable table,CustomerStatementTotalResult total)throws Exception
	{
		table.installTableData(result);
		
		ItextTableBuilder builder=new ItextTableBuilder(document,table);
		PdfPTable itemsTable=builder.getItextTable();
		
		addTotal(document,itemsTable,total);
		
		document.add(itemsTable);
	}
	
	/**
	 * Writes a six-column aging table: one row of labels, then one row of amounts, each prefixed
	 * with the currency and shown to two decimals. A null total writes nothing.
	 */
	protected void addTotalTable(Document document,CustomerStatementTotalResult total)throws Exception
	{
		if(total==null)
		{
			return;
		}
		
		PdfPTable table=new PdfPTable(6);
		table.setWidthPercentage(100f);


		PdfPCell cell=new PdfPCell(getPhraseFromText(AccountingUtil.getString("APvendorStatementUINumberpane.CurrentBalance"),PrintConstant.TITLE_FONT_8));
		table.addCell(cell);
		cell=new PdfPCell(getPhraseFromText(AccountingUtil.getString("APvendorStatementUINumberpane.PastDue30Days"),PrintConstant.TITLE_FONT_8));
		table.addCell(cell);
		cell=new PdfPCell(getPhraseFromText(AccountingUtil.getString("APvendorStatementUINumberpane.PastDue60Days"),PrintConstant.TITLE_FONT_8));
		table.addCell(cell);
		cell=new PdfPCell(getPhraseFromText(AccountingUtil.getString("APvendorStatementUINumberpane.PastDue90Days"),PrintConstant.TITLE_FONT_8));
		table.addCell(cell);
		cell=new PdfPCell(getPhraseFromText(AccountingUtil.getString("APvendorStatementUINumberpane.PastDue91Days"),PrintConstant.TITLE_FONT_8));
		table.addCell(cell);
		cell=new PdfPCell(getPhraseFromText(AccountingUtil.getString("APvendorStatementUINumberpane.StatementTotal"),PrintConstant.TITLE_FONT_8));
		table.addCell(cell);

		String curr=total.getCurrency();
		cell=new PdfPCell(getPhraseFromText(curr+ClientUtil.getNumberStringWithTwoDigits(total.getCurrent()),PrintConstant.VALUE_FONT));
		cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
		table.addCell(cell);
		cell=new PdfPCell(getPhraseFromText(curr+ClientUtil.getNumberStringWithTwoDigits(total.getDue1To30Total()),PrintConstant.VALUE_FONT));
		cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
		table.addCell(cell);
		cell=new PdfPCell(getPhraseFromText(curr+ClientUtil.getNumberStringWithTwoDigits(total.getDue31To60Total()),PrintConstant.VALUE_FONT));
		cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
		table.addCell(cell);
		cell=new PdfPCell(getPhraseFromText(curr+ClientUtil.getNumberStringWithTwoDigits(total.getDue61To90Total()),PrintConstant.VALUE_FONT));
		cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
		table.addCell(cell);
		cell=new PdfPCell(getPhraseFromText(curr+ClientUtil.getNumberStringWithTwoDigits(total.getDue91Total()),PrintConstant.VALUE_FONT));
		cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
		table.addCell(cell);
		cell=new PdfPCell(getPhraseFromText(curr+ClientUtil.getNumberStringWithTwoDigits(total.getTotalBalance()),PrintConstant.VALUE_FONT));
		cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
		table.addCell(cell);
		
		document.add(table);
	}
	
	protected String getFileName() {
		return "All_Customer_Statements";
	}

	/**
	 * A sheet for each checked customer, as the customer's own statement writes it (each new
	 * sheet goes first, so the customers are taken from the last).
	 */
	public void addXLSData(WritableWorkbook workbook) throws Exception {
		for (int i = selected.size() - 1; i >= 0; i--) {
			AllStatementsListResult its = (AllStatementsListResult) selected.get(i);
			// Each customer's statement UI is built off-screen and loaded. Its setting pane copies
			// the batch YES/NO choices, and its own generator then writes the sheet.
			CustomerStatementUI ui = new CustomerStatementUI();
			ui.id = its.getCustomerId();
			ui.idType = "CUSTOMER";
			ui.currency = its.getArCurrency();
			ui.setVO((StatementData) ui.retrieveVO(null));
			CustomerStatementPrintSettingPane pane = (CustomerStatementPrintSettingPane) ui.getConcretSettingPane();
			pane.setData(ui.getData());
			pane.txtArStatement.setSelectedItem(parent.txtArStatement.getSelectedItem());
			pane.txtPrepayStatement.setSelectedItem(parent.txtPrepayStatement.getSelectedItem());
			new CustomerStatementPrintGenerator(pane).addXLSData(workbook);
		}
	}
}
