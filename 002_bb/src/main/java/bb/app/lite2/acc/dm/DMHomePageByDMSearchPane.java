/*
 * Searches debit memos by number prefix: both the paged query and the total count go to the
 * server's debit-memo-number search with the same typed text, so the row count and the pages
 * describe the same result set.
 */
package bb.app.lite2.acc.dm;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

import java.util.Collection;

/**
 * Lists the debit memos whose number starts with the text typed.
 */
public class DMHomePageByDMSearchPane extends HomePageSingleTextFieldSearchPane {

    public DMHomePageByDMSearchPane() {
        super(AccountingUtil.getString("DMHomePageByDMSearchPane.2SearchbyDM"), true);
        // Prefilled with the prefix ClientUtil builds from "DM" and the year, so the common case
        // only needs the rest of the number.
        getTextField().setText(ClientUtil.getSearchPrefixWithYear("DM"));
    }

    protected ClientUI getSearchResultUI(final String input) throws ServerActionException {
        // The typed text is captured as a final, and the list asks the server again for each page
        // using firstIndex and length.
        DMListUI ui = new DMListUI() {
            public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
                return AccountingServerActionManager.getInstance().findDMsByDMNumber(input, firstIndex, length);
            }

            public int getTotalCount() throws ServerActionException {
                return AccountingServerActionManager.getInstance().getDMsCountByDMNumber(input);
            }
        };
        // Setting the search text as well lets the list's own quick search start from the same
        // prefix.
        ui.setSearchText(input);
        ui.setTitle(AccountingUtil.getString("DMListUI.DMsstartingwith", input));
        ui.setHeaderTitle(AccountingUtil.getString("DMListUI.DMsstartingwith", input));
        return ui;
    }
}
