/*
 * Lists the parts in a part number range of one type whose description holds the given text, page
 * by page. The inputs are built in the order from number, to number, type and description, and are
 * read by those indexes. The returned PartListUI reads the inputs each time it queries, counts or
 * builds its header, and sends both the page and the count query the same arguments apart from the
 * paging values.
 */
package bb.gui.eng.part;

import bb.app.lite2.eng.part.PartListUI;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Lists the parts from one part number to another, of a type, whose description holds the text
 * given.
 */
public class PartHomePageByTwoPartsAndDesSearchPane extends HomePageMultiRowSearchPane
{
	private static final long serialVersionUID = 1L;

	public PartHomePageByTwoPartsAndDesSearchPane()
	{
		super(new String[] { EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.PartFrom"),
				EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.PartTo"),
				EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.PartType"),
				EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.Description") }, new JComponent[] {
				new PartNumberBrowsePane(), new PartNumberBrowsePane(), new PartTypeWithAllComboBox(), new JTextField() },
				EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.SearchButton"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException
	{
		PartListUI ui = new PartListUI()
		{
			private static final long serialVersionUID = 1L;

			// Returns the value at index as text, with null giving ""; unlike the single-field
			// panes it does not trim, and it is called on every query, so the values are fetched
			// each time rather than captured once.
			private String getText(int index)
			{
				Object value = getValue(index);
				return value == null ? "" : value.toString();
			}

			// The four inputs come first; the empty strings and "ALL" fill the rest of the server
			// call's criteria, and firstIndex and length select the page.
			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException
			{
				return EngServerActionManager.getInstance().findPartsByPartAndDesc(getText(0), getText(1), getText(2), getText(3), "", "", "",
						ClientContext.getLanguageCode(), "", "", "ALL", firstIndex, length);
			}

			// Must pass the same criteria as queryFromServer, or the total would not agree with
			// the pages.
			public int getTotalCount() throws ServerActionException
			{
				return EngServerActionManager.getInstance().getPartsCountByPartAndDesc(getText(0), getText(1), getText(2), getText(3), "", "", "",
						ClientContext.getLanguageCode(), "", "", "ALL");
			}

			// Starts from a fixed label and appends each range end and the description only when
			// it has a value; the type is never added. With from "A100", to empty and description
			// "bolt", the title is the label, then the from label and A100, then the description
			// label and bolt.
			public String getHeaderTitle()
			{
				String title = EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.PartList");
				if (!ClientUtil.isNullObject(getText(0)))
					title += " " + EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.PartFrom") + " " + getText(0);
				if (!ClientUtil.isNullObject(getText(1)))
					title += " " + EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.PartTo") + " " + getText(1);
				if (!ClientUtil.isNullObject(getText(3)))
					title += " " + EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.Description") + " " + getText(3);
				return title;
			}
		};
		// No window title is set here, unlike the other list panes.
		return ui;
	}
}
