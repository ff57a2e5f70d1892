/*
 * Looks up a single sales order by the typed ID, with the field prefilled as "S", and loads it
 * into a new SalesOrderDetailUI through a DetailThread.
 */
package bb.app.lite2.sales.so;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.DetailThread;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

public class SalesOrderHomePageLookupSearchPane extends HomePageSingleTextFieldSearchPane {

    public SalesOrderHomePageLookupSearchPane() {
        super(SalesUtil.getString("SalesOrderHomePageLookupSearchPane.Super"), false);
        getTextField().setText("S");
    }

    @Override
    protected ClientUI getSearchResultUI(final String input) throws ServerActionException {
        // The server call runs inside the DetailThread started here, and this method returns null
        // instead of a result UI.
        new DetailThread(this, new SalesOrderDetailUI()) {
            @Override
            public Object queryFromServer() throws ServerActionException {
                return SalesServerActionManager.getInstance().getSalesOrderById(input);
            }
        }.execute();
        return null;
    }
}
