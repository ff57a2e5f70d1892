/*
 * Shows every part security level, page by page, when the search button is pressed. The list UI
 * asks the server for a slice of all levels and for their count. It shows the level id centred and
 * the description with extra width. Its action manager deletes a selected level by its level id
 * alone.
 */
package bb.gui.eng.multicom.securitylevel;

import bb.common.PartSecurityLevelVO;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.DefaultActionManager;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.ArrayList;
import java.util.Collection;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * Lists the security levels that parts may have; a level no part has can be deleted.
 */
public class PartSecurityHomePageSearchPane extends HomePageBaseSearchPane
{
	private static final long serialVersionUID = 1L;

	public PartSecurityHomePageSearchPane()
	{
		super(EngineeringUtil.getString("PartSecurityHomePageSearchPane.SearchButton"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException
	{
		AbstractListUI ui = new AbstractListUI(false)
		{
			private static final long serialVersionUID = 1L;

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException
			{
				// No filter: firstIndex and maxLength only pick the page out of all levels.
				return EngServerActionManager.getInstance().findAllPartSecurityLevel(firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException
			{
				// Counts the same full set the query pages through, so the number of pages matches
				// the rows.
				return EngServerActionManager.getInstance().getAllPartSecurityLevelCount();
			}

			public String getHeaderTitle()
			{
				return EngineeringUtil.getString("PartSecurityHomePageSearchPane.HeaderTitle");
			}

			protected Class getVOClass()
			{
				return PartSecurityLevelVO.class;
			}

			protected TTable createTable()
			{
				HyperElementTable table = new HyperElementTable();
				ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
				ElementAttribute attribute = null;
				// The level id column is centred; the description column grows when the table has
				// spare width.
				attributes.add(HyperElementTable.createClientProperty("bb2.levelId", EngineeringUtil.getString("PartSecurityHomePageSearchPane.Level"), false, new CenteredRenderer()));
				attribute = HyperElementTable.createClientProperty("bb2.levelDescription", EngineeringUtil.getString("PartSecurityHomePageSearchPane.Description"), false);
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
						// Turns deletion on for this list.
						return true;
					}

					protected void deleteVO(Object vo) throws ServerActionException
					{
						// Only the level id is sent; the row is a PartSecurityLevelVO, as
						// getVOClass gives.
						EngServerActionManager.getInstance().deletePartSecurityLevel(((PartSecurityLevelVO) vo).getLevelId());
					}
};
			}
		};
		ui.setTitle(EngineeringUtil.getString("PartSecurityHomePageSearchPane.Title"));
		return ui;
	}
}
