/*
 * Supplies the building blocks of a customer statement PDF to the subclasses that print
 * statements. Each method adds one section to the document the caller passes in, reading only the
 * CustomerStatementResult it is given, so the subclass decides the order and which sections
 * appear. The activity sections (column titles, balance forward, payments, invoices) are each a
 * separate four-column table with the same widths, so their columns line up into one list on the
 * page. The aging and totals sections have their own layouts, and the new balance at the end is
 * the same balance due shown in the head.
 */
package bb.app.lite2.acc.ar;

import bb.common.AccountsReceivableVO;
import bb.common.CustomerStatementResult;
import bb.common.CustomerStatementTotalResult;
import bb.common.PaymentInvoicesResult;
import bb.gui.ClientUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.print.PrintConstant;
import bb.gui.print.TemplateGenerator;

import java.math.BigDecimal;
import java.util.Date;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

/**
 * The parts of a monthly customer statement, used by the statement printers that extend it: the
 * customer and statement head, the account activity table (balance forward, payments received,
 * invoices of the month), the aging of the open balance and the totals. The activity rows have four
 * columns: date, reference, description and amount.
 */
public abstract class CustomerStatementPrintGenertor extends TemplateGenerator {

	/**
	 * Relative widths of date, reference, description and amount; they add up to 100, so for
	 * example the description takes 45 percent of the page width.
	 */
	private static final float[] ACTIVITY_WIDTHS = { 15f, 20f, 45f, 20f };

	protected String getHeadTableTitle() {
		return AccountingUtil.getString("CustomerStatementPrintGenerator.STATEMENTFORCUSTOMER");
	}

	/**
	 * The head of a statement: the title, the customer with its address on the left, and the
	 * statement date, currency and balance due on the right.
	 */
	protected void addSoldToAndShipToInfo(Document document, CustomerStatementResult data, Date statementDate,
			String currency) throws Exception {
		// The title is written as its own full-width line before the two-column table of customer
		// and statement details.
		addPhraseTableFromText(document, getHeadTableTitle(), PrintConstant.TITLE_FONT_15);
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100);
		table.setSpacingBefore(5);
		Paragraph customer = new Paragraph();
		// The customer id is followed by a line break so the address starts on the next line of
		// the same cell.
		customer.add(getPhraseFromText(AccountingUtil.getString("CustomerStatementPrintGenerator.CustomerID") + " "
				+ ClientUtil.getStringWithoutNull(data.getCustomerId()) + "\n", PrintConstant.COLUMN_FONT));
		customer.add(getPhraseFromText(getAddressText(data.getAddrInfo()), PrintConstant.VALUE_FONT));
		PdfPCell left = new PdfPCell(customer);
		left.setBorder(Rectangle.NO_BORDER);
		table.addCell(left);
		Paragraph statement = new Paragraph();
		statement.add(getLabelAndText(AccountingUtil.getString("CustomerStatementPrintGenerator.STATEMENTDATE") + " ",
				ClientUtil.getDateLocalString(statementDate) + "\n"));
		statement.add(getLabelAndText(AccountingUtil.getString("CustomerStatementPrintGenerator.CURRENCY") + " ",
				ClientUtil.getStringWithoutNull(currency) + "\n"));
		// The balance due is also printed as the new balance by addTotalInfo, so both places show
		// the same figure.
		statement.add(getLabelAndText(AccountingUtil.getString("CustomerStatementPrintGenerator.TotalDue") + " ",
				ClientUtil.getNumberStringWithTwoDigits(data.getBalanceDue())));
		PdfPCell right = new PdfPCell(statement);
		right.setBorder(Rectangle.NO_BORDER);
		right.setHorizontalAlignment(Element.ALIGN_RIGHT);
		table.addCell(right);
		document.add(table);
	}

	/**
	 * A line of text over the full width of the page.
	 */
	protected void addPhraseTableFromText(Document document, String text, Font font) throws Exception {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		table.setSpacingBefore(8);
		PdfPCell cell = new PdfPCell(getPhraseFromText(text, font));
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
		document.add(table);
	}

	/**
	 * The column titles of the account activity.
	 */
	protected void addTableHeader(Document document) throws Exception {
		PdfPTable table = activityTable();
		String[] keys = { "Date", "Reference", "Description", "Amount" };
		// The title keys are read with the CustomerStatementPrintGenertor prefix, for example
		// CustomerStatementPrintGenertor.Date, unlike the CustomerStatementPrintGenerator keys of
		// the head.
		for (int i = 0; i < keys.length; i++) {
			PdfPCell cell = new PdfPCell(getPhraseFromText(
					AccountingUtil.getString("CustomerStatementPrintGenertor." + keys[i]), PrintConstant.COLUMN_FONT));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
		}
		document.add(table);
	}

	protected void addBalanceForward(Document document, CustomerStatementResult data) throws Exception {
		PdfPTable table = activityTable();
		// Date and reference are left empty; addActivityRow prints them as empty cells.
		addActivityRow(table, "", "", AccountingUtil.getString("CustomerStatementPrintGenertor.BalanceForward"),
				data.getBalanceForward());
		document.add(table);
	}

	/**
	 * One row for each payment received in the month, as a negative amount.
	 */
	protected void addPaymentInfo(Document document, CustomerStatementResult data) throws Exception {
		// With no payments nothing is added, not even an empty table.
		if (data.getPaymentInvoices() == null || data.getPaymentInvoices().isEmpty())
			return;
		PdfPTable table = activityTable();
		for (PaymentInvoicesResult payment : data.getPaymentInvoices()) {
			// A missing received amount prints as zero.
			BigDecimal received = payment.getReceived() == null ? BigDecimal.ZERO : payment.getReceived();
			// The amount is negated, so a payment of 250.00 prints as -250.00, against the
			// positive invoice amounts of the same list.
			addActivityRow(table, ClientUtil.getDateLocalString(payment.getAdate()), payment.getCheckNumber(),
					AccountingUtil.getString("CustomerStatementPrintGenertor.Payment"), received.negate());
		}
		document.add(table);
	}

	/**
	 * One row for each invoice of the month, with the customer's PO in the description.
	 */
	protected void addTransactionInvoices(Document document, CustomerStatementResult data) throws Exception {
		if (data.getTransactionInvoices() == null || data.getTransactionInvoices().isEmpty())
			return;
		PdfPTable table = activityTable();
		for (AccountsReceivableVO invoice : data.getTransactionInvoices()) {
			String description = AccountingUtil.getString("CustomerStatementPrintGenertor.Invoice");
			// The PO is added only when the invoice has one; otherwise the description is just the
			// localized Invoice.
			if (!ClientUtil.isNullString(invoice.getCustomerPoNumber()))
				description += "  " + AccountingUtil.getString("CustomerStatementPrintGenertor.CustomerPO") + " "
						+ invoice.getCustomerPoNumber();
			// The invoice number is the reference and the grand total is the amount.
			addActivityRow(table, ClientUtil.getDateLocalString(invoice.getDateInvoiced()), invoice.getInvoiceNumber(),
					description, invoice.getGrandTotal());
		}
		document.add(table);
	}

	/**
	 * The open balance by age: current, 1-30, 31-60, 61-90 and over 90 days, and the total.
	 */
	protected void addArAging(Document document, CustomerStatementResult data) throws Exception {
		// With no aging rows the section, its titles included, is left out.
		if (data.getArAging() == null || data.getArAging().isEmpty())
			return;
		String[] keys = { "Current", "Due1To30", "Due31To60", "Due61To90", "Due91", "TotalBalance" };
		PdfPTable table = new PdfPTable(keys.length);
		table.setWidthPercentage(100);
		table.setSpacingBefore(10);
		// The six titles are printed once, then six amounts for each aging result, so each result
		// fills exactly one row.
		for (int i = 0; i < keys.length; i++) {
			PdfPCell cell = new PdfPCell(getPhraseFromText(
					AccountingUtil.getString("CustomerStatementPrintGenertor." + keys[i]), PrintConstant.COLUMN_FONT));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
		}
		for (CustomerStatementTotalResult aging : data.getArAging()) {
			BigDecimal[] values = { aging.getCurrent(), aging.getDue1To30Total(), aging.getDue31To60Total(),
					aging.getDue61To90Total(), aging.getDue91Total(), aging.getTotalBalance() };
			for (int i = 0; i < values.length; i++)
				addValueCell(table, ClientUtil.getNumberStringWithTwoDigits(values[i]), Element.ALIGN_RIGHT);
		}
		document.add(table);
	}

	/**
	 * Balance forward, invoices, service charge and payments of the month, and the new balance due.
	 */
	protected void addTotalInfo(Document document, CustomerStatementResult data) throws Exception {
		PdfPTable table = new PdfPTable(2);
		table.setHorizontalAlignment(Element.ALIGN_RIGHT);
		table.setWidthPercentage(40);
		table.setSpacingBefore(10);
		// The keys and values are matched by index, so the two arrays must keep the same order and
		// length.
		String[] keys = { "BalanceForward", "Transactions", "ServiceCharge", "Payments" };
		BigDecimal[] values = { data.getBalanceForward(), data.getTransactionAmount(), data.getServiceCharge(),
				data.getPaymentAmount() };
		for (int i = 0; i < keys.length; i++) {
			addValueCell(table, AccountingUtil.getString("CustomerStatementPrintGenertor." + keys[i]),
					Element.ALIGN_RIGHT, PrintConstant.COLUMN_FONT);
			addValueCell(table, ClientUtil.getNumberStringWithTwoDigits(values[i]), Element.ALIGN_RIGHT);
		}
		// The new balance row uses the column font for both its label and its amount, setting it
		// apart from the rows above.
		addValueCell(table, AccountingUtil.getString("CustomerStatementPrintGenerator.NewBalance"), Element.ALIGN_RIGHT,
				PrintConstant.COLUMN_FONT);
		addValueCell(table, ClientUtil.getNumberStringWithTwoDigits(data.getBalanceDue()), Element.ALIGN_RIGHT,
				PrintConstant.COLUMN_FONT);
		document.add(table);
	}

	/**
	 * Creates a fresh full-width table with the shared widths for each activity section.
	 */
	private static PdfPTable activityTable() throws Exception {
		PdfPTable table = new PdfPTable(ACTIVITY_WIDTHS.length);
		table.setWidthPercentage(100);
		table.setWidths(ACTIVITY_WIDTHS);
		return table;
	}

	/**
	 * Adds exactly four cells, one full row; a null date or reference goes through
	 * getStringWithoutNull, and the amount is printed with two digits.
	 */
	private void addActivityRow(PdfPTable table, String date, String reference, String description, BigDecimal amount) {
		addValueCell(table, ClientUtil.getStringWithoutNull(date), Element.ALIGN_CENTER);
		addValueCell(table, ClientUtil.getStringWithoutNull(reference), Element.ALIGN_CENTER);
		addValueCell(table, description, Element.ALIGN_LEFT);
		addValueCell(table, ClientUtil.getNumberStringWithTwoDigits(amount), Element.ALIGN_RIGHT);
	}
}
