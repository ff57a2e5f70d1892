package bb.gui.swing;

import bb.gui.ClientUtil;
import bb.gui.print.TemplateGenerator;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.pdf.PdfPCell;

import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;

/**
 * The base of the client's cell renderers: the cell shows getText(value) with the renderer's
 * alignment and a tooltip of the same text, and prints and exports that text.
 */
public class BB2TableCellRenderer extends DefaultTableCellRenderer implements PrintInfoRenderer {

    private static final long serialVersionUID = 1L;

    public BB2TableCellRenderer() {
        this(SwingConstants.LEFT);
    }

    public BB2TableCellRenderer(int alignment) {
        super();
        setHorizontalAlignment(alignment);
    }

    /**
     * The text shown for a value; null shows as empty, a date in the user's date format (the
     * callers give their date columns, such as a print's ship date, these renderers).
     */
    public String getText(Object value) {
        // A date is formatted for the user before the generic toString fallback is used.
        if (value instanceof java.util.Date)
            return ClientUtil.getDateLocalString((java.util.Date) value);
        return value == null ? "" : value.toString();
    }

    /**
     * Shown, printed and exported text all go through getText, so a subclass that overrides only
     * getText changes all three alike.
     */
    protected void setValue(Object value) {
        String text = getText(value);
        setText(text);
        // An empty text removes the tooltip rather than showing an empty one.
        setToolTipText(text == null || text.length() == 0 ? null : text);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }

    public void addPrintExcelCell(int column, int row, Object vo, Object value, WritableCellFormat format,
            WritableSheet sheet) throws Exception {
        addExcelText(column, row, getText(value), format, sheet);
    }

    public PdfPCell getPrintCell(Object vo, Object value, Font font) throws Exception {
        return createPrintCell(getText(value), font, getHorizontalAlignment());
    }

    static void addExcelText(int column, int row, String text, WritableCellFormat format, WritableSheet sheet)
            throws Exception {
        // A null format writes the sheet's default cell format; null text writes an empty label.
        if (format == null)
            sheet.addCell(new Label(column, row, text == null ? "" : text));
        else
            sheet.addCell(new Label(column, row, text == null ? "" : text, format));
    }

    /**
     * A PDF cell of the text, aligned as the label aligns (SwingConstants).
     */
    static PdfPCell createPrintCell(String text, Font font, int alignment) {
        PdfPCell cell = new PdfPCell(TemplateGenerator.getPhraseFromText(text == null ? "" : text, font));
        // LEADING, LEFT and any other value align left; TRAILING counts as right, regardless of
        // text direction.
        if (alignment == JLabel.CENTER)
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        else if (alignment == JLabel.RIGHT || alignment == JLabel.TRAILING)
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        else
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        return cell;
    }
}
