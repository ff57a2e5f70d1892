package bb.gui.ware.shipping.nonproductivepickingshipper;

import bb.common.ShippingResult;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;

import java.awt.Component;

/**
 * Opens a nonproductive picking (the parts taken out of stock for use other than production) in
 * the window that ships its items.
 */
public class NonproductivePickingActionManager
{
	/**
	 * Fetches the picking from the server and opens it in a new tab. A missing picking only shows
	 * the no-data message, a server error is shown over parent, and in both cases nothing opens.
	 */
	public static void showNonproductivePicking(Component parent, String pickingNumber)
	{
		try
		{
			ShippingResult result = bb.gui.server.WarehouseServerActionManager.getInstance().getNonproductivePickingShippingResult(pickingNumber);
			if (result == null)
			{
				CommonUI.showNoData(parent);
				return;
			}
			NonproductivePickingShipUI ui = new NonproductivePickingShipUI();
			ui.setVO(result);
			AbstractMainUI.getInstance().showTab(ui);
		}
		catch (ServerActionException e)
		{
			ClientUtil.showException(parent, e);
		}
	}
}
