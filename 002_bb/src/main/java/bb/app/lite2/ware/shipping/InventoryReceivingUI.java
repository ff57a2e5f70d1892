/*
 * Empty ClientUI subclass; its constructor adds nothing beyond superclass construction.
 */
package bb.app.lite2.ware.shipping;

import bb.gui.base.ClientUI;

public class InventoryReceivingUI extends ClientUI {
    public InventoryReceivingUI() {
    }
}
