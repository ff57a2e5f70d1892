/*
 * Builds one PdfPTable from a Swing JTable: a header row from the column headers, a cell for each
 * table cell, and after each data row a full-width row for each print option that has text. The
 * setters change padding, borders and header alignment; getItextTable reads them while building,
 * so they must be called first. Texts and alignments come from the table's own renderers, so the
 * PDF follows the screen.
 */
package bb.gui.print;

import bb.gui.ClientUtil;
import bb.gui.swing.PrintInfoRenderer;

import java.awt.Component;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import calralia.Element;
import calralia.table.TElementTable;

import com.lowagie.text.Document;
import com.lowagie.text.ExceptionConverter;
import com.lowagie.text.Font;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

/**
 * Prints a table of the screen into a PDF table: the shown columns with their headers, each row
 * as the table shows it (a renderer that knows how to print, PrintInfoRenderer, makes its own
 * cell), and under each row the extra lines of the print options.
 */
public class ItextTableBuilder {

	private Document document;

	private JTable table;

	/**
	 * Options print in the set's insertion order; null prints none.
	 */
	private LinkedHashSet<PrintItemOption> printOption = null;

	private boolean printBorder = true;

	private boolean printLine = true;

	/**
	 * False leaves header cells at PdfPCell's default alignment; true copies the first row's
	 * alignment.
	 */
	private boolean titleAlingmentSameAsValue = false;

	/**
	 * Applied to every cell, header and option rows included.
	 */
	private float topPadding = 2f;

	public ItextTableBuilder(Document document, JTable table) {
		this.document = document;
		this.table = table;
	}

	public void setPrintOption(LinkedHashSet<PrintItemOption> printOption) {
		this.printOption = printOption;
	}

	public void setPrintBorder(boolean printBorder) {
		this.printBorder = printBorder;
	}

	public void setPrintLine(boolean printLine) {
		this.printLine = printLine;
	}

	public void setTitleAlingmentSameAsValue(boolean titleAlingmentSameAsValue) {
		this.titleAlingmentSameAsValue = titleAlingmentSameAsValue;
	}

	public void setTopPadding(float topPadding) {
		this.topPadding = topPadding;
	}

	/**
	 * The value of the cell that is printed; a builder may print another value than the table
	 * shows (e.g. a formatted number).
	 */
	protected Object getValueAt(JTable table, int row, int column) {
		return table.getValueAt(row, column);
	}

	public Font getValueFont() {
		return PrintConstant.VALUE_FONT;
	}

	public Font getColumnFont() {
		return PrintConstant.COLUMN_FONT;
	}

	public Document getDocument() {
		return document;
	}

	/**
	 * The record of a row, where the table keeps records in its elements.
	 */
	protected Object getRowObject(int row) {
		if (table instanceof TElementTable) {
			Element element = ((TElementTable) table).getElementByRowIndex(row);
			return element == null ? null : element.getUserObject();
		}
		return null;
	}

	private Element getRowElement(int row) {
		return table instanceof TElementTable ? ((TElementTable) table).getElementByRowIndex(row) : null;
	}

	public PdfPTable getItextTable() {
		int columns = table.getColumnCount();
		// At least one column is asked of iText even when the model has none; such a table gets no
		// cells.
		PdfPTable pdfTable = new PdfPTable(Math.max(columns, 1));
		pdfTable.setWidthPercentage(100);
		// a table of no rows still prints its header, as a page of its own
		pdfTable.setHeaderRows(table.getRowCount() > 0 ? 1 : 0);
		for (int col = 0; col < columns; col++) {
			TableColumn column = table.getColumnModel().getColumn(col);
			Object header = column.getHeaderValue();
			// HTML in a header is stripped to its text; a null header gives an empty cell.
			PdfPCell cell = new PdfPCell(TemplateGenerator.getPhraseFromText(ClientUtil.getStringFromHtml(header == null ? "" : header
					.toString()), getColumnFont()));
			format(cell);
			if (titleAlingmentSameAsValue) {
				cell.setHorizontalAlignment(getAlignment(col));
			}
			pdfTable.addCell(cell);
		}
		for (int row = 0; row < table.getRowCount(); row++) {
			// The record is fetched once per row and passed to each PrintInfoRenderer cell of it;
			// it is null when the table is not a TElementTable.
			Object vo = getRowObject(row);
			for (int col = 0; col < columns; col++) {
				Object value = getValueAt(table, row, col);
				TableCellRenderer renderer = table.getCellRenderer(row, col);
				PdfPCell cell;
				if (renderer instanceof PrintInfoRenderer) {
					try {
						cell = ((PrintInfoRenderer) renderer).getPrintCell(vo, value, getValueFont());
					} catch (Exception e) {
						// The renderer's checked exceptions are wrapped in iText's unchecked
						// ExceptionConverter, so getItextTable declares none.
						throw new ExceptionConverter(e);
					}
				} else {
					cell = new PdfPCell(TemplateGenerator.getPhraseFromText(getText(renderer, value, row, col), getValueFont()));
					// Only cells made here take the screen's alignment; a PrintInfoRenderer's cell
					// keeps its own.
					cell.setHorizontalAlignment(getAlignment(row, col));
				}
				// format runs on every cell, so the border settings override those of a
				// PrintInfoRenderer's cell.
				format(cell);
				pdfTable.addCell(cell);
			}
			// Option rows follow their data row directly, before the next row.
			addOptionRows(pdfTable, row, columns);
		}
		return pdfTable;
	}

	private void format(PdfPCell cell) {
		cell.setPaddingTop(topPadding);
		// Both flags true keep the default box; no border with lines gives a bottom line only;
		// neither gives no border; a border without lines keeps just the left and right edges, so
		// columns show but rows are not split.
		if (!printBorder) {
			cell.setBorder(printLine ? Rectangle.BOTTOM : Rectangle.NO_BORDER);
		} else if (!printLine) {
			cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
		}
	}

	private int getAlignment(int col) {
		// With no rows there is no renderer to ask, so headers fall back to left.
		return table.getRowCount() > 0 ? getAlignment(0, col) : com.lowagie.text.Element.ALIGN_LEFT;
	}

	private int getAlignment(int row, int col) {
		// prepareRenderer sets the component up for this very cell, so a renderer that aligns by
		// value is followed.
		Component c = table.prepareRenderer(table.getCellRenderer(row, col), row, col);
		if (c instanceof JLabel) {
			int alignment = ((JLabel) c).getHorizontalAlignment();
			// RIGHT and TRAILING map to right, CENTER to center, and anything else, LEFT or
			// LEADING, to left.
			if (alignment == JLabel.RIGHT || alignment == JLabel.TRAILING) {
				return com.lowagie.text.Element.ALIGN_RIGHT;
			}
			if (alignment == JLabel.CENTER) {
				return com.lowagie.text.Element.ALIGN_CENTER;
			}
		}
		return com.lowagie.text.Element.ALIGN_LEFT;
	}

	/**
	 * The text the table shows in the cell.
	 */
	private String getText(TableCellRenderer renderer, Object value, int row, int col) {
		// The renderer is called as neither selected nor focused, so selection styling has no
		// effect.
		Component c = renderer.getTableCellRendererComponent(table, value, false, false, row, col);
		if (c instanceof JLabel) {
			return ClientUtil.getStringFromHtml(((JLabel) c).getText());
		}
		return value == null ? "" : value.toString();
	}

	private void addOptionRows(PdfPTable pdfTable, int row, int columns) {
		if (printOption == null) {
			return;
		}
		// Option values are client properties of the row's element, so a table that is not a
		// TElementTable prints no option rows.
		Element element = getRowElement(row);
		if (element == null) {
			return;
		}
		Iterator<PrintItemOption> it = printOption.iterator();
		while (it.hasNext()) {
			PrintItemOption option = it.next();
			if (!option.isPrint()) {
				continue;
			}
			Object value = element.getClientProperty(option.getKey());
			String text = option.isManufacturer() ? getManufacturerText(value, option) : (value == null ? "" : value.toString());
			if (ClientUtil.isNullString(text)) {
				continue;
			}
			// A label "Note" and value "Fragile" give "Note Fragile", or the two on separate lines
			// when isNewLine is set; with no label, the value prints alone.
			String line = ClientUtil.isNullString(option.getLabel()) ? text : option.getLabel() + (option.isNewLine() ? "\n" : " ")
					+ text;
			PdfPCell cell = new PdfPCell(TemplateGenerator.getPhraseFromText(line, option.getFont() == null ? getValueFont() : option
					.getFont()));
			// The cell spans all columns, filling a whole row.
			cell.setColspan(Math.max(columns, 1));
			format(cell);
			pdfTable.addCell(cell);
		}
	}

	private static String getManufacturerText(Object value, PrintItemOption option) {
		// Any value that is not a Collection gives "".
		if (!(value instanceof Collection)) {
			return "";
		}
		List<String> lines = new ArrayList<String>();
		Iterator it = ((Collection) value).iterator();
		while (it.hasNext()) {
			Object vo = it.next();
			// Each item gives one line, its name property followed by a space and its MPN when
			// isPrintMpn: name "R1" and MPN "100" give "R1 100". Lines are trimmed and joined with
			// "\n".
			String line = read(vo, option.getNameProperty());
			if (option.isPrintMpn()) {
				line += " " + read(vo, option.getMpnProperty());
			}
			lines.add(line.trim());
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < lines.size(); i++) {
			sb.append(i > 0 ? "\n" : "").append(lines.get(i));
		}
		return sb.toString();
	}

	private static String read(Object vo, String property) {
		try {
			// The getter name is "get" plus the property with its first letter upper-cased, so
			// "mpn" calls getMpn; a null item, an empty property, or a missing or failing getter
			// all give "".
			Method getter = vo.getClass().getMethod("get" + Character.toUpperCase(property.charAt(0)) + property.substring(1));
			Object value = getter.invoke(vo);
			return value == null ? "" : value.toString();
		} catch (Exception ex) {
			return "";
		}
	}
}
