/*
 * Builds the home-page report of open engineering change notices: its search button yields a list
 * view whose rows and total count come from the engineering server's open-change calls, fetched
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
 * Report of the open ECNs.
 */
public class EcnHomePageOpenSearchPane extends HomePageBaseSearchPane
{
	private static final long serialVersionUID = 1L;

	public EcnHomePageOpenSearchPane()
	{
		super(EngineeringUtil.getString("EcnHomePageOpenSearchPane.SearchButton"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException
	{
		EcnListUI ui = new EcnListUI()
		{
			// The page start and size from the list pass through unchanged, while the count comes
			// from a separate call that takes no language.
			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException
			{
				return EngServerActionManager.getInstance().findOpenEngineeringChange(ClientContext.getLanguageCode(),
						firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException
			{
				return EngServerActionManager.getInstance().getOpenEngineeringChangesCount();
			}

			public String getHeaderTitle()
			{
				return EngineeringUtil.getString("EcnHomePageOpenSearchPane.HeaderTitle");
			}
		};
		// The window title is set apart from the header title that getHeaderTitle returns.
		ui.setTitle(EngineeringUtil.getString("EcnHomePageOpenSearchPane.Title"));
		return ui;
	}
}
