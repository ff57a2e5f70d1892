/*
 * Builds the AR cashier home page by filling two group panes of the first tab and then setting a
 * localized title. The first group holds the four add panes defined in this package. The second
 * holds the five search and lookup panes imported from the shared arcashier package. Each group
 * starts with a null pane that carries a localized label.
 */
package bb.app.lite2.acc.arcashier;

import bb.gui.acc.AccountingUtil;
import bb.gui.acc.arcashier.ARCashierHomePagePaymentRunLookupPane;
import bb.gui.acc.arcashier.ARCashierHomePagePaymentRunSearchPane;
import bb.gui.acc.arcashier.ARCashierHomePagePaymentSearchPane;
import bb.gui.acc.arcashier.ARCashierHomePageSearchAllPaymentRunPane;
import bb.gui.acc.arcashier.ARCashierHomePageSearchPaymentByDatePane;
import bb.gui.base.BaseHomePage;
import bb.gui.swing.homepage.HomePageGroupPane;

public class ARCashierHomePage extends BaseHomePage {
    
    public ARCashierHomePage() {
        super(2);
        
        HomePageGroupPane group = this.getTabPane(0).getGroupPane(0);
        group.addSearchPane(null, AccountingUtil.getString("ARCashierHomePage.2AddPayment"));
        group.addSearchPane(new ARCashierHomePageAddARPaymentRunPane());
        group.addSearchPane(new ARCashierHomePageAddWireTransferPaymentPane());
        group.addSearchPane(new ARCashierHomePageAddARPrepaymentRunPane());
        group.addSearchPane(new ARCashierHomePageAddWireTransferPrepaymentPane());

        // The same variable is reassigned to group 1 of tab 0, and every search pane is a new
        // instance for this page.
        group = this.getTabPane(0).getGroupPane(1);
        group.addSearchPane(null, AccountingUtil.getString("ARCashierHomePage.PaymentPaymentRun"));
        group.addSearchPane(new ARCashierHomePagePaymentSearchPane());
        group.addSearchPane(new ARCashierHomePagePaymentRunLookupPane());
        group.addSearchPane(new ARCashierHomePagePaymentRunSearchPane());
        group.addSearchPane(new ARCashierHomePageSearchPaymentByDatePane());
        group.addSearchPane(new ARCashierHomePageSearchAllPaymentRunPane());
        
        this.setTitle(AccountingUtil.getString("ARCashierHomePage.ARCashier"));
    }
}
