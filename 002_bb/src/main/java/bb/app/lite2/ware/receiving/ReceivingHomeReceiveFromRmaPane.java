/*
 * Turns an RMA number into a receiving screen: it fetches the RMA's ReceivingResult and opens an
 * RmaReceiveDetailUI when there are items to receive. Unlike the purchase-order pane, there is no
 * hold check, only null input is rejected (so the prefilled "RMA" is sent as typed), and server
 * errors propagate.
 */
package bb.app.lite2.ware.receiving;

import bb.common.ReceivingResult;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;
import bb.gui.ware.WareHouseUtil;

public class ReceivingHomeReceiveFromRmaPane extends HomePageSingleTextFieldSearchPane {

	public ReceivingHomeReceiveFromRmaPane(){
		super(WareHouseUtil.getString("ReceivingHomePage.2ReceivefromRMA"),false);
		getTextField().setText("RMA");
	}
	
	@Override
	protected ClientUI getSearchResultUI(String text) throws ServerActionException {
		if (text==null) {
			CommonUI.showMessage(this, WareHouseUtil.getString("ReceivingHomePage.PleaseinputRMAnumber"));
			return null;
		}
		try {
			ReceivingResult vo = WarehouseServerActionManager.getInstance().getRmaReceivingResult(text);
			if (vo==null) {
				CommonUI.showNoData(this);
				return null;
			}
			if (vo.getReceivingItems().isEmpty()) {
				CommonUI.showMessage(this, WareHouseUtil.getString("ReceivingHomePage.NoRecordstoreceive"));
				return null;
			}
			RmaReceiveDetailUI ui = new RmaReceiveDetailUI();
			ui.setVO(vo);
			return ui;
		} catch (ServerActionException se) {
			// The stack trace is printed and the same exception is rethrown to the caller of
			// getSearchResultUI instead of being shown here.
			se.printStackTrace();
			throw se;
		}
	}
	
}
