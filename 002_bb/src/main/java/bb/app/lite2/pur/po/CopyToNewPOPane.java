/*
 * Copy pane whose follow-up screen is the purchase order update wizard for the PO number it
 * reports, or no screen at all when that number is null.
 */
package bb.app.lite2.pur.po;

import bb.common.PurchaseOrderVO;
import bb.gui.base.ClientUI;

public class CopyToNewPOPane extends bb.gui.pur.po.CopyToNewPOPane{
    public CopyToNewPOPane(PurchaseOrderVO purchaseOrder){
        super(purchaseOrder);
    }
    
    public ClientUI getFollowingUI() throws Exception {
        if (getPoNumber() != null) {
            return PurchaseOrderActionManager.createUpdateUI(this, getPoNumber());
        } else {
            return null;
        }
    }
}
