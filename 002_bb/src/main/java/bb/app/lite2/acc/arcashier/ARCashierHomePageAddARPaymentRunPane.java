/*
 * Home-page add entry for AR payment runs: each getAddActionPane call builds a fresh
 * ARAddPaymentRunPane, and the dialog title and button text read the same localized key.
 */
package bb.app.lite2.acc.arcashier;

import bb.gui.acc.AccountingUtil;
import bb.gui.base.AddActionPane;
import bb.gui.swing.homepage.HomePageAddPane;

public class ARCashierHomePageAddARPaymentRunPane extends HomePageAddPane {
    
    public AddActionPane getAddActionPane() {
        return new ARAddPaymentRunPane();
    }
    
    public String getAddUiTitle() {
        return AccountingUtil.getString("ARCashierHomePage.2AddARPaymentRun");
    }
    
    public String getButtonText() {
        return AccountingUtil.getString("ARCashierHomePage.2AddARPaymentRun");
    }
}
