/*
 * Looks up one AR invoice by the typed number and opens it in an ARInvoiceUI, or shows the not
 * found message.
 */
package bb.app.lite2.acc.ar;

import bb.common.AccountsReceivableVO;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

/**
 * Opens the AR invoice with the number typed.
 */
public class ARHomePageLookupSearchPane extends HomePageSingleTextFieldSearchPane {

    public ARHomePageLookupSearchPane() {
        super(AccountingUtil.getString("ARHomePageLookupSearchPane.2LookupAR"), false);
        getTextField().setText("I");
    }

    /**
     * input goes to findARByPk as typed, unlike createARInvoiceUI in ARInvoiceActionManager, which
     * first passes the number through StringUtil.removeVOID.
     */
    protected ClientUI getSearchResultUI(String input) throws ServerActionException {
        AccountsReceivableVO vo = AccountingServerActionManager.getInstance().findARByPk(input);
        // After the message, null is returned instead of an invoice view.
        if (vo == null) {
            CommonUI.showMessage(this, AccountingUtil.getString("ARInvoiceActionManager.ARNotfound", input));
            return null;
        }
        ARInvoiceUI ui = new ARInvoiceUI();
        ui.setVO(vo);
        return ui;
    }
}
