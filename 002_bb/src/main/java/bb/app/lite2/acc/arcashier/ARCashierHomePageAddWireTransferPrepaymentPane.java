/*
 * Home-page add entry for wire-transfer prepayments: each call to getAddActionPane builds a new
 * ARPrepaymentAddWireTransferPane, and the title and button text come from one localized key.
 */
package bb.app.lite2.acc.arcashier;

import bb.gui.acc.AccountingUtil;
import bb.gui.base.AddActionPane;
import bb.gui.swing.homepage.HomePageAddPane;

public class ARCashierHomePageAddWireTransferPrepaymentPane extends HomePageAddPane {
    
    public AddActionPane getAddActionPane() {
        return new ARPrepaymentAddWireTransferPane();
    }
    
    public String getAddUiTitle() {
        return AccountingUtil.getString("ARCashierHomePage.AddWireTransferPrepayment");
    }
    
    public String getButtonText() {
        return AccountingUtil.getString("ARCashierHomePage.AddWireTransferPrepayment");
    }
}
