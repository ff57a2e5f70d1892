/*
 * Runs a stored custom search by its id. getSearchResultUI reads the search's SQL, collects one
 * typed value for each distinct :NAME parameter, and passes the search and the values to
 * createResultUI. That list pages its rows from the server and builds its columns from the [name]
 * markers. createListUI serves the lookup pane: it pages an in-memory list of searches and deletes
 * them on the server and from that list.
 */
package bb.gui.company.customsearch;

import bb.common.CustomSearchVO;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.DefaultActionManager;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * Runs the custom search of the id given: asks a value for each :NAME parameter of its SQL and
 * lists its rows, a column for each [name] marker.
 */
public class CompanySettingHomePageSearchByCustomSearchPane extends HomePageSingleTextFieldSearchPane
{
	private static final long serialVersionUID = 1L;

	public CompanySettingHomePageSearchByCustomSearchPane()
	{
		super(CompanySettingsUtil.getString("CompanySettingHomePageSearchByCustomSearchPane.SearchButton"), false);
	}

	protected ClientUI getSearchResultUI(String input) throws ServerActionException
	{
		CustomSearchVO vo = CompanySettingServerActionManager.getInstance().getCustomSearch(input);
		if (vo == null)
		{
			CommonUI.showMessage(this, CompanySettingsUtil.getString("CompanySettingHomePageLookupCustomSearchPane.NoRecords", input));
			return null;
		}
		HashMap<String, Object> values = new HashMap<String, Object>();
		// A parameter is a colon followed by word characters. For "where a = :CODE and b > :MIN or
		// c = :CODE" the user is asked for CODE, then MIN, and for CODE only once.
		Matcher m = Pattern.compile(":(\\w+)").matcher(vo.getSearchSQL());
		while (m.find())
		{
			if (values.containsKey(m.group(1)))
				continue;
			String value = CommonUI.getInputText(this, m.group(1), "");
			// Cancelling any prompt abandons the whole search with no result window.
			if (value == null)
				return null;
			// Values are kept as the typed text, keyed by the parameter name without its colon.
			values.put(m.group(1), value);
		}
		return createResultUI(vo, values);
	}

	/**
	 * The rows of the custom search run on the server with the parameter values given.
	 */
	public static ClientUI createResultUI(final CustomSearchVO vo, final HashMap<String, Object> values)
	{
		AbstractListUI ui = new AbstractListUI(false)
		{
			private static final long serialVersionUID = 1L;

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException
			{
				// Each page and the count below send the same id and values map, so all pages come
				// from one set of parameters.
				return CompanySettingServerActionManager.getInstance().findCustomSearchResult(vo.getId(), values, firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException
			{
				return CompanySettingServerActionManager.getInstance().getCustomSearchResultCount(vo.getId(), values);
			}

			public String getHeaderTitle()
			{
				return CompanySettingsUtil.getString("CompanySettingHomePageSearchByCustomSearchPane.ResultTitle", vo.getId());
			}

			protected TTable createTable()
			{
				HyperElementTable table = new HyperElementTable();
				ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
				// Non-greedy matching takes each bracketed marker on its own. "select a [Part], b
				// [Qty]" gives the columns Part and Qty, in that order, bound to the properties
				// bb2.Part and bb2.Qty.
				Matcher m = Pattern.compile("\\[(.*?)\\]").matcher(vo.getSearchSQL());
				while (m.find())
					attributes.add(HyperElementTable.createClientProperty("bb2." + m.group(1), m.group(1), false));
				table.registerElementClassAttributes(BB2Node.class, attributes);
				table.initExtendColumn();
				return table;
			}
		};
		ui.setTitle(CompanySettingsUtil.getString("CompanySettingHomePageSearchByCustomSearchPane.ResultTitle", vo.getId()));
		return ui;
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
				// Both ends are clamped to the list size. With 25 searches, firstIndex 20 and
				// maxLength 10 give entries 20 to 24, and firstIndex 30 gives an empty list.
				return list.subList(Math.min(firstIndex, list.size()), Math.min(firstIndex + maxLength, list.size()));
			}

			public int getTotalCount() throws ServerActionException
			{
				// The count is the live size of the list, so it drops after a delete.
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
				attributes.add(attribute);
				attribute = HyperElementTable.createClientProperty("bb2.searchSQL",
						CompanySettingsUtil.getString("CompanySettingHomePageAddCustomSearchPane.SearchSQL"), false);
				// Only the SQL column takes the spare width of the table.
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
						// The server delete comes first; if it throws, the entry stays in the
						// list.
						CompanySettingServerActionManager.getInstance().deleteCustomSearch((CustomSearchVO) vo);
						// Removing the entry from the captured list keeps later pages and the
						// count in step with the server.
						list.remove(vo);
					}
				};
			}
		};
		ui.setTitle(CompanySettingsUtil.getString("CompanySettingHomePageSearchByCustomSearchPane.Title"));
		return ui;
	}
}
