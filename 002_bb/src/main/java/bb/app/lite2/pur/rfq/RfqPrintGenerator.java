/*
 * Prints one request for quote in two forms: as a PDF through the TemplateGenerator hooks
 * overridden here, and as an Excel sheet through addXLSData. The RequestForQuoteVO either comes
 * from an RfqPrintSettingPane's data or is passed in directly. Without a pane, every pane-driven
 * choice is off: item comments, private notes, acknowledgment and certificate lines, and the
 * language-based address lookup. The PDF item table is laid out as a HyperElementTable and
 * converted by ItextTableBuilder, and MyTableEvent draws blank underlines in its last four
 * columns. Both outputs leave price and total amounts empty.
 */
package bb.app.lite2.pur.rfq;

import bb.common.CustomerVendorAddressInfoVO;
import bb.common.RequestForQuoteItemVO;
import bb.common.RequestForQuoteVO;
import bb.gui.ClientUtil;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.BB2Node;
import bb.gui.print.ItextTableBuilder;
import bb.gui.print.PrintBarCodeOption;
import bb.gui.print.PrintConstant;
import bb.gui.print.PrintIncotermDescOption;
import bb.gui.print.PrintItemOption;
import bb.gui.print.PrintPageEvents;
import bb.gui.print.TemplateGenerator;
import bb.gui.pur.PurchasingUtil;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.StatusTextField;
import bb.gui.ware.WareHouseUtil;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPTableEvent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashSet;

import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import calralia.ElementAttribute;

public class RfqPrintGenerator extends TemplateGenerator {

	/**
	 * Stays null when built from a bare VO; every read of the pane's check boxes first tests it
	 * for null.
	 */
	RfqPrintSettingPane parent = null;

	RequestForQuoteVO vo = null;

	/**
	 * Built once from the RFQ currency in both constructors and used for every empty amount cell
	 * on the Excel totals rows.
	 */
	private WritableCellFormat fontCurrency10;

	/**
	 * The pane's data must be a RequestForQuoteVO, or the cast fails before any printing starts.
	 */
	public RfqPrintGenerator(RfqPrintSettingPane parent) {
		this.parent = parent;
		vo = (RequestForQuoteVO) (parent.getData());
		fontCurrency10 = getFontCurrencyBoldBorder10(vo.getCurrency());
	}

	public RfqPrintGenerator(RequestForQuoteVO vo) {
		this.vo = vo;
		fontCurrency10 = getFontCurrencyBoldBorder10(vo.getCurrency());
	}

	@Override
	protected boolean shouldRotate() {
		return true;
	}

	/**
	 * Writes the item table, then a right-aligned totals table whose amount cells carry no text.
	 */
	@Override
	protected void addItemTable(Document document) throws Exception {
		// The columns come from createTable, and each RFQ item becomes a row.
		HyperElementTable table = createTable();
		table.installTableData(vo.getRequestForQuoteItem());

		ItextTableBuilder builder = new ItextTableBuilder(document, table);// 用HyperElementTable初始化一个PDF公共生成类
		builder.setTopPadding(5f);

		// LinkedHashSet keeps insertion order, so comments come before private notes. Each option
		// is off unless a pane exists and its box is ticked. The keys match the two columns hidden
		// in createTable.
		LinkedHashSet<PrintItemOption> option = new LinkedHashSet<PrintItemOption>();
		// 列印item comments / private notes
		option.add(new PrintItemOption(parent != null && parent.txtPrintComments.getValue(),
				PurchasingUtil.getString("RfqPrintGenerator.ItemComments"), "bb2.RfqItemComments",
				true, PrintConstant.ITALIC_COLUMN_FONT));
		option.add(new PrintItemOption(parent != null && parent.txtPrintPrivateNotes.getValue(),
				PurchasingUtil.getString("RfqPrintGenerator.ItemPrivateNotes"),
				"bb2.RfqItemPrivateNotes"));
		builder.setPrintOption(option);

		// The nine relative widths stand for the nine columns createTable leaves visible out of
		// its eleven. iText's setWidths needs one entry per table column, so adding or hiding a
		// column means editing this array, and the index ranges in MyTableEvent as well.
		PdfPTable itemsTable = builder.getItextTable();
		itemsTable.setSpacingBefore(10f); // spacing 10 before the beginning of the table

		// Table event linking
		itemsTable.setTableEvent(new MyTableEvent());
		// columns relative widths

		itemsTable.setWidths(new int[] { 10, 20, 60, 20, 20, 20, 15, 28, 20 });
		document.add(itemsTable);

		// subtotal and total

		PdfPTable totalTable = new PdfPTable(2);
		// The table takes 30 percent of the page width. Its width ratio is 60 to 50, so the label
		// column gets 60/110 of that space.
		totalTable.setHorizontalAlignment(PdfPTable.ALIGN_RIGHT);
		totalTable.setWidthPercentage(30f);
		com.lowagie.text.pdf.PdfPCell cell = new PdfPCell();
		com.lowagie.text.pdf.PdfPCell cell2 = new PdfPCell();
		cell.setPadding(5f);
		cell2.setPadding(5f);

		// The same two cells are reconfigured between addCell calls to build each row. Both start
		// with only a one-point top border, which draws a rule above the subtotal row.
		cell.setBorderWidth(0f);
		cell.setBorderWidthTop(1f);
		cell.setHorizontalAlignment(PdfPTable.ALIGN_RIGHT);
		cell2.setBorderWidth(0f);
		cell2.setBorderWidthTop(1f);
		cell2.setHorizontalAlignment(PdfPTable.ALIGN_RIGHT);

		// The amount cell never gets a phrase, so every row's value box is empty with a bottom
		// rule to write on.
		cell.setPhrase(getPhraseFromText(PurchasingUtil.getString("PurchaseOrderPrintGenerator.SubTotal") + " ",
				PrintConstant.VALUE_FONT_8));
		cell2.setBorderWidthBottom(1f);
		totalTable.addCell(cell);
		totalTable.addCell(cell2);

		// The top borders are cleared after the first row, so only the subtotal row carries the
		// upper rule.
		cell.setBorderWidthTop(0f);
		cell2.setBorderWidthTop(0f);

		// The tax row appears only when total tax is greater than zero. A tax of 0.00 or a
		// negative tax skips it, while 5.25 adds it.
		if (BigDecimal.ZERO.compareTo(vo.getTotalTax()) < 0) {
			cell.setPhrase(getPhraseFromText(PurchasingUtil.getString("PurchaseOrderPrintGenerator.Tax") + " ",
					PrintConstant.VALUE_FONT_8));
			cell2.setBorderWidth(0f);
			cell2.setBorderWidthBottom(1f);
			totalTable.addCell(cell);
			totalTable.addCell(cell2);
		}
		// Same test for freight: the row appears only when freight is positive.
		if (BigDecimal.ZERO.compareTo(vo.getTotalFreight()) < 0) {
			cell.setPhrase(getPhraseFromText(PurchasingUtil.getString("PurchaseOrderPrintGenerator.Freight") + " ",
					PrintConstant.VALUE_FONT_8));
			cell2.setBorderWidth(0f);
			cell2.setBorderWidthBottom(1f);
			totalTable.addCell(cell);
			totalTable.addCell(cell2);
		}

		// The grand total label takes the currency as a resource argument and uses the larger
		// VALUE_FONT, unlike the 8-point rows above it.
		cell.setPhrase(getPhraseFromText(
				PurchasingUtil.getString("PurchaseOrderPrintGenerator.GrantTotal", vo.getCurrency()),
				PrintConstant.VALUE_FONT));
		cell2.setBorderWidth(0f);
		cell2.setBorderWidthBottom(1f);
		totalTable.addCell(cell);
		totalTable.addCell(cell2);

		totalTable.setWidths(new int[] { 60, 50 });
		document.add(totalTable);
	}

	/**
	 * The RFQ comments paragraph depends only on the comments box. The signature block below is
	 * added whenever a pane exists, even if both boxes are off, which leaves just a blank line.
	 */
	@Override
	protected void addDescription(Document document) throws Exception {
		// 列印RFQ comments
		if (parent != null && parent.txtPrintComments.getValue()) {
			document.add(new Paragraph(getLabelAndText(PurchasingUtil.getString("RfqPrintGenerator.RFQComments"),
					vo.getRfqComments())));
		}
		// 列印Acknowledgment Required
		if (parent != null) {
			// The leading newline separates the blank fields from the text above. The runs of
			// spaces are the underlined blanks to fill in.
			Paragraph p = new Paragraph();
			p.add("\n");
			if (parent.txtAcknowledgmentRequired.getValue()) {
				p.add(getLabelAndTextUnderline(SalesUtil.getString("SalesOrderPrintGenerator.Acknowledgement"),
						"                                  "));
				p.add(getLabelAndTextUnderline(SalesUtil.getString("SalesOrderPrintGenerator.Date"),
						"                                 "));
			}
			// 列印Certificate Required
			if (parent.txtCertificateRequired.getValue()) {
				// The leading spaces push the signature label to the right of the acknowledgment
				// fields on the same paragraph.
				p.add(getLabelAndTextUnderline("                                       "
						+ SalesUtil.getString("SalesOrderPrintGenerator.AuthorizedSignature"),
						"                                "));
			}
			document.add(p);
		}
	}

	@Override
	protected PrintIncotermDescOption getIncotermDescOption() {
		return new PrintIncotermDescOption(false, vo.getIncoterm());
	}

	@Override
	protected ArrayList<String> getIncotermInfo() {
		return null;
	}

	@Override
	protected ArrayList<Object> getAddressTableData() {
		// The list holds three entries in this order: the vendor title, the vendor ID, then an
		// address object. The list is typed Object because the last entry is a VO, not a string.
		ArrayList<Object> result = new ArrayList<Object>();
		result.add(PurchasingUtil.getString("PurchaseOrderUIGeneralPane.TitleVendor"));

		result.add(vo.getVendorId());
		// Address lookup uses the language selected in the pane. If there is no pane or it finds
		// nothing, the address stored on the RFQ is used.
		CustomerVendorAddressInfoVO info = parent == null ? null : CVAddressActionManager.getCustomerVendorAddressInfoVO(vo.getVendorId(),
				parent.txtLanguage.getSelectedItem().toString());
		if (info != null)
			result.add(info);
		else
			result.add(vo.getVendorAddressInfo());
		return result;
	}

	@Override
	protected ArrayList<String> getHeardTableData() {
		// The list holds label and value pairs in alternation: date, status, buyer, currency,
		// terms. A final empty pair pads it to six pairs.
		ArrayList<String> result = new ArrayList<String>();
		result.add(PurchasingUtil.getString("RfqUIGeneralPane.RFQDate"));
		result.add(ClientUtil.getDateLocalString(vo.getRfqDate()));
		result.add(PurchasingUtil.getString("RfqUIGeneralPane.RFQStatus"));
		result.add(StatusTextField.getShowingText(vo.getStatus()));
		result.add(PurchasingUtil.getString("RfqUIGeneralPane.Buyer"));
		result.add(vo.getBuyer());
		result.add(PurchasingUtil.getString("RfqUIGeneralPane.Currency"));
		result.add(vo.getCurrency());
		result.add(PurchasingUtil.getString("RfqUIGeneralPane.Terms"));
		result.add(vo.getTerms());
		result.add("");
		result.add("");
		return result;
	}

	@Override
	protected boolean isPrintCO() {
		return true;
	}

	@Override
	protected String getHeadTableTitle() {
		// The label and the RFQ number are joined with no separator, so any gap between them has
		// to come from the resource string.
		return PurchasingUtil.getString("RfqUIGeneralPane.RFQ") + vo.getRequestForQuoteNumber() + " ";
	}

	/**
	 * 重载addXLSData方法
	 **/
	public void addXLSData(WritableWorkbook workbook) throws Exception {
		// create Sheet
		WritableSheet sheet = workbook.createSheet(vo.getRequestForQuoteNumber(), 0);

		// set column width
		final int[] width = { 5, 11, 5, 20, 20, 10, 10, 10, 6, 7, 10 };
		// Sets eleven widths, one each for columns 0 to 10, which is every column the item and
		// total rows use.
		for (int i = 0; i < width.length; i++) {
			sheet.setColumnView(i, width[i]);
		}
		addXLSLogo(sheet, 3, 0, 3, 6);

		Label cell = null;

		// The address block at the top left comes from PrintPageEvents rather than this VO, and is
		// skipped when nothing is stored there.
		if (PrintPageEvents.getCustomerVendorAddressInfoVO() != null) {
			printAddressInfo(sheet, 0, 0, PrintPageEvents.getCustomerVendorAddressInfoVO());
		}

		// Row 7 is split into two parts: vendor in columns 0 to 4 and ship-to in columns 5 to 10.
		addXLSCell(sheet, 0, 7, PurchasingUtil.getString("RfqUIGeneralPane.VendorTitle") + "  " + vo.getVendorId(),
				getFontBoldBlack10());
		sheet.mergeCells(0, 7, 4, 7);
		addXLSCell(sheet, 5, 7, PurchasingUtil.getString("RfqUIGeneralPane.ShipToTitle") + "  " + vo.getShipToId(),
				getFontBoldBlack10());
		sheet.mergeCells(5, 7, 10, 7);

		// The header block fills rows 0 to 4 at the top right. Each label spans columns 7 and 8,
		// and its value spans columns 9 and 10.
		int headRow = 0, headColumn = 7;
		cell = new Label(headColumn, headRow, PurchasingUtil.getString("RfqUIGeneralPane.RFQDate"), getFontBorder8());
		sheet.mergeCells(headColumn, headRow, headColumn + 1, headRow);
		sheet.addCell(cell);
		cell = new Label(headColumn + 2, headRow, ClientUtil.getDateLocalString(vo.getRfqDate()),
				getFontBoldBorderCenter8());
		sheet.mergeCells(headColumn + 2, headRow, headColumn + 3, headRow);
		sheet.addCell(cell);
		headRow++;

		cell = new Label(headColumn, headRow, PurchasingUtil.getString("RfqUIGeneralPane.RFQ"), getFontBorder8());
		sheet.mergeCells(headColumn, headRow, headColumn + 1, headRow);
		sheet.addCell(cell);
		cell = new Label(headColumn + 2, headRow, vo.getRequestForQuoteNumber(), getFontBoldBorderCenter8());
		sheet.mergeCells(headColumn + 2, headRow, headColumn + 3, headRow);
		sheet.addCell(cell);
		headRow++;

		cell = new Label(headColumn, headRow, PurchasingUtil.getString("RfqUIGeneralPane.RespondBy"), getFontBorder8());
		sheet.mergeCells(headColumn, headRow, headColumn + 1, headRow);
		sheet.addCell(cell);
		cell = new Label(headColumn + 2, headRow, ClientUtil.getDateLocalString(vo.getPleaseRespondBy()),
				getFontBoldBorderCenter8());
		sheet.mergeCells(headColumn + 2, headRow, headColumn + 3, headRow);
		sheet.addCell(cell);
		headRow++;

		cell = new Label(headColumn, headRow, PurchasingUtil.getString("RfqUIGeneralPane.Currency"), getFontBorder8());
		sheet.mergeCells(headColumn, headRow, headColumn + 1, headRow);
		sheet.addCell(cell);
		cell = new Label(headColumn + 2, headRow, vo.getCurrency(), getFontBoldBorderCenter8());
		sheet.mergeCells(headColumn + 2, headRow, headColumn + 3, headRow);
		sheet.addCell(cell);
		headRow++;

		cell = new Label(headColumn, headRow, PurchasingUtil.getString("RfqUIGeneralPane.Terms"), getFontBorder8());
		sheet.mergeCells(headColumn, headRow, headColumn + 1, headRow);
		sheet.addCell(cell);
		cell = new Label(headColumn + 2, headRow, vo.getTerms(), getFontBoldBorderCenter8());
		sheet.mergeCells(headColumn + 2, headRow, headColumn + 3, headRow);
		sheet.addCell(cell);
		// detail start 18

		int row = 17;
		// Description spans columns 2 and 3 in every detail row. That is why the title loop below
		// shifts every title after the third one column right.
		sheet.mergeCells(2, row, 3, row);
		String[] titles = { PurchasingUtil.getString("RfqPrintGenerator.Item"),
				PurchasingUtil.getString("RfqPrintGenerator.Part"),
				PurchasingUtil.getString("RfqPrintGenerator.Description"),
				PurchasingUtil.getString("RfqPrintGenerator.DateReq"),
				PurchasingUtil.getString("RfqPrintGenerator.Qty"), PurchasingUtil.getString("RfqItemsTable.CostUnit"),
				WareHouseUtil.getString("ReceiverItemTable.Tax"),
				PurchasingUtil.getString("RfqPrintGenerator.Disc"),
				PurchasingUtil.getString("RfqPrintGenerator.Extended"),
				PurchasingUtil.getString("RfqPrintGenerator.LeadTime") };
		// Titles map to columns as i for i of 2 or less, and i+1 otherwise. So Date Req at i=3
		// lands in column 4, and the tenth title, at i=9, lands in column 10.
		for (int i = 0; i < titles.length; i++) {
			addXLSCell(sheet, i > 2 ? i + 1 : i, row, titles[i], getFontBoldBorderCenterWrap10());
		}
		row++;
		// A null or empty item list writes no detail rows, and the totals follow right after the
		// title row.
		if (vo.getRequestForQuoteItem() != null && !vo.getRequestForQuoteItem().isEmpty()) {
			for (Object o : vo.getRequestForQuoteItem()) {
				RequestForQuoteItemVO item = (RequestForQuoteItemVO) o;
				row = printItem(sheet, item, row);
				row++;
			}
		}
		// Leaves one blank row before the totals. Each totals label spans columns 8 and 9, and its
		// empty currency-formatted value sits in column 10.
		row++;
		addXLSCell(sheet, 8, row, WareHouseUtil.getString("ReceiverPrintGenerator.SUBTOTAL"), getFontBoldRight10());
		sheet.mergeCells(8, row, 9, row);
		addXLSCell(sheet, 10, row, "", fontCurrency10);
		row++;
		addXLSCell(sheet, 8, row, WareHouseUtil.getString("ReceiverPrintGenerator.TAX"), getFontBoldRight10());
		sheet.mergeCells(8, row, 9, row);
		addXLSCell(sheet, 10, row, "", fontCurrency10);
		row++;
		addXLSCell(sheet, 8, row, WareHouseUtil.getString("ReceiverPrintGenerator.FREIGHT"), getFontBoldRight10());
		sheet.mergeCells(8, row, 9, row);
		addXLSCell(sheet, 10, row, "", fontCurrency10);
		row++;
		addXLSCell(sheet, 8, row,
				WareHouseUtil.getString("ReceiverPrintGenerator.GRANDTOTAL") + "(" + vo.getCurrency() + "): ",
				getFontBoldRight10());
		sheet.mergeCells(8, row, 9, row);
		addXLSCell(sheet, 10, row, "", fontCurrency10);
	}

	/**
	 * Returns the last row it wrote, not the next free one. For example, an item at row 18 with
	 * both comments and private notes printed returns 20, and the caller's increment starts the
	 * next item at 21.
	 */
	private int printItem(WritableSheet sheet, RequestForQuoteItemVO item, int row) throws Exception {
		sheet.mergeCells(2, row, 3, row);
		addXLSCell(sheet, 0, row, item.getPk().getRequestForQuoteItemNumber(), getFontBoldBorder8());
		addXLSCell(sheet, 1, row, item.getPartNumber(), getFontBoldBorderCenter8());
		addXLSCell(sheet, 2, row, item.getDescription(), getFontBoldBorderWrap8());
		addXLSCell(sheet, 4, row, ClientUtil.getDateLocalString(item.getDateRequired()), getFontBoldBorderCenter8());
		// Quantity and unit share one right-aligned cell, with the formatted number, a space, then
		// the unit.
		addXLSCell(sheet, 5, row, ClientUtil.getNumberStringWithTwoDigits(item.getQuantity()) + " " + item.getUnit(),
				getFontBoldBorderRight8());
		// Columns 6 to 10 are bordered empty cells, matching the unpriced columns of the PDF
		// table.
		addXLSCell(sheet, 6, row, "", getFontBoldBorderRight8());
		addXLSCell(sheet, 7, row, "", getFontBoldBorderRight8());
		addXLSCell(sheet, 8, row, "", getFontBoldBorderRight8());
		addXLSCell(sheet, 9, row, "", getFontBoldBorderRight8());
		addXLSCell(sheet, 10, row, "", getFontBoldBorderRight8());

		int commentsColumn = 10;

		// A note row is added only when a pane exists, its box is ticked, and the item's text is
		// not a null object. Each note row spans all eleven columns.
		if (parent != null && parent.txtPrintComments.getValue()
				&& !ClientUtil.isNullObject(item.getRfqItemComments())) {
			row++;
			addXLSCell(sheet, 0, row,
					"(" + PurchasingUtil.getString("RfqPrintGenerator.ItemComments") + "  "
							+ item.getRfqItemComments() + ")",
					getFontCourierBorderWrap8());
			sheet.mergeCells(0, row, commentsColumn, row);
		}

		if (parent != null && parent.txtPrintPrivateNotes.getValue()
				&& !ClientUtil.isNullObject(item.getRfqItemPrivateNotes())) {
			row++;
			addXLSCell(sheet, 0, row,
					"(" + PurchasingUtil.getString("RfqPrintGenerator.ItemPrivateNotes") + "  "
							+ item.getRfqItemPrivateNotes() + ")",
					getFontCourierBorderWrap8());
			sheet.mergeCells(0, row, commentsColumn, row);
		}
		return row;
	}

	@Override
	protected PrintBarCodeOption getPrintBarCodeOption() {
		return new PrintBarCodeOption(vo.getRequestForQuoteNumber());
	}

	// pdf table event listener
	class MyTableEvent implements PdfPTableEvent {
		/**
		 * Draws a one-point line at each row boundary from heights index 2 onward. The first two
		 * boundaries, the table top and the line under the first row, get none.
		 */
		@Override
		public void tableLayout(PdfPTable table, float[][] width, float[] heights, int headerRows, int rowStart,
				PdfContentByte[] canvases) {
			// Only the first row's x positions are used. They hold one more entry than there are
			// columns, so the pair widths[col-1] to widths[col] spans column col-1.
			float[] widths = width[0];
			PdfContentByte cb;
			cb = canvases[PdfPTable.LINECANVAS];
			cb.saveState();
			cb.setLineWidth(1);
			// draw line from each column point
			for (int row = 2; row < heights.length; row++) {
				for (int col = 6; col < widths.length; col++) {
					// With col running from 6, the lines cover the last four of the nine columns.
					// These are the ones keyed "1" to "4" in createTable. The 4-point inset on
					// each side keeps the lines in neighbouring columns from touching.
					cb.moveTo(widths[col - 1] + 4, heights[row]);
					cb.lineTo(widths[col] - 4, heights[row]);
				}
			}
			cb.restoreState();
		}
	}

	/**
	 * Eleven columns are registered against BB2Node. Two are hidden, leaving the nine that the
	 * widths array in addItemTable and the column range in MyTableEvent rely on.
	 */
	private HyperElementTable createTable() {
		HyperElementTable table = new HyperElementTable();
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		attributes.add(HyperElementTable.createClientProperty("bb2.Pk.RequestForQuoteItemNumber",
				PurchasingUtil.getString("RfqPrintGenerator.Item"), false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.PartNumber",
				PurchasingUtil.getString("RfqPrintGenerator.Part"), false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.Description",
				PurchasingUtil.getString("RfqPrintGenerator.Description"), false));
		attributes.add(HyperElementTable.createClientProperty("bb2.DateRequired",
				PurchasingUtil.getString("RfqPrintGenerator.DateReq"), false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.Quantity",
				PurchasingUtil.getString("RfqPrintGenerator.Qty"), false));
		// These four columns, keyed "1" to "4", hold the price, discount, extended and lead time
		// headers. MyTableEvent draws its underlines under exactly these positions.
		attributes.add(HyperElementTable.createClientProperty("1",
				PurchasingUtil.getString("RfqPrintGenerator.Price"), false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("2",
				PurchasingUtil.getString("RfqPrintGenerator.Disc"), false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("3",
				PurchasingUtil.getString("RfqPrintGenerator.Extended"), false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("4",
				PurchasingUtil.getString("RfqPrintGenerator.LeadTime"), false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.RfqItemComments",
				PurchasingUtil.getString("RfqPrintGenerator.ItemComments"), false));
		attributes.add(HyperElementTable.createClientProperty("bb2.RfqItemPrivateNotes",
				PurchasingUtil.getString("RfqPrintGenerator.ItemPrivateNotes"), false));

		table.registerElementClassAttributes(BB2Node.class, attributes);
		// These columns are hidden so they take no place in the grid. Their keys are the ones the
		// PrintItemOption entries in addItemTable refer to.
		table.getColumnByName("bb2.RfqItemComments").setVisible(false);
		table.getColumnByName("bb2.RfqItemPrivateNotes").setVisible(false);
		return table;
	}
}
