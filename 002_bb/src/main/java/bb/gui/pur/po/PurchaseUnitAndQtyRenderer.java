package bb.gui.pur.po;

import bb.common.PurchaseOrderItemVO;
import bb.common.ReturnToVendorItemVO;
import bb.gui.base.QtyAndUnit;
import bb.gui.swing.CenteredRenderer;

import java.awt.Component;

import javax.swing.JTable;

import calralia.Element;
import calralia.table.TElementTable;

import com.lowagie.text.Font;
import com.lowagie.text.pdf.PdfPCell;

/**
 * The purchase unit of an item line with its quantity in that unit ("5 BOX"); empty when the line
 * is ordered in the part's own unit.
 */
@SuppressWarnings("serial")
public class PurchaseUnitAndQtyRenderer extends CenteredRenderer {

	/**
	 * The line of the cell being drawn or printed. getText reads it, so it is set before each call
	 * to super.
	 */
	private Object rowObject = null;

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		// Cleared first so that a row without an element, or a table that is not a TElementTable,
		// falls back to the cell value instead of the previous row's line.
		rowObject = null;
		if (table instanceof TElementTable && row >= 0) {
			Element element = ((TElementTable) table).getElementByRowIndex(row);
			rowObject = element == null ? null : element.getUserObject();
		}
		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}

	public String getText(Object value) {
		return getText(rowObject, value);
	}

	public PdfPCell getPrintCell(Object vo, Object value, Font font) throws Exception {
		// When printing, the line is passed in directly.
		rowObject = vo;
		return super.getPrintCell(vo, value, font);
	}

	/**
	 * The text for the line (a PO or RTV item) and the cell's purchase unit.
	 */
	public static String getText(Object item, Object value) {
		if (item instanceof PurchaseOrderItemVO) {
			PurchaseOrderItemVO vo = (PurchaseOrderItemVO) item;
			return vo.isUsePoUnit() ? new QtyAndUnit(vo.getPoUnitQty(), vo.getPoUnit()).toString() : "";
		}
		if (item instanceof ReturnToVendorItemVO) {
			ReturnToVendorItemVO vo = (ReturnToVendorItemVO) item;
			// An RTV line flags its purchase unit with a number, and any value other than 0 means
			// it is used.
			return vo.getUsePoUnit() != 0 ? new QtyAndUnit(vo.getPoUnitQty(), vo.getPoUnit()).toString() : "";
		}
		return value == null ? "" : value.toString();
	}
}
