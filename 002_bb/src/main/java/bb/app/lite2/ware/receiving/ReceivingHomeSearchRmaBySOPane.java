/*
 * Searches RMA receiver items by sales-order number. The paged RmaReceivingBySOItemListUI gets its
 * first rows and count from WarehouseServerActionManager using the captured input. Its
 * quick-search hooks call the same two server methods with whatever text the quick search passes
 * in. Titles append the search text and a closing "'." to one localized phrase.
 */
package bb.app.lite2.ware.receiving;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;
import bb.gui.ware.WareHouseUtil;

import java.util.Collection;

public class ReceivingHomeSearchRmaBySOPane extends HomePageSingleTextFieldSearchPane {

	public ReceivingHomeSearchRmaBySOPane() {
		super(WareHouseUtil.getString("ReceivingHomeSearchRmaPane.2SearchRMAReciverbySO"), true);
		getTextField().setText(ClientUtil.getSearchPrefixWithYear("S"));
	}

	@Override
	protected ClientUI getSearchResultUI(final String input) throws ServerActionException {
			RmaReceivingBySOItemListUI ui= new RmaReceivingBySOItemListUI(){
				@Override
				public Collection queryFromServer(int start,int item_count) throws ServerActionException {
					return WarehouseServerActionManager.getInstance().findRMAReceiverItemListResultsBySONumber(input, start, item_count);
				}
				
				@Override
				public int getTotalCount() throws ServerActionException {
					return WarehouseServerActionManager.getInstance().getRMAReceiverItemListResultsCountBySONumber(input);
				}
				// Quick search reuses the main query with new text; offset and maxLength play the
				// roles of start and item_count.
				@Override
				public Collection getDataOnQuickSearch(String searchText, int offset, int maxLength) throws ServerActionException {
					return WarehouseServerActionManager.getInstance().findRMAReceiverItemListResultsBySONumber(searchText,offset,maxLength);
				}
				@Override
				public int getCountOnQuickSearch(String searchText) throws ServerActionException {
					return WarehouseServerActionManager.getInstance().getRMAReceiverItemListResultsCountBySONumber(searchText);
				}
				// Always uses the original input, even after a quick search; for input "S123" it
				// returns the localized phrase followed by "S123'.".
				@Override
				public String getHeaderTitle() {
					return WareHouseUtil.getString("ReceivingHomeSearchRmaPane.RMAwhosenumbersstartwith") + input + "'.";
				}
				@Override
				public String getQuickSearchTitle(String searchText) {
					return WareHouseUtil.getString("ReceivingHomeSearchRmaPane.RMAwhosenumbersstartwith") + searchText + "'.";
				}
			};
			ui.setSearchText(input);
			ui.setTitle(WareHouseUtil.getString("ReceivingHomeSearchRmaPane.SearchRMAstoreceive"));
			// The same header string is also stored explicitly, alongside the getHeaderTitle
			// override above.
			ui.setHeaderTitle(WareHouseUtil.getString("ReceivingHomeSearchRmaPane.RMAwhosenumbersstartwith") + input + "'.");
		return ui;
	}

}
