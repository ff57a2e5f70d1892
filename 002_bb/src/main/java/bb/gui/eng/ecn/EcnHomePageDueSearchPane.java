/*
 * Builds the home-page report of due engineering change notices: its search button yields a list
 * view whose rows and total count come from the engineering server's due-change calls, fetched
 * page by page with the client's language code.
 */
package bb.gui.eng.ecn;

import bb.gui.ClientContext;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.Collection;

/**
 * Report of the due ECNs.
 */
public class EcnHomePageDueSearchPane extends HomePageBaseSearchPane
{
	private static final long serialVersionUID = 1L;

	public EcnHomePageDueSearchPane()
	{
		super(EngineeringUtil.getString("EcnHomePageDueSearchPane.SearchButton"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException
	{
		// queryFromServer passes the page start and size through unchanged, while the count comes
		// from a separate call that takes no language.
		EcnListUI ui = new EcnListUI()
		{
			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException
			{
				return EngServerActionManager.getInstance().findDueEngineeringChange(ClientContext.getLanguageCode(),
						firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException
			{
				return EngServerActionManager.getInstance().getDueEngineeringChangesCount();
			}

			public String getHeaderTitle()
			{
				return EngineeringUtil.getString("EcnHomePageDueSearchPane.HeaderTitle");
			}
		};
		// The window title is set apart from the header title that getHeaderTitle returns.
		ui.setTitle(EngineeringUtil.getString("EcnHomePageDueSearchPane.Title"));
		return ui;
	}
}
