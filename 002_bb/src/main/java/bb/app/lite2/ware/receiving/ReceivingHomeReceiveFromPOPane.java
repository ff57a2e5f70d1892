/*
 * Turns a purchase-order number typed on the home page into a receiving screen. getSearchResultUI
 * asks WarehouseServerActionManager for the order's ReceivingResult and opens a
 * PurchaseOrderReceiveUI only when that result exists, is not on hold and still has items to
 * receive. Every other case shows a message and returns null.
 */
package bb.app.lite2.ware.receiving;

import bb.common.ReceivingResult;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;
import bb.gui.ware.WareHouseUtil;

public class ReceivingHomeReceiveFromPOPane extends HomePageSingleTextFieldSearchPane {

	public ReceivingHomeReceiveFromPOPane(){
		super(WareHouseUtil.getString("ReceivingHomeReceiveFromPOPane.2ReceivefromPO"),true);
		getTextField().setText("P");
	}

	@Override
	protected ClientUI getSearchResultUI(String text) throws ServerActionException {
		// Null, or text equal (ignoring case) to the year prefix for "P", counts as no number
		// entered; the field itself is prefilled with just "P".
		if (text==null||text.equalsIgnoreCase(ClientUtil.getSearchPrefixWithYear("P"))) {
			CommonUI.showMessage(this, WareHouseUtil.getString("ReceivingHomeReceiveFromPOPane.Pleaseinputpurchaseordernumber"));
			return null;
		}
		try {
			ReceivingResult vo = WarehouseServerActionManager.getInstance().getPurchaseOrderReceivingResult(text);
			if (vo==null) {
				CommonUI.showNoData(this);
				return null;
			}
			// Checks run in order: missing result, hold, then empty items, so a held order reports
			// the hold even when items remain.
			if (vo.isHold()) {
				CommonUI.showMessage(this, WareHouseUtil.getString("ReceivingHomeReceiveFromPOPane.Orderishold"));
				return null;
			}
			if (vo.getReceivingItems().isEmpty()) {
				CommonUI.showMessage(this, WareHouseUtil.getString("ReceivingHomeReceiveFromPOPane.NoRecordstoreceive"));
				return null;
			}
			PurchaseOrderReceiveUI ui = new PurchaseOrderReceiveUI();
			ui.setVO(vo);
			return ui;
		} catch (ServerActionException se) {
			ClientUtil.showException(this, se);
			return null;
		}
	}
	
}
