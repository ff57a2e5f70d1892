/*
 * Opens a single record by its number instead of listing matches; the text field starts filled
 * with "CM". Input beginning with "I", compared case-insensitively, is fetched as an AR invoice
 * and shown in ARInvoiceUI. Any other input is fetched as a credit memo and shown in
 * CMInvoiceDetailUI.
 */
package bb.app.lite2.acc.cm;

import bb.app.lite2.acc.ar.ARInvoiceUI;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.DetailThread;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

public class CMHomePageLookUpPane extends HomePageSingleTextFieldSearchPane {

    public CMHomePageLookUpPane() {
        super(AccountingUtil.getString("CMHomePageLookUpPane.2LookUpCM"), false);
        this.getTextField().setText("CM");
    }

    protected ClientUI getSearchResultUI(final String input) throws ServerActionException {
        // The input must not be null. Both branches fetch the record in queryFromServer of a
        // DetailThread started with execute. The method itself always returns null.
        if (input.toUpperCase().startsWith("I")) {
            DetailThread thread = new DetailThread(this, new ARInvoiceUI()) {
                public Object queryFromServer() throws ServerActionException {
                    return AccountingServerActionManager.getInstance().findARByPk(input);
                }
            };
            thread.execute();
        } else {
            DetailThread thread = new DetailThread(this, new CMInvoiceDetailUI()) {
                public Object queryFromServer() throws ServerActionException {
                    return AccountingServerActionManager.getInstance().getCMByPk(input);
                }

            };
            thread.execute();
        }
        return null;
    }

}
