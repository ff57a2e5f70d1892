/*
 * Home page search pane whose search opens a paged list of change-standard-cost worksheets.
 * getSearchResultUI builds a new anonymous AbstractListUI on each call. That list fetches each
 * page from WarehouseServerActionManager by first index and length, and gets the total from a
 * separate count call. Its table shows nine bb2.* columns on BB2Node rows, with the comments
 * column taking any extra width. No column is a hyperlink, and the action manager adds nothing to
 * DefaultActionManager.
 */
package bb.gui.ware.inventory.changestdcost;

import bb.common.ChangeStdCostWorkSheetVO;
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
 * Lists the worksheets that change the standard costs of parts: who made them, how many items, the variance they post and whether they are committed.
 */
public class ChangeStdCostHomePageSearchPane extends HomePageBaseSearchPane
{
	private static final long serialVersionUID = 1L;

	public ChangeStdCostHomePageSearchPane()
	{
		// The search button's text comes from this key.
		super(WareHouseUtil.getString("ChangeStdCostHomePageSearchPane.SearchButton"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException
	{
		// A fresh list is built on each search and passes false to AbstractListUI, as the other
		// lists here do.
		AbstractListUI ui = new AbstractListUI(false)
		{
			private static final long serialVersionUID = 1L;

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException
			{
				// firstIndex and maxLength go to the server unchanged, so each page is fetched on
				// its own.
				return WarehouseServerActionManager.getInstance().findAllChangeStdCostWorkSheet(firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException
			{
				// The total comes from its own server call, apart from the page queries.
				return WarehouseServerActionManager.getInstance().getAllChangeStdCostWorkSheetCount();
			}

			public String getHeaderTitle()
			{
				return WareHouseUtil.getString("ChangeStdCostHomePageSearchPane.HeaderTitle");
			}

			protected Class getVOClass()
			{
				// Rows are of this class.
				return ChangeStdCostWorkSheetVO.class;
			}

			protected TTable createTable()
			{
				HyperElementTable table = new HyperElementTable();
				ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
				// Holds the comments column, the only one that needs setExtraWidthAssignable.
				ElementAttribute attribute = null;
				// The worksheet id is centred and is plain text, not a link.
				attributes.add(HyperElementTable.createClientProperty("bb2.ii", WareHouseUtil.getString("ChangeStdCostHomePageSearchPane.WorkSheet"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty("bb2.createdBy", WareHouseUtil.getString("ChangeStdCostHomePageSearchPane.CreatedBy"), false));
				attributes.add(HyperElementTable.createClientProperty("bb2.createdDate", WareHouseUtil.getString("ChangeStdCostHomePageSearchPane.CreatedDate"), false, new DateRenderer()));
				attributes.add(HyperElementTable.createClientProperty("bb2.itemCount", WareHouseUtil.getString("ChangeStdCostHomePageSearchPane.Items"), false, new RightRenderer()));
				attributes.add(HyperElementTable.createClientProperty("bb2.varianceAmount", WareHouseUtil.getString("ChangeStdCostHomePageSearchPane.Variance"), false, new RightRenderer()));
				// The status value is drawn by StatusRenderer.
				attributes.add(HyperElementTable.createClientProperty("bb2.status", WareHouseUtil.getString("ChangeStdCostHomePageSearchPane.Status"), false, new StatusRenderer()));
				attributes.add(HyperElementTable.createClientProperty("bb2.committedBy", WareHouseUtil.getString("ChangeStdCostHomePageSearchPane.CommittedBy"), false));
				attributes.add(HyperElementTable.createClientProperty("bb2.committedDate", WareHouseUtil.getString("ChangeStdCostHomePageSearchPane.CommittedDate"), false, new DateRenderer()));
				attribute = HyperElementTable.createClientProperty("bb2.comments", WareHouseUtil.getString("ChangeStdCostHomePageSearchPane.Comments"), false);
				// Comments take the width left over after the other columns.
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
		ui.setTitle(WareHouseUtil.getString("ChangeStdCostHomePageSearchPane.Title"));
		return ui;
	}
}
