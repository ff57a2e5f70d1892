/*
 * A hyperlink-style table cell whose action loads the RMA receiving result for the clicked value's
 * string. It opens that result in a new RmaReceiveDetailUI tab. A null result shows the no-data
 * message, and an empty item list shows a notice instead. A server error is only printed as a
 * stack trace, with nothing shown to the user.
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

public class ToRMAReceiveDetailUIRenderer extends CenteredHyperRenderer implements ActionRenderer {

	@Override
	public void actionPerformed(Component parent, Object value) {
		try {
			ReceivingResult result = WarehouseServerActionManager.getInstance().getRmaReceivingResult(value.toString());
			if (result == null) {
				CommonUI.showNoData(this);
				return;
			}
			if (result.getReceivingItems().isEmpty()) {
				CommonUI.showMessage(this, WareHouseUtil.getString("RmaReceivingListUI.NoRecordstoreceive"));
				return;
			}
			RmaReceiveDetailUI ui = new RmaReceiveDetailUI();
			ui.setVO(result);
			AbstractMainUI.getInstance().showTab(ui);
		} catch (ServerActionException se) {
			se.printStackTrace();
		}
	}
}
