/*
 * Writes Swing tables into a jxl sheet. Every public overload ends in the seven-argument
 * addTableToSheet, which writes a bold header row, then one row per table row, then option lines
 * under each element row. Each call returns the row after the last one written, so callers can
 * stack several tables on one sheet by passing each result to the next call. The tree-table
 * helpers only decide whether nodes are expanded first, since rows are taken from the table as it
 * currently shows them.
 */
package bb.gui.print;

import bb.gui.ClientUtil;
import bb.gui.base.BB2Node;
import bb.gui.swing.PrintInfoRenderer;

import java.awt.Component;
import java.util.Iterator;
import java.util.LinkedHashSet;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;

import calralia.Element;
import calralia.table.TElementTable;
import calralia.table.TTreeTable;

/**
 * Writes the tables of a screen into a sheet of an Excel workbook: the headers, each row as the
 * table shows it, and the extra lines of the print options; each method returns the next free
 * row.
 */
public class XlsPrintUtil {

	/**
	 * Starts at column 0 with a header and no option lines; a null generator means cell values
	 * come straight from table.getValueAt.
	 */
	public static int addTableToSheet(WritableSheet sheet, int row, JTable table, TemplateGenerator generator) throws Exception {
		return addTableToSheet(sheet, 0, row, table, true, generator, null);
	}

	/**
	 * Same as the overload above, but each element row may be followed by one line per printable
	 * option.
	 */
	public static int addTableToSheet(WritableSheet sheet, int row, JTable table, TemplateGenerator generator,
			LinkedHashSet<PrintItemOption> options) throws Exception {
		return addTableToSheet(sheet, 0, row, table, true, generator, options);
	}

	/**
	 * The table from the column and row; with header the column titles come first.
	 */
	public static int addTableToSheet(WritableSheet sheet, int column, int row, JTable table, boolean header,
			TemplateGenerator generator, LinkedHashSet<PrintItemOption> options) throws Exception {
		// Both formats are Arial 8 with thin borders on all sides, and only the title format is
		// bold; they are built fresh on each call.
		WritableCellFormat titleFormat = createFormat(true);
		WritableCellFormat valueFormat = createFormat(false);
		int columns = table.getColumnCount();
		if (header) {
			for (int col = 0; col < columns; col++) {
				Object title = table.getColumnModel().getColumn(col).getHeaderValue();
				// A null header value becomes an empty cell, and HTML header text is reduced to
				// plain text.
				sheet.addCell(new Label(column + col, row, ClientUtil.getStringFromHtml(title == null ? "" : title.toString()), titleFormat));
			}
			// Moves past the header row so the first value row lands directly under the titles.
			row++;
		}
		for (int r = 0; r < table.getRowCount(); r++) {
			// Only a TElementTable yields an element; for any other table, element and vo stay
			// null, so option lines are skipped and PrintInfoRenderer gets a null user object.
			Element element = table instanceof TElementTable ? ((TElementTable) table).getElementByRowIndex(r) : null;
			Object vo = element == null ? null : element.getUserObject();
			for (int col = 0; col < columns; col++) {
				Object value = generator == null ? table.getValueAt(r, col) : generator.getValueAt(table, r, col);
				TableCellRenderer renderer = table.getCellRenderer(r, col);
				// A renderer that implements PrintInfoRenderer writes its own cell; any other
				// renderer contributes the text it would display on screen.
				if (renderer instanceof PrintInfoRenderer) {
					((PrintInfoRenderer) renderer).addPrintExcelCell(column + col, row, vo, value, valueFormat, sheet);
				} else {
					sheet.addCell(new Label(column + col, row, getText(table, renderer, value, r, col), valueFormat));
				}
			}
			row++;
			// Option lines follow their row in the set's insertion order and always go in the
			// start column as "label value", so an option labelled Color with property Red prints
			// "Color Red" on the next row.
			if (options != null && element != null) {
				Iterator<PrintItemOption> it = options.iterator();
				while (it.hasNext()) {
					PrintItemOption option = it.next();
					Object value = option.isPrint() ? element.getClientProperty(option.getKey()) : null;
					// An option is skipped when it is not marked for print, when its value is
					// missing or empty, or when it is a manufacturer option.
					if (value != null && value.toString().length() > 0 && !option.isManufacturer()) {
						sheet.addCell(new Label(column, row, option.getLabel() + " " + value, valueFormat));
						row++;
					}
				}
			}
		}
		// With a header at row 0, two table rows and one option line under the first row, rows 0
		// to 3 are filled and 4 is returned.
		return row;
	}

	/**
	 * The rows of a tree table with each root expanded level levels down.
	 */
	public static int addTreeTableToSheet(WritableSheet sheet, int row, TTreeTable table, int level) throws Exception {
		// Only root elements are handed to expandChild, which is given the level for each BB2Node
		// root.
		Iterator it = table.getDataBox().getRootElements().iterator();
		while (it.hasNext()) {
			Object root = it.next();
			if (root instanceof BB2Node) {
				ExpandTreeTableUtil.expandChild(table, (BB2Node) root, level, null);
			}
		}
		return addTableToSheet(sheet, 0, row, table, true, null, null);
	}

	/**
	 * The rows of a tree table as they are shown, or with every node expanded first when
	 * expandAll.
	 */
	public static int addTreeTableToSheet(WritableSheet sheet, int row, TTreeTable table, boolean expandAll) throws Exception {
		if (expandAll) {
			// Passes the largest int as the level, so this call itself places no limit on the
			// depth.
			return addTreeTableToSheet(sheet, row, table, Integer.MAX_VALUE);
		}
		return addTableToSheet(sheet, 0, row, table, true, null, null);
	}

	public static int addTreeTableToSheetWithRender(WritableSheet sheet, int row, TTreeTable table) throws Exception {
		return addTableToSheet(sheet, 0, row, table, true, null, null);
	}

	/**
	 * prepareRenderer configures the component for this exact cell, so a JLabel's formatted text
	 * is what the user sees; for any other component the raw value is used, and null becomes
	 * empty.
	 */
	private static String getText(JTable table, TableCellRenderer renderer, Object value, int row, int col) {
		Component c = table.prepareRenderer(renderer, row, col);
		if (c instanceof JLabel) {
			return ClientUtil.getStringFromHtml(((JLabel) c).getText());
		}
		return value == null ? "" : value.toString();
	}

	private static WritableCellFormat createFormat(boolean bold) throws Exception {
		WritableCellFormat format = new WritableCellFormat(new WritableFont(WritableFont.ARIAL, 8, bold ? WritableFont.BOLD
				: WritableFont.NO_BOLD));
		format.setBorder(Border.ALL, BorderLineStyle.THIN);
		return format;
	}
}
