/*
 * Lists every part category on a home page through a search button with no input, one row for each
 * big and small category pair. An anonymous AbstractListUI fetches the pages and the total count
 * from the engineering server manager and shows two columns. Its action manager turns on deleting,
 * and each deleted row is sent to the server as a PartCatagoryPK, the class that getVOClass
 * reports for the rows.
 */
package bb.gui.eng.part.catagory;

import bb.common.PartCatagoryPK;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.DefaultActionManager;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.ArrayList;
import java.util.Collection;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * Lists the part categories from which new part numbers are made: each big category with its small categories.
 */
public class PartCatagoryHomePageSearchPane extends HomePageBaseSearchPane
{
	private static final long serialVersionUID = 1L;

	public PartCatagoryHomePageSearchPane()
	{
		super(EngineeringUtil.getString("PartCatagoryHomePageSearchPane.SearchButton"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException
	{
		AbstractListUI ui = new AbstractListUI(false)
		{
			private static final long serialVersionUID = 1L;

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException
			{
				// The list UI supplies firstIndex and maxLength as it pages; no filter is sent, so
				// all categories are listed.
				return EngServerActionManager.getInstance().findAllPartCatagory(firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException
			{
				return EngServerActionManager.getInstance().getAllPartCatagoryCount();
			}

			public String getHeaderTitle()
			{
				return EngineeringUtil.getString("PartCatagoryHomePageSearchPane.HeaderTitle");
			}

			protected Class getVOClass()
			{
				// The rows are PartCatagoryPK objects; the cast in deleteVO below relies on this,
				// so the two must stay in step.
				return PartCatagoryPK.class;
			}

			protected TTable createTable()
			{
				HyperElementTable table = new HyperElementTable();
				ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
				ElementAttribute attribute = null;
				attributes.add(HyperElementTable.createClientProperty("bb2.bigCatagory", EngineeringUtil.getString("PartCatagoryHomePageSearchPane.BigCatagory"), false));
				attribute = HyperElementTable.createClientProperty("bb2.smallCatagory", EngineeringUtil.getString("PartCatagoryHomePageSearchPane.SmallCatagory"), false);
				// The small category column takes the table's spare width.
				attribute.setExtraWidthAssignable(true);
				attributes.add(attribute);
				table.registerElementClassAttributes(BB2Node.class, attributes);
				table.initExtendColumn();
				return table;
			}

			protected AbstractActionManager createActionManager()
			{
				return new DefaultActionManager(this)
				{
					protected boolean isDeletable()
					{
						// Turns on delete for this list, which the plain DefaultActionManager is
						// not told to do here.
						return true;
					}

					protected void deleteVO(Object vo) throws ServerActionException
					{
						// The whole key object goes to the server, so the big and small category
						// together name the row to delete.
						EngServerActionManager.getInstance().deletePartCatagory((PartCatagoryPK) vo);
					}
};
			}
		};
		ui.setTitle(EngineeringUtil.getString("PartCatagoryHomePageSearchPane.Title"));
		return ui;
	}
}
