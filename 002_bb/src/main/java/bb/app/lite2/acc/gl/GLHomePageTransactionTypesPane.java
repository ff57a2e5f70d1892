package bb.app.lite2.acc.gl;

import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.acc.gl.GLActionManager;
import bb.gui.base.ClientUI;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

/**
 * Opens the list of the ledger transaction types.
 */
public class GLHomePageTransactionTypesPane extends HomePageBaseSearchPane {

    public GLHomePageTransactionTypesPane() {
        super(AccountingUtil.getString("GLHomePage.TransactionType"));
    }

    public ClientUI getSearchResultUI() throws ServerActionException {
        GLActionManager.showTransactionTypesUI("");
        return null;
    }
}
