/*
 * A number renderer for a tree table and for its printed forms. On screen, it blanks values on
 * rows that are root elements of the table's data box. In Excel and PDF output, it blanks values
 * for result rows whose customer ID and ship-to ID are both empty. All other cells fall through to
 * NumberRenderer.
 */
package pos.swing;

import bb.common.ZipcodeTotalsResult;
import bb.gui.print.TemplateGenerator;
import bb.gui.swing.HyperTTreeTable;
import bb.gui.swing.NumberRenderer;
import bb.gui.swing.PrintInfoRenderer;

import com.lowagie.text.Font;
import com.lowagie.text.pdf.PdfPCell;

import java.awt.Component;

import javax.swing.JTable;

import jxl.write.Label;
import jxl.write.WritableCell;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;

import calralia.Element;

public class BigDecimalwithTreeRenderer extends NumberRenderer implements PrintInfoRenderer {
    public BigDecimalwithTreeRenderer() {
        super();
    }

    /**
     * The table must be a HyperTTreeTable. The superclass formats the value first, and root rows
     * then have that text replaced with "".
     */
    public Component getTableCellRendererComponent(JTable jtable, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(jtable, value, isSelected, hasFocus, row, column);
        HyperTTreeTable table = (HyperTTreeTable) jtable;
        Element node = table.getElementByRowIndex(row);
        if (table.getDataBox().getRootElements().contains(node)) {
            setText("");
        }
        return this;
    }


    public void addPrintExcelCell(int colum, int row, Object vo, Object value, WritableCellFormat format,
                                  WritableSheet sheet) throws Exception {
        if (vo != null) {
            // Any non-null row object must be a ZipcodeTotalsResult. A null row object always goes
            // to the default cell.
            ZipcodeTotalsResult result = (ZipcodeTotalsResult) vo;
            // A row with an empty customer and ship-to ID gets an empty cell. Other rows use the
            // default cell.
            if ("".equals(result.getCustomerID()) && "".equals(result.getShipToID())) {
                WritableCell cell = new Label(colum, row, "");
                sheet.addCell(cell);
                return;
            }
        }
        super.addPrintExcelCell(colum, row, vo, value, format, sheet);
    }


    public PdfPCell getPrintCell(Object vo, Object value, Font font) throws Exception {
        if (vo != null) {
            ZipcodeTotalsResult result = (ZipcodeTotalsResult) vo;
            if ("".equals(result.getCustomerID()) && "".equals(result.getShipToID())) {
                PdfPCell cell = new PdfPCell();
                // The blank phrase is set only when a value exists. A null value yields a cell
                // with no phrase at all.
                if (value != null) {
                    cell.setPhrase(TemplateGenerator.getPhraseFromText("", font));
                }
                return cell;
            }
        }
        return super.getPrintCell(vo, value, font);
    }
}
