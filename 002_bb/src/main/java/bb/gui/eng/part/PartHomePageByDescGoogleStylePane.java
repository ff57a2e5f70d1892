/*
 * Finds parts whose description holds every word of the typed text and shows them in a paged list.
 * The returned PartListUI captures the input once; its queryFromServer fetches a page,
 * getTotalCount gives the number of matches and getHeaderTitle repeats the text searched for.
 */
package bb.gui.eng.part;

import bb.app.lite2.eng.part.PartListUI;
import bb.gui.ClientContext;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

import java.util.Collection;

/**
 * Lists the parts whose description holds every word of the text typed.
 */
public class PartHomePageByDescGoogleStylePane extends HomePageSingleTextFieldSearchPane
{
	private static final long serialVersionUID = 1L;

	public PartHomePageByDescGoogleStylePane()
	{
		super(EngineeringUtil.getString("PartHomePageByDescGoogleStylePane.SearchButton"), false);
	}

	protected ClientUI getSearchResultUI(final String input) throws ServerActionException
	{
		PartListUI ui = new PartListUI()
		{
			private static final long serialVersionUID = 1L;

			// The whole input string goes to the server; splitting it into words is left to the
			// server call, as nothing here breaks it up.
			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException
			{
				return EngServerActionManager.getInstance().findPartsByDescGoogleStyle(input, ClientContext.getLanguageCode(), firstIndex, maxLength);
			}

			// Uses the same text and language as the page query, so the count and the pages
			// describe one result set.
			public int getTotalCount() throws ServerActionException
			{
				return EngServerActionManager.getInstance().getPartsCountByDescGoogleStyle(input, ClientContext.getLanguageCode());
			}

			public String getHeaderTitle()
			{
				return EngineeringUtil.getString("PartHomePageByDescGoogleStylePane.HeaderTitle", input);
			}
		};
		// Sets the window title; the header title is built from the input.
		ui.setTitle(EngineeringUtil.getString("PartHomePageByDescGoogleStylePane.Title"));
		return ui;
	}
}
