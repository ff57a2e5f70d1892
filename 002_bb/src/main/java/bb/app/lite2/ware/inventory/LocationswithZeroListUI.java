/*
 * Defines a list view of PartOnhandVO records showing location, part, model number, active flag
 * and description. The quick search pane is removed when the view is built. The count hook returns
 * 0 and the query hook returns null.
 */
package bb.app.lite2.ware.inventory;

import bb.common.PartOnhandVO;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.renderer.PartRenderer;
import bb.gui.ware.WareHouseUtil;

import java.util.ArrayList;
import java.util.Collection;

import calralia.ElementAttribute;
import calralia.table.TTable;

public class LocationswithZeroListUI extends AbstractListUI
{
	public LocationswithZeroListUI()
	{
		getOperationPane().deleteQuickSearchPane();
	}

	public int getTotalCount() throws ServerActionException
	{
		return 0;
	}

	protected Class getVOClass()
	{
		return PartOnhandVO.class;
	}

	public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException
	{
		return null;
	}

	protected TTable createTable()
	{
		HyperElementTable table = new HyperElementTable();
		ArrayList<ElementAttribute> att = new ArrayList();
		String prefix = "bb2.";
		// "pk.location" reads the location from the record's key object.
		att.add(HyperElementTable.createClientProperty(prefix + "pk.location",
				WareHouseUtil.getString("LocationswithZeroListUI.Location"), false));
		// The part column builds a PartPK from the key's part number and part type for
		// PartRenderer. Its label reuses the parts-without-location pane's bundle key, with the
		// trailing colon removed.
		att.add(HyperElementTable.createClientProperty(prefix + "Object:bb.common.PartPK:pk.partNumber+pk.partType",
				StringUtil.removeLastColon(WareHouseUtil.getString("InventoryHomePagePartsWithoutLocationPane.Part")), false,
				new PartRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "modelNumber",
				WareHouseUtil.getString("LocationswithZeroListUI.Model"), false));
		att.add(HyperElementTable.createClientProperty(prefix + "active",
				WareHouseUtil.getString("LocationswithZeroListUI.Active"), false));
		att.add(HyperElementTable.createClientProperty(prefix + "bb2description",
				WareHouseUtil.getString("LocationswithZeroListUI.Description"), false));
		// The table is built fresh on each call and handed to the caller after its columns are
		// registered and extended.
		table.registerElementClassAttributes(BB2Node.class, att);
		table.initExtendColumn();
		return table;
	}
}
