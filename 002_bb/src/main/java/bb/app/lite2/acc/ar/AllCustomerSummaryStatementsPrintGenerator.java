/*
 * Builds one PDF for a batch of customer statements covering one month, optionally followed by
 * each customer's invoices. The constructor turns the setting pane's checked tree nodes into
 * statement list items, and the chosen period into that month's first and last day. addCustomInfo
 * renders each customer into its own in-memory PDF and appends those pages to a single PdfCopy. It
 * also collects bookmarks, shifting their page numbers by the pages already copied so they point
 * into the combined file. The data and infoVO fields hold the customer currently being rendered
 * and are read by the helper methods called for it.
 */
package bb.app.lite2.acc.ar;

import bb.common.AccountsReceivableVO;
import bb.common.AllStatementsListResult;
import bb.common.CustomerStatementResult;
import bb.common.CustomerVendorAddressInfoVO;
import bb.gui.ClientUtil;
import bb.gui.StringUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.BB2Node;
import bb.gui.print.PrintConstant;
import bb.gui.print.PrintPageEvents;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.AccountingServerActionManager;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfDestination;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfOutline;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.SimpleBookmark;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class AllCustomerSummaryStatementsPrintGenerator extends
		CustomerStatementPrintGenertor {

	/**
	 * Setting pane that supplies the checked rows, the period, and whether invoice details are
	 * printed.
	 */
	private CustomerStatementBatchPrintSettingPane parent;

	private Date startDate = null;
	private Date endDate = null;
	/**
	 * Statement list items, one per checked node, in the order the pane's collection yields them.
	 */
	private Vector selected = new Vector();
	private CustomerStatementResult data = null;
	private CustomerVendorAddressInfoVO infoVO = null;

	public AllCustomerSummaryStatementsPrintGenerator(CustomerStatementBatchPrintSettingPane parent) {
		this.parent = parent;
		// Each element is cast to a BB2Node whose user object is an AllStatementsListResult; any
		// other type fails here with a ClassCastException.
		Collection checkDatas = (Collection) parent.getData();

		Date period = parent.getPeriod();
		startDate = ClientUtil.getMonthFirstDay(period);
		endDate = ClientUtil.getMonthEndDay(period);

		if (checkDatas != null) {
			Iterator it = checkDatas.iterator();
			while (it.hasNext()) {
				BB2Node element = (BB2Node) it.next();

				AllStatementsListResult item = (AllStatementsListResult) element.getUserObject();

				selected.addElement(item);
			}
		}
	}

	@Override
	protected void addCustomInfo(PdfWriter writer, Document document) throws Exception {

		Document allDoc = new Document();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PdfCopy assembles the finished pages of every per-customer PDF. The outline page mode
		// makes viewers open with the bookmark pane shown.
		PdfCopy copy = new PdfCopy(allDoc, out);
		copy.setViewerPreferences(PdfWriter.PageModeUseOutlines);
		allDoc.open();
		// pageOffset counts the pages already copied into the combined file; master gathers the
		// top-level bookmarks of all customers.
		int pageOffset = 0;
		ArrayList master = new ArrayList();

		for (Iterator iter = selected.iterator(); iter.hasNext();) {
			AllStatementsListResult item = (AllStatementsListResult) iter.next();
			// Fetches this customer's statement for the month in the currency of the list row. It
			// also replaces the shared data field that the later steps read.
			data = AccountingServerActionManager.getInstance().getCustomerStatementByDate(item.getCustomerId(),
					startDate, endDate, item.getArCurrency());

			Document tempDoc = new Document();
			ByteArrayOutputStream tempOut = new ByteArrayOutputStream();

			PdfWriter tempWriter = PdfWriter.getInstance(tempDoc, tempOut);

			tempWriter.setPdfVersion(PdfWriter.VERSION_1_5);
			tempWriter.setPageEvent(new PrintPageEvents("", false, true, true, true, null, true));

			// The top margin is fixed at 92 points; the other three copy the caller's document.
			tempDoc.setMargins(document.leftMargin(), document.rightMargin(), 92.0F,
					document.bottomMargin());

			tempDoc.open();

			// 添加一级目次
			PdfDestination destination = new PdfDestination(PdfDestination.FITB);

			// Created right after open, this bookmark is titled with the customer ID, targets the
			// first page of this customer's PDF, and starts collapsed.
			PdfOutline outLine = new PdfOutline(tempWriter.getDirectContent().getRootOutline(), destination, item
					.getCustomerId());

			outLine.setOpen(false);

			// infoVO is replaced for each customer; getAddressTableData and the invoice-detail
			// check below read it.
			infoVO = CVAddressActionManager.getCustomerVendorAddressInfoVO(data.getCustomerId());

			// The address and totals page, followed by a page break, appears only when the
			// customer's info has a null or empty parent. Other customers start directly with the
			// statement.
			if (infoVO.getParent() == null || "".equals(infoVO.getParent())) {

				List<CustomerStatementResult> lis = AccountingServerActionManager.getInstance()
						.findCustomerStatementTotalByDate(item.getCustomerId(), startDate, endDate, item.getArCurrency());

				getAddressTableData();

				addAddressTable(tempDoc);

				addCustomerStatementTotalTable(tempDoc, lis);

				tempDoc.newPage();
			}

			addSoldToAndShipToInfo(tempDoc, data, endDate, item.getArCurrency());

			addPhraseTableFromText(tempDoc, AccountingUtil.getString("CutomerStatementTotalPrintGenertor.AccountActivity"),
					PrintConstant.TITLE_FONT);

			addTableHeader(tempDoc);
			addBalanceForward(tempDoc, data);
			addPaymentInfo(tempDoc, data);
			addTransactionInvoices(tempDoc, data);
			addArAging(tempDoc, data);

			addTotalInfo(tempDoc, data);

			// The document must be closed before its bytes are read, or the temporary PDF is
			// incomplete.
			tempDoc.close();

			// copy the statement pages into the combined document
			PdfReader reader = new PdfReader(tempOut.toByteArray());

			// PdfReader numbers pages from 1, hence i + 1.
			for (int i = 0; i < reader.getNumberOfPages(); i++) {
				PdfImportedPage page = copy.getImportedPage(reader, i + 1);
				copy.addPage(page);
			}

			List bookmarks = SimpleBookmark.getBookmark(reader);
			if (bookmarks != null) {
				// Bookmarks read from the temporary PDF count pages from 1, so they are shifted by
				// the pages already copied. For example, if the first customer produced 3 pages,
				// the second customer's bookmark to page 1 becomes page 4; the first customer
				// needs no shift.
				if (pageOffset != 0)
					SimpleBookmark.shiftPageNumbers(bookmarks, pageOffset, null);
				master.addAll(bookmarks);
			}

			Map map = null;
			if (bookmarks != null && !bookmarks.isEmpty()) {
				// The first bookmark entry is this customer's outline; invoice bookmarks are
				// attached beneath it as kids.
				map = (Map) bookmarks.get(0);
			}

			// Advanced before any invoices are appended, so invoice bookmarks shift past this
			// statement's pages.
			pageOffset += reader.getNumberOfPages();

			// 打印物品清单
			// 设置为Y的时候才打印
			if ((parent.isPrintDetailInvoice()) && (infoVO != null) && (infoVO.isPrintInvoice())) {
				// Holds the invoice bookmarks of this customer only; a new list is made for each
				// customer.
				ArrayList children = new ArrayList();
				Iterator invoicIt = data.getTransactionInvoices().iterator();

				while (invoicIt.hasNext()) {

					AccountsReceivableVO vo = (AccountsReceivableVO) invoicIt.next();

					if (vo != null) {

						Document invoiceTempDoc = new Document();
						ByteArrayOutputStream invoiceTempOut = new ByteArrayOutputStream();

						PdfWriter invoiceTempWriter = PdfWriter.getInstance(invoiceTempDoc, invoiceTempOut);

						invoiceTempWriter.setPdfVersion(PdfWriter.VERSION_1_5);
						// The page header text carries the invoice number and its change order.
						invoiceTempWriter.setPageEvent(new PrintPageEvents(AccountingUtil.getString("ARInvoiceUIGeneralPane.Invoice") 
								+ " " + vo.getInvoiceNumber() + "    "
								+ PurchasingUtil.getString("PurchaseOrderUIGeneralPane.ChangeOrder") + "  "
								+ StringUtil.getChangeOrder(vo.getChangeOrder()), true, true, true, true, null, true));

						// Invoices use the rotated page size and this generator's own margins, not
						// the statement's margins.
						invoiceTempDoc.setPageSize(this.getPageSize().rotate());

						invoiceTempDoc.setMargins(getMarinLeft(), getMarinRight(), getMarinTop(), getMarinBottom());

						invoiceTempDoc.open();

						ArrayList list = new ArrayList();
						// Each invoice is rendered into a separate in-memory PDF by its own
						// ARInvoicePrintGenerator, whose setting pane is built on an empty list.
						ARInvoicePrintGenerator print = new ARInvoicePrintGenerator(vo,
								new ARInvoicePrintSettingPane(list));

						// 添加二级目次
						PdfDestination invoiceDestination = new PdfDestination(PdfDestination.FITB);

						new PdfOutline(invoiceTempWriter.getDirectContent().getRootOutline(),
								invoiceDestination, vo.getInvoiceNumber());

						print.addCustomInfo(invoiceTempWriter, invoiceTempDoc);

						invoiceTempDoc.close();

						PdfReader invoiceReader = new PdfReader(invoiceTempOut.toByteArray());
						for (int i = 0; i < invoiceReader.getNumberOfPages(); i++) {
							PdfImportedPage page = copy.getImportedPage(invoiceReader, i + 1);
							copy.addPage(page);
						}

						bookmarks = SimpleBookmark.getBookmark(invoiceReader);
						if (bookmarks != null) {
							if (pageOffset != 0)
								SimpleBookmark.shiftPageNumbers(bookmarks, pageOffset, null);
							children.addAll(bookmarks);
						}
						// Keeps the offset in step, so the next invoice or customer lands after
						// these pages.
						pageOffset += invoiceReader.getNumberOfPages();

					}
					// Runs after every invoice and puts the same children list back each time, so
					// the customer's bookmark ends up holding all of its invoice bookmarks.
					map.put("Kids", children);
				}
			}

		}

		// If no bookmarks were collected, the combined file gets no outline.
		if (master.size() > 0) {
			copy.setOutlines(master);
		}

		allDoc.close();

		// An empty stream leaves the output stream unset.
		if (out.size() == 0)
			return;

		this.setOutPutStream(out);

	}

	@Override
	protected ArrayList<Object> getAddressTableData() {
		ArrayList<Object> result = new ArrayList<>();

		result.add(AccountingUtil.getString("ARInvoicePrintGenerator.BILLTO"));
		result.add(infoVO.getBillTo());

		result.add(AccountingUtil.getString("ARInvoicePrintGenerator.SHIPTO"));
		result.add(infoVO.getShipTo());

		result.add(CVAddressActionManager.getCustomerVendorAddressInfoVO(infoVO.getBillTo()));
		result.add(CVAddressActionManager.getCustomerVendorAddressInfoVO(infoVO.getShipTo()));

		return result;
	}

	/**
	 * Writes a six-column summary of ID, name, previous balance, current activity, payments and
	 * new balance. The leading newline in a 6-point font adds a small gap above the table.
	 */
	private void addCustomerStatementTotalTable(Document document, List<CustomerStatementResult> list)
			throws Exception {
		Paragraph par = new Paragraph();
		par.add(getPhraseFromText("\n", PrintConstant.VALUE_FONT_6));
		document.add(par);

		PdfPTable totalTable = new PdfPTable(6);
		totalTable.setWidthPercentage(100);

		// In the header, the first cell drops its right border, the middle cells drop both side
		// borders, and the last drops its left. The header row therefore reads as one boxed band.
		PdfPCell cell = new PdfPCell(getPhraseFromText(StringUtil.removeLastColon(AccountingUtil.getString("CustomerStatementPrintGenerator.CustomerID")), PrintConstant.TITLE_FONT_8));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setBorderWidthRight(0);
		totalTable.addCell(cell);
		
		cell = new PdfPCell(getPhraseFromText(AccountingUtil.getString("CustomerStatementPrintGenerator.Name"), PrintConstant.TITLE_FONT_8));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setBorderWidthLeft(0);
		cell.setBorderWidthRight(0);
		totalTable.addCell(cell);
		
		cell = new PdfPCell(getPhraseFromText(AccountingUtil.getString("CustomerStatementUINumberpane.PreviousBalance"), PrintConstant.TITLE_FONT_8));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setBorderWidthLeft(0);
		cell.setBorderWidthRight(0);
		totalTable.addCell(cell);

		cell = new PdfPCell(getPhraseFromText(AccountingUtil.getString("CustomerStatementUINumberpane.CurrentActivity"), PrintConstant.TITLE_FONT_8));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setBorderWidthLeft(0);
		cell.setBorderWidthRight(0);
		totalTable.addCell(cell);

		cell = new PdfPCell(getPhraseFromText(AccountingUtil.getString("CustomerStatementUINumberpane.Payments"), PrintConstant.TITLE_FONT_8));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setBorderWidthLeft(0);
		cell.setBorderWidthRight(0);
		totalTable.addCell(cell);

		cell = new PdfPCell(getPhraseFromText(AccountingUtil.getString("CustomerStatementPrintGenerator.NewBalance"), PrintConstant.TITLE_FONT_8));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setBorderWidthLeft(0);
		totalTable.addCell(cell);
		
		// Running sum of balanceDue over all rows, printed as the grand total; for example, rows
		// of 100.00 and 250.50 give 350.50. An empty list still prints the header and a grand
		// total of zero.
		BigDecimal amountDue = BigDecimal.ZERO;

		for (CustomerStatementResult result : list) {
			cell = new PdfPCell(getPhraseFromText(result.getCustomerId(), PrintConstant.TITLE_FONT_8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			totalTable.addCell(cell);

			cell = new PdfPCell(getPhraseFromText(result.getCustomerName(), PrintConstant.TITLE_FONT_8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			totalTable.addCell(cell);

			cell = new PdfPCell(getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(result.getBalanceForward()), PrintConstant.TITLE_FONT_8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.NO_BORDER);
			totalTable.addCell(cell);

			cell = new PdfPCell(getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(result.getTransactionAmount()), PrintConstant.TITLE_FONT_8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.NO_BORDER);
			totalTable.addCell(cell);

			cell = new PdfPCell(getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(result.getPaymentAmount()), PrintConstant.TITLE_FONT_8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.NO_BORDER);
			totalTable.addCell(cell);

			cell = new PdfPCell(getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(result.getBalanceDue()), PrintConstant.TITLE_FONT_8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.NO_BORDER);
			totalTable.addCell(cell);

			amountDue = amountDue.add(result.getBalanceDue());
		}

		// Four empty cells push the grand-total label and amount into the last two columns, so the
		// sum sits under the new-balance column.
		cell = new PdfPCell();
		cell.setBorder(Rectangle.NO_BORDER);
		totalTable.addCell(cell);
		
		cell = new PdfPCell();
		cell.setBorder(Rectangle.NO_BORDER);
		totalTable.addCell(cell);
		
		cell = new PdfPCell();
		cell.setBorder(Rectangle.NO_BORDER);
		totalTable.addCell(cell);
		
		cell = new PdfPCell();
		cell.setBorder(Rectangle.NO_BORDER);
		totalTable.addCell(cell);
		
		
		cell = new PdfPCell(getPhraseFromText(AccountingUtil.getString("ARInvoiceUITablePane.GrandTotal") + " : ", PrintConstant.TITLE_FONT_8));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.NO_BORDER);
		totalTable.addCell(cell);

		cell = new PdfPCell(getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(amountDue), PrintConstant.TITLE_FONT_8));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.NO_BORDER);
		totalTable.addCell(cell);

		document.add(totalTable);

	}
}
