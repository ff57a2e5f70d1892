/*
 * A PDF template generator that turns one AccountsReceivableVO, read from the setting pane, into a
 * credit memo document using the com.lowagie iText classes. It overrides TemplateGenerator hooks:
 * getHeardTableData and getAddressTableData return flat lists of labels and values, addItemTable
 * writes the items, and addDescription adds the totals and signature. The setting pane also
 * supplies the file name and the MFG option, and its parent UI supplies the signature.
 */
package bb.gui.acc.cm;

import bb.common.AccountsReceivableItemVO;
import bb.common.AccountsReceivableVO;
import bb.gui.ClientUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.print.PrintConstant;
import bb.gui.print.TemplateGenerator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

/**
 * Prints a credit memo: its number and dates, the customer and bill-to, the items credited and
 * the totals, and the customer's signature when one was taken.
 */
public class CMPrintGenerator extends TemplateGenerator {

	private CMPrintSettingPane settingPane;

	private AccountsReceivableVO vo;

	public CMPrintGenerator(CMPrintSettingPane settingPane) {
		this.settingPane = settingPane;
		this.vo = (AccountsReceivableVO) settingPane.getData();
	}

	/**
	 * Whether it is printed on a half sheet (A5) rather than a full one.
	 */
	protected boolean isPrintA2() {
		return false;
	}

	protected Rectangle getPageSize() {
		// When isPrintA2 is true, the A5 page is rotated to landscape; otherwise the page is
		// portrait A4.
		return isPrintA2() ? PageSize.A5.rotate() : PageSize.A4;
	}

	protected String getFileName() {
		return settingPane.getPrintFileName();
	}

	protected String getHeadTableTitle() {
		return AccountingUtil.getString("CMPrintGenerator.CreditMemo");
	}

	protected ArrayList<String> getHeardTableData() {
		// The list alternates label and value in four pairs, eight entries in all, and a missing
		// date prints as an empty string.
		ArrayList<String> data = new ArrayList<String>();
		data.add(AccountingUtil.getString("CMVO.CreditMemo"));
		data.add(vo.getInvoiceNumber());
		data.add(AccountingUtil.getString("CMVO.DateofCM"));
		data.add(vo.getInvoicedDate() == null ? "" : ClientUtil.getDateLocalString(vo.getInvoicedDate()));
		data.add(AccountingUtil.getString("CMVO.CustomerPO"));
		data.add(ClientUtil.getStringWithoutNull(vo.getCustomerPoNumber()));
		data.add(AccountingUtil.getString("CMPrintGenerator.Currency"));
		data.add(ClientUtil.getStringWithoutNull(vo.getCurrency()));
		return data;
	}

	protected ArrayList<Object> getAddressTableData() {
		ArrayList<Object> data = new ArrayList<Object>();
		data.add(AccountingUtil.getString("CMVO.ID"));
		data.add(vo.getCustomerId());
		// The customer block has three entries: a label, the ID, and the address object itself.
		// Three more for the bill-to address are added only when one is present.
		data.add(vo.getCustomerAddressInfo());
		if (vo.getBillToAddressInfo() != null) {
			data.add(AccountingUtil.getString("CMPrintGenerator.BillTo"));
			data.add(vo.getBillToAddressInfo().getId());
			data.add(vo.getBillToAddressInfo());
		}
		return data;
	}

	protected void addItemTable(Document document) throws Exception {
		String[] keys = { "Item", "Part", "Description", "Qty", "Price", "Total" };
		PdfPTable table = new PdfPTable(keys.length);
		table.setWidthPercentage(100);
		table.setSpacingBefore(10);
		// The relative widths sum to 100, so the description column takes 40% of the table;
		// setHeaderRows(1) marks the first row as the header, which iText repeats on each new
		// page.
		table.setWidths(new int[] { 8, 20, 40, 10, 10, 12 });
		table.setHeaderRows(1);
		for (int i = 0; i < keys.length; i++) {
			PdfPCell cell = new PdfPCell(getPhraseFromText(AccountingUtil.getString("CMPrintGenerator." + keys[i]), PrintConstant.COLUMN_FONT));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
		}
		List<AccountsReceivableItemVO> items = new ArrayList<AccountsReceivableItemVO>();
		if (vo.getAccountsReceivableItems() != null) {
			items.addAll(vo.getAccountsReceivableItems());
		}
		// Items are sorted on a copy, so the memo's own collection keeps its order, and invoice
		// item numbers are compared as text; for example, "002" precedes "010".
		Collections.sort(items, new Comparator<AccountsReceivableItemVO>() {
			public int compare(AccountsReceivableItemVO a, AccountsReceivableItemVO b) {
				return a.getPk().getInvoiceItemNumber().compareTo(b.getPk().getInvoiceItemNumber());
			}
		});
		for (AccountsReceivableItemVO item : items) {
			String description = ClientUtil.getStringWithoutNull(item.getDescription());
			// The manufacturer and MPN are added on a new line only when the pane asks for MFG and
			// the item has a non-empty MPN; a null MFG prints as empty before the MPN.
			if (settingPane.isPrintMFG() && item.getMpn() != null && item.getMpn().length() > 0) {
				description += "\n" + ClientUtil.getStringWithoutNull(item.getMfg()) + " " + item.getMpn();
			}
			addValueCell(table, item.getPk().getInvoiceItemNumber(), Element.ALIGN_CENTER);
			addValueCell(table, item.getPartNumber(), Element.ALIGN_LEFT);
			addValueCell(table, description, Element.ALIGN_LEFT);
			addValueCell(table, ClientUtil.getNumberString(item.getQtyShipped()), Element.ALIGN_RIGHT);
			addValueCell(table, ClientUtil.getNumberStringWithTwoDigits(item.getListPrice()), Element.ALIGN_RIGHT);
			addValueCell(table, ClientUtil.getNumberStringWithTwoDigits(item.getArTotal()), Element.ALIGN_RIGHT);
		}
		document.add(table);
	}

	protected void addDescription(Document document) throws Exception {
		PdfPTable totals = new PdfPTable(2);
		totals.setHorizontalAlignment(Element.ALIGN_RIGHT);
		// The totals table has two columns (label and amount), spans 40% of the width and is
		// right-aligned under the items.
		totals.setWidthPercentage(40);
		String[] keys = { "Tax", "Freight", "GrandTotal" };
		Object[] values = { vo.getTaxTotal(), vo.getFreightTotal(), vo.getGrandTotal() };
		for (int i = 0; i < keys.length; i++) {
			addValueCell(totals, AccountingUtil.getString("CMPrintGenerator." + keys[i]), Element.ALIGN_RIGHT, PrintConstant.COLUMN_FONT);
			addValueCell(totals, ClientUtil.getNumberStringWithTwoDigits((java.math.BigDecimal) values[i]), Element.ALIGN_RIGHT);
		}
		document.add(totals);
		if (settingPane.getParentUI().getSignature() != null) {
			// The signature image is scaled to fit within 150 by 60 points, keeping its
			// proportions, and is placed after its label in one paragraph.
			Image image = Image.getInstance(settingPane.getParentUI().getSignature().getImage(), null);
			image.scaleToFit(150, 60);
			Paragraph p = new Paragraph(getPhraseFromText(AccountingUtil.getString("CMPrintGenerator.Signature"), PrintConstant.COLUMN_FONT));
			p.add(image);
			document.add(p);
		}
	}
}
