/*
 * A hyperlink-style table cell whose action loads the purchase order receiving result for the
 * clicked value's string. It opens that result in a new PurchaseOrderReceiveUI tab. A null result
 * shows the no-data message, and an empty item list shows a notice. A server error is reported to
 * the user through CommonUI.showException.
 */
package bb.app.lite2.ware.receiving;

import bb.common.ReceivingResult;
import bb.gui.AbstractMainUI;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.ActionRenderer;
import bb.gui.swing.CenteredHyperRenderer;
import bb.gui.ware.WareHouseUtil;

import java.awt.Component;

public class ToReceiveDetailUIRenderer extends CenteredHyperRenderer implements ActionRenderer {

	@Override
	public void actionPerformed(Component parent, Object value) {
		try {
			ReceivingResult result = WarehouseServerActionManager.getInstance().getPurchaseOrderReceivingResult(value.toString());
			if (result == null) {
				CommonUI.showNoData(this);
				return;
			}
			if (result.getReceivingItems().isEmpty()) {
				CommonUI.showMessage(this, WareHouseUtil.getString("PurchaseOrderReceivingListUI.NoRecordstoreceive"));
				return;
			}
			PurchaseOrderReceiveUI ui = new PurchaseOrderReceiveUI();
			ui.setVO(result);
			AbstractMainUI.getInstance().showTab(ui);
		} catch (ServerActionException e) {
			CommonUI.showException(this, e);
		}
	}

}
