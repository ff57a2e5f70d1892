package pos.report;

import bb.common.ReceivingResult;
import bb.gui.base.ClientUI;
import bb.gui.ware.receiving.ReceivingHomeReceiveFromPOPane;

/**
 * 描述：　收货用面板 <br />
 */
public class ReceivingHomeReceiveFromPOforPosPane extends ReceivingHomeReceiveFromPOPane {

	/**
	 * Opens the POS purchase-order receive UI for the chosen receiving result.
	 */
	protected ClientUI getShowUI(ReceivingResult result) {
		PurchaseOrderReceiveforPosUI ui = new PurchaseOrderReceiveforPosUI();
		ui.setVO(result);
		return ui;
	}

}
