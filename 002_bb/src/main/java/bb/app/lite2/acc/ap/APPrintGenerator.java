/*
 * Builds a PDF of one payable through the TemplateGenerator hooks: the head title and data, the
 * vendor address block, the item table and the totals. The payable is read once, from
 * settingPane.getData in the constructor. The pane's print flags decide whether comments and
 * private notes are added, both to each item description and after the totals. Labels reuse the
 * bundle keys of the detail UI (APDetailUIGeneralPane.* and APDetailUITablePane.*).
 */
package bb.app.lite2.acc.ap;

import bb.common.AccountsPayableItemVO;
import bb.common.AccountsPayableVO;
import bb.gui.ClientUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.print.PrintConstant;
import bb.gui.print.TemplateGenerator;
import bb.gui.swing.StatusTextField;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

/**
 * Prints a payable: its number, dates, PO, receiver and the vendor's invoice, the vendor address,
 * the items with their prices, the totals and, as chosen in the print options, the comments and
 * private notes.
 */
public class APPrintGenerator extends TemplateGenerator {

	/**
	 * Source of the payable, the file name and the flags for comments and private notes.
	 */
	protected final APPrintSettingPane settingPane;

	/**
	 * Cast from settingPane.getData(), so the pane must hold an AccountsPayableVO.
	 */
	protected final AccountsPayableVO vo;

	public APPrintGenerator(APPrintSettingPane settingPane) {
		this.settingPane = settingPane;
		this.vo = (AccountsPayableVO) settingPane.getData();
	}

	/**
	 * getHeadTableTitle joins this key's text, two spaces and the payable number.
	 */
	protected String getTitleKey() {
		return "APPrintGenerator.Payable";
	}

	protected String getFileName() {
		return settingPane.getPrintFileName();
	}

	protected String getHeadTableTitle() {
		return AccountingUtil.getString(getTitleKey()) + "  " + vo.getApNumber();
	}

	/**
	 * Returns alternating label and value strings, ten pairs in all; dates are localized and null
	 * values are turned into text by add.
	 */
	protected ArrayList<String> getHeardTableData() {
		ArrayList<String> data = new ArrayList<String>();
		add(data, "APDetailUIGeneralPane.PayableDate", ClientUtil.getDateLocalString(vo.getApDate()));
		add(data, "APDetailUIGeneralPane.Status", StatusTextField.getShowingText(vo.getStatus()));
		add(data, "APDetailUIGeneralPane.poNumber", vo.getPoNumber());
		add(data, "APDetailUIGeneralPane.receiverNumber", vo.getReceiverNumber());
		add(data, "APDetailUIGeneralPane.vendorInvoice", vo.getVendorInvoice());
		add(data, "APDetailUIGeneralPane.vendorInvoiceDate", ClientUtil.getDateLocalString(vo.getVendorInvoiceDate()));
		add(data, "APDetailUIGeneralPane.Terms", vo.getTerms());
		add(data, "APDetailUIGeneralPane.Currency", vo.getCurrency());
		add(data, "APDetailUIGeneralPane.PayDate", ClientUtil.getDateLocalString(vo.getPayDate()));
		add(data, "APDetailUIGeneralPane.buyer", vo.getBuyer());
		return data;
	}

	/**
	 * Appends the localized label, then the value passed through getStringWithoutNull.
	 */
	private static void add(ArrayList<String> data, String key, String value) {
		data.add(AccountingUtil.getString(key));
		data.add(ClientUtil.getStringWithoutNull(value));
	}

	/**
	 * Holds the label, the vendor id, then the address object as returned by
	 * getCustomerAddressInfo, so the list is typed Object.
	 */
	protected ArrayList<Object> getAddressTableData() {
		ArrayList<Object> data = new ArrayList<Object>();
		data.add(AccountingUtil.getString("APDetailUIGeneralPane.vendorId"));
		data.add(vo.getVendorId());
		data.add(vo.getCustomerAddressInfo());
		return data;
	}

	protected void addItemTable(Document document) throws Exception {
		// Nine columns whose widths below sum to 100; the widths array must keep one entry per
		// key.
		String[] keys = { "Item", "PartNumber", "Description", "QtyReceived", "Unit", "PriceUnit", "Disc", "TaxRate",
				"ExtPrice" };
		PdfPTable table = new PdfPTable(keys.length);
		table.setWidthPercentage(100);
		table.setSpacingBefore(10);
		table.setWidths(new int[] { 6, 16, 34, 8, 6, 9, 6, 6, 9 });
		// The title row repeats at the top of each page the table runs onto.
		table.setHeaderRows(1);
		for (int i = 0; i < keys.length; i++) {
			PdfPCell cell = new PdfPCell(getPhraseFromText(AccountingUtil.getString("APDetailUITablePane." + keys[i]),
					PrintConstant.COLUMN_FONT));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
		}
		// A copy is sorted, so the payable's own collection keeps its order; a null collection
		// prints only the title row.
		List<AccountsPayableItemVO> items = new ArrayList<AccountsPayableItemVO>();
		if (vo.getAccountsPayableItems() != null)
			items.addAll(vo.getAccountsPayableItems());
		// Items print in ascending item-number order.
		Collections.sort(items, new Comparator<AccountsPayableItemVO>() {
			public int compare(AccountsPayableItemVO a, AccountsPayableItemVO b) {
				return a.getPk().getApItemNumber().compareTo(b.getPk().getApItemNumber());
			}
		});
		for (AccountsPayableItemVO item : items) {
			// The description cell gathers the description, then the comments and the private
			// notes on their own lines, each only when its option is on and it is not empty.
			StringBuffer description = new StringBuffer(ClientUtil.getStringWithoutNull(item.getDescription()));
			if (settingPane.isPrintComments() && !ClientUtil.isNullString(item.getComments()))
				description.append("\n").append(item.getComments());
			if (settingPane.isPrintPrivateNotes() && !ClientUtil.isNullString(item.getNotes()))
				description.append("\n").append(item.getNotes());
			addValueCell(table, item.getPk().getApItemNumber(), Element.ALIGN_CENTER);
			addValueCell(table, item.getPartNumber(), Element.ALIGN_LEFT);
			addValueCell(table, description.toString(), Element.ALIGN_LEFT);
			// Quantity, discount and tax rate use plain number formatting; the unit cost keeps the
			// controlled decimal digits, and the extended price uses two digits.
			addValueCell(table, ClientUtil.getNumberString(item.getQtyReceived()), Element.ALIGN_RIGHT);
			addValueCell(table, item.getUnit(), Element.ALIGN_CENTER);
			addValueCell(table, ClientUtil.getNumberStringControlledDecimal(item.getCost()), Element.ALIGN_RIGHT);
			addValueCell(table, ClientUtil.getNumberString(item.getDiscount()), Element.ALIGN_RIGHT);
			addValueCell(table, ClientUtil.getNumberString(item.getTaxRate()), Element.ALIGN_RIGHT);
			addValueCell(table, ClientUtil.getNumberStringWithTwoDigits(item.getApNet()), Element.ALIGN_RIGHT);
		}
		document.add(table);
	}

	/**
	 * The totals under the items, then the comments and private notes when they are to be printed.
	 */
	protected void addDescription(Document document) throws Exception {
		// Two columns, label and value, taking 40 percent of the page width at the right.
		PdfPTable totals = new PdfPTable(2);
		totals.setHorizontalAlignment(Element.ALIGN_RIGHT);
		totals.setWidthPercentage(40);
		// The keys and values are paired by index and must stay in step; net total and paid are
		// not printed here.
		String[] keys = { "SubTotal", "Discount", "Tax", "Freight", "GrandTotal", "AmountDue" };
		BigDecimal[] values = { vo.getApSub(), vo.getApDiscount(), vo.getApTax(), vo.getApFreight(), vo.getApTotal(),
				vo.getDue() };
		for (int i = 0; i < keys.length; i++) {
			addValueCell(totals, AccountingUtil.getString("APDetailUITablePane." + keys[i]), Element.ALIGN_RIGHT,
					PrintConstant.COLUMN_FONT);
			addValueCell(totals, ClientUtil.getNumberStringWithTwoDigits(values[i]), Element.ALIGN_RIGHT);
		}
		document.add(totals);
		// Comments and private notes each get their own paragraph after the totals, under the same
		// flags as the item descriptions.
		if (settingPane.isPrintComments() && !ClientUtil.isNullString(vo.getComments()))
			document.add(new Paragraph(getLabelAndText(AccountingUtil.getString("APPrintGenerator.Comments"),
					vo.getComments())));
		if (settingPane.isPrintPrivateNotes() && !ClientUtil.isNullString(vo.getNotes()))
			document.add(new Paragraph(getLabelAndText(AccountingUtil.getString("APPrintGenerator.PrivateNotes"),
					vo.getNotes())));
	}
}
