/*
 * Lists the parts that have a BOM in a paged list, with no input. The returned PartListUI fetches
 * one page in queryFromServer, counts all such parts in getTotalCount and gives a fixed header in
 * getHeaderTitle.
 */
package bb.gui.eng.part;

import bb.app.lite2.eng.part.PartListUI;
import bb.gui.ClientContext;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.Collection;

/**
 * Lists the parts that have a BOM.
 */
public class PartHomePageWithBOMPane extends HomePageBaseSearchPane
{
	private static final long serialVersionUID = 1L;

	public PartHomePageWithBOMPane()
	{
		super(EngineeringUtil.getString("PartHomePageWithBOMPane.SearchButton"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException
	{
		PartListUI ui = new PartListUI()
		{
			private static final long serialVersionUID = 1L;

			// Fetches up to maxLength parts starting at firstIndex, with the language code read on
			// each call.
			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException
			{
				return EngServerActionManager.getInstance().findPartsWithBOM(ClientContext.getLanguageCode(), firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException
			{
				// The count takes no language code, unlike the page query.
				return EngServerActionManager.getInstance().getPartsWithBOMCount();
			}

			public String getHeaderTitle()
			{
				return EngineeringUtil.getString("PartHomePageWithBOMPane.HeaderTitle");
			}
		};
		// Window title and header are both fixed text.
		ui.setTitle(EngineeringUtil.getString("PartHomePageWithBOMPane.Title"));
		return ui;
	}
}
