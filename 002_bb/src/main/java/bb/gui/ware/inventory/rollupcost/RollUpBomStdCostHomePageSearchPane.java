/*
 * Home page search pane whose search opens a paged list of BOM standard-cost roll-up worksheets.
 * getSearchResultUI builds a new anonymous AbstractListUI on each call. That list takes its pages
 * from WarehouseServerActionManager by first index and length, and its total from a separate count
 * call. Its table shows eight bb2.* columns on BB2Node rows: creator, start and end dates, BOM
 * count, variance, status and a log column that takes the extra width. No column is a hyperlink,
 * and the action manager adds nothing to DefaultActionManager.
 */
package bb.gui.ware.inventory.rollupcost;

import bb.common.RollUpBomStdCostWorkSheetVO;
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
import bb.gui.swing.RightRenderer;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.homepage.HomePageBaseSearchPane;
import bb.gui.ware.WareHouseUtil;

import java.util.ArrayList;
import java.util.Collection;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * Lists the worksheets that roll the standard costs of parts up their BOMs: the period, how many BOMs were rolled up and the variance they post.
 */
public class RollUpBomStdCostHomePageSearchPane extends HomePageBaseSearchPane
{
	private static final long serialVersionUID = 1L;

	public RollUpBomStdCostHomePageSearchPane()
	{
		// The search button's text comes from this key.
		super(WareHouseUtil.getString("RollUpBomStdCostHomePageSearchPane.SearchButton"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException
	{
		// A new list is built on each search, with the same false flag as the other lists.
		AbstractListUI ui = new AbstractListUI(false)
		{
			private static final long serialVersionUID = 1L;

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException
			{
				// The paging window is handed to the server as given.
				return WarehouseServerActionManager.getInstance().findAllRollUpBomStdCostWorkSheet(firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException
			{
				// The total is a separate server call from the page queries.
				return WarehouseServerActionManager.getInstance().getAllRollUpBomStdCostWorkSheetCount();
			}

			public String getHeaderTitle()
			{
				return WareHouseUtil.getString("RollUpBomStdCostHomePageSearchPane.HeaderTitle");
			}

			protected Class getVOClass()
			{
				// Rows are of this class.
				return RollUpBomStdCostWorkSheetVO.class;
			}

			protected TTable createTable()
			{
				HyperElementTable table = new HyperElementTable();
				ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
				// Holds the log column, the only one set to take extra width.
				ElementAttribute attribute = null;
				attributes.add(HyperElementTable.createClientProperty("bb2.ii", WareHouseUtil.getString("RollUpBomStdCostHomePageSearchPane.WorkSheet"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty("bb2.createdBy", WareHouseUtil.getString("RollUpBomStdCostHomePageSearchPane.CreatedBy"), false));
				// The start and end dates bound the period of the roll-up, each drawn by
				// DateRenderer.
				attributes.add(HyperElementTable.createClientProperty("bb2.startDate", WareHouseUtil.getString("RollUpBomStdCostHomePageSearchPane.StartDate"), false, new DateRenderer()));
				attributes.add(HyperElementTable.createClientProperty("bb2.endDate", WareHouseUtil.getString("RollUpBomStdCostHomePageSearchPane.EndDate"), false, new DateRenderer()));
				// The BOM count and the variance are right-aligned numbers.
				attributes.add(HyperElementTable.createClientProperty("bb2.bomCount", WareHouseUtil.getString("RollUpBomStdCostHomePageSearchPane.BOMs"), false, new RightRenderer()));
				attributes.add(HyperElementTable.createClientProperty("bb2.varianceAmount", WareHouseUtil.getString("RollUpBomStdCostHomePageSearchPane.Variance"), false, new RightRenderer()));
				attributes.add(HyperElementTable.createClientProperty("bb2.status", WareHouseUtil.getString("RollUpBomStdCostHomePageSearchPane.Status"), false, new StatusRenderer()));
				attribute = HyperElementTable.createClientProperty("bb2.log", WareHouseUtil.getString("RollUpBomStdCostHomePageSearchPane.Log"), false);
				// The log column takes the width left over after the other columns.
				attribute.setExtraWidthAssignable(true);
				attributes.add(attribute);
				table.registerElementClassAttributes(BB2Node.class, attributes);
				// Called after every column is registered.
				table.initExtendColumn();
				return table;
			}

			protected AbstractActionManager createActionManager()
			{
				// An empty anonymous subclass that adds no behaviour to DefaultActionManager.
				return new DefaultActionManager(this)
				{};
			}
		};
		// The tab title and the header title use different keys.
		ui.setTitle(WareHouseUtil.getString("RollUpBomStdCostHomePageSearchPane.Title"));
		return ui;
	}
}
