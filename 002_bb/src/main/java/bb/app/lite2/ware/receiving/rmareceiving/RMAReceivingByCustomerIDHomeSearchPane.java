/*
 * Home-page search box that lists RMA receivers for a customer ID. getSearchResultUI builds a
 * result list whose paging and count methods all go to WarehouseServerActionManager's
 * by-customer-ID lookups. The first load uses the typed input, while quick search uses the list's
 * own search text. The list also gets an RMAReceiverActionManager for its actions.
 */
package bb.app.lite2.ware.receiving.rmareceiving;

import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.ClientUI;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;
import bb.gui.ware.WareHouseUtil;

import java.util.Collection;

public class RMAReceivingByCustomerIDHomeSearchPane extends HomePageSingleTextFieldSearchPane{

	public RMAReceivingByCustomerIDHomeSearchPane(){
		super(WareHouseUtil.getString("RMAReceivingByCustomerIDHomeSearchPane.2SearchRMAReceiverByCustomerID"),true);
	}

	protected ClientUI getSearchResultUI(final String input)
		throws ServerActionException {
		// The anonymous list captures the final input, so its first-load queries always use the
		// text typed on the home page.
		RMAReceiverListResultListUI ui = new RMAReceiverListResultListUI(){

					protected AbstractActionManager createActionManager() {
						return new RMAReceiverActionManager(this);
					}

					// Fetches one page of length rows starting at firstIndex.
					public Collection queryFromServer(int firstIndex, int length)
						throws ServerActionException {
						return WarehouseServerActionManager
							.getInstance()
							.findRMAReceiverListResultsByCustID(input, firstIndex, length);

					}

					// Counts with the same input as queryFromServer, so the total matches the
					// pages.
					public int getTotalCount() throws ServerActionException {
						return WarehouseServerActionManager.getInstance().getRMAReceiverListResultsCountByCustID(input);
					}

					// The quick-search text replaces the original input here, but the same lookup
					// by customer ID is used.
					public Collection getDataOnQuickSearch(
						String searchText,
						int firstIndex,
						int length)
						throws ServerActionException {
						return WarehouseServerActionManager
							.getInstance()
							.findRMAReceiverListResultsByCustID(searchText, firstIndex, length);
					}

					public int getCountOnQuickSearch(String searchText)
						throws ServerActionException {
						return WarehouseServerActionManager
							.getInstance()
							.getRMAReceiverListResultsCountByCustID(searchText);
					}

				};

		// Seeds the list's search box with the input, so the first quick search starts from it.
		ui.setSearchText(input);
		ui.setTitle(WareHouseUtil.getString("ReceivingHomeSearchRmaPane.SearchRMAstoreceive"));
		// The input goes between the localized prefix and a closing quote and period.
		ui.setHeaderTitle(WareHouseUtil.getString("ReceivingHomeSearchRmaPane.RMAwhosenumbersstartwith")+ input + "'.");
		return ui;
	}

}
