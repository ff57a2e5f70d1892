/*
 * Home-page add entry for AR wire-transfer payments: getAddActionPane returns a new
 * ARAddWireTransferPane each time, while the dialog title and the button label read two different
 * localized keys.
 */
package bb.app.lite2.acc.arcashier;

import bb.gui.acc.AccountingUtil;
import bb.gui.base.AddActionPane;
import bb.gui.swing.homepage.HomePageAddPane;

public class ARCashierHomePageAddWireTransferPaymentPane extends HomePageAddPane {
    
    public AddActionPane getAddActionPane() {
        return new ARAddWireTransferPane();
    }
    
    public String getAddUiTitle() {
        return AccountingUtil.getString("ARCashierHomePage.2AddARWireTransfer");
    }
    
    public String getButtonText() {
        return AccountingUtil.getString("ARCashierHomePage.2AddWireTransferPayment");
    }
}
