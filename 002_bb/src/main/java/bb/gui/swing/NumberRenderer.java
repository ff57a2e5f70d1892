package bb.gui.swing;

import bb.gui.ClientUtil;

import java.math.BigDecimal;

import javax.swing.SwingConstants;

import com.lowagie.text.Font;
import com.lowagie.text.pdf.PdfPCell;

import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;

/**
 * The calralia number renderer showing numbers in the user's number format, right aligned;
 * a date (a pay date in an amount column) as the user's date, other text that is not a number as
 * it is.
 */
public class NumberRenderer extends calralia.table.renderer.NumberRenderer implements PrintInfoRenderer {

    private static final long serialVersionUID = 1L;

    public NumberRenderer() {
        super("right");
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    /**
     * Checked in this order: null shows empty, numbers and dates are formatted, and other text is
     * read as a number if it can be.
     */
    public String getText(Object value) {
        if (value == null)
            return "";
        if (value instanceof Number)
            return formatNumber((Number) value);
        if (value instanceof java.util.Date)
            return ClientUtil.getDateLocalString((java.util.Date) value);
        String text = value.toString().trim();
        try {
            // Grouping commas are dropped first, so "1,234.5" is formatted as a number; text such
            // as "N/A" is shown trimmed.
            return formatNumber(new BigDecimal(text.replaceAll(",", "")));
        } catch (NumberFormatException e) {
            return text;
        }
    }

    protected String formatNumber(Number number) {
        return ClientUtil.getNumberString(number);
    }

    protected void setValue(Object value) {
        String text = getText(value);
        setText(text);
        // No tool tip for an empty cell.
        setToolTipText(text.length() == 0 ? null : text);
    }

    public void addPrintExcelCell(int column, int row, Object vo, Object value, WritableCellFormat format,
            WritableSheet sheet) throws Exception {
        // Excel and PDF use the same getText, so print matches the screen and a subclass's
        // formatNumber applies to all three.
        BB2TableCellRenderer.addExcelText(column, row, getText(value), format, sheet);
    }

    public PdfPCell getPrintCell(Object vo, Object value, Font font) throws Exception {
        return BB2TableCellRenderer.createPrintCell(getText(value), font, SwingConstants.RIGHT);
    }
}
