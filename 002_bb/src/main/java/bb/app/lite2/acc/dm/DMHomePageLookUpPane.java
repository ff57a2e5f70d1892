/*
 * Passes the typed number to DMActionManager.showDM and returns no result view of its own.
 */
package bb.app.lite2.acc.dm;

import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

/**
 * Opens the debit memo with the number typed.
 */
public class DMHomePageLookUpPane extends HomePageSingleTextFieldSearchPane {

    public DMHomePageLookUpPane() {
        super(AccountingUtil.getString("DMHomePageLookUpPane.2LookupDM"), false);
        // Prefilled with "DM", so the user types only the rest of the number.
        getTextField().setText("DM");
    }

    protected ClientUI getSearchResultUI(String input) throws ServerActionException {
        DMActionManager.showDM(this, input);
        return null;
    }
}
