package bb.gui.print;

import bb.common.CustomerVendorAddressInfoVO;
import bb.gui.ClientUtil;
import bb.gui.base.GeneralUtil;
import bb.gui.company.CompanySettingConst;

import java.awt.Color;
import java.awt.Desktop;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;

import javax.swing.JTable;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.write.DateFormats;
import jxl.write.Label;
import jxl.write.NumberFormat;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableImage;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.Barcode128;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

/**
 * Writes the document of a printable screen, as PDF (iText) or as Excel workbook (jxl). The PDF
 * is the page header of getPageEvent and, by default, the head table (getHeardTableData), the
 * addresses (getAddressTableData), the incoterms, the items (addItemTable) and the description; a
 * generator gives what it prints by overriding these parts or addCustomInfo as a whole. The
 * workbook is what addXLSData writes.
 */
public abstract class TemplateGenerator {

	/**
	 * Set through setOutPutStream while addCustomInfo runs; cleared at the start of every
	 * writePdf.
	 */
	private ByteArrayOutputStream outPutStream = null;

	// ---------------------------------------------------------------- writing

	/**
	 * Writes the PDF into the stream.
	 */
	public void writePdf(OutputStream out) throws Exception {
		// Cleared so a replacement from an earlier call is not written again.
		outPutStream = null;
		// The PDF is built in memory and copied to out only once it is complete.
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Rotating the page size gives landscape.
		Rectangle size = shouldRotate() ? getPageSize().rotate() : getPageSize();
		Document document = new Document(size, getMarinLeft(), getMarinRight(), getMarinTop(), getMarinBottom());
		PdfWriter writer = PdfWriter.getInstance(document, buffer);
		PdfPageEventHelper event = getPageEvent();
		// Set before open so the event also sees the first page.
		if (event != null) {
			writer.setPageEvent(event);
		}
		document.open();
		addCustomInfo(writer, document);
		// A replacement set during addCustomInfo is written instead; this document is then not
		// closed, and its buffer is dropped.
		if (outPutStream != null) {
			outPutStream.writeTo(out);
		} else {
			document.close();
			buffer.writeTo(out);
		}
		// Runs after out has been written, whichever PDF it was.
		generateOver();
	}

	/**
	 * Writes the workbook into the stream.
	 */
	public void writeXls(OutputStream out) throws Exception {
		WritableWorkbook workbook = Workbook.createWorkbook(out);
		addXLSData(workbook);
		// write must come before close; the workbook goes straight into out.
		workbook.write();
		workbook.close();
	}

	private byte[] bytePdf = null;

	/**
	 * Writes the PDF of the screen; with toBytes the document is kept for getBytePdf (as for a
	 * mail attachment), otherwise it is opened in the PDF viewer.
	 */
	public void generate(Object ui, boolean toBytes) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		writePdf(out);
		// Kept even when the file is also opened in the viewer.
		bytePdf = out.toByteArray();
		if (!toBytes) {
			openFile(bytePdf, "pdf");
		}
	}

	public byte[] getBytePdf() {
		return bytePdf;
	}

	/**
	 * Writes the workbook to a temporary file and opens it.
	 */
	public void generateXls() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		writeXls(out);
		openFile(out.toByteArray(), "xls");
	}

	protected void openFile(byte[] content, String extension) throws Exception {
		// Every character outside A-Za-z0-9_- becomes "_": "Sales Order #12" gives the prefix
		// "Sales_Order__12_", and createTempFile adds unique digits.
		File file = File.createTempFile(getFileName().replaceAll("[^A-Za-z0-9_-]", "_") + "_", "." + extension,
				new File(bb.gui.ClientConst.getTempDir()));
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(content);
		} finally {
			// Closed before opening, so the viewer reads the whole file.
			out.close();
		}
		// Without desktop support the file is only written to the temp directory.
		if (Desktop.isDesktopSupported()) {
			Desktop.getDesktop().open(file);
		}
	}

	/**
	 * Replaces the written PDF with another one, e.g. the document with appended pages.
	 */
	public void setOutPutStream(ByteArrayOutputStream out) {
		// Takes effect only when called during writePdf, after writePdf has cleared the field,
		// i.e. from addCustomInfo.
		this.outPutStream = out;
	}

	/**
	 * Called after the PDF is written.
	 */
	public void generateOver() {
	}

	protected String getFileName() {
		String title = getHeadTableTitle();
		// Falls back to the class name when there is no title; the title is trimmed.
		return ClientUtil.isNullString(title) ? ClientUtil.getClassNameWithoutPackage(this) : title.trim();
	}

	// ---------------------------------------------------------------- the page

	protected Rectangle getPageSize() {
		return PageSize.LETTER;
	}

	protected boolean shouldRotate() {
		return false;
	}

	public int getMarinLeft() {
		return 30;
	}

	public int getMarinRight() {
		return 30;
	}

	public int getMarinTop() {
		return 110;
	}

	public int getMarinBottom() {
		return 40;
	}

	protected PdfPageEventHelper getPageEvent() {
		return new PrintPageEvents(getHeadTableTitle(), isPrintCO(), shouldRotate(), true, true, getPrintBarCodeOption());
	}

	protected String getHeadTableTitle() {
		return "";
	}

	/**
	 * Whether the title shows the change order mark.
	 */
	protected boolean isPrintCO() {
		return false;
	}

	protected boolean isCompanyUseOnly() {
		return false;
	}

	protected PrintBarCodeOption getPrintBarCodeOption() {
		return null;
	}

	protected PrintIncotermDescOption getIncotermDescOption() {
		return null;
	}

	public Font getColumnFont() {
		return PrintConstant.COLUMN_FONT;
	}

	public Font getValueFont() {
		return PrintConstant.VALUE_FONT;
	}

	// ---------------------------------------------------------------- the parts of a document

	/**
	 * The content of the document.
	 */
	protected void addCustomInfo(PdfWriter writer, Document document) throws Exception {
		// This order is the order of the parts in the document.
		addHeadTable(writer, document);
		addAddressTable(document);
		addIncotermInfo(document);
		addItemTable(document);
		addDescription(document);
	}

	/**
	 * Writes the content into a document that another generator has opened.
	 */
	public void print(PdfWriter writer, Document document) throws Exception {
		// Opens, closes and sets no page event, so the other document's page size, margins and
		// header apply.
		addCustomInfo(writer, document);
	}

	/**
	 * Label and value pairs of the head of the document.
	 */
	protected ArrayList<String> getHeardTableData() {
		// Even indexes are labels (column font), odd indexes are values (value font).
		return new ArrayList<String>();
	}

	/**
	 * Groups of three: the title of an address, the id and the CustomerVendorAddressInfoVO.
	 */
	protected ArrayList<Object> getAddressTableData() {
		return new ArrayList<Object>();
	}

	/**
	 * Label and value pairs of the incoterms.
	 */
	protected ArrayList<String> getIncotermInfo() {
		return new ArrayList<String>();
	}

	protected void addHeadTable(PdfWriter writer, Document document) throws Exception {
		ArrayList<String> data = getHeardTableData();
		if (data == null || data.isEmpty()) {
			return;
		}
		// Four columns hold two label and value pairs per row.
		PdfPTable table = new PdfPTable(4);
		table.setWidthPercentage(100);
		for (int i = 0; i < data.size(); i++) {
			// [L1,V1,L2,V2,L3,V3] gives the rows "L1 V1 L2 V2" and "L3 V3" plus two empty cells.
			PdfPCell cell = new PdfPCell(getPhraseFromText(data.get(i), i % 2 == 0 ? PrintConstant.COLUMN_FONT : PrintConstant.VALUE_FONT));
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
		}
		// Fills the last row; a PdfPTable does not print a row that is not complete.
		table.completeRow();
		document.add(table);
	}

	protected void addAddressTable(Document document) throws Exception {
		ArrayList<Object> data = getAddressTableData();
		if (data == null || data.isEmpty()) {
			return;
		}
		// Entries beyond a multiple of three are ignored; 7 entries print 2 parties, one column
		// each.
		int count = data.size() / 3;
		PdfPTable table = new PdfPTable(Math.max(count, 1));
		table.setWidthPercentage(100);
		table.setSpacingBefore(10);
		// label, id and address of each party; or (the pick list) the labels and ids first, then
		// the addresses in the same order
		boolean grouped = data.size() > 2 && data.get(2) instanceof String;
		for (int i = 0; i < count; i++) {
			// Two parties, grouped [L0,id0,L1,id1,A0,A1]: party 1 is read at 2 and 3 and its
			// address at 5. Ungrouped [L0,id0,A0,L1,id1,A1]: at 3 and 4, address at 5.
			int at = grouped ? 2 * i : 3 * i;
			Paragraph p = new Paragraph();
			p.add(getPhraseFromText(data.get(at) + " " + ClientUtil.getStringFromObject(data.get(at + 1)) + "\n", PrintConstant.COLUMN_FONT));
			// The address slot must hold a CustomerVendorAddressInfoVO or null, or the cast fails.
			p.add(getPhraseFromText(getAddressText((CustomerVendorAddressInfoVO) data.get(grouped ? 2 * count + i : at + 2)),
					PrintConstant.VALUE_FONT));
			PdfPCell cell = new PdfPCell(p);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
		}
		document.add(table);
	}

	/**
	 * The lines of an address as printed.
	 */
	public static String getAddressText(CustomerVendorAddressInfoVO vo) {
		// A null address prints nothing under its label.
		if (vo == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		appendLine(sb, vo.getName());
		appendLine(sb, vo.getAddress());
		appendLine(sb, vo.getAddress2());
		// City, state and zip share one line; if all three are blank the line is only spaces, and
		// appendLine drops it.
		appendLine(sb, ClientUtil.getStringWithoutNull(vo.getCity()) + " " + ClientUtil.getStringWithoutNull(vo.getState()) + " "
				+ ClientUtil.getStringWithoutNull(vo.getZip()));
		appendLine(sb, vo.getCountry());
		return sb.toString();
	}

	private static void appendLine(StringBuffer sb, String line) {
		// Blank or null lines are skipped; each kept line is trimmed and ends with "\n".
		if (line != null && line.trim().length() > 0) {
			sb.append(line.trim()).append("\n");
		}
	}

	protected void addIncotermInfo(Document document) throws Exception {
		ArrayList<String> data = getIncotermInfo();
		PrintIncotermDescOption option = getIncotermDescOption();
		// Printed when there are pairs or an option; an option that does not print its description
		// still adds an empty paragraph.
		if ((data == null || data.isEmpty()) && option == null) {
			return;
		}
		Paragraph p = new Paragraph();
		// Pairs separated by three spaces; an odd last label is dropped.
		for (int i = 0; data != null && i + 1 < data.size(); i += 2) {
			p.add(getPhraseFromText(data.get(i) + " ", PrintConstant.COLUMN_FONT));
			p.add(getPhraseFromText(data.get(i + 1) + "   ", PrintConstant.VALUE_FONT));
		}
		if (option != null && option.isPrintDescription()) {
			p.add(getPhraseFromText("\n" + option.getDescription(), PrintConstant.VALUE_FONT));
		}
		document.add(p);
	}

	protected void addItemTable(Document document) throws Exception {
	}

	protected void addDescription(Document document) throws Exception {
	}

	/**
	 * The comments and private notes when asked to print them, then the acknowledgement lines
	 * and the authorized signature line when they are required.
	 */
	protected void addDescription(Document document, boolean printComments, String comments, boolean printNotes, String notes,
			boolean acknowledgment, boolean certificate) throws Exception {
		if (printComments && !ClientUtil.isNullString(comments)) {
			document.add(new Paragraph(getLabelAndText(GeneralUtil.getString("TemplateGenerator.Comments") + "\n", comments)));
		}
		if (printNotes && !ClientUtil.isNullString(notes)) {
			document.add(new Paragraph(getLabelAndText(GeneralUtil.getString("TemplateGenerator.PrivateNotes") + "\n", notes)));
		}
		// Always added, so the part ends with a blank line even when nothing is asked for.
		Paragraph p = new Paragraph();
		p.add("\n");
		if (acknowledgment) {
			// The spaces are underlined to leave a line to write on.
			p.add(getLabelAndTextUnderline(GeneralUtil.getString("TemplateGenerator.Acknowledgement"), "                                  "));
			p.add(getLabelAndTextUnderline(GeneralUtil.getString("TemplateGenerator.AcknowledgementDate"), "                                 "));
		}
		if (certificate) {
			p.add(getLabelAndTextUnderline("        " + GeneralUtil.getString("TemplateGenerator.AuthorizedSignature"), "                                "));
		}
		document.add(p);
	}

	/**
	 * One borderless cell with the address of the customer or vendor, with its phone and fax
	 * when asked.
	 */
	protected void addAddress(PdfPTable table, CustomerVendorAddressInfoVO vo, boolean withPhone, boolean withFax) {
		addAddress(table, vo, withPhone, withFax, 0);
	}

	/**
	 * Phone and fax follow the address lines, each skipped when blank.
	 */
	protected void addAddress(PdfPTable table, CustomerVendorAddressInfoVO vo, boolean withPhone, boolean withFax, int padding) {
		StringBuffer sb = new StringBuffer(getAddressText(vo));
		if (vo != null && withPhone) {
			appendLine(sb, vo.getPhone());
		}
		if (vo != null && withFax) {
			appendLine(sb, vo.getFax());
		}
		PdfPCell cell = new PdfPCell(getPhraseFromText(sb.toString(), PrintConstant.VALUE_FONT));
		cell.setBorder(Rectangle.NO_BORDER);
		cell.setPadding(padding);
		table.addCell(cell);
	}

	// ---------------------------------------------------------------- PDF helpers

	public static Phrase getPhraseFromText(String text, Font font) {
		// Null prints as empty.
		return new Phrase(text == null ? "" : text, font);
	}

	public static Phrase getPhraseFromTextUnderline(String text, Font font) {
		Chunk chunk = new Chunk(text == null ? "" : text, font);
		// Underline 0.5 thick, 2 points below the baseline.
		chunk.setUnderline(0.5f, -2f);
		return new Phrase(chunk);
	}

	/**
	 * A label in the column font followed by a text in the value font.
	 */
	public static Phrase getLabelAndText(String label, String text) {
		Phrase phrase = new Phrase();
		phrase.add(new Chunk(label, PrintConstant.COLUMN_FONT));
		phrase.add(getPhraseFromText(text, PrintConstant.VALUE_FONT));
		return phrase;
	}

	/**
	 * A label followed by a text to fill in, underlined, e.g. for a signature.
	 */
	public static Phrase getLabelAndTextUnderline(String label, String text) {
		Phrase phrase = new Phrase();
		phrase.add(new Chunk(label + " ", PrintConstant.COLUMN_FONT));
		phrase.add(getPhraseFromTextUnderline(text, PrintConstant.VALUE_FONT));
		return phrase;
	}

	public static void showText(PdfTemplate template, String text, int size) {
		template.setFontAndSize(PrintConstant.BASE_FONT, size);
		template.showText(text == null ? "" : text);
	}

	public static void showText(PdfTemplate template, String text, boolean english, int size, BaseFont font) {
		// A given font wins; otherwise English text uses BASE_FONT_EN and other text BASE_FONT.
		template.setFontAndSize(font == null ? (english ? PrintConstant.BASE_FONT_EN : PrintConstant.BASE_FONT) : font, size);
		template.showText(text == null ? "" : text);
	}

	public static float getWidthPoint(String text, int size) {
		return PrintConstant.BASE_FONT.getWidthPoint(text == null ? "" : text, size);
	}

	public static float getWidthPoint(String text, boolean english, int size, BaseFont font) {
		BaseFont base = font == null ? (english ? PrintConstant.BASE_FONT_EN : PrintConstant.BASE_FONT) : font;
		return base.getWidthPoint(text == null ? "" : text, size);
	}

	/**
	 * A centred title paragraph.
	 */
	protected Paragraph getTitle(String text, Font font) {
		Paragraph p = new Paragraph(getPhraseFromText(text, font));
		p.setAlignment(Element.ALIGN_CENTER);
		return p;
	}

	/**
	 * A borderless cell of a label and its value.
	 */
	protected PdfPCell getParagraphCell(String label, String text) {
		PdfPCell cell = new PdfPCell(getLabelAndText(label + " ", text));
		cell.setBorder(Rectangle.NO_BORDER);
		return cell;
	}

	/**
	 * A bordered column heading of an item table.
	 */
	protected void addHeadCell(PdfPTable table, String text) {
		addValueCell(table, text, Element.ALIGN_CENTER, PrintConstant.COLUMN_FONT);
	}

	/**
	 * Two borderless cells: the label and its value underlined, as a line to fill in.
	 */
	protected void addTableValue(PdfPTable table, String label, String text) {
		PdfPCell cell = new PdfPCell(getPhraseFromText(label, PrintConstant.COLUMN_FONT));
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
		cell = new PdfPCell(getPhraseFromTextUnderline(ClientUtil.isNullString(text) ? "                    " : text, PrintConstant.VALUE_FONT));
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
	}

	/**
	 * Adds one cell per text, without border.
	 */
	protected void addParagraphCell(PdfPTable table, String[] texts, Font font, int alignment) {
		for (int i = 0; i < texts.length; i++) {
			PdfPCell cell = new PdfPCell(getPhraseFromText(texts[i], font));
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setHorizontalAlignment(alignment);
			table.addCell(cell);
		}
	}

	/**
	 * Adds a bordered cell; alignment 0 left, 1 centre, 2 right.
	 */
	protected void addValueCell(PdfPTable table, String text, int alignment) {
		addValueCell(table, text, alignment, PrintConstant.VALUE_FONT);
	}

	protected void addValueCell(PdfPTable table, String text, int alignment, Font font) {
		PdfPCell cell = new PdfPCell(getPhraseFromText(text, font));
		cell.setHorizontalAlignment(alignment);
		table.addCell(cell);
	}

	/**
	 * A code-128 bar code of the text.
	 */
	protected static Image getBarcodeImage(String code) {
		// A blank code gives no image, and getBarcodeCell then makes an empty cell.
		if (ClientUtil.isNullString(code)) {
			return null;
		}
		Barcode128 barcode = new Barcode128();
		barcode.setCode(code);
		try {
			// Black bars on white; failures are rethrown unchecked.
			return Image.getInstance(barcode.createAwtImage(Color.BLACK, Color.WHITE), null);
		} catch (Exception ex) {
			throw new IllegalStateException(ex);
		}
	}

	/**
	 * A cell with the bar code of the text, and the text under it when asked for.
	 */
	protected PdfPCell getBarcodeCell(String code, Font font, boolean withText) {
		Image image = getBarcodeImage(code);
		PdfPCell cell;
		if (image == null) {
			cell = new PdfPCell(getPhraseFromText("", font));
		} else {
			// The inner table stacks the image and its text in one cell; the image is scaled to
			// fit the cell.
			PdfPTable inner = new PdfPTable(1);
			PdfPCell imageCell = new PdfPCell(image, true);
			imageCell.setBorder(Rectangle.NO_BORDER);
			inner.addCell(imageCell);
			if (withText) {
				PdfPCell textCell = new PdfPCell(getPhraseFromText(code, font));
				textCell.setBorder(Rectangle.NO_BORDER);
				textCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				inner.addCell(textCell);
			}
			cell = new PdfPCell(inner);
		}
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		return cell;
	}

	/**
	 * The value of a table cell as the generator prints it.
	 */
	public Object getValueAt(JTable table, int row, int column) {
		return table.getValueAt(row, column);
	}

	// ---------------------------------------------------------------- Excel

	/**
	 * The sheet of the document; by default its title, head data and addresses.
	 */
	public void addXLSData(WritableWorkbook workbook) throws Exception {
		WritableSheet sheet = workbook.createSheet(getFileName(), 0);
		// The default sheet is 8 columns wide.
		printBasicXlsData(sheet, 8);
	}

	/**
	 * Title, head data and address of the document from row 0; the next free row.
	 */
	protected int printBasicXlsData(WritableSheet sheet, int maxColumn) throws Exception {
		addXLSCell(sheet, 0, 0, getHeadTableTitle(), getFontBold12());
		// Addresses start at column 0 and head data at maxColumn - 3, both from row 2. With 8 the
		// head data uses columns 5 and 6; if addresses end at row 7 and head data at 5, this
		// returns 8, leaving one empty row.
		int row = printAddressInfo(sheet, 0, 2);
		int headRow = printHeadData(sheet, Math.max(0, maxColumn - 3), 2);
		return Math.max(row, headRow) + 1;
	}

	/**
	 * The head data as label and value rows from the column; the next free row.
	 */
	protected int printHeadData(WritableSheet sheet, int column, int row) throws Exception {
		ArrayList<String> data = getHeardTableData();
		// An odd last label is dropped.
		for (int i = 0; data != null && i + 1 < data.size(); i += 2) {
			addXLSCell(sheet, column, row, data.get(i), getFontBoldBorder8());
			addXLSCell(sheet, column + 1, row, data.get(i + 1), getFontBorder8());
			row++;
		}
		return row;
	}

	protected int printAddressInfo(WritableSheet sheet, int column, int row) throws Exception {
		ArrayList<Object> data = getAddressTableData();
		// Null data prints nothing; entries beyond a multiple of three are ignored, as in
		// addAddressTable.
		int count = data == null ? 0 : data.size() / 3;
		// label, id and address of each party; or the labels and ids first, then the addresses
		boolean grouped = data != null && data.size() > 2 && data.get(2) instanceof String;
		for (int i = 0; i < count; i++) {
			int at = grouped ? 2 * i : 3 * i;
			addXLSCell(sheet, column, row++, data.get(at) + " " + ClientUtil.getStringFromObject(data.get(at + 1)), getFontBoldBorder8());
			row = printAddressInfo(sheet, column, row, (CustomerVendorAddressInfoVO) data.get(grouped ? 2 * count + i : at + 2));
		}
		return row;
	}

	protected int printAddressInfo(WritableSheet sheet, int column, int row, CustomerVendorAddressInfoVO vo) throws Exception {
		String[] lines = getAddressText(vo).split("\n");
		for (int i = 0; i < lines.length; i++) {
			// getAddressText of null is "", which splits to one empty line; empty lines are
			// skipped.
			if (lines[i].length() > 0) {
				addXLSCell(sheet, column, row++, lines[i], getFont8());
			}
		}
		return row;
	}

	/**
	 * The totals of an order under its items, in the last columns; the next free row.
	 */
	protected int printTotal(WritableSheet sheet, int row, int maxColumn, BigDecimal subTotal, BigDecimal tax, BigDecimal freight,
			BigDecimal grandTotal, String currency) throws Exception {
		String[] labels = new String[] { GeneralUtil.getString("TotalNumbersPane.SubTotal"), GeneralUtil.getString("TotalNumbersPane.Tax"),
				GeneralUtil.getString("TotalNumbersPane.Freight"), GeneralUtil.getString("TotalNumbersPane.GrandTotal") };
		BigDecimal[] values = new BigDecimal[] { subTotal, tax, freight, grandTotal };
		// With maxColumn 8, labels go in column 6 and amounts in column 7; a null amount prints as
		// 0.
		for (int i = 0; i < labels.length; i++) {
			addXLSCell(sheet, maxColumn - 2, row, labels[i], getFontBoldBorderRight8());
			addXLSCell(sheet, maxColumn - 1, row, values[i] == null ? BigDecimal.ZERO : values[i], getFontCurrencyBoldBorder8(currency));
			row++;
		}
		return row;
	}

	public void addXLSCell(WritableSheet sheet, int column, int row, String text, WritableCellFormat format) throws Exception {
		sheet.addCell(new Label(column, row, text == null ? "" : text, format));
	}

	public void addXLSCell(WritableSheet sheet, int column, int row, BigDecimal value, WritableCellFormat format) throws Exception {
		// Null writes 0. The value is stored as a double, so very long BigDecimals lose digits.
		sheet.addCell(new jxl.write.Number(column, row, value == null ? 0 : value.doubleValue(), format));
	}

	public void addXLSCell(WritableSheet sheet, int column, int row, java.util.Date value, WritableCellFormat format) throws Exception {
		// A null date writes an empty text cell with the same format.
		if (value == null)
			addXLSCell(sheet, column, row, "", format);
		else
			sheet.addCell(new jxl.write.DateTime(column, row, value, format));
	}

	/**
	 * The company's logo over the cells from (column, row), width columns wide and height rows
	 * high.
	 */
	protected void addXLSLogo(WritableSheet sheet, int column, int row, int width, int height) throws Exception {
		// No settings, an empty logo, or bytes ImageIO cannot read mean no image.
		byte[] logo = CompanySettingConst.getCompanySettings() == null ? null : CompanySettingConst.getCompanySettings().getLogo();
		if (logo == null || logo.length == 0) {
			return;
		}
		java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(logo));
		if (image == null) {
			return;
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// Re-encoded as PNG, the image data WritableImage takes.
		javax.imageio.ImageIO.write(image, "png", png);
		sheet.addImage(new WritableImage(column, row, width, height, png.toByteArray()));
	}

	/**
	 * Every call builds a new format; write errors are rethrown unchecked, so the getters declare
	 * none.
	 */
	private static WritableCellFormat createFormat(WritableFont font, boolean border, Alignment alignment, boolean wrap) {
		try {
			WritableCellFormat format = new WritableCellFormat(font);
			if (border) {
				format.setBorder(Border.ALL, BorderLineStyle.THIN);
			}
			if (alignment != null) {
				format.setAlignment(alignment);
			}
			format.setWrap(wrap);
			return format;
		} catch (Exception ex) {
			throw new IllegalStateException(ex);
		}
	}

	private static WritableFont font(int size, boolean bold) {
		return new WritableFont(WritableFont.ARIAL, size, bold ? WritableFont.BOLD : WritableFont.NO_BOLD);
	}

	public WritableCellFormat getFont8() {
		return createFormat(font(8, false), false, null, false);
	}

	public WritableCellFormat getFontBorder8() {
		return createFormat(font(8, false), true, null, false);
	}

	public WritableCellFormat getFontBold8() {
		return createFormat(font(8, true), false, null, false);
	}

	public WritableCellFormat getFontBold12() {
		return createFormat(font(12, true), false, null, false);
	}

	public WritableCellFormat getFontBoldBlack10() {
		return createFormat(font(10, true), false, null, false);
	}

	public WritableCellFormat getFontBoldBorder8() {
		return createFormat(font(8, true), true, null, false);
	}

	public WritableCellFormat getFontBoldBorderCenter8() {
		return createFormat(font(8, true), true, Alignment.CENTRE, false);
	}

	public WritableCellFormat getFontBoldBorderCenterWrap10() {
		return createFormat(font(10, true), true, Alignment.CENTRE, true);
	}

	public WritableCellFormat getFontBoldBorderRight8() {
		return createFormat(font(8, true), true, Alignment.RIGHT, false);
	}

	public WritableCellFormat getFontBoldBorderWrap8() {
		return createFormat(font(8, true), true, null, true);
	}

	public WritableCellFormat getFontBoldCenter14() {
		return createFormat(font(14, true), false, Alignment.CENTRE, false);
	}

	public WritableCellFormat getFontBoldRight10() {
		return createFormat(font(10, true), false, Alignment.RIGHT, false);
	}

	public WritableCellFormat getFontCourierBorderWrap8() {
		return createFormat(new WritableFont(WritableFont.COURIER, 8), true, null, true);
	}

	public WritableCellFormat getFontNumberBoldBorder8() {
		try {
			WritableCellFormat format = new WritableCellFormat(font(8, true), new NumberFormat("#,##0.00"));
			format.setBorder(Border.ALL, BorderLineStyle.THIN);
			return format;
		} catch (Exception ex) {
			throw new IllegalStateException(ex);
		}
	}

	public WritableCellFormat getFontCurrencyBoldBorder8(String currency) {
		return getCurrencyFormat(8, currency);
	}

	public WritableCellFormat getFontCurrencyBoldBorder10(String currency) {
		return getCurrencyFormat(10, currency);
	}

	private WritableCellFormat getCurrencyFormat(int size, String currency) {
		try {
			// The currency is a quoted literal before the number: "USD" shows 1234.5 as USD
			// 1,234.50.
			String prefix = ClientUtil.isNullString(currency) ? "" : "\"" + currency + " \"";
			WritableCellFormat format = new WritableCellFormat(font(size, true), new NumberFormat(prefix + "#,##0.00"));
			format.setBorder(Border.ALL, BorderLineStyle.THIN);
			format.setAlignment(Alignment.RIGHT);
			return format;
		} catch (Exception ex) {
			throw new IllegalStateException(ex);
		}
	}

	public WritableCellFormat getFontDateBold8() {
		// This constructor throws no checked exception; the try in the bordered version is for
		// setBorder.
		return new WritableCellFormat(font(8, true), DateFormats.FORMAT2);
	}

	public WritableCellFormat getFontDateBoldBorder8() {
		try {
			WritableCellFormat format = new WritableCellFormat(font(8, true), DateFormats.FORMAT2);
			format.setBorder(Border.ALL, BorderLineStyle.THIN);
			return format;
		} catch (Exception ex) {
			throw new IllegalStateException(ex);
		}
	}
}
