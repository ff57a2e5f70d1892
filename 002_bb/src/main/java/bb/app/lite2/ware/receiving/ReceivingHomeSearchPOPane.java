/*
 * Searches open purchase orders that can be received against, by the entered number, and shows
 * them in a paged PurchaseOrderReceivingListUI. The anonymous subclass replaces only the row and
 * count queries, both sent to PurchasingServerActionManager with the same captured input. Columns
 * and the rest of the list's behaviour come from PurchaseOrderReceivingListUI itself.
 */
package bb.app.lite2.ware.receiving;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;
import bb.gui.ware.WareHouseUtil;

import java.util.Collection;

public class ReceivingHomeSearchPOPane extends HomePageSingleTextFieldSearchPane {

	public ReceivingHomeSearchPOPane() {
		super(WareHouseUtil.getString("ReceivingHomeSearchPOPane.2SearchPO"), true);
		getTextField().setText(ClientUtil.getSearchPrefixWithYear("P"));
	}

	@Override
	protected ClientUI getSearchResultUI(final String input)
			throws ServerActionException {
		// Unlike the receiver and RMA-by-SO panes, setSearchText is not called here; only title
		// and header are set.
		PurchaseOrderReceivingListUI ui = new PurchaseOrderReceivingListUI(){
			@Override
			public Collection queryFromServer(int start, int item_count)
					throws ServerActionException {
				return PurchasingServerActionManager.getInstance().findOpenPurchaseOrderForReceiver(input, start, item_count);
			}
			@Override
			public int getTotalCount() throws ServerActionException {
				return PurchasingServerActionManager.getInstance().getOpenPurchaseOrderForReceiverCount(input);
			}
		};

		ui.setTitle(WareHouseUtil.getString("ReceivingHomeSearchPOPane.ReceivingPurchaseOrders"));
		ui.setHeaderTitle(WareHouseUtil.getString("ReceivingHomeSearchPOPane.ReceivingPurchaseOrders"));
		
		return ui;
	}

}
