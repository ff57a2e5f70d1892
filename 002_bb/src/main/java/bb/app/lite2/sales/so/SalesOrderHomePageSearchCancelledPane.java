/*
 * Offers a fixed home-page search with no inputs that lists cancelled sales order items, with the
 * info pane turned off.
 */
package bb.app.lite2.sales.so;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.Collection;

public class SalesOrderHomePageSearchCancelledPane extends HomePageBaseSearchPane {

    public SalesOrderHomePageSearchCancelledPane() {
        super(SalesUtil.getString("SalesOrderHomePage.2SearchCancelledSO"));
    }

    public ClientUI getSearchResultUI() throws ServerActionException {
        ClientUI ui = new SalesOrderItemListUI(false){
            protected boolean hasInfoPane() {
              return false;
            }

            @Override
            public Collection queryFromServer(int firstIndex, int maxLength) throws
                ServerActionException {
              // Only the status argument is set, to "CANCELLED", with an empty third argument and
              // hold false. Every other filter is null, and paging comes from firstIndex and
              // maxLength.
              return SalesServerActionManager.getInstance().findSalesOrderItemsByDate(null, null, "", null, null,
                      null, "CANCELLED", null, null, null, null, null, null, null, null, null, null, false, null,
                      null, firstIndex, maxLength);
            }

            @Override
            public int getTotalCount() throws ServerActionException {
                // Uses the same filter arguments as queryFromServer, minus paging, so the count
                // matches the rows listed.
                return SalesServerActionManager.getInstance().getSalesOrderItemsCountByDate(null, null, "", null,
                        null, null, "CANCELLED", null, null, null,  null, null, null, null, null, null, null, false,
                        null, null);
            }

            public String getHeaderTitle() {
              return SalesUtil.getString("SalesOrderHomePageSearchCancelledPane.title");
            }

        };
        return ui;
    }

}
