/*
 * Home page search that lists every sales order reviewer. getSearchResultUI returns a list whose
 * pages and total count are both read from the server with no filter. The same localized text
 * serves as window title and header title.
 */
package bb.gui.sales.control;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.Collection;

/**
 * Lists all reviewers.
 */
@SuppressWarnings("serial")
public class SOReviewHomePageAllSearchPane extends HomePageBaseSearchPane {

	public SOReviewHomePageAllSearchPane() {
		super(SalesUtil.getString("SOReviewHomePageAllSearchPane.Super"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		SOReviewListUI ui = new SOReviewListUI() {
			// The list asks for one page at a time by first index and page length.
			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				return SalesServerActionManager.getInstance().findAllSalesOrderControls(firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException {
				// The total row count comes from a separate server call from the page query.
				return SalesServerActionManager.getInstance().getAllSalesOrderControlsCount();
			}
		};
		ui.setTitle(SalesUtil.getString("SOReviewHomePageAllSearchPane.Title"));
		ui.setHeaderTitle(SalesUtil.getString("SOReviewHomePageAllSearchPane.Title"));
		return ui;
	}
}
