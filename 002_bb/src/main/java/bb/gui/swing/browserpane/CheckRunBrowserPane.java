/*
 * Shows a check run number and opens a matching screen when the button is clicked with non-blank
 * text. showRun first tries the number as an AP check run, then as an AR payment run, and last as
 * an AP check number, whose check run is then shown by calling showRun again.
 */
package bb.gui.swing.browserpane;

import bb.common.ARPaymentRunVO;
import bb.common.AccountPayableCheckRunVO;
import bb.common.AccountPayableCheckVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.acc.apcashier.MakeCheckRunTreeUI;
import bb.gui.acc.arcashier.ARPaymentRunDetailUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.BrowserPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows a check run number; the button opens the check run (an AR payment run, when no AP check
 * run has the number), or the check run of the AP check of that number.
 */
public class CheckRunBrowserPane extends BrowserPane {

    private static final long serialVersionUID = 1L;

    public CheckRunBrowserPane() {
        super();
        init();
    }

    private void init() {
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (getText().trim().length() > 0)
                    showRun(getText().trim());
            }
        });
    }

    private void showRun(String number) {
        try {
            // An AP check run found here wins: it opens a MakeCheckRunTreeUI tab and no AR lookup
            // is made.
            AccountPayableCheckRunVO checkRun = AccountingServerActionManager.getInstance().getAccountPayableCheckRunByPk(number);
            if (checkRun != null) {
                MakeCheckRunTreeUI ui = new MakeCheckRunTreeUI(true);
                ui.setVO(checkRun);
                AbstractMainUI.getInstance().showTab(ui);
                return;
            }
            ARPaymentRunVO paymentRun = AccountingServerActionManager.getInstance().getARPaymentRunByPk(number);
            if (paymentRun == null) {
                AccountPayableCheckVO check = AccountingServerActionManager.getInstance().getAccountPayableCheckByCheckNo(number);
                // The recursive call is made only when the check's run number differs from the
                // typed one, ignoring case. A check whose run number equals the typed number, or
                // no check at all, shows the no-data message. Example: typing check number "1005"
                // whose run is "CR12" opens run "CR12".
                if (check != null && !number.equalsIgnoreCase(check.getCheckRunNumber()))
                    showRun(check.getCheckRunNumber());
                else
                    CommonUI.showNoData(this);
                return;
            }
            ARPaymentRunDetailUI ui = new ARPaymentRunDetailUI();
            ui.setVO(paymentRun);
            AbstractMainUI.getInstance().showTab(ui);
        } catch (ServerActionException ex) {
            ClientUtil.showException(this, ex);
        }
    }

    public void setEnable(boolean enable) {
        setButtonEnable(enable);
    }
}
