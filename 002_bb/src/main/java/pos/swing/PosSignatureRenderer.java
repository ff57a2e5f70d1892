/*
 * Shows a signature column as a check icon when the cell value is non-null and as a close icon
 * when it is null, and exports the same column to Excel and PDF. On screen only the null test
 * matters. Both export methods cast the value to ImageIcon and print the signature image itself.
 */
package pos.swing;

import bb.gui.ClientUtil;
import bb.gui.swing.BooleanRenderer;
import bb.gui.swing.PrintInfoRenderer;

import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfPCell;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;

import jxl.write.WritableCellFormat;
import jxl.write.WritableImage;
import jxl.write.WritableSheet;

import calralia.CalraLiaUtil;

public class PosSignatureRenderer extends BooleanRenderer implements PrintInfoRenderer{

    protected static ImageIcon unCheckIcon = ClientUtil.getIcon("close.png");
    protected static ImageIcon checkIcon = ClientUtil.getIcon("check.gif");
    
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if(value == null){
			this.setIcon(unCheckIcon);
		}else{
			this.setIcon(checkIcon);
		}
		return this;
	}
	
	@Override
	public void addPrintExcelCell(int colums, int row, Object vo, Object value, WritableCellFormat format, WritableSheet sheet) throws Exception {
		WritableImage cell = null;
		 if(value!=null ){
			 // The image is converted to PNG bytes and anchored at (colums, row), half a cell wide
			 // and high; for a null value nothing is added to the sheet.
			 cell = new WritableImage(colums,row,0.5,0.5,CalraLiaUtil.getByteArrayFromImage(((ImageIcon)value).getImage(), "png"));
			
		 }
		if(cell!=null)sheet.addImage(cell);
	}
	
	@Override
	public PdfPCell getPrintCell(Object vo, Object value, Font font) throws Exception {
			PdfPCell cell = new PdfPCell();
			if(value==null){
			}else{
				cell = new PdfPCell(Image.getInstance(((ImageIcon)value).getImage(), null));
			}
			 return cell;
	}
}
