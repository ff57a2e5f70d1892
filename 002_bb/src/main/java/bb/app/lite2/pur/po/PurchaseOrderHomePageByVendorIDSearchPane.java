/*
 * Searches purchase orders by a vendor address ID picked in an address browser pane.
 * getSearchResultUI reads the ID once and returns a list whose paging and count use it, while
 * quick search sends the typed text through the same address-ID queries.
 */
package bb.app.lite2.pur.po;

import bb.common.Constant;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.homepage.HomePageSingleRowSearchPane;

import java.util.Collection;

/**
 * Gets the Purchase Order from the server based on the operations, whereas
 * the address Id is filled by the AddressBrowser.
 *
 */

public class PurchaseOrderHomePageByVendorIDSearchPane extends HomePageSingleRowSearchPane {
	public PurchaseOrderHomePageByVendorIDSearchPane() {
		super( new AddressBrowserPickPane(Constant.CVAddressType.VENDOR),
				PurchasingUtil.getString("PurchaseOrderHomePage.2SearchPObyID")) ; 
	}

	public ClientUI getSearchResultUI() throws ServerActionException {		
		// Read once when the search runs and kept final, so later edits in the pick pane do not
		// change this list's pages, count or titles.
		final String ventorId = ((AddressBrowserPickPane)this.getComponent()).getText() ;
		PurchaseOrderListUI ui = new PurchaseOrderListUI(false) {
			// Quick search treats the typed text as an address ID and reruns the count and page
			// lookups with it.
			public int getCountOnQuickSearch(String searchText)
					throws ServerActionException {
				return PurchasingServerActionManager
						.getInstance()
						.getAllPurchaseOrderCountByAddressId(searchText);
			}

			public Collection getDataOnQuickSearch(String searchText, int firstIndex,
					int length) throws ServerActionException {
				return PurchasingServerActionManager.getInstance().findAllPurchaseOrderByAddressId(searchText, firstIndex, length) ;
			}
			
			public String getQuickSearchTitle(String searchText) {
				return PurchasingUtil.getString("PurchaseOrderHomePage.PurchaseOrderSearchByID") + searchText;
			}

			public Collection queryFromServer(int firstIndex, int maxLength)
					throws ServerActionException {
				return PurchasingServerActionManager.getInstance()
					.findAllPurchaseOrderByAddressId(ventorId, firstIndex, maxLength) ;
			}

			public int getTotalCount() throws ServerActionException {
				return  PurchasingServerActionManager.getInstance()
					.getAllPurchaseOrderCountByAddressId(ventorId);
			}

			
		} ;
		// Title and header both append the ID to the same localized label.
		ui.setTitle( PurchasingUtil.getString("PurchaseOrderHomePage.PurchaseOrderSearchByID") + ventorId) ;
		ui.setHeaderTitle( PurchasingUtil.getString("PurchaseOrderHomePage.PurchaseOrderSearchByID") + ventorId) ;						
		return ui ;
	}
}
