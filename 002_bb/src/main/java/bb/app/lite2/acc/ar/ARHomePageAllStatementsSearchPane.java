/*
 * Fetches all customer statements in one call, with no paging, and shows them in an
 * AllCustomerStatementsUI, or shows a no-data notice when the server returns null.
 */
package bb.app.lite2.acc.ar;

import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.ArrayList;
import java.util.Collection;

public class ARHomePageAllStatementsSearchPane extends HomePageBaseSearchPane {
    public ARHomePageAllStatementsSearchPane() {
        super(AccountingUtil.getString("ARHomepageAllStatementsSearchPane.AllStatements"));
    }

    public ClientUI getSearchResultUI() throws ServerActionException {
        Collection result = AccountingServerActionManager.getInstance().findAllStatements();
        if (result != null) {
            AllCustomerStatementsUI ui = new AllCustomerStatementsUI();
            // The cast requires the server to return an ArrayList; any other Collection type
            // throws ClassCastException.
            ui.setVO((ArrayList) result);
            return ui;
        } else {
            // Only null counts as no data; an empty collection still opens the UI. Returning null
            // leaves the caller with no UI to show.
            CommonUI.showNoData(this);
            return null;
        }

    }
}
