/*
 * Finds parts whose manufacturer id starts with the typed text and lists them page by page. The
 * returned PartListUI captures the input: queryFromServer loads one page, getTotalCount the number
 * of matches and getHeaderTitle shows the text used.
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
 * Lists the parts of a manufacturer whose id starts with the text typed.
 */
public class PartHomePageByMfrIDStartWithPane extends HomePageSingleTextFieldSearchPane
{
	private static final long serialVersionUID = 1L;

	public PartHomePageByMfrIDStartWithPane()
	{
		super(EngineeringUtil.getString("PartHomePageByMfrIDStartWithPane.SearchButton"), false);
	}

	protected ClientUI getSearchResultUI(final String input) throws ServerActionException
	{
		PartListUI ui = new PartListUI()
		{
			private static final long serialVersionUID = 1L;

			// Loads up to maxLength parts starting at firstIndex; the language code is read afresh
			// on each call and sent with the text.
			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException
			{
				return EngServerActionManager.getInstance().findPartsByMfrIDStartWith(input, ClientContext.getLanguageCode(), firstIndex, maxLength);
			}

			// The count also takes the language code, keeping it in step with the page query so
			// the list's total agrees with its pages.
			public int getTotalCount() throws ServerActionException
			{
				return EngServerActionManager.getInstance().getPartsCountByMfrIDStartWith(input, ClientContext.getLanguageCode());
			}

			public String getHeaderTitle()
			{
				return EngineeringUtil.getString("PartHomePageByMfrIDStartWithPane.HeaderTitle", input);
			}
		};
		// The window title is fixed, while the header names the input.
		ui.setTitle(EngineeringUtil.getString("PartHomePageByMfrIDStartWithPane.Title"));
		return ui;
	}
}
