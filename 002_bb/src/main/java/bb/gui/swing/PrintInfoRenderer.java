package bb.gui.swing;

import com.lowagie.text.Font;
import com.lowagie.text.pdf.PdfPCell;

import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;

/**
 * A cell renderer that also gives the cell of a printed (PDF) or exported (Excel) table; vo is
 * the row's record and value the cell's value.
 */
public interface PrintInfoRenderer {

    /**
     * Column and row give the sheet cell to write; the cell is added to the sheet, not returned.
     */
    public void addPrintExcelCell(int column, int row, Object vo, Object value, WritableCellFormat format,
            WritableSheet sheet) throws Exception;

    /**
     * The font is the one the cell's text is set in.
     */
    public PdfPCell getPrintCell(Object vo, Object value, Font font) throws Exception;
}
