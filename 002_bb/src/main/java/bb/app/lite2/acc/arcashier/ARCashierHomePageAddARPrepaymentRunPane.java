/*
 * Home-page add entry for AR prepayment runs: getAddActionPane builds a new ARAddPrepaymentRunPane
 * on every call, and the dialog title and button text share one localized key.
 */
package bb.app.lite2.acc.arcashier;

import bb.gui.acc.AccountingUtil;
import bb.gui.base.AddActionPane;
import bb.gui.swing.homepage.HomePageAddPane;

public class ARCashierHomePageAddARPrepaymentRunPane extends HomePageAddPane {
    
    public AddActionPane getAddActionPane() {
        return new ARAddPrepaymentRunPane();
    }
    
    public String getAddUiTitle() {
        return AccountingUtil.getString("ARCashierHomePageAddARPrepaymentRunPane.AddARPrepaymentRun");
    }
    
    public String getButtonText() {
        return AccountingUtil.getString("ARCashierHomePageAddARPrepaymentRunPane.AddARPrepaymentRun");
    }
}
