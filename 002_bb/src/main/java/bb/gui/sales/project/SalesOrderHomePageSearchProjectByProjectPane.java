/*
 * Searches projects by the typed text and shows the matches in a paged CustomerInstructionListUI
 * built for that text.
 */
package bb.gui.sales.project;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.sales.control.CustomerInstructionListUI;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

import java.util.Collection;

/**
 * Home page search of the projects whose ID or description contains the typed text (projects
 * are kept as customer instructions); an empty text lists all.
 */
public class SalesOrderHomePageSearchProjectByProjectPane extends HomePageSingleTextFieldSearchPane {

	public SalesOrderHomePageSearchProjectByProjectPane() {
		super(SalesUtil.getString("SalesOrderHomePageSearchProjectByProjectPane.2SearchProject"), true);
	}

	/**
	 * input is final because the anonymous list reads it on every page request. The page query and
	 * the count both use the same text, so the total agrees with the pages.
	 */
	protected ClientUI getSearchResultUI(final String input) throws ServerActionException {
		CustomerInstructionListUI ui = new CustomerInstructionListUI() {

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				return SalesServerActionManager.getInstance().findCustomerInstructionbysearch(input, firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException {
				return SalesServerActionManager.getInstance().findCustomerInstructionbysearchCount(input);
			}

			// The header repeats the window title: the title text, a space, then the search text.
			public String getHeaderTitle() {
				return SalesUtil.getString("SalesOrderHomePageSearchProjectByProjectPane.Title") + " " + input;
			}
		};
		ui.setTitle(SalesUtil.getString("SalesOrderHomePageSearchProjectByProjectPane.Title") + " " + input);
		return ui;
	}
}
