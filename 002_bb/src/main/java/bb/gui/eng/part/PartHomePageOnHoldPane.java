/*
 * Lists the parts on hold in a paged list; there is no input. The search returns a PartListUI
 * whose queryFromServer fetches one page, getTotalCount counts all parts on hold and
 * getHeaderTitle gives a fixed header.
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
 * Lists the parts on hold.
 */
public class PartHomePageOnHoldPane extends HomePageBaseSearchPane
{
	private static final long serialVersionUID = 1L;

	public PartHomePageOnHoldPane()
	{
		super(EngineeringUtil.getString("PartHomePageOnHoldPane.SearchButton"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException
	{
		PartListUI ui = new PartListUI()
		{
			private static final long serialVersionUID = 1L;

			// Loads up to maxLength parts from firstIndex on; only the page query takes the
			// language code.
			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException
			{
				return EngServerActionManager.getInstance().findPartsOnHold(ClientContext.getLanguageCode(), firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException
			{
				// The count takes no language code, unlike the page query.
				return EngServerActionManager.getInstance().getPartsOnHoldCount();
			}

			public String getHeaderTitle()
			{
				return EngineeringUtil.getString("PartHomePageOnHoldPane.HeaderTitle");
			}
		};
		// Both the window title and the header are fixed text.
		ui.setTitle(EngineeringUtil.getString("PartHomePageOnHoldPane.Title"));
		return ui;
	}
}
