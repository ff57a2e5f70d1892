/*
 * Subclasses the shared wire-transfer add pane, turning off the company unit and supplying a new
 * ARWiretransferListUI, whose table is the payment-run table.
 */
package bb.app.lite2.acc.arcashier;

public class ARAddWireTransferPane extends bb.gui.acc.arcashier.ARAddWireTransferPane {
    
    
    @Override
    protected boolean isShowCompanyUnit() {
        return false;
    }

    @Override
    public ARWiretransferListUI getARWiretransferListUI() {
        return new ARWiretransferListUI();
    }
}
