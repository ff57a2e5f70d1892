/*
 * Subclasses the shared AR payment-run add pane so it hides the company unit and builds this
 * package's ARPaymentRunAddListUI.
 */
package bb.app.lite2.acc.arcashier;

public class ARAddPaymentRunPane extends bb.gui.acc.arcashier.ARAddPaymentRunPane {
    
    
    @Override
    protected boolean isShowCompanyUnit() {
        return false;
    }
    
    @Override
    public ARPaymentRunAddListUI getARPaymentRunAddListUI() {
        return new ARPaymentRunAddListUI();
    }


}
