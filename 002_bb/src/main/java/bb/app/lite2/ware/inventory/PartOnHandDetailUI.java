/*
 * Warehouse-side part on-hand view with the MRP and usage sections turned off. Its update action
 * loads the part with its on-hand records and opens them in an update tab. Its log hook builds a
 * warehouse inventory log search for the given dates and part.
 */
package bb.app.lite2.ware.inventory;

import bb.app.lite2.eng.part.UpdatePartOnHandDetailUI;
import bb.app.lite2.ware.warehouse.WarehouseHomePageSearchInventoryLogPane;
import bb.common.PartPK;
import bb.common.PartWithOnhandsVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.eng.part.PartOnHandUI;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.Date;

public class PartOnHandDetailUI extends PartOnHandUI
{
	public boolean isShowMRP()
	{
		return false;
	}

	public boolean isShowUsage()
	{
		return false;
	}

	public void getUpdateAction(PartPK pk)
	{
		UpdatePartOnHandDetailUI ui = new UpdatePartOnHandDetailUI();
		PartWithOnhandsVO result = null;
		try
		{
			result = EngServerActionManager.getInstance().getPartWithOnhands(pk);
		}
		catch (ServerActionException e1)
		{
			// If the lookup fails the exception is shown, result stays null, and the update tab
			// still opens with that null value.
			ClientUtil.showException(e1);
		}
		ui.setVO(result);
		AbstractMainUI.getInstance().showTab(ui);
	}

	public HomePageMultiRowSearchPane getWarehouseHomePageSearchInventoryLogPane(Date fromDate, Date toDate, String partNumber, String partType,
			String partFrom)
	{
		// Whatever partFrom holds, the fixed value INVENTORY is passed on in its place.
		return new WarehouseHomePageSearchInventoryLogPane(fromDate, toDate, partNumber, partType, "INVENTORY");
	}
}
