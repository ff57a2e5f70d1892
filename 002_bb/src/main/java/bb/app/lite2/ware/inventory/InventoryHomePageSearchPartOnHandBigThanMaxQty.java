/*
 * A home-page shortcut that lists inventory whose on-hand quantity is above its maximum. The form
 * has no inputs. getSearchResultUI builds an anonymous list UI whose count and page queries both
 * pass null for their two filter arguments, so the total and the pages stay consistent.
 */
package bb.app.lite2.ware.inventory;

import bb.app.lite2.ware.warehouse.InventoryListListUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.homepage.HomePageBaseSearchPane;
import bb.gui.ware.WareHouseUtil;

import java.util.Collection;

public class InventoryHomePageSearchPartOnHandBigThanMaxQty
		extends HomePageBaseSearchPane {

	public InventoryHomePageSearchPartOnHandBigThanMaxQty() {
		super(WareHouseUtil
				.getString("InventoryHomePageSearchPartOnHandBigThanMaxQty.2SearchPartOnHandMaxQty"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		InventoryListListUI ui = new InventoryListListUI(false) {
			{
				// This instance initializer runs after the superclass constructor and removes the
				// quick search pane, as the other home-page lists do.
				getOperationPane().deleteQuickSearchPane();
			}

			public int getTotalCount() throws ServerActionException {
				return WarehouseServerActionManager.getInstance()
						.getInventoryListResultGTMaxQtyCount(null, null);
			}

			public Collection queryFromServer(int startIndex, int count)
					throws ServerActionException {
				return WarehouseServerActionManager.getInstance()
						.findInventoryListResultGTMaxQty(null, null, startIndex,
								count);
			}

			// The title reuses the pane's own label key, so the list and its shortcut read the
			// same.
			public String getHeaderTitle() {
				return WareHouseUtil
						.getString("InventoryHomePageSearchPartOnHandBigThanMaxQty.2SearchPartOnHandMaxQty");
			}
		};
		return ui;
	}
}
