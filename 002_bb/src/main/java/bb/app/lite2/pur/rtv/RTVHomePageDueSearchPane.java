/*
 * Home-page pane with no input that opens a paged list of RTV items that are due. It uses the item
 * list UI with its due/open configuration, and the anonymous subclass supplies the server count
 * and page queries.
 */
package bb.app.lite2.pur.rtv;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.Collection;

public class RTVHomePageDueSearchPane extends HomePageBaseSearchPane {

    public RTVHomePageDueSearchPane() {
        super(PurchasingUtil.getString("RTVHomePageDueSearchPane.Super")); //$NON-NLS-1$
    }

    @Override
    public ClientUI getSearchResultUI() throws ServerActionException {
        // The count and page calls take no filter, so every run of this search asks the server for
        // the same due-item set, paged by firstIndex and length.
        RTVItemDueOpenListUI ui = new RTVItemDueOpenListUI() {
            @Override
            public int getTotalCount() throws ServerActionException {
                return PurchasingServerActionManager.getInstance().getDueReturnToVendorItemListResultsCount();
            }

            @Override
            public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
                return PurchasingServerActionManager.getInstance().findDueReturnToVendorItemListResults(firstIndex, length);
            }
        };

        ui.setTitle(PurchasingUtil.getString("RTVHomePageDueSearchPane.Title")); //$NON-NLS-1$
        ui.setHeaderTitle(PurchasingUtil.getString("RTVHomePageDueSearchPane.HeaderTitle")); //$NON-NLS-1$
        return ui;
    }
}
