/*
 * Marks a true flag with a check icon in tables, an image in PDF export and the translated YES
 * text in Excel export. The three methods read the value alike: null is false and a Boolean is
 * used directly. A String is false only when, after trimming, it is empty, "false" or "n" in any
 * case; every other string is true. Values of other types are false.
 */
package pos.swing;

import bb.gui.ClientUtil;
import bb.gui.i18n.BB2Translator;
import bb.gui.print.TemplateGenerator;
import bb.gui.swing.PrintInfoRenderer;

import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfPCell;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableImage;
import jxl.write.WritableSheet;

import calralia.CalraLiaUtil;

public class PosYesRenderer extends DefaultTableCellRenderer implements PrintInfoRenderer {

	/**
	 * Translated once per renderer instance, when it is constructed.
	 */
	private final String YES = BB2Translator.getString("YES");

	protected static ImageIcon selectIcon = ClientUtil.getIcon("check.gif");

	public PosYesRenderer() {
		this.setHorizontalAlignment(SwingConstants.CENTER);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		String yesText = "";
		// The renderer is reused across cells, so the previous cell's icon must be cleared before
		// the value is read.
		this.setIcon(null);
		if (value == null) {
			value = Boolean.FALSE;
		}
		if (value instanceof Boolean && value != null) {
			boolean booleanValue = ((Boolean) value).booleanValue();
			if (booleanValue) {
				yesText = YES;
				this.setIcon(selectIcon);
			} else {
				this.setIcon(null);
			}
		}
		if (value instanceof String) {
			String text = ((String) value).trim();
			// For example "N" and " false " leave the cell blank, while "Y" or "x" show the check
			// icon.
			if (text.equals("") || text.equalsIgnoreCase("false") || text.equalsIgnoreCase("n")) {
				this.setIcon(null);
			} else {
				yesText = YES;
				this.setIcon(selectIcon);
			}
		}
		// The cell never shows text; YES appears only as the tooltip, which is empty for false.
		this.setText("");
		this.setToolTipText(yesText);
		return this;
	}

	@Override
	public void addPrintExcelCell(int colum, int row, Object vo, Object value, WritableCellFormat format, WritableSheet sheet) throws Exception {
		String yesText = "";
		WritableImage cell = null;
		if (value == null) {
			value = Boolean.FALSE;
		}
		if (value instanceof Boolean && value != null) {
			boolean booleanValue = ((Boolean) value).booleanValue();
			if (booleanValue) {
				yesText = YES;
				cell = new WritableImage(colum, row, 0.5, 0.5, CalraLiaUtil.getByteArrayFromImage(selectIcon.getImage(), "png"));
			}
		}
		if (value instanceof String) {
			String text = ((String) value).trim();
			if (text.equals("") || text.equalsIgnoreCase("false") || text.equalsIgnoreCase("n")) {
			} else {
				yesText = YES;
				cell = new WritableImage(colum, row, 0.5, 0.5, CalraLiaUtil.getByteArrayFromImage(selectIcon.getImage(), "png"));
			}
		}

		// Only the text is written to the sheet: YES for a true value and an empty label
		// otherwise.
		sheet.addCell(new Label(colum, row, yesText, format));
	}

	@Override
	public PdfPCell getPrintCell(Object vo, Object value, Font font) throws Exception {
		String yesText = "";
		if (value == null) {
			value = Boolean.FALSE;
		}
		if (value instanceof Boolean && value != null) {
			boolean booleanValue = ((Boolean) value).booleanValue();
			if (booleanValue) {
				yesText = YES;
				// A true value returns an image cell of the check icon at once; otherwise the
				// fall-through builds a text cell from the empty string.
				return new PdfPCell(Image.getInstance(selectIcon.getImage(), null));
			}
		}
		if (value instanceof String) {
			String text = ((String) value).trim();
			if (text.equals("") || text.equalsIgnoreCase("false") || text.equalsIgnoreCase("n")) {
			} else {
				yesText = YES;
				return new PdfPCell(Image.getInstance(selectIcon.getImage(), null));
			}
		}
		return new PdfPCell(TemplateGenerator.getPhraseFromText(yesText, font));
	}

}
