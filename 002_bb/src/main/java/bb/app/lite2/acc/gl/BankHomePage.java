package bb.app.lite2.acc.gl;

import bb.gui.acc.AccountingUtil;
import bb.gui.acc.gl.BankReconciliationHomePage;
import bb.gui.base.BaseHomePage;

/**
 * Bank reconciliation home page: the reconciliation of a bank account's ledger lines by month.
 */
public class BankHomePage extends BaseHomePage {

    public BankHomePage() {
        super(1);
        setTitle(AccountingUtil.getString("BankReconciliationHomePage.BankReconciliation"));
        // The reconciliation search is the only pane, placed in the first group of the first tab.
        getTabPane(0).getGroupPane(0).addSearchPane(new BankReconciliationHomePage());
    }
}
