/*
 * Finds parts whose description contains the typed text and shows them in a paged list. The search
 * returns a PartListUI whose overrides capture the input: queryFromServer fetches one page,
 * getTotalCount counts all matches and getHeaderTitle shows the text searched for.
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
 * Lists the parts whose description contains the text typed.
 */
public class PartHomePageByDescContainPane extends HomePageSingleTextFieldSearchPane
{
	private static final long serialVersionUID = 1L;

	public PartHomePageByDescContainPane()
	{
		super(EngineeringUtil.getString("PartHomePageByDescContainPane.SearchButton"), false);
	}

	protected ClientUI getSearchResultUI(final String input) throws ServerActionException
	{
		PartListUI ui = new PartListUI()
		{
			private static final long serialVersionUID = 1L;

			// Fetches up to maxLength parts starting at firstIndex; the language code is read on
			// each call and sent with the text.
			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException
			{
				return EngServerActionManager.getInstance().findPartsByDescContain(input, ClientContext.getLanguageCode(), firstIndex, maxLength);
			}

			// Counts with the same text and language as queryFromServer, so the total agrees with
			// the pages fetched.
			public int getTotalCount() throws ServerActionException
			{
				return EngServerActionManager.getInstance().getPartsCountByDescContain(input, ClientContext.getLanguageCode());
			}

			public String getHeaderTitle()
			{
				return EngineeringUtil.getString("PartHomePageByDescContainPane.HeaderTitle", input);
			}
		};
		// The window title is fixed text, while the header title carries the input.
		ui.setTitle(EngineeringUtil.getString("PartHomePageByDescContainPane.Title"));
		return ui;
	}
}
