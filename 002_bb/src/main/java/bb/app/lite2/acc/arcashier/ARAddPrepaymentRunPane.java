/*
 * Subclasses the shared AR prepayment-run add pane, turning off the company unit and returning a
 * new ARPrepaymentRunAddListUI on each call.
 */
package bb.app.lite2.acc.arcashier;

public class ARAddPrepaymentRunPane extends bb.gui.acc.arcashier.ARAddPrepaymentRunPane {
    
    
    @Override
    protected boolean isShowCompanyUnit() {
        return false;
    }
    

    @Override
    public ARPrepaymentRunAddListUI getARPrepaymentRunAddListUI() {
        return new ARPrepaymentRunAddListUI();
    }
}
