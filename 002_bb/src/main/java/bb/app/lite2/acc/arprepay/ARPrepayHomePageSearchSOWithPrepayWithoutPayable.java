/*
 * Search pane that opens a paged list of open sales orders with prepayments matching the typed
 * text. The field starts with a year-based sales-order prefix. The list's server query and total
 * count are both bound to that same text.
 */
package bb.app.lite2.acc.arprepay;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

import java.util.Collection;

public class ARPrepayHomePageSearchSOWithPrepayWithoutPayable extends HomePageSingleTextFieldSearchPane {


    public ARPrepayHomePageSearchSOWithPrepayWithoutPayable() {
        super(AccountingUtil.getString("ARHomePageSearchSOWithPrepayWithoutPayable.SearchSOwithPrepay"), true);
        this.getTextField().setText(ClientUtil.getSearchPrefixWithYear("S"));
    }


    protected ClientUI getSearchResultUI(final String input) throws ServerActionException {
        // The anonymous subclass fills in the two abstract data hooks. queryFromServer returns one
        // page of fetchSize rows starting at startRow, and getTotalCount returns the full match
        // count. Both filter on the same input, so the pages and the total describe the same
        // result set.
        SalesOrderwithPrepayListUI ui = new SalesOrderwithPrepayListUI() {
            public Collection queryFromServer(int startRow, int fetchSize) throws ServerActionException {
                return SalesServerActionManager.getInstance().findOpenSalesOrderWithPrepay(input, startRow, fetchSize);
            }

            public int getTotalCount() throws ServerActionException {
                return SalesServerActionManager.getInstance().getOpenSalesOrderWithPrepayCount(input);
            }
        };
        // The window title and the header are set to the same localized string.
        ui.setTitle(AccountingUtil.getString("ARHomePageSearchSOWithPrepayWithoutPayable.SOwithPrepay"));
        ui.setHeaderTitle(AccountingUtil.getString("ARHomePageSearchSOWithPrepayWithoutPayable.SOwithPrepay"));
        return ui;
    }
}
