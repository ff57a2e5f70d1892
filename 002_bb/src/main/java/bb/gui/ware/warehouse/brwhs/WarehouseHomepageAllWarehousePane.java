/*
 * Homepage search pane whose button opens a list of all branch warehouses. Each call to
 * getSearchResultUI builds a new anonymous AbstractListUI. That list fetches pages from the server
 * with findAllWarehouse(firstIndex, maxLength), takes its row count from getAllWarehouseCount and
 * shows five columns of WarehouseVO rows. Opening a row uses a DefaultActionManager with nothing
 * overridden.
 */
package bb.gui.ware.warehouse.brwhs;

import bb.common.WarehouseVO;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.DefaultActionManager;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.homepage.HomePageBaseSearchPane;
import bb.gui.ware.WareHouseUtil;

import java.util.ArrayList;
import java.util.Collection;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * Lists the branch warehouses: the prefix that starts the locations of each, its name and comments.
 */
public class WarehouseHomepageAllWarehousePane extends HomePageBaseSearchPane
{
	private static final long serialVersionUID = 1L;

	public WarehouseHomepageAllWarehousePane()
	{
		super(WareHouseUtil.getString("WarehouseHomepageAllWarehousePane.SearchButton"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException
	{
		// A new list is built on each call, so each search reads the data from the server again.
		AbstractListUI ui = new AbstractListUI(false)
		{
			private static final long serialVersionUID = 1L;

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException
			{
				// firstIndex is the first row to fetch and maxLength the number of rows; for
				// example, (50, 50) asks for rows 50 to 99.
				return WarehouseServerActionManager.getInstance().findAllWarehouse(firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException
			{
				// This count must cover the same rows that findAllWarehouse returns, so the paging
				// matches the data.
				return WarehouseServerActionManager.getInstance().getAllWarehouseCount();
			}

			public String getHeaderTitle()
			{
				// The heading of the list; the title set below names the UI itself.
				return WareHouseUtil.getString("WarehouseHomepageAllWarehousePane.HeaderTitle");
			}

			protected Class getVOClass()
			{
				return WarehouseVO.class;
			}

			protected TTable createTable()
			{
				HyperElementTable table = new HyperElementTable();
				ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
				ElementAttribute attribute = null;
				// The prefix is centered; it is the value WarehouseTransferEditor matches on.
				attributes.add(HyperElementTable.createClientProperty("bb2.warehousePrefix", WareHouseUtil.getString("WarehouseHomepageAllWarehousePane.Prefix"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty("bb2.name", WareHouseUtil.getString("WarehouseHomepageAllWarehousePane.Name"), false));
				attribute = HyperElementTable.createClientProperty("bb2.comments", WareHouseUtil.getString("WarehouseHomepageAllWarehousePane.Comments"), false);
				// Comments is the only column marked to take extra width.
				attribute.setExtraWidthAssignable(true);
				attributes.add(attribute);
				attributes.add(HyperElementTable.createClientProperty("bb2.lastChangeUser", WareHouseUtil.getString("WarehouseHomepageAllWarehousePane.LastChangeUser"), false));
				attributes.add(HyperElementTable.createClientProperty("bb2.lastChangeDate", WareHouseUtil.getString("WarehouseHomepageAllWarehousePane.LastChangeDate"), false, new DateRenderer()));
				// The paths apply to rows of type BB2Node, as in the other tables here.
				table.registerElementClassAttributes(BB2Node.class, attributes);
				table.initExtendColumn();
				return table;
			}

			protected AbstractActionManager createActionManager()
			{
				// An anonymous subclass with an empty body, so DefaultActionManager's behaviour is
				// kept as it is.
				return new DefaultActionManager(this)
				{};
			}
		};
		ui.setTitle(WareHouseUtil.getString("WarehouseHomepageAllWarehousePane.Title"));
		return ui;
	}
}
