package bb.gui.pur.po;

import bb.common.PurchaseOrderItemVO;
import bb.gui.ClientUtil;
import bb.gui.swing.RightRenderer;

import java.awt.Component;
import java.math.BigDecimal;

import javax.swing.JTable;

import calralia.Element;
import calralia.table.TElementTable;

import com.lowagie.text.Font;
import com.lowagie.text.pdf.PdfPCell;

/**
 * The price of one purchase unit of a PO line: the cost per unit times the units in a purchase
 * unit. Empty when the line is ordered in the part's own unit.
 */
@SuppressWarnings("serial")
public class PurchaseUnitPriceRenderer extends RightRenderer {

	private Object rowObject = null;

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		// Cleared first so a row without a PO line shows empty text rather than the previous row's
		// price.
		rowObject = null;
		if (table instanceof TElementTable && row >= 0) {
			Element element = ((TElementTable) table).getElementByRowIndex(row);
			rowObject = element == null ? null : element.getUserObject();
		}
		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}

	public String getText(Object value) {
		return getPriceText(rowObject);
	}

	public PdfPCell getPrintCell(Object vo, Object value, Font font) throws Exception {
		rowObject = vo;
		return super.getPrintCell(vo, value, font);
	}

	public static String getPriceText(Object item) {
		// The cell value is ignored. Lines other than PO items, and lines not ordered in a
		// purchase unit, give empty text.
		if (!(item instanceof PurchaseOrderItemVO) || !((PurchaseOrderItemVO) item).isUsePoUnit()) {
			return "";
		}
		PurchaseOrderItemVO vo = (PurchaseOrderItemVO) item;
		// A missing rate counts as 1 and a missing cost as 0. For example, cost 2.50 and rate 12
		// give 30.00.
		BigDecimal rate = vo.getPoUnitRate() == null ? BigDecimal.ONE : vo.getPoUnitRate();
		BigDecimal cost = vo.getCostPerUnit() == null ? BigDecimal.ZERO : vo.getCostPerUnit();
		return ClientUtil.getNumberString(cost.multiply(rate), 2);
	}
}
