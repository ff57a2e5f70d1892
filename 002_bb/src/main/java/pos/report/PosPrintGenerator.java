/*
 * Prints a landscape PDF statement for the invoice rows held by a PosInvoiceItemList, with one
 * rendered section for each distinct AR record, grouped by customer. The constructor looks up each
 * row's AR record on the server, stores each row's signature image by invoice number, and groups
 * the records by customer id in arMap. addCustomInfo then sets the shared vo field to one record
 * at a time and renders it into its own temporary PDF through the base template. It joins the
 * pages with PdfCopy and keeps one bookmark for each customer. Every template hook reads vo, so
 * the hooks only give sensible output while addCustomInfo has a current record set. The
 * settingPane flags decide which sections, columns and totals appear.
 */
package pos.report;

import bb.app.lite2.acc.ar.ARPaymentTable;
import bb.common.AccountsReceivableItemVO;
import bb.common.AccountsReceivableVO;
import bb.common.BB2Util;
import bb.common.CheckInvoiceItemListResult;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.base.GeneralUtil;
import bb.gui.print.ItextTableBuilder;
import bb.gui.print.PrintBarCodeOption;
import bb.gui.print.PrintConstant;
import bb.gui.print.PrintIncotermDescOption;
import bb.gui.print.PrintItemOption;
import bb.gui.print.PrintPageEvents;
import bb.gui.print.TemplateGenerator;
import bb.gui.sales.SalesUtil;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.ControlledDecimalRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.LeftHyperRenderer;
import bb.gui.swing.NumberwithTwoRenderer;
import bb.gui.swing.RightRenderer;
import bb.gui.ware.WareHouseUtil;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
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
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.ImageIcon;

import calralia.ElementAttribute;

/**
 * Its overridden template hooks all read vo, which addCustomInfo reassigns before each call to the
 * base addCustomInfo.
 */
public class PosPrintGenerator extends TemplateGenerator {
	/**
	 * Header for the margin column: a localized label, the company currency, and a closing markup
	 * fragment. It is built once, when the instance is created.
	 */
	private String marginSTring = AccountingUtil.getString("ARInvoiceItemTable.Margin")
			+ CompanySettingServerActionManager.getInstance().getCompanyCurrency() + ")</font></html>";
	private PosStatementPrintSettingPane settingPane = null;
	/**
	 * The record being rendered at the moment. It stays null until addCustomInfo starts, so any
	 * hook that reads it fails if it runs earlier.
	 */
	private AccountsReceivableVO vo = null;
	private PosInvoiceItemList parent = null;
	/**
	 * The raw rows from the parent. Each element is cast to CheckInvoiceItemListResult, so an
	 * element of any other type throws ClassCastException.
	 */
	private Collection data = null;
	/**
	 * Maps customer id to that customer's AR records. Because it is a HashMap, customers come out
	 * in hash order, not input order.
	 */
	private HashMap<String, Collection<AccountsReceivableVO>> arMap = new HashMap<String, Collection<AccountsReceivableVO>>();
	Font columnFont = PrintConstant.COLUMN_FONT;
	Font valueFont = PrintConstant.VALUE_FONT;
	/**
	 * Maps invoice number to signature image. A later row with the same invoice number replaces
	 * the earlier image.
	 */
	private HashMap<String, ImageIcon> sigMap = new HashMap<String, ImageIcon>();

	/**
	 * All of the data gathering happens here. Building the object makes one server lookup per row,
	 * and it can show a dialog.
	 */
	public PosPrintGenerator(PosInvoiceItemList parent) {
		this.parent = parent;
		this.settingPane = parent.settingPane;
		this.data = parent.data;
		printStatementData();
	}

	/**
	 * Fills arMap and sigMap from data. If data is empty, the user sees a no-data message and
	 * arMap stays empty, so nothing is rendered later.
	 */
	private void printStatementData() {
		try {
			if (data == null || data.size() == 0) {
				ClientUtil.showMessage(parent, GeneralUtil.getString("HyperTable.NoData"));
				return;
			}
			new HashSet<>();
			HashSet<AccountsReceivableVO> arSet = new HashSet<AccountsReceivableVO>();
			Iterator iter = data.iterator();
			while (iter.hasNext()) {
				CheckInvoiceItemListResult result = (CheckInvoiceItemListResult) iter.next();
				// One server lookup per row, even when several rows share an invoice. Repeated
				// records collapse in arSet only if AccountsReceivableVO equality treats them as
				// the same.
				AccountsReceivableVO arVo = AccountingServerActionManager.getInstance()
						.findARByPk(result.getInvoiceNumber());
				arSet.add(arVo);
				sigMap.put(result.getInvoiceNumber(), BB2Util.getImageIconFromByteArray(result.getSignature()));
			}
			// Second pass: groups the distinct records by customer id. The first record seen for a
			// customer creates that customer's list.
			Iterator<AccountsReceivableVO> arIter = arSet.iterator();
			while (arIter.hasNext()) {
				AccountsReceivableVO arVo = arIter.next();
				String id = arVo.getCustomerId();
				Collection<AccountsReceivableVO> list = arMap.get(id);
				if (list != null) {
					list.add(arVo);
					arMap.put(id, list);
				} else {
					list = new ArrayList<AccountsReceivableVO>();
					list.add(arVo);
					arMap.put(id, list);
				}
			}
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
		}
	}

	/**
	 * Holds a margin amount and a margin percent together. toString joins them as amount, " / ",
	 * percent, "%". The amount goes through ClientUtil's two-digit formatter; the percent uses
	 * BigDecimal's own text, so 8.30 prints as "8.30%".
	 */
	public static class Margin {

		private BigDecimal margin;

		private BigDecimal marginPercent;

		public Margin(BigDecimal margin, BigDecimal marginPercent) {
			this.margin = margin;
			this.marginPercent = marginPercent;
		}

		public BigDecimal getMargin() {
			return margin;
		}

		public void setMargin(BigDecimal margin) {
			this.margin = margin;
		}

		@Override
		public String toString() {
			String strMar = ClientUtil.getNumberStringWithTwoDigits(margin);
			return strMar + " / " + marginPercent + "%";
		}
	}

	/**
	 * Ignores the writer and document it receives. It builds a separate merged PDF in memory and
	 * passes that to setOutPutStream. For each customer and each of their records, it renders the
	 * record on its own and then appends the resulting pages.
	 */
	@Override
	protected void addCustomInfo(PdfWriter writer, Document document) throws Exception {
		try {
			Document allDoc = new Document();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			PdfCopy copy = new PdfCopy(allDoc, out);
			// The merged document uses the rotated (landscape) page size, matching each temporary
			// document.
			allDoc.setPageSize(getPageSize().rotate());
			allDoc.open();
			// Counts the pages already copied, so bookmark page numbers read from each temporary
			// PDF can be shifted to their place in the merged file.
			int pageOffset = 0;
			ArrayList master = new ArrayList();
			Set keys = arMap.keySet();
			Iterator keyIter = keys.iterator();
			while (keyIter.hasNext()) {
				String key = (String) keyIter.next();
				Collection<AccountsReceivableVO> list = arMap.get(key);
				Iterator iter = list.iterator();
				// Position of the record within the current customer's list. Only the record at
				// position 0 adds bookmarks, so each customer gets one outline entry, pointing at
				// their first invoice.
				int index = 0;
				while (iter.hasNext()) {
					// This assignment is what makes the hooks called from super.addCustomInfo, and
					// getHeadTableTitle just below, print this record.
					vo = (AccountsReceivableVO) iter.next();
					Document tempDoc = new Document();
					ByteArrayOutputStream tempOut = new ByteArrayOutputStream();
					PdfWriter tempWriter = PdfWriter.getInstance(tempDoc, tempOut);
					tempWriter.setPageEvent(new PrintPageEvents(getHeadTableTitle(), isPrintCO(), shouldRotate(), true,
							true, getPrintBarCodeOption()));
					tempWriter.setPdfVersion('5');
					tempDoc.setPageSize(getPageSize().rotate());
					// 30pt margins on the left, right and bottom; the top margin comes from
					// getMarinTop.
					tempDoc.setMargins(30.0f, 30.0f, getMarinTop(), 30.0f);
					tempDoc.open();
					PdfDestination destination = new PdfDestination(PdfDestination.FITB);
					// one bookmark per customer, named by the customer id
					PdfOutline outline = new PdfOutline(tempWriter.getDirectContent().getRootOutline(), destination, key);
					// The base template draws the header, address, items and description into
					// tempDoc by calling this class's hooks.
					super.addCustomInfo(tempWriter, tempDoc);
					tempDoc.close();
					// Reads the finished temporary PDF back, so its pages and bookmarks can be
					// copied into the merged output.
					PdfReader reader = new PdfReader(tempOut.toByteArray());
					int i = 0;
					// PdfReader numbers pages from 1, so i is incremented before use and the loop
					// copies pages 1 through n.
					while (i < reader.getNumberOfPages()) {
						i++;
						PdfImportedPage page = copy.getImportedPage(reader, i);
						copy.addPage(page);
					}
					if (index == 0) {
						List bookmarks = SimpleBookmark.getBookmark(reader);
						if (bookmarks != null) {
							// Example: if the first customer's first invoice took 3 pages, the
							// next customer's bookmark is shifted by 3, so its page 1 becomes page
							// 4. At offset 0 no shift is needed.
							if (pageOffset != 0) {
								SimpleBookmark.shiftPageNumbers(bookmarks, pageOffset, null);
							}
							master.addAll(bookmarks);
						}
					}
					// Pages from every record count toward the offset, including records whose
					// bookmarks were skipped.
					pageOffset += reader.getNumberOfPages();
					index++;
				}
			}
			// Outlines are set only when at least one bookmark was collected.
			if (master.size() > 0) {
				copy.setOutlines(master);
			}
			allDoc.close();
			setOutPutStream(out);
		} catch (Exception e) {
			ClientUtil.showException(e);
		}
	}

	/**
	 * When the accounting-info option is on, it first prints the accounting info. It then keeps
	 * the open items, and the closed ones only if the print-closed option is on, and prints them
	 * as a table followed by totals. If no item is left, it returns before printing any totals.
	 */
	@Override
	protected void addItemTable(Document document) throws Exception {
		if (settingPane.txtAccountingInfo.getValue()) {
			addAccountingInfo(document);
		}
		if (vo.getAccountsReceivableItems() == null || vo.getAccountsReceivableItems().isEmpty()) {
			return;
		}
		Vector<AccountsReceivableItemVO> items = new Vector<AccountsReceivableItemVO>();
		for (Iterator it = vo.getAccountsReceivableItems().iterator(); it.hasNext();) {
			AccountsReceivableItemVO item = (AccountsReceivableItemVO) it.next();
			// The status check ignores case, so "closed" and "Closed" are filtered too.
			if ("CLOSED".equalsIgnoreCase(item.getStatus())) {
				if (settingPane.txtPrintCloseItem.getValue()) {
					items.add(item);
				}
				continue;
			}
			items.add(item);
		}
		if (items.isEmpty()) {
			return;
		}
		HyperElementTable table = createTable();
		table.installTableData(items);

		ItextTableBuilder builder = new ItextTableBuilder(document, table);
		// A LinkedHashSet keeps the options in the order they are added here.
		LinkedHashSet<PrintItemOption> option = new LinkedHashSet<PrintItemOption>();
		option.add(new PrintItemOption(settingPane.txtPrintMFG.getValue(), settingPane.txtPrintMPN.isSelected(),
				"bb2.AccountsReceivableItemManufacturer", "manufacturerName", "ManufacturerPartNumber"));
		option.add(new PrintItemOption(settingPane.txtPrintComments.getValue(), "Comments", "bb2.InvoiceComments"));
		option.add(new PrintItemOption(settingPane.txtPrintPrivateNotes.getValue(), "Private Notes",
				"bb2.InvoicePrivateNotes"));
		// Serial numbers are always printed, whatever the settings.
		option.add(new PrintItemOption(true, "serial#:", "bb2.serial"));
		builder.setPrintOption(option);
		PdfPTable itemsTable = builder.getItextTable();
		float[] width = null;
		// The widths are relative and must match the column count from createTable, because
		// PdfPTable.setWidths rejects an array of the wrong length. Without overall and without
		// margin there are 9 columns. Margin adds a 10th, and overall drops the discount column.
		if (!settingPane.txtOverall.getValue() && !settingPane.txtPrintMargin.getValue()) {
			width = new float[] { 5f, 13f, 43f, 8f, 8f, 10f, 6f, 10f, 10f, };

		} else if (!settingPane.txtOverall.getValue() && settingPane.txtPrintMargin.getValue()) {
			width = new float[] { 5f, 10f, 33f, 8f, 8f, 10f, 6f, 9f, 9f, 15f };

		} else if (settingPane.txtOverall.getValue() && !settingPane.txtPrintMargin.getValue()) {
			width = new float[] { 5f, 13f, 49f, 8f, 8f, 10f, 10f, 10f };

		} else {
			width = new float[] { 5f, 13f, 34f, 8f, 8f, 10f, 10f, 10f, 15f };
		}
		itemsTable.setWidths(width);

		// With margin on, the totals go inside the items table as extra rows. Each row is cell4
		// spanning columnCount-4 columns, then a 2-column label, a value, and the margin cell. For
		// example, 10 columns split as 6+2+1+1.
		if (settingPane.txtPrintMargin.getValue()) {
			PdfPCell cell0 = new PdfPCell();
			cell0.setBorderWidth(0);
			cell0.setColspan(table.getColumnCount());
			// A 5pt borderless spacer row across the full width separates the items from the
			// totals.
			cell0.setFixedHeight(5);
			itemsTable.addCell(cell0);
			PdfPCell cell = new PdfPCell();
			PdfPCell cell2 = new PdfPCell();
			PdfPCell cell3 = new PdfPCell();
			PdfPCell cell4 = new PdfPCell();
			cell4.setBorderWidth(0);
			cell.setBorderWidth(0);
			cell.setBorderWidthTop(1f);
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell2.setBorderWidth(0);
			cell2.setBorderWidthTop(1f);
			cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell3.setBorderWidth(0);
			cell3.setBorderWidthTop(1f);
			cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell4.setColspan(table.getColumnCount() - 4);
			cell.setColspan(2);
			cell.setPhrase(getPhraseFromText(AccountingUtil.getString("ARInvoiceUITablePane.SubNetTotal") + " ",
					PrintConstant.VALUE_FONT_8));
			cell2.setPhrase(getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(vo.getSubNetTotal()),
					PrintConstant.VALUE_FONT_8));
			// Only the subtotal row shows the margin, as amount / percent%, and it has a top rule.
			cell3.setPhrase(
					getPhraseFromText(
							ClientUtil.getNumberStringWithTwoDigits(vo.getMargin()) + " / "
									+ ClientUtil.getNumberStringWithTwoDigits(vo.getMarginPercent()) + "%",
							PrintConstant.VALUE_FONT_8));
			itemsTable.addCell(cell4);
			itemsTable.addCell(cell);
			itemsTable.addCell(cell2);
			itemsTable.addCell(cell3);
			// The same four cell objects are edited and added again for each later row. Here the
			// top rule is removed and the margin cell is blanked.
			cell.setBorderWidthTop(0);
			cell2.setBorderWidthTop(0);
			cell3.setBorderWidthTop(0);
			cell3.setPhrase(getPhraseFromText("", PrintConstant.VALUE_FONT_8));
			// compareTo ignores scale, so a tax of 0.00 counts as zero and its row is left out.
			// Freight works the same way below.
			if (BigDecimal.ZERO.compareTo(vo.getTaxTotal()) != 0) {
				cell.setPhrase(getPhraseFromText(AccountingUtil.getString("ARInvoiceUITablePane.Tax") + " ",
						PrintConstant.VALUE_FONT_8));
				cell2.setPhrase(getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(vo.getTaxTotal()) + "\n",
						PrintConstant.VALUE_FONT_8));
				itemsTable.addCell(cell4);
				itemsTable.addCell(cell);
				itemsTable.addCell(cell2);
				itemsTable.addCell(cell3);
			}
			if (BigDecimal.ZERO.compareTo(vo.getFreightTotal()) != 0) {
				cell.setPhrase(getPhraseFromText(WareHouseUtil.getString("ReceiverPrintGenerator.FREIGHT"),
						PrintConstant.VALUE_FONT_8));
				cell2.setPhrase(getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(vo.getFreightTotal()) + "\n",
						PrintConstant.VALUE_FONT_8));
				itemsTable.addCell(cell4);
				itemsTable.addCell(cell);
				itemsTable.addCell(cell2);
				itemsTable.addCell(cell3);
			}
			// The grand total and amount due are always printed, in the larger value font.
			cell.setPhrase(getPhraseFromText(
					AccountingUtil.getString("ARInvoiceUITablePane.GrandTotal") + "(" + vo.getCurrency() + "): ",
					valueFont));
			cell2.setPhrase(
					getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(vo.getGrandTotal()) + "\n", valueFont));
			itemsTable.addCell(cell4);
			itemsTable.addCell(cell);
			itemsTable.addCell(cell2);
			itemsTable.addCell(cell3);
			cell.setPhrase(getPhraseFromText(AccountingUtil.getString("ARInvoiceUITablePane.AmountDue"), valueFont));
			cell2.setPhrase(
					getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(vo.getAmountDue()) + "\n", valueFont));
			itemsTable.addCell(cell4);
			itemsTable.addCell(cell);
			itemsTable.addCell(cell2);
			itemsTable.addCell(cell3);
			document.add(itemsTable);
		} else {
			document.add(itemsTable);
			PdfPTable totalTable = new PdfPTable(2);
			totalTable.setHorizontalAlignment(Element.ALIGN_RIGHT);
			totalTable.setWidthPercentage(30);
			PdfPCell cell = new PdfPCell();
			PdfPCell cell2 = new PdfPCell();
			cell.setBorderWidth(0);
			cell.setBorderWidthTop(1f);
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell2.setBorderWidth(0);
			cell2.setBorderWidthTop(1f);
			cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setPhrase(getPhraseFromText(AccountingUtil.getString("ARInvoiceUITablePane.SubNetTotal") + " ",
					PrintConstant.VALUE_FONT_8));
			cell2.setPhrase(getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(vo.getSubNetTotal()),
					PrintConstant.VALUE_FONT_8));
			totalTable.addCell(cell);
			totalTable.addCell(cell2);
			cell.setBorderWidthTop(0);
			cell2.setBorderWidthTop(0);
			if (BigDecimal.ZERO.compareTo(vo.getTaxTotal()) != 0) {
				cell.setPhrase(getPhraseFromText(AccountingUtil.getString("ARInvoiceUITablePane.Tax") + " ",
						PrintConstant.VALUE_FONT_8));
				cell2.setPhrase(getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(vo.getTaxTotal()) + "\n",
						PrintConstant.VALUE_FONT_8));
				totalTable.addCell(cell);
				totalTable.addCell(cell2);
			}
			if (BigDecimal.ZERO.compareTo(vo.getFreightTotal()) != 0) {
				cell.setPhrase(getPhraseFromText(WareHouseUtil.getString("ReceiverPrintGenerator.FREIGHT"),
						PrintConstant.VALUE_FONT_8));
				cell2.setPhrase(getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(vo.getFreightTotal()) + "\n",
						PrintConstant.VALUE_FONT_8));
				totalTable.addCell(cell);
				totalTable.addCell(cell2);
			}
			cell.setPhrase(getPhraseFromText(
					AccountingUtil.getString("ARInvoiceUITablePane.GrandTotal") + "(" + vo.getCurrency() + "): ",
					valueFont));
			cell2.setPhrase(
					getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(vo.getGrandTotal()) + "\n", valueFont));
			totalTable.addCell(cell);
			totalTable.addCell(cell2);
			cell.setPhrase(getPhraseFromText(AccountingUtil.getString("ARInvoiceUITablePane.AmountDue"), valueFont));
			cell2.setPhrase(
					getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(vo.getAmountDue()) + "\n", valueFont));
			totalTable.addCell(cell);
			totalTable.addCell(cell2);
			totalTable.setWidths(new int[] { 60, 50 });
			document.add(totalTable);
		}
	}

	@Override
	protected boolean shouldRotate() {
		return true;
	}

	@Override
	protected String getHeadTableTitle() {
		return AccountingUtil.getString("ARInvoiceUIGeneralPane.Invoice") + "  " + vo.getInvoiceNumber() + "     "
				+ AccountingUtil.getString("ARInvoiceUIGeneralPane.ChangeOrder") + "  "
				+ StringUtil.getChangeOrder(vo.getChangeOrder());
	}

	/**
	 * Returns a page event with no behaviour of its own. The real page events are attached to each
	 * temporary writer in addCustomInfo.
	 */
	@Override
	protected PdfPageEventHelper getPageEvent() {
		return new PdfPageEventHelper();
	}

	@Override
	protected boolean isPrintCO() {
		return true;
	}

	/**
	 * Alternating label/value entries, eight pairs in all, taken from the current record.
	 */
	@Override
	protected ArrayList<String> getHeardTableData() {
		ArrayList<String> result = new ArrayList<String>();
		result.add(AccountingUtil.getString("ARInvoiceUIGeneralPane.InvoiceDate"));
		result.add(ClientUtil.getDateLocalString(vo.getDateInvoiced()));
		result.add(AccountingUtil.getString("ARInvoiceUIGeneralPane.Shipper"));
		result.add(vo.getShipperNumber());
		result.add(AccountingUtil.getString("ARInvoiceUIGeneralPane.CustomerPO"));
		result.add(vo.getCustomerPoNumber());
		result.add(AccountingUtil.getString("ARInvoiceUIGeneralPane.Currency"));
		result.add(vo.getCurrency());
		result.add(AccountingUtil.getString("ARInvoiceUIGeneralPane.Salesman"));
		result.add(vo.getSalesman());
		result.add(AccountingUtil.getString("ARInvoiceUIGeneralPane.Terms"));
		result.add(vo.getTerms());
		result.add(AccountingUtil.getString("ARInvoiceUIGeneralPane.SO"));
		result.add(vo.getSalesOrderNumber());
		result.add(AccountingUtil.getString("ARInvoiceUIGeneralPane.SalesCode"));
		result.add(vo.getSalesCodeId());
		return result;
	}

	@Override
	protected ArrayList<Object> getAddressTableData() {
		ArrayList<Object> result = new ArrayList<Object>();
		result.add(AccountingUtil.getString("ARInvoicePrintGenerator.BILLTO"));
		result.add(vo.getBillTo());
		result.add(AccountingUtil.getString("ARInvoicePrintGenerator.SHIPTO"));
		result.add(vo.getShipTo());
		result.add(vo.getBillToAddressInfo());
		result.add(vo.getShipToAddressInfo());
		return result;
	}

	/**
	 * Uses the same flag as the margin column, so company-use output appears exactly when margins
	 * are printed.
	 */
	@Override
	protected boolean isCompanyUseOnly() {
		return settingPane.txtPrintMargin.getValue();
	}

	@Override
	protected ArrayList<String> getIncotermInfo() {
		ArrayList<String> list = new ArrayList<String>();
		list.add(AccountingUtil.getString("ARInvoiceUIGeneralPane.Incoterm"));
		list.add(vo.getIncoterm());
		list.add(AccountingUtil.getString("ARInvoiceUIGeneralPane.IncotermPlacePort"));
		list.add(vo.getIncotermPlacePort());
		list.add(AccountingUtil.getString("ARInvoiceUIGeneralPane.ShipVia"));
		list.add(vo.getShipVia());
		list.add(AccountingUtil.getString("ARInvoiceUIGeneralPane.Carrier"));
		list.add(vo.getCarrier());
		list.add(AccountingUtil.getString("ARInvoiceUIGeneralPane.Tracking"));
		list.add(vo.getTracking());
		return list;
	}

	@Override
	protected PrintIncotermDescOption getIncotermDescOption() {
		return new PrintIncotermDescOption(settingPane.txtPrintIncotermDescription.getValue(), vo.getIncoterm());
	}

	@Override
	protected void addDescription(Document document) throws Exception {
		if (!ClientUtil.stringIsEmpty(vo.getInvoiceComments()) && settingPane.txtPrintComments.getValue()) {
			Paragraph p = new Paragraph();
			p.add(getPhraseFromText(AccountingUtil.getString("ARInvoiceGeneralPane.InvoiceComments"),
					PrintConstant.COLUMN_FONT));
			p.add("\n");
			p.add(getPhraseFromText(vo.getInvoiceComments(), PrintConstant.VALUE_FONT));
			document.add(p);
		}
		if (!ClientUtil.stringIsEmpty(vo.getInvoiceNotes()) && settingPane.txtPrintPrivateNotes.getValue()) {
			Paragraph p = new Paragraph();
			p.add(getPhraseFromText(AccountingUtil.getString("ARInvoiceGeneralPane.InvoicePrivateNotes"),
					PrintConstant.COLUMN_FONT));
			p.add("\n");
			p.add(getPhraseFromText(vo.getInvoiceNotes(), PrintConstant.VALUE_FONT));
			document.add(p);
		}
		Paragraph p = new Paragraph();
		p.add("\n");
		// Runs of spaces become blank underlined fields for hand-written acknowledgement and date
		// entries.
		if (settingPane.txtAcknowledgmentRequired.getValue()) {
			p.add(getLabelAndTextUnderline(SalesUtil.getString("SalesOrderPrintGenerator.Acknowledgement"),
					"                                  "));
			p.add(getLabelAndTextUnderline(SalesUtil.getString("SalesOrderPrintGenerator.Date"),
					"                                 "));
		}
		if (settingPane.txtCertificateRequired.getValue()) {
			// The signature is looked up by the current invoice number. If none was stored, a
			// blank underlined signature line is printed instead.
			ImageIcon signature = sigMap.get(vo.getInvoiceNumber());
			if (signature == null) {
				p.add(getLabelAndTextUnderline("                                       "
						+ SalesUtil.getString("SalesOrderPrintGenerator.AuthorizedSignature"),
						"                                "));
			} else {
				// add signature
				Phrase phrase = new Phrase();
				phrase.add(getPhraseFromText("                                       "
						+ SalesUtil.getString("SalesOrderPrintGenerator.AuthorizedSignature"), PrintConstant.TITLE_FONT));
				p.add(phrase);
				// Black replaces transparent pixels when the AWT image is turned into a PDF image.
				Image image = Image.getInstance(signature.getImage(), Color.black);
				// The image is moved further right (450pt instead of 140pt) when the
				// acknowledgement fields take up the left of the line.
				if (settingPane.txtAcknowledgmentRequired.getValue()) {
					image.setIndentationLeft(450f);
				} else {
					image.setIndentationLeft(140f);
				}
				p.add(image);
			}
		}
		p.add("\n");
		document.add(p);

		if (settingPane.txtPrintMargin.getValue()) {
			Paragraph p2 = new Paragraph();
			p2.add(getPhraseFromText(AccountingUtil.getString("ARInvoicePrintGenerator.FORCOMPANYUSEONLY"),
					PrintConstant.TITLE_FONT_20));
			document.add(p2);
		}
	}

	/**
	 * Prints a centered title and the invoice's accounting entries, fetched from the server
	 * starting at 0 with Integer.MAX_VALUE as the limit. Three 2-column cells are added after
	 * them: a blank cell, total paid and total due.
	 */
	protected void addAccountingInfo(Document document) throws Exception {
		Paragraph title = new Paragraph();
		title.add(getPhraseFromText(AccountingUtil.getString("ARInvoicePrintGenerator.AccountingInformation"),
				PrintConstant.TITLE_FONT_15));
		title.setAlignment(Element.ALIGN_CENTER);
		document.add(title);
		ARPaymentTable table = new ARPaymentTable(true, "AR");
		Collection result = AccountingServerActionManager.getInstance().findARAccountInfo(vo.getInvoiceNumber(), 0,
				Integer.MAX_VALUE);
		table.installTableData(result);
		ItextTableBuilder builder = new ItextTableBuilder(document, table);
		PdfPTable itemsTable = builder.getItextTable();
		PdfPCell cell = new PdfPCell();
		cell.setBorderWidth(0f);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setPhrase(getPhraseFromText("", columnFont));
		cell.setColspan(2);
		itemsTable.addCell(cell);
		cell = new PdfPCell();
		cell.setBorderWidth(0f);
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setPhrase(getPhraseFromText(AccountingUtil.getString("ARInvoicePrintGenerator.TotalPaid")
				+ ClientUtil.getNumberStringWithTwoDigitsWithNullStr(vo.getPaid()), PrintConstant.TITLE_FONT_12));
		cell.setColspan(2);
		itemsTable.addCell(cell);
		cell = new PdfPCell();
		cell.setBorderWidth(0f);
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setPhrase(getPhraseFromText(AccountingUtil.getString("ARInvoicePrintGenerator.TotalDue")
				+ ClientUtil.getNumberStringWithTwoDigitsWithNullStr(vo.getAmountDue()), PrintConstant.TITLE_FONT_12));
		cell.setColspan(2);
		itemsTable.addCell(cell);
		document.add(itemsTable);
	}

	/**
	 * The column order here must match the width arrays in addItemTable. Discount is left out when
	 * the overall option is on, and the margin column is added only when margin printing is on.
	 */
	private HyperElementTable createTable() {
		HyperElementTable table = new HyperElementTable();
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		attributes.add(HyperElementTable.createClientProperty("bb2.pk.InvoiceItemNumber",
				AccountingUtil.getString("ARInvoiceItemTable.Item"), false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.PartNumber",
				AccountingUtil.getString("ARInvoiceItemTable.PartNumber"), false, new LeftHyperRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.Description",
				AccountingUtil.getString("ARInvoiceItemTable.Description"), false));
		attributes.add(HyperElementTable.createClientProperty("bb2.QtyOrdered",
				AccountingUtil.getString("ARInvoiceItemTable.QtyOrdered"), false, new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.QtyShipped",
				AccountingUtil.getString("ARInvoiceItemTable.QtyShipped"), false, new RightRenderer()));

		attributes.add(HyperElementTable.createClientProperty("bb2.ListPrice",
				AccountingUtil.getString("ARInvoiceItemTable.PriceUnit"), false, new ControlledDecimalRenderer()));
		if (!settingPane.txtOverall.getValue()) {
			attributes.add(HyperElementTable.createClientProperty("bb2.discount",
					AccountingUtil.getString("ARInvoiceItemTable.Discount"), false, new RightRenderer()));
		}

		attributes
				.add(HyperElementTable.createClientProperty(
						"bb2.Object:bb.gui.base.RealPrice(java.math.BigDecimal,java.math.BigDecimal):ListPrice+Discount",
						AccountingUtil.getString("ARInvoicePrintGenerator.NetPrice"), false, new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.ArNet",
				AccountingUtil.getString("ARInvoiceItemTable.ExtPrice"), false, new NumberwithTwoRenderer()));
		if (settingPane.txtPrintMargin.getValue()) {
			attributes.add(HyperElementTable.createClientProperty(
					"bb2.Object:bb.gui.acc.ar.ARInvoicePrintGenerator$Margin:margin+marginPercent",
					marginSTring, false, new RightRenderer()));
		}

		// The columns are registered for BB2Node elements, which is what installTableData receives
		// in addItemTable.
		table.registerElementClassAttributes(BB2Node.class, attributes);
		return table;
	}

	@Override
	protected PrintBarCodeOption getPrintBarCodeOption() {
		return new PrintBarCodeOption(vo.getInvoiceNumber());
	}
}
