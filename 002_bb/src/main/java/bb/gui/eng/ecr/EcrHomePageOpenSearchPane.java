/*
 * Lists the ECRs the server reports as open. It uses an EcrListUI, which supplies the columns and
 * actions, and adds only the open-specific page query, count and header. Each search builds a new
 * list, titled from a resource string.
 */
package bb.gui.eng.ecr;

import bb.gui.ClientContext;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.Collection;

/**
 * Report of the open ECRs.
 */
public class EcrHomePageOpenSearchPane extends HomePageBaseSearchPane
{
	public EcrHomePageOpenSearchPane()
	{
		super(EngineeringUtil.getString("EcrHomePageOpenSearchPane.SearchButton"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException
	{
		// Uses the no-argument EcrListUI constructor, while the number search passes false.
		EcrListUI ui = new EcrListUI()
		{
			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException
			{
				// Each page carries the client's language code, and firstIndex and maxLength pick
				// the slice of open requests.
				return EngServerActionManager.getInstance().findOpenECRequest(ClientContext.getLanguageCode(),
						firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException
			{
				// The count takes no language code; the list uses it to know how many open rows it
				// can page through.
				return EngServerActionManager.getInstance().getOpenECRequestsCount();
			}

			public String getHeaderTitle()
			{
				return EngineeringUtil.getString("EcrHomePageOpenSearchPane.HeaderTitle");
			}
		};
		ui.setTitle(EngineeringUtil.getString("EcrHomePageOpenSearchPane.Title"));
		return ui;
	}
}
