package bb.gui.swing;

import bb.gui.ClientUtil;

import java.util.Date;

import javax.swing.SwingConstants;

import com.lowagie.text.Font;
import com.lowagie.text.pdf.PdfPCell;

import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;

/**
 * The calralia date renderer showing dates in the user's date format, centred; a number (a
 * quantity or an amount in a column given this renderer) without the database's trailing zeros,
 * another value as it is.
 */
public class DateRenderer extends calralia.table.renderer.DateRenderer implements PrintInfoRenderer {

    private static final long serialVersionUID = 1L;

    public DateRenderer() {
        // The pattern only sets up the parent; getText formats dates through formatDate instead.
        super("yyyy-MM-dd", "center");
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    public String getText(Object value) {
        if (value == null)
            return "";
        if (value instanceof Date)
            return formatDate((Date) value);
        // A number in this column is shown without trailing zeros, so 12.500 shows as 12.5.
        if (value instanceof Number)
            return ClientUtil.getNumberStringWithoutEndZero((Number) value);
        return value.toString();
    }

    /**
     * Overridable; both the screen text and the Excel and PDF output go through it.
     */
    protected String formatDate(Date date) {
        return ClientUtil.getDateLocalString(date);
    }

    public void setValue(Object value) {
        String text = getText(value);
        setText(text);
        // Empty text gets no tooltip, so empty cells show none.
        setToolTipText(text.length() == 0 ? null : text);
    }

    public void addPrintExcelCell(int column, int row, Object vo, Object value, WritableCellFormat format,
            WritableSheet sheet) throws Exception {
        // Excel and PDF get the same text as the screen, through getText.
        BB2TableCellRenderer.addExcelText(column, row, getText(value), format, sheet);
    }

    public PdfPCell getPrintCell(Object vo, Object value, Font font) throws Exception {
        return BB2TableCellRenderer.createPrintCell(getText(value), font, SwingConstants.CENTER);
    }
}
