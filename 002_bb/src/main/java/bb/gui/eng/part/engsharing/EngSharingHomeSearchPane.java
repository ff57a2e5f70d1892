/*
 * Searches sharing entries on a home page with one text field, matching the typed text against
 * company names, and opens a paged list of the matches. The text is captured as the final input
 * and used for the page query, the count and the header title, so all three describe the same
 * search. Rows are EngineeringSharingVO objects shown in five columns. The list's action manager
 * deletes an entry by sending only its company id to the server.
 */
package bb.gui.eng.part.engsharing;

import bb.common.EngineeringSharingVO;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.DefaultActionManager;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

import java.util.ArrayList;
import java.util.Collection;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * Lists the companies that engineering data is shared with, by company name like the text typed, with the rule that picks the parts shared.
 */
public class EngSharingHomeSearchPane extends HomePageSingleTextFieldSearchPane
{
	private static final long serialVersionUID = 1L;

	public EngSharingHomeSearchPane()
	{
		super(EngineeringUtil.getString("EngSharingHomeSearchPane.SearchButton"), true);
	}

	protected ClientUI getSearchResultUI(final String input) throws ServerActionException
	{
		AbstractListUI ui = new AbstractListUI(false)
		{
			private static final long serialVersionUID = 1L;

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException
			{
				// The list UI supplies firstIndex and maxLength as it pages through the matches.
				return EngServerActionManager.getInstance().findEngineeringSharingsByCompanyName(input, firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException
			{
				// Uses the same input as the page query, so the total agrees with the pages.
				return EngServerActionManager.getInstance().getEngineeringSharingByCompanyNameCount(input);
			}

			public String getHeaderTitle()
			{
				// The typed text is put into the header message so the list shows what was
				// searched for.
				return EngineeringUtil.getString("EngSharingHomeSearchPane.HeaderTitle", input);
			}

			protected Class getVOClass()
			{
				// The rows are EngineeringSharingVO objects; the cast in deleteVO below relies on
				// this.
				return EngineeringSharingVO.class;
			}

			protected TTable createTable()
			{
				HyperElementTable table = new HyperElementTable();
				ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
				ElementAttribute attribute = null;
				attributes.add(HyperElementTable.createClientProperty("bb2.companyId", EngineeringUtil.getString("EngSharingHomeSearchPane.CompanyId"), false));
				attributes.add(HyperElementTable.createClientProperty("bb2.companyName", EngineeringUtil.getString("EngSharingHomeSearchPane.CompanyName"), false));
				attribute = HyperElementTable.createClientProperty("bb2.engineeringSharingRule", EngineeringUtil.getString("EngSharingHomeSearchPane.Rule"), false);
				// The rule column takes the table's spare width.
				attribute.setExtraWidthAssignable(true);
				attributes.add(attribute);
				attributes.add(HyperElementTable.createClientProperty("bb2.lastChangeUser", EngineeringUtil.getString("EngSharingHomeSearchPane.LastChangeUser"), false));
				attributes.add(HyperElementTable.createClientProperty("bb2.lastChangeDate", EngineeringUtil.getString("EngSharingHomeSearchPane.LastChangeDate"), false, new DateRenderer()));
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
						return true;
					}

					protected void deleteVO(Object vo) throws ServerActionException
					{
						// Only the company id is sent, so the id alone names the entry to delete.
						EngServerActionManager.getInstance().deleteEngineeringSharing(((EngineeringSharingVO) vo).getCompanyId());
					}
};
			}
		};
		ui.setTitle(EngineeringUtil.getString("EngSharingHomeSearchPane.Title"));
		return ui;
	}
}
