/*
 * Lite2 item edit dialog: after the base setup it switches the general pane to its lite2 layout,
 * and it reports that no manufacture handling is needed.
 */
package bb.app.lite2.pur.po;

import bb.common.PurchaseOrderItemVO;
import bb.gui.pur.po.UpdatePurchaseOrderItemGeneralPane;

public class UpdatePurchaseOrderItemUI extends
        bb.gui.pur.po.UpdatePurchaseOrderItemUI{

    public UpdatePurchaseOrderItemUI(final PurchaseOrderItemVO vo,
            String currency, final bb.gui.pur.po.UWPurchaseOrderItemPane pane, boolean isAdd) {
        super(vo, currency, pane, isAdd);
    }
    
    @Override
    protected void afterInit(){
        UpdatePurchaseOrderItemGeneralPane generalPane = getGeneralInfoPane();
        generalPane.reInitLite2Panel();
    }
    
    @Override
    protected boolean needManufacture(){
        return false;
    }
}
