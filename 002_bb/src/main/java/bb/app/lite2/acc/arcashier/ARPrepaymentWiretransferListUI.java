/*
 * Lets the shared prepayment wire-transfer list show this package's prepayment-run table, built
 * afresh on each call.
 */
package bb.app.lite2.acc.arcashier;

import bb.gui.swing.HyperElementTable;

public class ARPrepaymentWiretransferListUI extends bb.gui.acc.arcashier.ARPrepaymentWiretransferListUI {
    
    @Override
    public HyperElementTable getARPrepaymentRunAddListUITable() {
        return new ARPrepaymentRunAddListUITable();
    }
    
}
