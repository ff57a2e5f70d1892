/*
 * Draws boolean table cells as check boxes in green. Exports mark a cell only when its value is
 * true: an "X" in Excel, the check image in PDF.
 */
package pos.swing;

import bb.gui.ClientUtil;
import bb.gui.swing.CheckBoxRenderer;
import bb.gui.swing.PrintInfoRenderer;

import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfPCell;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;

import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;

public class PosCheckBoxRenderer extends CheckBoxRenderer implements PrintInfoRenderer{
    /**
     * 重新设值
     */        
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {

    	Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    	// Set after the super call, so green replaces any colours the base renderer chose for
    	// selection or focus.
    	super.setForeground(Color.GREEN);
		super.setBackground(Color.GREEN);
    	return c;
    }

	/**
	 * Loaded once when the class loads and shared by every instance for PDF output.
	 */
	protected static ImageIcon selectIcon = ClientUtil.getIcon("check.gif");

	public void addPrintExcelCell(int colum, int row, Object vo, Object value, WritableCellFormat format, WritableSheet sheet) throws Exception {
		// False, null and non-Boolean values add no Excel cell at all.
		if( value instanceof Boolean && value != null ) {
			boolean booleanValue = (Boolean) value;
			if(booleanValue) {
				sheet.addCell(new Label(colum, row, "X"));
			}
		}
	}

	public PdfPCell getPrintCell(Object vo, Object value, Font font) throws Exception {
		if( value != null && value instanceof Boolean ) {
			boolean booleanValue = (Boolean)value;
			if(booleanValue) {
				return new PdfPCell(Image.getInstance(selectIcon.getImage(), null));
			}
		}
		// Anything but a true Boolean still gets an empty cell, so the PDF row keeps its column
		// count.
		return new PdfPCell();
	}
}
