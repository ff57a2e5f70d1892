/*
 * Prints the A/R aging report as a template document whose content depends on the print options of
 * the setting pane. The file name, title and head table come from the pane, and the head shows the
 * as-of date only when as-of is chosen. addItemTable chooses the detail level: invoices, then line
 * items, otherwise one aging row per customer. It fetches all matching rows in one server call and
 * turns the filled Swing table into a PDF table. addDescription runs a separate totals query with
 * the same filters and writes one header row plus one row per currency. Both skip their table when
 * the server returns null or nothing.
 */
package bb.app.lite2.acc.ar;

import bb.common.AccountAgingTotalResult;
import bb.gui.ClientUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.print.ItextTableBuilder;
import bb.gui.print.PrintConstant;
import bb.gui.print.TemplateGenerator;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.HyperElementTable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

/**
 * Prints the accounts receivable aging report with the filters of the print options (customers
 * included and excluded, as-of date): the aging of each customer, the open invoices or open invoice
 * items when a detail level is chosen, and the totals by currency.
 */
public class ARAgingReportPrintGenerator extends TemplateGenerator {

	private final ARAgingReportPrintSettingPane settingPane;

	public ARAgingReportPrintGenerator(ARAgingReportPrintSettingPane settingPane) {
		this.settingPane = settingPane;
	}

	/**
	 * Always asks the template to rotate the page.
	 */
	protected boolean shouldRotate() {
		return true;
	}

	protected String getFileName() {
		return settingPane.getPrintFileName();
	}

	protected String getHeadTableTitle() {
		return settingPane.getPrintDialogTitle();
	}

	/**
	 * The head table holds label and value pairs, for example the as-of label followed by the
	 * local date string. It is empty when as-of is not chosen.
	 */
	protected ArrayList<String> getHeardTableData() {
		ArrayList<String> data = new ArrayList<String>();
		if (settingPane.isAsof()) {
			data.add(AccountingUtil.getString("ARAgingReportPrintSettingPane.ASofDate"));
			data.add(ClientUtil.getDateLocalString(settingPane.getAsDate()));
		}
		return data;
	}

	protected void addItemTable(Document document) throws Exception {
		AccountingServerActionManager server = AccountingServerActionManager.getInstance();
		String[] include = settingPane.getIncludeIds();
		String[] exclude = settingPane.getExcludeIds();
		boolean asOf = settingPane.isAsof();
		HyperElementTable table;
		Collection rows;
		// Invoice detail is tested first, so it wins over line items if both were selected.
		if (settingPane.getTxtInvoice().isSelected()) {
			table = new ARAgingInvoiceTable(true);
			// Start 0 and a limit of Integer.MAX_VALUE ask for every matching row in one call.
			rows = server.findARbyAddressIdSet(include, exclude, false, asOf, settingPane.getAsDate(), 0,
					Integer.MAX_VALUE);
		}
		else if (settingPane.getTxtLineItem().isSelected()) {
			table = new ARAgingItemsTable();
			rows = server.findAgingARItems(include, exclude, false, asOf, settingPane.getAsDate(), 0,
					Integer.MAX_VALUE);
		}
		else {
			// Summary level: a plain table with the aging columns of the general aging list, with
			// customer terms and average days to pay added when the pane's check boxes say so.
			table = new HyperElementTable();
			table.registerElementClassAttributes(BB2Node.class, bb.gui.acc.ar.ARAgingListUI.initARAgingTableAttributes(
					true, settingPane.cbPrintCustomerTerms.getValue(), settingPane.cbPrintAvgDaysToPay.getValue()));
			rows = server.findAgingARs(include, exclude, false, asOf, settingPane.getAsDate(), 0, Integer.MAX_VALUE);
		}
		// With no rows, no item table is added to the document.
		if (rows == null || rows.isEmpty())
			return;
		table.installTableData(rows);
		// ItextTableBuilder turns the filled Swing table into a PDF table, which is placed 10
		// points below what comes before it.
		PdfPTable itemTable = new ItextTableBuilder(document, table).getItextTable();
		itemTable.setSpacingBefore(10);
		document.add(itemTable);
	}

	/**
	 * The totals of the report, one row for each currency.
	 */
	protected void addDescription(Document document) throws Exception {
		List<AccountAgingTotalResult> totals = AccountingServerActionManager.getInstance().findAccountAgingTotalResult(
				settingPane.getIncludeIds(), settingPane.getExcludeIds(), false, settingPane.isAsof(),
				settingPane.getAsDate());
		if (totals == null || totals.isEmpty())
			return;
		// One header for the currency and nine for the amounts, all looked up under the
		// ARAgingListUI key prefix.
		String[] keys = { "Currency", "TotalBalance", "Current", "30Days", "60Days", "90Days", "120Days", "180Days",
				"365Days", "366moreDays" };
		// The column count comes from keys. Each total row adds one currency cell and nine value
		// cells, which is 10 cells and matches the 10 headers, so rows never wrap early.
		PdfPTable table = new PdfPTable(keys.length);
		table.setWidthPercentage(100);
		table.setSpacingBefore(10);
		for (int i = 0; i < keys.length; i++) {
			PdfPCell cell = new PdfPCell(getPhraseFromText(AccountingUtil.getString("ARAgingListUI." + keys[i]),
					PrintConstant.COLUMN_FONT));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
		}
		for (AccountAgingTotalResult total : totals) {
			addValueCell(table, total.getCurrency(), Element.ALIGN_CENTER);
			BigDecimal[] values = { total.getTotalDue(), total.getCurrent(), total.getD01_30(), total.getD31_60(),
					total.getD61_90(), total.getD91_120(), total.getD121_180(), total.getD181_365(), total.getD365_plus() };
			// Values follow the header order: total due under TotalBalance, then current, and so
			// on to D365_plus under 366moreDays. Each is formatted with two digits and
			// right-aligned.
			for (int i = 0; i < values.length; i++)
				addValueCell(table, ClientUtil.getNumberStringWithTwoDigits(values[i]), Element.ALIGN_RIGHT);
		}
		document.add(table);
	}
}
