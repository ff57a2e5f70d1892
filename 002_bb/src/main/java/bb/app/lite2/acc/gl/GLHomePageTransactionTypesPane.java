/*
 * Home page pane whose search lists every accounting transaction type with transactionType and
 * description columns. The list pages through findAllAccountingTransactionTypes, and its row
 * actions go to a TransactionTypeActionManager bound to the list.
 */
package bb.app.lite2.acc.gl;

import bb.common.AccountingTransactionTypeVO;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingListUI;
import bb.gui.acc.AccountingUtil;
import bb.gui.acc.gl.TransactionTypeActionManager;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.Collection;

/**
 * Lists the ledger transaction types, where they are added, edited and deleted.
 */
public class GLHomePageTransactionTypesPane extends HomePageBaseSearchPane {

    public GLHomePageTransactionTypesPane() {
        super(AccountingUtil.getString("GLHomePage.TransactionType"));
    }

    public ClientUI getSearchResultUI() throws ServerActionException {
        AccountingListUI ui = new AccountingListUI(AccountingTransactionTypeVO.class, new String[] { "transactionType", "description" }) {
            public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
                return AccountingServerActionManager.getInstance().findAllAccountingTransactionTypes(true, firstIndex, length);
            }

            public int getTotalCount() throws ServerActionException {
                // The total is found by fetching all types from index 0 with Integer.MAX_VALUE as
                // the length and counting them, so each count call transfers the whole set of
                // types rather than a single number.
                return AccountingServerActionManager.getInstance().findAllAccountingTransactionTypes(true, 0, Integer.MAX_VALUE).size();
            }

            protected AbstractActionManager createActionManager() {
                // The manager is given this list, so the actions it runs work on this list.
                return new TransactionTypeActionManager(this);
            }
        };
        // The window title and the header title come from the same resource text.
        ui.setTitle(AccountingUtil.getString("TransactionTypesDetailUI.Title"));
        ui.setHeaderTitle(AccountingUtil.getString("TransactionTypesDetailUI.Title"));
        return ui;
    }
}
