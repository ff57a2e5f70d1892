/*
 * Purchase-order item screen that calls hiddenVendorAndVersion right after the base constructor
 * gets the tool flag.
 */
package bb.app.lite2.pur.po;

import bb.gui.pur.po.PurchaseOrderItemUI;

public class PurchaseOrderItemDetailUI extends PurchaseOrderItemUI {

    public PurchaseOrderItemDetailUI(boolean isTool) {
        super(isTool);
        this.hiddenVendorAndVersion();
    }
}
