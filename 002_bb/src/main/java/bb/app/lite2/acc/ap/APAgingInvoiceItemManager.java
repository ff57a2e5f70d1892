/*
 * Action manager for the line-item aging list that returns null for both the detail UI and the add
 * UI.
 */
package bb.app.lite2.acc.ap;

import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ClientUI;

public class APAgingInvoiceItemManager extends AbstractActionManager {

    public APAgingInvoiceItemManager(AbstractListUI ui) {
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
