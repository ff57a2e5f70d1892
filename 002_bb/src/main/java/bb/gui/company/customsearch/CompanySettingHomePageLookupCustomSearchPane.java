/*
 * Turns the text typed on the home page into a list of custom searches. The list is built by
 * createListUI of the search-by pane, which also gives it the delete action that removes entries
 * from the list passed in.
 */
package bb.gui.company.customsearch;

import bb.common.CustomSearchVO;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Looks up one custom search by its id, or all of them when no id is given.
 */
public class CompanySettingHomePageLookupCustomSearchPane extends HomePageSingleTextFieldSearchPane
{
	private static final long serialVersionUID = 1L;

	public CompanySettingHomePageLookupCustomSearchPane()
	{
		super(CompanySettingsUtil.getString("CompanySettingHomePageLookupCustomSearchPane.SearchButton"), true);
	}

	protected ClientUI getSearchResultUI(String input) throws ServerActionException
	{
		// Empty input lists every custom search instead of looking one up.
		if (input.length() == 0)
		{
			Collection all = CompanySettingServerActionManager.getInstance().findAllCustomSearch();
			// A null collection from the server becomes an empty list. Copying into a new
			// ArrayList gives createListUI a list it can remove deleted entries from.
			return CompanySettingHomePageSearchByCustomSearchPane.createListUI(all == null ? new ArrayList() : new ArrayList(all));
		}
		CustomSearchVO vo = CompanySettingServerActionManager.getInstance().getCustomSearch(input);
		if (vo == null)
		{
			// An unknown id shows a message and returns null, so no list window opens.
			CommonUI.showMessage(this, CompanySettingsUtil.getString("CompanySettingHomePageLookupCustomSearchPane.NoRecords", input));
			return null;
		}
		List<CustomSearchVO> list = new ArrayList<CustomSearchVO>();
		list.add(vo);
		return CompanySettingHomePageSearchByCustomSearchPane.createListUI(list);
	}
}
