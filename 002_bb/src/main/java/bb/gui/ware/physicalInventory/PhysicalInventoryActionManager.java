/*
 * Static helper that opens one page of a physical inventory worksheet as a tab in the main window.
 * It first asks the server whether the page exists, and shows a message instead of a tab when it
 * does not. Otherwise it builds an anonymous AbstractListUI whose query returns the whole page
 * whatever window is asked for, and whose count runs that same query and takes its size. A
 * ServerActionException thrown while this method runs is shown over parent.
 */
package bb.gui.ware.physicalInventory;

import bb.common.PhysicalInventoryListResult;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.base.DefaultActionManager;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.renderer.PartWithoutPARenderer;
import bb.gui.ware.WareHouseUtil;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * Shows a page of a physical inventory (or cycle count) worksheet: the parts and locations to
 * count, with the quantity the system holds and the quantity counted.
 */
public class PhysicalInventoryActionManager
{
	/**
	 * Opens the page of the worksheet; tells the user when it does not exist. withAppData shows the
	 * worksheet with the custom properties of the stock.
	 */
	public static void showPhysicalInventoryDetailUI(Component parent, final int workSheetNumber, final int pageNumber, final boolean withAppData)
	{
		try
		{
			// Checking first means a missing page gives a message rather than an empty tab.
			if (!WarehouseServerActionManager.getInstance().isPhysicalWorkSheetPageExist(workSheetNumber, pageNumber))
			{
				// The message is filled with the worksheet and page numbers.
				CommonUI.showMessage(parent, WareHouseUtil.getString("PhysicalInventoryActionManager.NoPage", new Object[] { workSheetNumber,
						pageNumber }));
				return;
			}
			// The final parameters are captured by the anonymous list.
			AbstractListUI ui = new AbstractListUI(false)
			{
				private static final long serialVersionUID = 1L;

				public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException
				{
					// firstIndex and maxLength are not used; each call fetches the whole page,
					// with or without the app data.
					return WarehouseServerActionManager.getInstance().findPhysicalInventoryByWorkSheetPage(workSheetNumber, pageNumber, withAppData);
				}

				public int getTotalCount() throws ServerActionException
				{
					// The count is a second full query: a page of 25 rows gives 25, and a null
					// result gives 0.
					Collection c = queryFromServer(0, Integer.MAX_VALUE);
					return c == null ? 0 : c.size();
				}

				public String getHeaderTitle()
				{
					// The header uses the same key and numbers as the tab title.
					return WareHouseUtil.getString("PhysicalInventoryActionManager.Title", new Object[] { workSheetNumber, pageNumber });
				}

				protected Class getVOClass()
				{
					return PhysicalInventoryListResult.class;
				}

				protected AbstractActionManager createActionManager()
				{
					// A plain DefaultActionManager, with no detail action of its own defined here.
					return new DefaultActionManager(this);
				}

				protected TTable createTable()
				{
					// Nine columns: tag, part, type, description, location, unit, system on hand,
					// counted and counted by.
					HyperElementTable table = new HyperElementTable();
					ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
					attributes.add(HyperElementTable.createClientProperty("bb2.tagNumber", WareHouseUtil.getString("PhysicalInventoryActionManager.Tag"),
							false, new CenteredRenderer()));
					attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.common.PartPK:partNumber+partType",
							WareHouseUtil.getString("PhysicalInventoryActionManager.PartNumber"), false, new PartWithoutPARenderer()));
					attributes.add(HyperElementTable.createClientProperty("bb2.partType", WareHouseUtil.getString("PhysicalInventoryActionManager.PartType"),
							false, new CenteredRenderer()));
					ElementAttribute attribute = HyperElementTable.createClientProperty("bb2.description",
							WareHouseUtil.getString("PhysicalInventoryActionManager.Description"), false);
					// Only the description column takes extra width.
					attribute.setExtraWidthAssignable(true);
					attributes.add(attribute);
					attributes.add(HyperElementTable.createClientProperty("bb2.location", WareHouseUtil.getString("PhysicalInventoryActionManager.Location"),
							false));
					attributes.add(HyperElementTable.createClientProperty("bb2.unit", WareHouseUtil.getString("PhysicalInventoryActionManager.Unit"), false,
							new CenteredRenderer()));
					attributes.add(HyperElementTable.createClientProperty("bb2.systemOnhand",
							WareHouseUtil.getString("PhysicalInventoryActionManager.SystemOnhand"), false, new RightRenderer()));
					// The newOnhand property is shown under the Counted header, beside the system
					// quantity.
					attributes.add(HyperElementTable.createClientProperty("bb2.newOnhand", WareHouseUtil.getString("PhysicalInventoryActionManager.Counted"),
							false, new RightRenderer()));
					attributes.add(HyperElementTable.createClientProperty("bb2.countedBy", WareHouseUtil.getString("PhysicalInventoryActionManager.CountedBy"),
							false));
					table.registerElementClassAttributes(BB2Node.class, attributes);
					table.initExtendColumn();
					return table;
				}
			};
			ui.setTitle(WareHouseUtil.getString("PhysicalInventoryActionManager.Title", new Object[] { workSheetNumber, pageNumber }));
			// The list becomes a tab in the single main window.
			AbstractMainUI.getInstance().showTab(ui);
		}
		catch (ServerActionException e)
		{
			// A failed existence check or a failure while building the tab is reported here and no
			// tab opens.
			ClientUtil.showException(parent, e);
		}
	}
}
