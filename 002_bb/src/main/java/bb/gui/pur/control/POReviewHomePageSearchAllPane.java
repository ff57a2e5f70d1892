/*
 * Opens a paged list of every approval. An anonymous POReviewListUI fetches each page from the
 * server using firstIndex and maxLength, and fetches the total count separately, so the list can
 * page through all records.
 */
package bb.gui.pur.control;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.Collection;

/**
 * Lists all reviewers.
 */
@SuppressWarnings("serial")
public class POReviewHomePageSearchAllPane extends HomePageBaseSearchPane {

	public POReviewHomePageSearchAllPane() {
		super(PurchasingUtil.getString("POReviewHomePageSearchAllPane.Super"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		POReviewListUI ui = new POReviewListUI() {
			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				return PurchasingServerActionManager.getInstance().findAllPurchaseOrderApprovals(firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException {
				return PurchasingServerActionManager.getInstance().getAllPurchaseOrderApprovalsCount();
			}
		};
		// The window title and the header title are both set to the same bundle text.
		ui.setTitle(PurchasingUtil.getString("POReviewHomePageSearchAllPane.Title"));
		ui.setHeaderTitle(PurchasingUtil.getString("POReviewHomePageSearchAllPane.Title"));
		return ui;
	}
}
