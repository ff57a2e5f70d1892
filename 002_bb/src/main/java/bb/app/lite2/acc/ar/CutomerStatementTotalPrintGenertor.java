/*
 * Builds a customer statement PDF either for a single CustomerStatementResult, when the setting
 * pane has a currency, or for a list of results, one after another with a page break after each.
 * Each statement is written into a temporary in-memory document that uses the page-event header.
 * Every page is then copied into a second document through PdfCopy, together with any bookmarks.
 * The copy's byte stream is handed on through setOutPutStream. The constructor picks the mode and
 * sets the statement date to the month end of the chosen period.
 */
package bb.app.lite2.acc.ar;

import bb.common.CustomerStatementResult;
import bb.gui.ClientUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.print.PrintConstant;
import bb.gui.print.PrintPageEvents;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.SimpleBookmark;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CutomerStatementTotalPrintGenertor extends CustomerStatementPrintGenertor {
	
	private CustomerStatementPrintSettingPane settingPane = null;
	private CustomerStatementResult data = null;
	private Date statementDate  = null;
	private List<CustomerStatementResult> datas;
	private String currency = "";
	/**
	 * The type returned by settingPane.getData() must match the mode: a CustomerStatementResult
	 * when the currency is non-empty, otherwise a List of them, or the cast fails.
	 */
	public CutomerStatementTotalPrintGenertor(CustomerStatementPrintSettingPane settingPane) {
		this.settingPane=settingPane;
		currency = settingPane.getCurrency();
		if(currency != null && !"".equals(currency)){
			this.data = (CustomerStatementResult) settingPane.getData();
		}else{
			this.datas = (List<CustomerStatementResult>) settingPane.getData();
		}
		statementDate = ClientUtil.getMonthEndDay(settingPane.getPeriod());
	}
	@Override
	protected void addCustomInfo(PdfWriter writer, Document document)
			throws Exception {
		// With an empty list and no single result, nothing is generated and no output stream is
		// set.
		if((datas != null && datas.size() != 0) || data != null){
			Document allDoc = new Document();
			Document tempDoc  = new Document();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ByteArrayOutputStream tmp = new ByteArrayOutputStream();
			PdfWriter tempW = PdfWriter.getInstance(tempDoc, tmp);
			tempW.setPdfVersion(PdfWriter.VERSION_1_5);
			PdfCopy pcopy = new PdfCopy(allDoc, out);
			allDoc.open();
			pcopy.setViewerPreferences(128);
			tempW.setPageEvent(getPageEvent());
			// The top margin of 92 points (50+30+12) leaves room for the header that the page
			// event draws on each page.
			tempDoc.setMargins(document.leftMargin(), document.rightMargin(), 50+30+12, document.bottomMargin());
			tempDoc.open();
			if(currency != null && !"".equals(currency)){
				printData(tempDoc);
			}else{
				// The data field is reassigned on each pass because printData reads it, so after
				// the loop it holds the last result.
				for(CustomerStatementResult result : datas){
					data = result;
					printData(tempDoc);
					tempDoc.newPage();
				}
			}
			tempDoc.close();
			PdfReader reader = new PdfReader(tmp.toByteArray());
			int n;
			int pageOffset = 0;
			ArrayList master = new ArrayList();
			n = reader.getNumberOfPages();
			// PdfReader page numbers start at 1, so i is incremented before use and runs from 1 to
			// n.
			for (int i = 0; i < n; ) {
				++i;
				PdfImportedPage page = pcopy.getImportedPage(reader, i);
				pcopy.addPage(page);
			}
			List bookmarks = SimpleBookmark.getBookmark(reader);
			if (bookmarks != null) {
				// pageOffset is still 0 here because only one reader is merged, so bookmark page
				// numbers are kept unchanged.
				if (pageOffset != 0)
					SimpleBookmark.shiftPageNumbers(bookmarks, pageOffset, null);
				master.addAll(bookmarks);
			}
			pageOffset += n;
			if (master.size() > 0)
				pcopy.setOutlines(master);
			allDoc.close();
			setOutPutStream(out);
		}
	}
	
	/**
	 * Writes one statement in a fixed order: addresses, title, table header, balance forward,
	 * payments, invoices, aging and totals.
	 */
	private void printData(Document tempDoc) throws Exception {
		addSoldToAndShipToInfo(tempDoc, data, this.statementDate, data.getCurrency());
		addPhraseTableFromText(tempDoc, AccountingUtil
				.getString("CutomerStatementTotalPrintGenertor.AccountActivity"),
				PrintConstant.TITLE_FONT);
		addTableHeader(tempDoc);
		addBalanceForward(tempDoc, data);
		addPaymentInfo(tempDoc, data);
		addTransactionInvoices(tempDoc, data);
		addArAging(tempDoc,data);
		addTotalInfo(tempDoc, data);
	}
	
	@Override
	protected PdfPageEventHelper getPageEvent() {
		return new PrintPageEvents(getHeadTableTitle(),isPrintCO(),true,true,true,getPrintBarCodeOption(),false);
	}
	@Override
	public int getMarinTop() {
		return 0;
	}
	
}
