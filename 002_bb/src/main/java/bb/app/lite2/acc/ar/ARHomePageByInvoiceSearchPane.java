/*
 * Turns the typed text into a paged invoice list: getSearchResultUI builds an anonymous
 * ARInvoiceListUI whose count query and page query both send the same input and the status "ALL"
 * to the server, so the total and the pages agree.
 */
package bb.app.lite2.acc.ar;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

import java.util.Collection;

/**
 * Lists the AR invoices of every status whose number starts with the text typed.
 */
public class ARHomePageByInvoiceSearchPane extends HomePageSingleTextFieldSearchPane {

    public ARHomePageByInvoiceSearchPane() {
        super(AccountingUtil.getString("ARHomePageByInvoiceSearchPane.2SearchbyInvoice"), true);
        // The field starts filled with the prefix that ClientUtil gives for "I", so the user adds
        // only the rest of the number.
        getTextField().setText(ClientUtil.getSearchPrefixWithYear("I"));
    }

    /**
     * input is final so the anonymous list can capture it; every later page request reuses this
     * same text.
     */
    protected ClientUI getSearchResultUI(final String input) throws ServerActionException {
        ARInvoiceListUI ui = new ARInvoiceListUI() {
            public int getTotalCount() throws ServerActionException {
                return AccountingServerActionManager.getInstance().getARsCountByInvoiceNumber(input, "ALL");
            }

            public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
                return AccountingServerActionManager.getInstance().findARsByInvoiceNumber(input, "ALL", firstIndex, length);
            }
        };
        // The search text is handed to the list too, and the same localized title, with the input
        // filled in, serves as both the tab title and the header.
        ui.setSearchText(input);
        ui.setTitle(AccountingUtil.getString("ARHomePageByInvoiceSearchPane.Title", input));
        ui.setHeaderTitle(AccountingUtil.getString("ARHomePageByInvoiceSearchPane.Title", input));
        return ui;
    }
}
