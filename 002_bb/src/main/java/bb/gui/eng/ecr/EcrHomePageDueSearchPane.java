/*
 * Lists the ECRs the server reports as due. It uses an EcrListUI, which supplies the columns and
 * actions, and adds only the due-specific page query, count and header. Each search builds a new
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
 * Report of the due ECRs.
 */
public class EcrHomePageDueSearchPane extends HomePageBaseSearchPane
{
	public EcrHomePageDueSearchPane()
	{
		super(EngineeringUtil.getString("EcrHomePageDueSearchPane.SearchButton"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException
	{
		// Uses the no-argument EcrListUI constructor, while the number search passes false.
		EcrListUI ui = new EcrListUI()
		{
			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException
			{
				// Each page carries the client's language code, and firstIndex and maxLength pick
				// the slice of due requests.
				return EngServerActionManager.getInstance().findDueECRequest(ClientContext.getLanguageCode(),
						firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException
			{
				// The count takes no language code; the list uses it to know how many due rows it
				// can page through.
				return EngServerActionManager.getInstance().getDueECRequestsCount();
			}

			public String getHeaderTitle()
			{
				return EngineeringUtil.getString("EcrHomePageDueSearchPane.HeaderTitle");
			}
		};
		ui.setTitle(EngineeringUtil.getString("EcrHomePageDueSearchPane.Title"));
		return ui;
	}
}
