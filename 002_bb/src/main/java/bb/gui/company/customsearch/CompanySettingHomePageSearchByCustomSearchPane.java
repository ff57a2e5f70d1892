package bb.gui.company.customsearch;

import bb.common.CustomSearchVO;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.DefaultActionManager;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * Lists the custom searches; one can be deleted.
 */
public class CompanySettingHomePageSearchByCustomSearchPane extends HomePageBaseSearchPane
{
	private static final long serialVersionUID = 1L;

	public CompanySettingHomePageSearchByCustomSearchPane()
	{
		super(CompanySettingsUtil.getString("CompanySettingHomePageSearchByCustomSearchPane.SearchButton"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException
	{
		Collection all = CompanySettingServerActionManager.getInstance().findAllCustomSearch();
		return createListUI(all == null ? new ArrayList() : new ArrayList(all));
	}

	/**
	 * A list of the custom searches given.
	 */
	static ClientUI createListUI(final List list)
	{
		AbstractListUI ui = new AbstractListUI(false)
		{
			private static final long serialVersionUID = 1L;

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException
			{
				return list.subList(Math.min(firstIndex, list.size()), Math.min(firstIndex + maxLength, list.size()));
			}

			public int getTotalCount() throws ServerActionException
			{
				return list.size();
			}

			public String getHeaderTitle()
			{
				return CompanySettingsUtil.getString("CompanySettingHomePageSearchByCustomSearchPane.HeaderTitle");
			}

			protected Class getVOClass()
			{
				return CustomSearchVO.class;
			}

			protected TTable createTable()
			{
				HyperElementTable table = new HyperElementTable();
				ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
				ElementAttribute attribute = HyperElementTable.createClientProperty("bb2.id",
						CompanySettingsUtil.getString("CompanySettingHomePageAddCustomSearchPane.Id"), false);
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
						return true;
					}

					protected void deleteVO(Object vo) throws ServerActionException
					{
						CompanySettingServerActionManager.getInstance().deleteCustomSearch((CustomSearchVO) vo);
						list.remove(vo);
					}
				};
			}
		};
		ui.setTitle(CompanySettingsUtil.getString("CompanySettingHomePageSearchByCustomSearchPane.Title"));
		return ui;
	}
}
