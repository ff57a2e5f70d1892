/*
 * Builds a reviewer list whose two paging callbacks ask the server for every reviewer. The list
 * calls queryFromServer with a start index and a page length for each page, and getTotalCount for
 * the total number of rows.
 */
package bb.gui.sales.rma;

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
public class RMAReviewHomePageSearchAllPane extends HomePageBaseSearchPane {

	public RMAReviewHomePageSearchAllPane() {
		super(SalesUtil.getString("RMAReviewHomePageSearchAllPane.Super"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		RMAReviewListUI ui = new RMAReviewListUI() {
			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				// Takes the list's paging window as given; there is no filter.
				return SalesServerActionManager.getInstance().findAllRMAReviews(firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException {
				return SalesServerActionManager.getInstance().getAllRMAReviewsCount();
			}
		};
		// The same localized title is used for the window and the header.
		ui.setTitle(SalesUtil.getString("RMAReviewHomePageSearchAllPane.Title"));
		ui.setHeaderTitle(SalesUtil.getString("RMAReviewHomePageSearchAllPane.Title"));
		return ui;
	}
}
