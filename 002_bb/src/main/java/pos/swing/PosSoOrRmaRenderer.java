/*
 * Renders an order number as a left-aligned link; clicking a non-empty number first switches to
 * the main UI and then opens the sales order or RMA it names.
 */
package pos.swing;

import bb.app.lite2.sales.rma.RmaActionManager;
import bb.app.lite2.sales.so.SalesOrderActionManager;
import bb.gui.swing.ActionRenderer;
import bb.gui.swing.DefaultHyperRenderer;

import java.awt.Component;

import javax.swing.SwingConstants;

import pos.PosUtil;

/**
 * 显示销售单号码或RMA号码 点击号码,跳转至显示相应 销售单/RMA 详细界面
 */
public class PosSoOrRmaRenderer extends DefaultHyperRenderer implements ActionRenderer {
	
	public PosSoOrRmaRenderer() {
		this.setHorizontalAlignment(SwingConstants.LEFT);
	}
	
	@Override
	public void actionPerformed(Component parent, Object value) {
		if(value instanceof String){
			String orderNumber = (String)value;
			if(orderNumber != null && !"".equals(orderNumber)){
				PosUtil.switchMainUI();
				showOrder(parent, orderNumber);
			}
		}
	}
	
	private void showOrder(Component parent, String orderNumber) {
		// Only the prefix picks the target: "S1001" opens a sales order and "RMA20" an RMA, while
		// any other number opens nothing after the switch.
		if(orderNumber.startsWith("S")) {// 销售单号码都以S开头: S开头,
			SalesOrderActionManager.showSalesOrder(parent, orderNumber);
		} else if(orderNumber.startsWith("RMA")) {// RMA开头
			RmaActionManager.showRma(parent, orderNumber);
		}
	}
}
