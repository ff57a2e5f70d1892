/*
 * POS receiving pane that shows a receiving result in a new PurchaseOrderReceiveforPosUI in place
 * of the inherited view.
 */
package pos.report;

import bb.app.lite2.ware.receiving.ReceivingHomeReceiveFromPOPane;
import bb.common.ReceivingResult;
import bb.gui.base.ClientUI;

/**
 * 描述：　收货用面板 <br />
 */
public class ReceivingHomeReceiveFromPOforPosPane extends ReceivingHomeReceiveFromPOPane {

	protected ClientUI getShowUI(ReceivingResult result) {
		PurchaseOrderReceiveforPosUI ui = new PurchaseOrderReceiveforPosUI();
		ui.setVO(result);
		return ui;
	}

}
