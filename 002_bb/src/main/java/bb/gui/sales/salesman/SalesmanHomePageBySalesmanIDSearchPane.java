/*
 * Uses the typed text to build a salesman list filtered by salesman ID. The server receives that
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
 * Lists the salesmen whose ID starts with the text typed in.
 */
@SuppressWarnings("serial")
public class SalesmanHomePageBySalesmanIDSearchPane extends HomePageSingleTextFieldSearchPane {

	public SalesmanHomePageBySalesmanIDSearchPane() {
		super(SalesUtil.getString("SalesmanHomePageBySalesmanIDSearchPane.Super"), true);
	}

	/**
	 * input is final so the anonymous list can reuse it on every page request. It stays text here,
	 * although createUpdateUI takes an int ID.
	 */
	protected ClientUI getSearchResultUI(final String input) throws ServerActionException {
		SalesmanListUI ui = new SalesmanListUI() {
			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				return SalesServerActionManager.getInstance().findSalesmanById(input, firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException {
				// The count uses the same input as the page query, so the number of pages matches
				// the rows returned.
				return SalesServerActionManager.getInstance().getSalesmanCountById(input);
			}
		};
		// The search text is inserted into both the window and the header title.
		ui.setTitle(SalesUtil.getString("SalesmanHomePageBySalesmanIDSearchPane.Title", input));
		ui.setHeaderTitle(SalesUtil.getString("SalesmanHomePageBySalesmanIDSearchPane.Title", input));
		return ui;
	}
}
