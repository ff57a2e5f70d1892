/*
 * Searches ECRs by a fragment of their number, typed into a single text field. It returns a paged
 * list whose rows come from the server's like-search on that text in the client's language. The
 * anonymous list captures the input, so the page query, the count and the header all use the same
 * text.
 */
package bb.gui.eng.ecr;

import bb.gui.ClientContext;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

import java.util.Collection;

/**
 * Lists the ECRs whose number contains the text typed; an empty text lists them all.
 */
public class EcrHomePageByEcrSearchPane extends HomePageSingleTextFieldSearchPane
{
	public EcrHomePageByEcrSearchPane()
	{
		super(EngineeringUtil.getString("EcrHomePageByEcrSearchPane.SearchButton"), true);
	}

	protected ClientUI getSearchResultUI(final String input) throws ServerActionException
	{
		EcrListUI ui = new EcrListUI(false)
		{
			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException
			{
				// Each page request sends the client's language code along with the text and the
				// slice bounds.
				return EngServerActionManager.getInstance().findECRequestByEcrNumberLike(input,
						ClientContext.getLanguageCode(), firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException
			{
				// The count call takes only the text. It shares the input with the page query so
				// that the total matches the rows that can be fetched.
				return EngServerActionManager.getInstance().getECRequestCountByEcrNumberLike(input);
			}

			public String getHeaderTitle()
			{
				// The header message includes the searched text; for example, searching "12" puts
				// "12" into the header.
				return EngineeringUtil.getString("EcrHomePageByEcrSearchPane.HeaderTitle", input);
			}
		};
		ui.setTitle(EngineeringUtil.getString("EcrHomePageByEcrSearchPane.Title"));
		return ui;
	}
}
