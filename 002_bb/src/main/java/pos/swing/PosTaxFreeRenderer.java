/*
 * Turns a tax-free flag into the translated word YES or NO for the table, the Excel export and the
 * PDF export. All three methods normalise the value the same way. Null counts as false, a Boolean
 * is used as is, and a String is true when its trimmed, lower-cased text starts with "y". Any
 * other type is false.
 */
package pos.swing;

import bb.gui.i18n.BB2Translator;
import bb.gui.print.TemplateGenerator;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.PrintInfoRenderer;

import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPCell;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;

import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;

public class PosTaxFreeRenderer extends CenteredRenderer implements PrintInfoRenderer {

	public PosTaxFreeRenderer() {
		this.setVerticalAlignment(SwingConstants.CENTER);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		boolean result = false;
		if (value == null) {
			value = Boolean.FALSE;
		}
		// Other types, such as an Integer 1, fall through both tests and show NO.
		if (value instanceof Boolean) {
			result = ((Boolean) value).booleanValue();
		}
		if (value instanceof String) {
			String text = ((String) value).trim().toLowerCase();
			// For example " Yes " and "y" give true, while "no" and "" give false.
			result = text.startsWith("y");
		}
		if (result) {
			this.setText(BB2Translator.getString("YES"));
		} else {
			this.setText(BB2Translator.getString("NO"));
		}
		this.setToolTipText(this.getText());
		return this;
	}

	@Override
	public void addPrintExcelCell(int colum, int row, Object vo, Object value, WritableCellFormat format, WritableSheet sheet) throws Exception {
		boolean result = false;
		if (value == null) {
			value = Boolean.FALSE;
		}
		if (value instanceof Boolean) {
			result = ((Boolean) value).booleanValue();
		}
		if (value instanceof String) {
			String text = ((String) value).trim().toLowerCase();
			result = text.startsWith("y");
		}
		if (result) {
			sheet.addCell(new Label(colum, row, BB2Translator.getString("YES"), format));
		} else {
			sheet.addCell(new Label(colum, row, BB2Translator.getString("NO"), format));
		}
	}

	@Override
	public PdfPCell getPrintCell(Object vo, Object value, Font font) throws Exception {
		PdfPCell cell = new PdfPCell();
		// Unlike the table and Excel paths, a null value yields no PDF cell at all rather than NO,
		// so callers must handle a null return.
		if (value == null) {
			return null;
		}
		boolean result = false;
		if (value == null) {
			value = Boolean.FALSE;
		}
		if (value instanceof Boolean) {
			result = ((Boolean) value).booleanValue();
		}
		if (value instanceof String) {
			String text = ((String) value).trim().toLowerCase();
			result = text.startsWith("y");
		}
		Phrase system = null;
		if (result) {
			system = TemplateGenerator.getPhraseFromText(BB2Translator.getString("YES"), font);
		} else {
			system = TemplateGenerator.getPhraseFromText(BB2Translator.getString("NO"), font);
		}
		// The phrase is built in the caller's font through TemplateGenerator.
		cell = new PdfPCell(system);
		return cell;
	}
}
