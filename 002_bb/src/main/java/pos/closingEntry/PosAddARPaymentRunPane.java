/*
 * Opens a home-page add entry that first switches the POS main window when isBB2Showing reports
 * false, then returns a new AR payment-run add pane. The title and button text share one localized
 * string.
 */
package pos.closingEntry;

import bb.gui.acc.AccountingUtil;
import bb.gui.acc.arcashier.ARAddPaymentRunPane;
import bb.gui.base.AddActionPane;
import bb.gui.swing.homepage.HomePageAddPane;

import pos.POSMainUI;

public class PosAddARPaymentRunPane extends HomePageAddPane {

    @Override
    public AddActionPane getAddActionPane() {
        POSMainUI posMainUI = (POSMainUI) POSMainUI.getInstance();
        if (!posMainUI.isBB2Showing()) {
            posMainUI.switchMainUI();
        }
        return new ARAddPaymentRunPane();
    }

    @Override
    public String getAddUiTitle() {
        return AccountingUtil.getString("ARCashierHomePage.2AddARPaymentRun");
    }

    @Override
    public String getButtonText() {
        return AccountingUtil.getString("ARCashierHomePage.2AddARPaymentRun");
    }

}
