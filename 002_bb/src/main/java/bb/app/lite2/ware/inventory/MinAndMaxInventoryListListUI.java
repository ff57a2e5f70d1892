/*
 * Inventory list variant that uses the same min-and-max server count and query calls for both
 * modes. A flag set at construction chooses between minimum and maximum only for the info pane
 * totals and the header title.
 */
package bb.app.lite2.ware.inventory;

import bb.app.lite2.ware.warehouse.InventoryListListUI;
import bb.gui.ServerActionException;
import bb.gui.base.ListUIInfoPane;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.ware.WareHouseUtil;

import java.util.Collection;

public class MinAndMaxInventoryListListUI extends InventoryListListUI
{
	/**
	 * Set once by the constructor: true selects the min-quantity total amount and title, false the
	 * max ones.
	 */
	private boolean min = true;

	public MinAndMaxInventoryListListUI(boolean min)
	{
		super(false);
		this.min = min;
	}

	public int getTotalCount() throws ServerActionException
	{
		return WarehouseServerActionManager.getInstance().getInventoryListResultWithMinAndMaxQtyCount();
	}

	public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException
	{
		// The firstIndex and maxLength paging values are passed straight through to the server
		// call.
		return WarehouseServerActionManager.getInstance().findInventoryListResultWithMinAndMaxQty(firstIndex, maxLength);
	}

	public Object getInfoPaneData() throws ServerActionException
	{
		if (this.min)
		{
			return WarehouseServerActionManager.getInstance().getPartWithMinQtyTotalAmount();
		}

		return WarehouseServerActionManager.getInstance().getPartWithMaxQtyTotalAmount();
	}

	protected boolean hasInfoPane()
	{
		return true;
	}

	public ListUIInfoPane getInfoPane()
	{
		// A new info pane is made on each call, using the pane type nested in
		// PartWithQtyListResultListUI.
		return new bb.app.lite2.ware.inventory.PartWithQtyListResultListUI.BB2DoubleCostListUIInfoPane();
	}

	public String getHeaderTitle()
	{
		if (this.min)
		{
			return WareHouseUtil.getString("MinAndMaxInventoryListListUI.PartwithMinCostTotal");
		}

		return WareHouseUtil.getString("MinAndMaxInventoryListListUI.PartWithMaxCostTotal");
	}
}
