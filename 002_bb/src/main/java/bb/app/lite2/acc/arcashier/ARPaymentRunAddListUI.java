/*
 * Replaces the shared payment-run add list's table with this package's ARPaymentRunAddListUITable,
 * created fresh on each call.
 */
package bb.app.lite2.acc.arcashier;

import bb.gui.swing.HyperElementTable;

public class ARPaymentRunAddListUI extends bb.gui.acc.arcashier.ARPaymentRunAddListUI {
    
    @Override
    public HyperElementTable getARPaymentRunAddListUITable() {
        return new ARPaymentRunAddListUITable();
    }
}
