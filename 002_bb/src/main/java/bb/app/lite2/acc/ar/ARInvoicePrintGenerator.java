/*
 * Builds the PDF pages of one invoice by supplying the hooks of TemplateGenerator: the head title
 * and label/value list, the bill-to and ship-to blocks, the item table and the closing totals
 * block. Every choice of what to print is read from the flags of the ARInvoicePrintSettingPane
 * held for the whole print, so the item table, the descriptions and the totals all follow the same
 * options. The invoice comes either from the setting pane's data or from the caller. Item rows are
 * filtered and sorted first, then each row's description is built from the item text, comments,
 * private notes and serial.
 */
package bb.app.lite2.acc.ar;

import bb.common.AccountsReceivableItemVO;
import bb.common.AccountsReceivableVO;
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

import javax.swing.ImageIcon;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

/**
 * Prints an invoice: number, dates, order and terms; bill-to and ship-to addresses; the items and
 * the totals. The print options decide whether closed items, item comments and private notes, the
 * accounting information (paid and due), the margin and the acknowledgment and certificate lines
 * are printed; with "Overall" discounts the item prices are printed net of discount. Statement
 * printers write invoices into their own documents through addCustomInfo.
 */
public class ARInvoicePrintGenerator extends TemplateGenerator {

	/**
	 * Source of the print file name and of every print option; it is read while the pages are
	 * built, not copied at construction.
	 */
	private final ARInvoicePrintSettingPane settingPane;

	private final AccountsReceivableVO vo;

	/**
	 * Printed under the totals when not null; the second constructor always leaves it null.
	 */
	private final ImageIcon signature;

	/**
	 * Prints the invoice chosen in the print options, with the customer's signature (may be null).
	 */
	public ARInvoicePrintGenerator(ImageIcon signature, ARInvoicePrintSettingPane settingPane) {
		this.settingPane = settingPane;
		// The pane's data must be an AccountsReceivableVO, or this cast throws a
		// ClassCastException and no generator is made.
		this.vo = (AccountsReceivableVO) settingPane.getData();
		this.signature = signature;
	}

	/**
	 * Prints the given invoice with the given print options.
	 */
	public ARInvoicePrintGenerator(AccountsReceivableVO vo, ARInvoicePrintSettingPane settingPane) {
		this.settingPane = settingPane;
		this.vo = vo;
		this.signature = null;
	}

	protected boolean shouldRotate() {
		return true;
	}

	protected String getFileName() {
		return settingPane.getPrintFileName();
	}

	protected String getHeadTableTitle() {
		// Example: a localized "Invoice", two spaces, then the invoice number.
		return AccountingUtil.getString("ARInvoiceUIGeneralPane.Invoice") + "  " + vo.getInvoiceNumber();
	}

	/**
	 * Public, so that statement printers can write the invoice into a document they opened.
	 */
	public void addCustomInfo(PdfWriter writer, Document document) throws Exception {
		super.addCustomInfo(writer, document);
	}

	/**
	 * Each add call appends two entries, a localized label and then its value, so the list always
	 * has even length with labels at even indexes.
	 */
	protected ArrayList<String> getHeardTableData() {
		ArrayList<String> data = new ArrayList<String>();
		add(data, "ARInvoiceUIGeneralPane.InvoiceDate", ClientUtil.getDateLocalString(vo.getDateInvoiced()));
		add(data, "ARInvoiceUIGeneralPane.Status", StatusTextField.getShowingText(vo.getStatus()));
		add(data, "ARInvoiceUIGeneralPane.SO", vo.getSalesOrderNumber());
		add(data, "ARInvoiceUIGeneralPane.CustomerPO", vo.getCustomerPoNumber());
		add(data, "ARInvoiceUIGeneralPane.Shipper", vo.getShipperNumber());
		add(data, "ARInvoiceUIGeneralPane.ShipVia", vo.getShipVia());
		add(data, "ARInvoiceUIGeneralPane.Terms", vo.getTerms());
		add(data, "ARInvoiceUIGeneralPane.Currency", vo.getCurrency());
		add(data, "ARInvoiceUIGeneralPane.Salesman", vo.getSalesman());
		add(data, "ARInvoiceUIGeneralPane.Tracking", vo.getTracking());
		return data;
	}

	private static void add(ArrayList<String> data, String key, String value) {
		data.add(AccountingUtil.getString(key));
		// A null value goes through getStringWithoutNull rather than being added as null.
		data.add(ClientUtil.getStringWithoutNull(value));
	}

	/**
	 * Six entries in two groups of three: the localized title, the name and the address info,
	 * first for bill-to, then for ship-to.
	 */
	protected ArrayList<Object> getAddressTableData() {
		ArrayList<Object> data = new ArrayList<Object>();
		data.add(AccountingUtil.getString("ARInvoicePrintGenerator.BILLTO"));
		data.add(vo.getBillTo());
		// When the invoice has no bill-to address info, the customer's own address is printed
		// under bill-to instead.
		data.add(vo.getBillToAddressInfo() != null ? vo.getBillToAddressInfo() : vo.getCustomerAddressInfo());
		data.add(AccountingUtil.getString("ARInvoicePrintGenerator.SHIPTO"));
		data.add(vo.getShipTo());
		data.add(vo.getShipToAddressInfo());
		return data;
	}

	protected void addItemTable(Document document) throws Exception {
		// One flag picks both the column set and how each price cell is filled in the loop below,
		// so the headers and the row cells always have the same count.
		boolean overall = settingPane.txtOverall.getValue();
		String[] keys = { "Item", "PartNumber", "Description", "QtyShipped", "Unit", "PriceUnit", "Discount", "ExtPrice" };
		// Relative widths that add up to 100; the overall set gives the description 44 instead of
		// 38, taking over the 6 of the dropped discount column so it also adds up to 100.
		int[] widths = { 6, 16, 38, 8, 6, 10, 6, 10 };
		if (overall) {
			// Overall discounts: prices are printed net of discount and the discount column is left out.
			keys = new String[] { "Item", "PartNumber", "Description", "QtyShipped", "Unit", "NetPrice", "ExtPrice" };
			widths = new int[] { 6, 16, 44, 8, 6, 10, 10 };
		}
		PdfPTable table = new PdfPTable(keys.length);
		table.setWidthPercentage(100);
		table.setSpacingBefore(10);
		table.setWidths(widths);
		// The first row, the titles, is the header row.
		table.setHeaderRows(1);
		for (int i = 0; i < keys.length; i++) {
			// NetPrice exists only in the overall set and takes its title from the print
			// generator's keys; every other title is looked up as ARInvoiceItemTable plus the
			// column key.
			String title = "NetPrice".equals(keys[i]) ? AccountingUtil.getString("ARInvoicePrintGenerator.NetPrice")
					: AccountingUtil.getString("ARInvoiceItemTable." + keys[i]);
			PdfPCell cell = new PdfPCell(getPhraseFromText(title, PrintConstant.COLUMN_FONT));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
		}
		// Five cells are always added, then one price cell (overall) or two (price and discount),
		// then the extended price, giving seven or eight cells to match the header.
		for (AccountsReceivableItemVO item : getItems()) {
			addValueCell(table, item.getPk().getInvoiceItemNumber(), Element.ALIGN_CENTER);
			addValueCell(table, item.getPartNumber(), Element.ALIGN_LEFT);
			addValueCell(table, getItemDescription(item), Element.ALIGN_LEFT);
			addValueCell(table, ClientUtil.getNumberString(item.getQtyShipped()), Element.ALIGN_RIGHT);
			addValueCell(table, item.getUnit(), Element.ALIGN_CENTER);
			if (overall) {
				// A missing discount counts as zero, so the net price is then the list price.
				BigDecimal discount = item.getDiscount() == null ? BigDecimal.ZERO : item.getDiscount();
				// The discount is a percentage: movePointLeft(2) turns 15 into 0.15, so a list
				// price of 100 with a 15 discount prints a net price of 100 × 0.85 = 85.
				BigDecimal net = item.getListPrice().multiply(BigDecimal.ONE.subtract(discount.movePointLeft(2)));
				addValueCell(table, ClientUtil.getNumberStringControlledDecimal(net), Element.ALIGN_RIGHT);
			}
			else {
				addValueCell(table, ClientUtil.getNumberStringControlledDecimal(item.getListPrice()), Element.ALIGN_RIGHT);
				addValueCell(table, ClientUtil.getNumberString(item.getDiscount()), Element.ALIGN_RIGHT);
			}
			// The extended price is the item's AR net amount, printed with two digits whether or
			// not the overall layout is used.
			addValueCell(table, ClientUtil.getNumberStringWithTwoDigits(item.getArNet()), Element.ALIGN_RIGHT);
		}
		document.add(table);
	}

	/**
	 * The items to print in item number order; closed items only when asked for.
	 */
	private List<AccountsReceivableItemVO> getItems() {
		// A null item collection gives an empty list and so a table with only its header.
		List<AccountsReceivableItemVO> items = new ArrayList<AccountsReceivableItemVO>();
		if (vo.getAccountsReceivableItems() != null) {
			for (Object o : vo.getAccountsReceivableItems()) {
				AccountsReceivableItemVO item = (AccountsReceivableItemVO) o;
				// An item is kept when closed items are to be printed or when its status is not
				// CLOSED in any letter case.
				if (settingPane.txtPrintCloseItem.getValue() || !"CLOSED".equalsIgnoreCase(item.getStatus()))
					items.add(item);
			}
		}
		Collections.sort(items, new Comparator<AccountsReceivableItemVO>() {
			public int compare(AccountsReceivableItemVO a, AccountsReceivableItemVO b) {
				// The sort calls compareTo on each item's invoice item number, so every kept item
				// needs one.
				return a.getPk().getInvoiceItemNumber().compareTo(b.getPk().getInvoiceItemNumber());
			}
		});
		return items;
	}

	private String getItemDescription(AccountsReceivableItemVO item) {
		// The parts are joined with line breaks in a fixed order: description, then invoice
		// comments and private notes when their options are on, then the serial.
		StringBuffer description = new StringBuffer(ClientUtil.getStringWithoutNull(item.getDescription()));
		if (settingPane.txtPrintComments.getValue() && !ClientUtil.isNullString(item.getInvoiceComments()))
			description.append("\n").append(item.getInvoiceComments());
		if (settingPane.txtPrintPrivateNotes.getValue() && !ClientUtil.isNullString(item.getInvoicePrivateNotes()))
			description.append("\n").append(item.getInvoicePrivateNotes());
		// The serial is printed whenever the item has one, with no print option for it.
		if (!ClientUtil.isNullString(item.getSerial()))
			description.append("\n").append(item.getSerial());
		return description.toString();
	}

	/**
	 * The totals, the accounting information and margin when asked for, the invoice comments and
	 * notes, the acknowledgment and certificate lines and the signature.
	 */
	protected void addDescription(Document document) throws Exception {
		// Two columns, label and amount, in a block 35 percent of the page wide on the right.
		PdfPTable totals = new PdfPTable(2);
		totals.setHorizontalAlignment(Element.ALIGN_RIGHT);
		totals.setWidthPercentage(35);
		addTotal(totals, AccountingUtil.getString("ARInvoiceUITablePane.SubUnitTotal"), vo.getSubUnitTotal());
		addTotal(totals, AccountingUtil.getString("ARInvoiceUITablePane.SubDiscTotal"), vo.getSubDiscountTotal());
		addTotal(totals, AccountingUtil.getString("ARInvoiceUITablePane.NetTotal"), vo.getSubNetTotal());
		addTotal(totals, AccountingUtil.getString("ARInvoiceUITablePane.Tax"), vo.getTaxTotal());
		addTotal(totals, AccountingUtil.getString("ARInvoiceUITablePane.Freight"), vo.getFreightTotal());
		// The currency is added to the grand total label, for example the localized Grand Total
		// followed by " (USD)".
		addTotal(totals, AccountingUtil.getString("ARInvoiceUITablePane.GrandTotal") + " (" + vo.getCurrency() + ")",
				vo.getGrandTotal());
		// Paid and due are printed only with the accounting information option; the margin has its
		// own option below.
		if (settingPane.txtAccountingInfo.getValue()) {
			addTotal(totals, AccountingUtil.getString("ARInvoicePrintGenerator.TotalPaid"), vo.getPaid());
			addTotal(totals, AccountingUtil.getString("ARInvoicePrintGenerator.TotalDue"), vo.getAmountDue());
		}
		if (settingPane.txtPrintMargin.getValue())
			addTotal(totals, AccountingUtil.getString("ARInvoiceUITablePane.TotalMargin"), vo.getMargin());
		// The totals block goes in before any comments, notes, requirement lines or signature,
		// which follow as separate paragraphs.
		document.add(totals);

		if (settingPane.txtPrintComments.getValue() && !ClientUtil.isNullString(vo.getInvoiceComments()))
			document.add(new Paragraph(getLabelAndText(AccountingUtil.getString("ARInvoicePrintGenerator.Comments") + " ",
					vo.getInvoiceComments())));
		if (settingPane.txtPrintPrivateNotes.getValue() && !ClientUtil.isNullString(vo.getInvoiceNotes()))
			document.add(new Paragraph(getLabelAndText(AccountingUtil.getString("ARInvoicePrintGenerator.PrivateNotes")
					+ " ", vo.getInvoiceNotes())));
		if (settingPane.txtAcknowledgmentRequired.getValue())
			document.add(new Paragraph(getPhraseFromText(
					AccountingUtil.getString("CMPrintSettingPane.AcknowledgmentRequired"), PrintConstant.COLUMN_FONT)));
		if (settingPane.txtCertificateRequired.getValue())
			document.add(new Paragraph(getPhraseFromText(
					AccountingUtil.getString("APPrintSettingPane.CertificateofConformanceRequired"),
					PrintConstant.COLUMN_FONT)));
		if (signature != null) {
			Image image = Image.getInstance(signature.getImage(), null);
			// scaleToFit keeps the image's proportions within 150 by 60 points.
			image.scaleToFit(150, 60);
			Paragraph p = new Paragraph(getPhraseFromText(AccountingUtil.getString("ARInvoicePrintGenerator.Signature"),
					PrintConstant.COLUMN_FONT));
			p.add(image);
			document.add(p);
		}
	}

	/**
	 * One row of the totals block: the label in the column font, the value with two digits, both
	 * aligned right.
	 */
	private void addTotal(PdfPTable table, String label, BigDecimal value) {
		addValueCell(table, label, Element.ALIGN_RIGHT, PrintConstant.COLUMN_FONT);
		addValueCell(table, ClientUtil.getNumberStringWithTwoDigits(value), Element.ALIGN_RIGHT);
	}
}
