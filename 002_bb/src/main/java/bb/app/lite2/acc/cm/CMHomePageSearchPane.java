/*
 * Searches credit memos whose number starts with the entered text, from a home-page text field
 * pre-filled by ClientUtil.getSearchPrefixWithYear("CM"). The result is a CMListUI whose initial
 * rows and count use that input. Its quick-search box reruns the same number search with the typed
 * text. Title and header show the same localized message formatted with the input.
 */
package bb.app.lite2.acc.cm;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

import java.util.Collection;

public class CMHomePageSearchPane extends HomePageSingleTextFieldSearchPane {

    public CMHomePageSearchPane() {
        super(AccountingUtil.getString("CMHomePageSearchPane.2SearchCM"), true);
        this.getTextField().setText(ClientUtil.getSearchPrefixWithYear("CM"));
    }

    public ClientUI getSearchResultUI(final String input) throws ServerActionException {

        CMListUI ui = new CMListUI() {
            {
                // Pre-fills the quick-search box with the input, so the list opens showing the
                // text its rows were searched with.
                super.getOperationPane().setSearchText(input);
            }

            // The initial load and count use the captured input. getDataOnQuickSearch and
            // getCountOnQuickSearch use the text typed into the quick-search box, with the same
            // server method pair.
            public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
                return AccountingServerActionManager.getInstance().findCMsByCMNumber(input, firstIndex, length);
            }

            public int getTotalCount() throws ServerActionException {
                return AccountingServerActionManager.getInstance().getCMsCountByCMNumber(input);
            }

            public Collection getDataOnQuickSearch(String searhText, int firstIndex, int length) throws ServerActionException {
                return AccountingServerActionManager.getInstance().findCMsByCMNumber(searhText, firstIndex, length);
            }

            public int getCountOnQuickSearch(String searchText) throws ServerActionException {
                return AccountingServerActionManager.getInstance().getCMsCountByCMNumber(searchText);
            }

            public String getQuickSearchTitle(String searchText) {
                return AccountingUtil.getString("CMHomePageSearchPane.CMofIDstart") + "  " + searchText + ".";
            }
        };
        // Title and header use the same message key, with the input passed as its argument.
        ui.setTitle(AccountingUtil.getString("CMHomePageSearchPane.CMstartwith", input));
        ui.setHeaderTitle(AccountingUtil.getString("CMHomePageSearchPane.CMstartwith", input));
        return ui;
    }

}
