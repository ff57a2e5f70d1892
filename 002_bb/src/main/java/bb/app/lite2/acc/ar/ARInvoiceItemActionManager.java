/*
 * Opens an accounts-receivable invoice from a selected invoice-item row, and turns off adding and
 * updating from the list. The row key is read as an InvoiceItemListResult. Its invoice number is
 * looked up through AccountingServerActionManager, and the returned VO is loaded into a new
 * ARInvoiceUI. A server error is shown to the user and gives null instead of a UI.
 */
package bb.app.lite2.acc.ar;

import bb.common.AccountsReceivableVO;
import bb.common.InvoiceItemListResult;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;

public class ARInvoiceItemActionManager extends AbstractActionManager {

    public ARInvoiceItemActionManager(AbstractListUI listUI) {
        super(listUI);
    }

    @Override
    protected ClientUI getDetailUI(Object key) {
        // The key has to be an InvoiceItemListResult row, because any other type fails this cast.
        InvoiceItemListResult info = (InvoiceItemListResult) key;
        AccountsReceivableVO vo = null;
        try {
            vo = AccountingServerActionManager.getInstance().findARByPk(info.getInvoiceNumber());
            ARInvoiceUI ui = new ARInvoiceUI();
            ui.setVO(vo);
            return ui;
        } catch (ServerActionException ex) {
            ClientUtil.showException(ex);
            return null;
        }
    }

    @Override
    protected ClientUI getAddUI() {
        // No add UI is built, which matches isAddable returning false.
        return null;
    }

    @Override
    protected boolean isAddable() {
        return false;
    }

    @Override
    protected boolean isUpdateable() {
        return false;
    }
}
