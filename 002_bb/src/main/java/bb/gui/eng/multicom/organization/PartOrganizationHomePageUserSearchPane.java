/*
 * Pages through engineering group users for the text typed. getSearchResultUI builds an
 * AbstractListUI whose query and count both use that same input, so each page and the total agree.
 * The table shows a group id and an employee per row, and the action manager deletes a selected
 * row through the server by its key.
 */
package bb.gui.eng.multicom.organization;

import bb.common.EngGroupUserVO;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.DefaultActionManager;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;
import bb.gui.swing.renderer.EmployeeRenderer;

import java.util.ArrayList;
import java.util.Collection;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * Lists the users of the engineering groups whose group id is like the text typed; a user can be taken out of a group.
 */
public class PartOrganizationHomePageUserSearchPane extends HomePageSingleTextFieldSearchPane
{
	private static final long serialVersionUID = 1L;

	public PartOrganizationHomePageUserSearchPane()
	{
		super(EngineeringUtil.getString("PartOrganizationHomePageUserSearchPane.SearchButton"), true);
	}

	protected ClientUI getSearchResultUI(final String input) throws ServerActionException
	{
		AbstractListUI ui = new AbstractListUI(false)
		{
			private static final long serialVersionUID = 1L;

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException
			{
				// firstIndex and maxLength come from the list UI's paging and go to the server
				// unchanged.
				return EngServerActionManager.getInstance().findEngGroupUsers(input, firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException
			{
				return EngServerActionManager.getInstance().getEngGroupUsersCount(input);
			}

			public String getHeaderTitle()
			{
				return EngineeringUtil.getString("PartOrganizationHomePageUserSearchPane.HeaderTitle", input);
			}

			protected Class getVOClass()
			{
				return EngGroupUserVO.class;
			}

			protected TTable createTable()
			{
				HyperElementTable table = new HyperElementTable();
				ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
				ElementAttribute attribute = null;
				// Both columns read from the row's key: the group id, and the employee id drawn by
				// the employee renderer; the employee column takes any extra width.
				attributes.add(HyperElementTable.createClientProperty("bb2.pk.engGroupId", EngineeringUtil.getString("PartOrganizationHomePageUserSearchPane.EngGroup"), false));
				attribute = HyperElementTable.createClientProperty("bb2.pk.empId", EngineeringUtil.getString("PartOrganizationHomePageUserSearchPane.Employee"), false, new EmployeeRenderer());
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
						// Returning true turns deletion on for this list.
						return true;
					}

					protected void deleteVO(Object vo) throws ServerActionException
					{
						// Rows are EngGroupUserVO, as getVOClass gives, and only their key goes to
						// the server.
						EngServerActionManager.getInstance().deleteEngGroupUser(((EngGroupUserVO) vo).getPk());
					}
};
			}
		};
		// The tab title is fixed, while the header carries the input.
		ui.setTitle(EngineeringUtil.getString("PartOrganizationHomePageUserSearchPane.Title"));
		return ui;
	}
}
