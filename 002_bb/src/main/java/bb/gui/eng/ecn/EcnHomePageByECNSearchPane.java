/*
 * Home page search that lists ECNs by number. The typed text is captured once, and the count, each
 * page and the header all use that same text, so paging matches the query. Page queries also pass
 * the client's language code.
 */
package bb.gui.eng.ecn;

import bb.gui.ClientContext;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

import java.util.Collection;

/**
 * Lists the ECNs whose number contains the text typed; an empty text lists them all.
 */
public class EcnHomePageByECNSearchPane extends HomePageSingleTextFieldSearchPane
{
	private static final long serialVersionUID = 1L;

	public EcnHomePageByECNSearchPane()
	{
		super(EngineeringUtil.getString("EcnHomePageByECNSearchPane.SearchButton"), true);
	}

	/**
	 * input is final so the anonymous list below can keep using it for each later page request.
	 */
	protected ClientUI getSearchResultUI(final String input) throws ServerActionException
	{
		EcnListUI ui = new EcnListUI(false)
		{
			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException
			{
				return EngServerActionManager.getInstance().findEngineeringChangeByEcnNumberLike(input,
						ClientContext.getLanguageCode(), firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException
			{
				// The count takes only the text and not the language code that the page query
				// uses.
				return EngServerActionManager.getInstance().getEngineeringChangesCountByEcnNumberLike(input);
			}

			public String getHeaderTitle()
			{
				// The typed text is inserted into the header.
				return EngineeringUtil.getString("EcnHomePageByECNSearchPane.HeaderTitle", input);
			}
		};
		// The window title is fixed and does not include the text.
		ui.setTitle(EngineeringUtil.getString("EcnHomePageByECNSearchPane.Title"));
		return ui;
	}
}
