/*
 * Gives the shared wire-transfer list this package's payment-run table, so both screens show the
 * same columns.
 */
package bb.app.lite2.acc.arcashier;

import bb.gui.swing.HyperElementTable;

public class ARWiretransferListUI extends bb.gui.acc.arcashier.ARWiretransferListUI{
    
    @Override
    public HyperElementTable getARPaymentRunAddListUITable() {
        return new ARPaymentRunAddListUITable();
    }
    
}
