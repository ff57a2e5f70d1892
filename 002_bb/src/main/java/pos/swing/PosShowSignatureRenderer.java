/*
 * Renders a table cell as a centred hyperlink tied to a row holding a CheckInvoiceItemListResult,
 * and uses that row's signature to decide what is shown and whether it can be clicked. When the
 * row already has a signature, the text is blanked and the link is disabled. As a result,
 * actionPerformed is reached only for unsigned rows, and it opens the signature dialog for that
 * single invoice result.
 */
package pos.swing;

import bb.common.CheckInvoiceItemListResult;
import bb.gui.swing.DefaultHyperRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.renderer.CustomRenderer;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.SwingConstants;

import pos.report.SignatureForInvoiceDialog;

/**
 * 显示当前此销售单是否有签名 如果有,就不显示reviewed 字样
 */
public class PosShowSignatureRenderer extends DefaultHyperRenderer implements CustomRenderer {
	
	public PosShowSignatureRenderer() {
		this.setHorizontalAlignment(SwingConstants.CENTER);
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if(table instanceof HyperElementTable) {
			HyperElementTable elementTable = (HyperElementTable)table;
			// The row's user object is cast directly, so every row of a HyperElementTable using
			// this renderer must carry a CheckInvoiceItemListResult.
			CheckInvoiceItemListResult result = (CheckInvoiceItemListResult)elementTable.getElementByRowIndex(row).getUserObject();
			if(result.getSignature() != null)setText("");//如果有签名,就不显示reviewed 字样
		}
		return this;
	}

	@Override
	public void actionPerformed(Component component, Object value) {
		if(value instanceof CheckInvoiceItemListResult) {
			CheckInvoiceItemListResult result = (CheckInvoiceItemListResult)value;
			// The dialog takes a list, so the single result is wrapped in a one-element list.
			ArrayList<CheckInvoiceItemListResult> results = new ArrayList<CheckInvoiceItemListResult>();
			results.add(result);
			SignatureForInvoiceDialog dialog = new SignatureForInvoiceDialog(component, results);
			dialog.setVisible(true);
		}
	}
	@Override
	public boolean isHyperLinkable(JTable table, int row, int column) {
		if(table instanceof HyperElementTable){
			 HyperElementTable elementTable = (HyperElementTable)table;
			 CheckInvoiceItemListResult result = (CheckInvoiceItemListResult)elementTable.getElementByRowIndex(row).getUserObject();
			 if(result.getSignature() != null) return false;//如果有签名
			 
		}
		return super.isHyperLinkable(table, row, column);
	}
	
}
