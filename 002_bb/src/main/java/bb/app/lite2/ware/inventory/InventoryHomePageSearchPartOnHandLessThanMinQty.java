/*
 * A home-page shortcut that lists inventory whose on-hand quantity is below its minimum. The form
 * has no inputs. getSearchResultUI returns an anonymous list UI that drops the quick search pane
 * and answers both the row count and each page from the server with fixed arguments.
 */
package bb.app.lite2.ware.inventory;

import bb.app.lite2.ware.warehouse.InventoryListListUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.homepage.HomePageBaseSearchPane;
import bb.gui.ware.WareHouseUtil;

import java.util.Collection;

public class InventoryHomePageSearchPartOnHandLessThanMinQty
		extends HomePageBaseSearchPane {

	public InventoryHomePageSearchPartOnHandLessThanMinQty() {
		super(WareHouseUtil
				.getString("InventoryHomePageSearchPartOnHandLessThanMinQty.2SearchPartOnHandMinQty"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		InventoryListListUI ui = new InventoryListListUI(false) {
			{
				getOperationPane().deleteQuickSearchPane();
			}

			// The count and page queries pass identical filter arguments (null, null, false,
			// null). If one of them changes, change the other as well, or the paging total will
			// disagree with the rows returned.
			public int getTotalCount() throws ServerActionException {
				return WarehouseServerActionManager.getInstance()
						.getInventoryListResultCountOnlyWithMinQty(null, null,
								false, null);
			}

			public Collection queryFromServer(int startIndex, int count)
					throws ServerActionException {
				return WarehouseServerActionManager.getInstance()
						.findInventoryListResultOnlyWithMinQty(null, null,
								false, null, startIndex, count);
			}

			// The title reuses the pane's own label key.
			public String getHeaderTitle() {
				return WareHouseUtil
						.getString("InventoryHomePageSearchPartOnHandLessThanMinQty.2SearchPartOnHandMinQty");
			}
		};
		return ui;
	}
}
