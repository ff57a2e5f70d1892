/*
 * Supplies this package's ARPrepaymentRunAddListUITable as the table of the shared prepayment-run
 * add list.
 */
package bb.app.lite2.acc.arcashier;

import bb.gui.swing.HyperElementTable;

public class ARPrepaymentRunAddListUI extends bb.gui.acc.arcashier.ARPrepaymentRunAddListUI {
    
    @Override
    public HyperElementTable getARPrepaymentRunAddListUITable() {
        return new ARPrepaymentRunAddListUITable();
    }
}
