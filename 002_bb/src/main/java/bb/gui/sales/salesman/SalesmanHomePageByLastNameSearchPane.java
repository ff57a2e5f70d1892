/*
 * Uses the typed text to build a salesman list filtered by last name. The server receives that
 * same text for each page query and for the count, and the text also appears in the window and
 * header titles.
 */
package bb.gui.sales.salesman;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

import java.util.Collection;

/**
 * Lists the salesmen whose last name starts with the text typed in.
 */
@SuppressWarnings("serial")
public class SalesmanHomePageByLastNameSearchPane extends HomePageSingleTextFieldSearchPane {

	public SalesmanHomePageByLastNameSearchPane() {
		super(SalesUtil.getString("SalesmanHomePageByLastNameSearchPane.Super"), true);
	}

	/**
	 * input is final so the anonymous list can reuse it on every page request after this method
	 * has returned.
	 */
	protected ClientUI getSearchResultUI(final String input) throws ServerActionException {
		SalesmanListUI ui = new SalesmanListUI() {
			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				return SalesServerActionManager.getInstance().findSalesmanByLastName(input, firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException {
				// The count uses the same input as the page query, so the number of pages matches
				// the rows returned.
				return SalesServerActionManager.getInstance().getSalesmanCountByLastName(input);
			}
		};
		// The search text is inserted into both the window and the header title.
		ui.setTitle(SalesUtil.getString("SalesmanHomePageByLastNameSearchPane.Title", input));
		ui.setHeaderTitle(SalesUtil.getString("SalesmanHomePageByLastNameSearchPane.Title", input));
		return ui;
	}
}
