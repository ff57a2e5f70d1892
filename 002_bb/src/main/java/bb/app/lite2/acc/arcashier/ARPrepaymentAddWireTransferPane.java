/*
 * Subclasses the shared prepayment wire-transfer pane, returning false from isShowCompanyUtil and
 * building a new ARPrepaymentWiretransferListUI on each call.
 */
package bb.app.lite2.acc.arcashier;

public class ARPrepaymentAddWireTransferPane extends bb.gui.acc.arcashier.ARPrepaymentAddWireTransferPane {
    
    @Override
    protected boolean isShowCompanyUtil() {
        return false;
    }
    
    
    public ARPrepaymentWiretransferListUI getARPrepaymentWiretransferListUI() {
        return new ARPrepaymentWiretransferListUI();
    }
}
