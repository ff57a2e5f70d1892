/*
 * Builds the home-page search entry that lists cancelled purchase-order items. The constructor
 * hands a localized label to the base search pane. getSearchResultUI returns a list UI whose
 * paging methods pull cancelled items and their total from the purchasing server manager.
 */
package bb.app.lite2.pur.po;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.Collection;

public class PurchaseOrderHomePageSearchCancelledPane extends HomePageBaseSearchPane {

    public PurchaseOrderHomePageSearchCancelledPane() {
        super(PurchasingUtil.getString("PurchaseOrderHomePage.2SearchCancelledPO"));
    }

    public ClientUI getSearchResultUI() throws ServerActionException {
        // The instance initializer strips quick search and hides the add button, so the result
        // list can only be browsed. The overrides also turn off the info pane and give an empty
        // config file name.
        PurchaseOrderItemListUI searchedUI = new PurchaseOrderItemListUI() {

            {
                this.getOperationPane().deleteQuickSearchPane();
                this.getOperationPane().getAddButton().setVisible(false);
            }

            protected boolean hasInfoPane() {
                return false;
            }

            protected String getConfFileName() {
                return "";
            }

            // firstIndex and maxLength pass straight to the server, so paging follows the base
            // list's requests.
            public Collection queryFromServer(int firstIndex, int maxLength)
                    throws ServerActionException {
                return PurchasingServerActionManager.getInstance().findCancelledPurchaseOrderItems(firstIndex, maxLength);
            }

            public int getTotalCount() throws ServerActionException {
                return PurchasingServerActionManager.getInstance().getCancelledPurchaseOrderItemsCount();
            }

            public String getHeaderTitle() {
                return PurchasingUtil.getString("PurchaseOrderHomePageSearchCancelledPane.title");
            }
        };
        return searchedUI;
    }

}
