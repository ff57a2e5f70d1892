/*
 * Writes one AP prepayment to a PDF with the iText API, in this order: a title, a four-column
 * information table, the items table, and the GL transactions table when the setting pane's
 * accounting-info choice is yes. The prepayment is taken from the setting pane's parent window
 * when the generator is built, so later setVO calls on that window don't reach this generator.
 * Section headings are centred 18-point paragraphs in the title font. The items and transactions
 * sections are left out entirely, heading included, when they have no rows.
 */
package bb.app.lite2.acc.apprepay;

import bb.common.ApPrepayVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.acc.apprepay.ApPrepayItemTable;
import bb.gui.print.ItextTableBuilder;
import bb.gui.print.PrintConstant;
import bb.gui.print.TemplateGenerator;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.GLTable;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.util.Collection;

public class ApPrepayUITemplateGenerator extends TemplateGenerator{
	
	ApPrepayUIPrintSettingPane parent;
	
	ApPrepayVO vo = null;
	
	public ApPrepayUITemplateGenerator(ApPrepayUIPrintSettingPane parent) {
		this.parent = parent;
		// Needs a setting pane whose parent window is set; the prepayment is captured once, here.
		this.vo = parent.parent.vo;
	}

	@Override
	protected void addCustomInfo(PdfWriter writer, Document document)
			throws Exception {
        // Each document.add appends, so this call order is the order of sections in the PDF.
        addMainTitle(document);
		addInfomationTable(document);
		addItemsTable(document);
		if(parent.txtAccountingInfo.getValue())
			addAccountingInfoTable(document);
	}
	
	

	protected void addMainTitle(Document document)
	throws Exception {
		Paragraph p1 = new Paragraph();
		p1.setAlignment(Paragraph.ALIGN_CENTER);	
		Font font1 = PrintConstant.TITLE_FONT;
		// setSize changes the shared PrintConstant.TITLE_FONT object itself, so every later use of
		// that font also prints at 18 points.
		font1.setSize(18);
		// The number in the title comes from the window's number field, not from the captured
		// value object.
		p1.add(getPhraseFromText(AccountingUtil.getString("ApPrepayUI.APPrepay")+" "+parent.parent.txtappNumber.getText(), font1));
		p1.setSpacingAfter(7);
		document.add(p1);
	}
	
	protected void addAccountingInfoTable(Document document)throws Exception {
		GLTable transactionTable
		= new GLTable("APP");
		Collection trans = null;
		try {
			// Fetches the prepayment's GL transactions with range arguments 0 and
			// Integer.MAX_VALUE. On a server error the message is shown and trans stays null, so
			// this section is skipped and the rest of the PDF is still produced.
			trans = AccountingServerActionManager.getInstance()
			.findTransactionByAppNumber(vo.getApPrepayNumber(), 0, Integer.MAX_VALUE);
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
		}
		if(trans!=null&&trans.size()!=0)
			transactionTable.installTableData(trans);
		ItextTableBuilder builder = new ItextTableBuilder(
				document, transactionTable);
		PdfPTable itemsTable = builder.getItextTable();
		Paragraph p1 = new Paragraph();
		p1.setAlignment(Paragraph.ALIGN_CENTER);	
		Font font1 = PrintConstant.TITLE_FONT;
		font1.setSize(18);
		p1.add(getPhraseFromText(AccountingUtil.getString("ApPrepayUITemplateGenerator.Transactions"), font1));
		if(trans!=null&&trans.size()!=0){
			document.add(p1);	
			document.add(itemsTable);
			itemsTable.setSpacingAfter(10);
		}
		
		
	}
	
	
	/**
	 * Like the transactions section, the table is built first and the heading and table are added
	 * only if the prepayment has at least one item.
	 */
	protected void addItemsTable(Document document) throws Exception{
		ApPrepayItemTable itemTable
		= new ApPrepayItemTable(true);
		itemTable.installTableData(vo.getApPrepayItem());
		ItextTableBuilder builder = new ItextTableBuilder(
				document, itemTable);
		PdfPTable table = builder.getItextTable();
		Paragraph p1 = new Paragraph();
		p1.setAlignment(Paragraph.ALIGN_CENTER);
		Font font1 = PrintConstant.TITLE_FONT;
		font1.setSize(18);
		p1.add(getPhraseFromText(AccountingUtil.getString("ApPrepayUITemplateGenerator.APPrepayItems"), font1));
		if(vo.getApPrepayItem()!=null&&vo.getApPrepayItem().size()!=0){
			document.add(p1);
			document.add(table);
			table.setSpacingAfter(10);
		}
	}


	protected void addInfomationTable(Document document) throws Exception {
		// Every row holds two label/value pairs. The eleven real pairs plus the empty pair at the
		// end make twelve pairs, which is exactly six rows; the widths 20:25:20:30 are relative
		// and span the full page width.
		PdfPTable table = new PdfPTable(4);
		table.setWidthPercentage(100);
		table.setWidths(new int[] { 20, 25, 20, 30 });
		// One right-aligned cell serves every label: its phrase is replaced before each addCell,
		// while each value gets a new cell.
		PdfPCell pCell1 = new PdfPCell();
		pCell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
		
		pCell1.setPhrase(getPhraseFromText(AccountingUtil.getString("ApPrepayUI.APPrepaynumber"),
				PrintConstant.COLUMN_FONT));
		table.addCell(pCell1);
		
		table.addCell(new PdfPCell(getPhraseFromText(vo.getApPrepayNumber(),
				PrintConstant.VALUE_FONT)));
		
		pCell1.setPhrase(getPhraseFromText(AccountingUtil.getString("PurchaseOrderPrepayUI.PO"),
				PrintConstant.COLUMN_FONT));
		table.addCell(pCell1);
		
		table.addCell(new PdfPCell(getPhraseFromText(vo.getPurchaseOrderNumber(),
				PrintConstant.VALUE_FONT)));
		
		pCell1.setPhrase(getPhraseFromText(AccountingUtil.getString("PurchaseOrderPrepayUI.Prepay"),
				PrintConstant.COLUMN_FONT));
		table.addCell(pCell1);
		
		// Amounts print with two decimals, and the date below goes through
		// ClientUtil.getDateLocalString.
		table.addCell(new PdfPCell(getPhraseFromText(ClientUtil.getNumberString(vo.getApPrepay(), 2),
				PrintConstant.VALUE_FONT)));
		
		pCell1.setPhrase(getPhraseFromText(PurchasingUtil
				.getString("PurchaseOrderUIGeneralPane.PrepayPaidGL"),
				PrintConstant.COLUMN_FONT));
		table.addCell(pCell1);
		
		table.addCell(new PdfPCell(getPhraseFromText(ClientUtil.getNumberString(vo.getApPrepayGl(), 2),
				PrintConstant.VALUE_FONT)));
		
		
		pCell1.setPhrase(getPhraseFromText(PurchasingUtil
				.getString("PurchaseOrderUIGeneralPane.APPrepayApply"),
				PrintConstant.COLUMN_FONT));
		table.addCell(pCell1);
		
		table.addCell(new PdfPCell(getPhraseFromText(ClientUtil.getNumberString(vo.getApPrepayApply(), 2),
				PrintConstant.VALUE_FONT)));

		pCell1.setPhrase(getPhraseFromText(AccountingUtil.getString("PurchaseOrderPrepayUI.POTotal"),
				PrintConstant.COLUMN_FONT));
		table.addCell(pCell1);
		
		table.addCell(new PdfPCell(getPhraseFromText(ClientUtil.getNumberString(vo.getPoTotal(), 2),
				PrintConstant.VALUE_FONT)));

		pCell1.setPhrase(getPhraseFromText(AccountingUtil.getString("PurchaseOrderPrepayUI.VendorID"),
				PrintConstant.COLUMN_FONT));
		table.addCell(pCell1);
		
		table.addCell(new PdfPCell(getPhraseFromText(vo.getVendorId(),
				PrintConstant.VALUE_FONT)));
		
		pCell1.setPhrase(getPhraseFromText(AccountingUtil.getString("ApPrepayUI.Currency"),
				PrintConstant.COLUMN_FONT));
		table.addCell(pCell1);
		
		// Only the currency code is printed, without the exchange rate that the window shows next
		// to it.
		table.addCell(new PdfPCell(getPhraseFromText(vo.getCurrency(),
				PrintConstant.VALUE_FONT)));
		
		pCell1.setPhrase(getPhraseFromText(AccountingUtil.getString("ApPrepayUI.APPDate"),
				PrintConstant.COLUMN_FONT));
		table.addCell(pCell1);
		
		table.addCell(new PdfPCell(getPhraseFromText(ClientUtil.getDateLocalString(vo.getAppDate()),
				PrintConstant.VALUE_FONT)));
		
		pCell1.setPhrase(getPhraseFromText(AccountingUtil.getString("ApPrepayUI.Requestor"),
				PrintConstant.COLUMN_FONT));
		table.addCell(pCell1);
		
		table.addCell(new PdfPCell(getPhraseFromText(vo.getRequester(),
				PrintConstant.VALUE_FONT)));
		
		pCell1.setPhrase(getPhraseFromText(AccountingUtil.getString("ApPrepayUI.Status"),
				PrintConstant.COLUMN_FONT));
		table.addCell(pCell1);
		
		table.addCell(new PdfPCell(getPhraseFromText(vo.getStatus(),
				PrintConstant.VALUE_FONT)));
		
		// empty label/value pair to complete the last row
		pCell1.setPhrase(getPhraseFromText("",
				PrintConstant.COLUMN_FONT));
		table.addCell(pCell1);
		
		table.addCell(new PdfPCell(getPhraseFromText("",
				PrintConstant.VALUE_FONT)));
		
		table.setSpacingAfter(7);
		document.add(table);
	}


}
