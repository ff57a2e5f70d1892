/*
 * Action manager for an A/R aging list that opens no detail or add screen, because getDetailUI and
 * getAddUI both return null.
 */
package bb.app.lite2.acc.ar;

import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ClientUI;

public class ARAgingInvoiceItemManager extends AbstractActionManager {

    public ARAgingInvoiceItemManager(AbstractListUI ui) {
        super(ui);
    }
    
    @Override
    protected ClientUI getDetailUI(Object vo) {
        return null;
    }

    @Override
    protected ClientUI getAddUI() {
        return null;
    }
   
}
