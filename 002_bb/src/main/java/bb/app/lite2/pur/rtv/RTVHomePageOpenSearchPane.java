/*
 * Home-page pane with no input that opens a paged list of open RTV items, using the server's
 * open-item count and page queries. It shares RTVItemDueOpenListUI with the due-item pane, so both
 * use the same configuration file and item action manager and differ only in the rows the server
 * returns.
 */
package bb.app.lite2.pur.rtv;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.Collection;

public class RTVHomePageOpenSearchPane extends HomePageBaseSearchPane {

    public RTVHomePageOpenSearchPane() {
        super(PurchasingUtil.getString("RTVHomePageOpenSearchPane.Super")); //$NON-NLS-1$
    }

    @Override
    public ClientUI getSearchResultUI() throws ServerActionException {
        RTVItemDueOpenListUI ui = new RTVItemDueOpenListUI() {
            @Override
            public int getTotalCount() throws ServerActionException {
                return PurchasingServerActionManager.getInstance().getOpenReturnToVendorItemListResultsCount();
            }

            @Override
            public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
                return PurchasingServerActionManager.getInstance().findOpenReturnToVendorItemListResults(firstIndex, length);
            }
        };

        // Title and header come from fixed resource keys with no argument, since this search takes
        // no user input.
        ui.setTitle(PurchasingUtil.getString("RTVHomePageOpenSearchPane.Title")); //$NON-NLS-1$
        ui.setHeaderTitle(PurchasingUtil.getString("RTVHomePageOpenSearchPane.HeaderTitle")); //$NON-NLS-1$
        return ui;
    }
}
