/*
 * Adds account selection to the history chart: an account field and an include-subaccounts
 * checkbox are placed in the inherited extra component pane. Subclasses read the typed accounts
 * through getInputAccounts and the checkbox through isIncludeSubAccounts when they fetch history.
 * checkInput rejects account numbers the server does not know. The chart prefers monthly periods,
 * hides part input, makes the from date optional, labels the Y axis with the company currency and
 * builds an HTML title that includes the date range.
 */
package bb.app.dashboard;

import bb.common.AccountsChartVO;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.AccountPickPane;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public abstract class HistoryAccountBaseChartUI extends HistoryBaseChartUI {

    private AccountPickPane txtAccount = new AccountPickPane();
    private JCheckBox cbIncludeSubAccounts = new JCheckBox(Util.getString("HistoryAccountBaseChartUI.IncludeSubAccounts"));

    public HistoryAccountBaseChartUI() {
        init();
    }

    private void init() {
        cbIncludeSubAccounts.setSelected(true);
        // The checkbox is made non-opaque so the pane's background shows behind it.
        cbIncludeSubAccounts.setOpaque(false);
        getExtraComponentPane().add(new JLabel(Util.getString("HistoryAccountBaseChartUI.AcctNumber")));
        txtAccount.getTextField().setColumns(10);
        getExtraComponentPane().add(txtAccount);
        getExtraComponentPane().add(cbIncludeSubAccounts);

        // Focus moves to the account field when the window is shown, and invokeLater lets the show
        // event finish first.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        txtAccount.requestFocus();
                    }
                });
            }
        });
    }

    protected boolean isIncludeSubAccounts() {
        if (cbIncludeSubAccounts != null) {
            return cbIncludeSubAccounts.isSelected();
        }
        return true;
    }

    protected void setIncludeSubAccounts(boolean include) {
        cbIncludeSubAccounts.setSelected(include);
    }

    @Override
    public String getYAxisLabel() {
        return CompanySettingServerActionManager.getInstance().getCompanyCurrency();
    }

    @Override
    protected String getPreferredPeriodOption() {
        return "Monthly";
    }

    @Override
    protected boolean isShowPartInput() {
        return false;
    }

    /**
     * Lets subclasses fill the field, for example with an account from the settings, before
     * getHistoryData reads it back.
     */
    public void setInputAccounts(String input) {
        if (txtAccount == null) {
            txtAccount = new AccountPickPane();
        }
        txtAccount.setText(input);
    }

    public String[] getInputAccounts() {
        if (txtAccount != null) {
            // Writes the trimmed, upper-cased text back into the field, so later reads see the
            // normalized form. Splitting on commas then drops blank pieces, so " 1200, ,ab " gives
            // ["1200", "AB"].
            txtAccount.setText(txtAccount.getText().trim().toUpperCase());
            String input = txtAccount.getText();

            String[] splits = input.split(",");
            ArrayList<String> results = new ArrayList<>();
            for (String split : splits) {
                if(split==null || split.trim().isEmpty()){
                    continue;
                }
                results.add(split.trim());
            }
            return results.toArray(new String[0]);
        }
        return new String[0];
    }

    @Override
    protected boolean checkInput() throws ServerActionException {
        String[] accounts = getInputAccounts();
        for (String account : accounts) {
            // Each account is looked up by its primary key. The first unknown account shows the
            // no-data message and ends the check with false.
            AccountsChartVO vo = AccountingServerActionManager.getInstance().getAccountsChartByPk(account);
            if (vo == null || txtAccount.getText().trim().isEmpty()) {
                CommonUI.showNoData(this);
                return false;
            }
        }
        return true;
    }

    @Override
    protected String createChartTitle(Date minDate, Date maxDate) throws ServerActionException {
        String title = "<html><center>";
        title += getChartName();

        // When both dates are present, the title gets a second centered line with the two dates,
        // formatted by getDateSqlString and joined by " ~ ".
        if (minDate != null && maxDate != null) {
            title += "<br>" + Util.getDateSqlString(minDate) + " ~ " + Util.getDateSqlString(maxDate);
        }
        return title;
    }

    @Override
    protected boolean isFromDateInputRequired() {
        return false;
    }
}
