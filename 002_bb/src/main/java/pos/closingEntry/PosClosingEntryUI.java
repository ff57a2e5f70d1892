/*
 * Builds a one-tab closing-entry home page. Its first group holds two report panes (constructed
 * with true and false), an add-payment entry given a null pane and only a label, and the AR
 * payment-run add entry. The window is set up last.
 */
package pos.closingEntry;

import bb.gui.ClientUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.BaseHomePage;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.homepage.HomePageGroupPane;

import pos.report.PosReportUIMakeSOPane;

public class PosClosingEntryUI extends BaseHomePage {

    public PosClosingEntryUI() {
        super(1);
        setTitle(CompanySettingsUtil.getString("PosClosingEntryUI.ClosingEntry"));
        HomePageGroupPane group = this.getTabPane(0).getGroupPane(0);
        group.addSearchPane(new PosReportUIMakeSOPane(true));
        group.addSearchPane(new PosReportUIMakeSOPane(false));
        group.addSearchPane(null, AccountingUtil.getString("ARCashierHomePage.2AddPayment"));
        group.addSearchPane(new PosAddARPaymentRunPane());
        ClientUtil.setupWindow(this);
    }

}
