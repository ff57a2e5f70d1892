/*
 * Print settings pane for AR payment runs, used in one of two modes. Built from a detail window,
 * it shows a run number field prefilled from that window's run. Built from a collection of run
 * numbers, it hides that field and prints them all. checkInputAndGetData resolves the data for
 * either mode, and getPrintFileName names the output to match.
 */
package bb.gui.acc.arcashier;

import bb.common.ARPaymentRunVO;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.LanguageComboBox;
import bb.gui.print.PrintSettingPane;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.TableLayout;

import java.util.Collection;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class ARPaymentRunPrintSettingPane extends PrintSettingPane {
    TableLayout layout = new TableLayout(5, 0);

    JLabel lbARPaymentRunNumber = new JLabel();

    JLabel lbLanguage = new JLabel(AccountingUtil.getString("ARPaymentRunPrintSettingPane.Language"));

    JTextField txtARPaymentRunNumber = new JTextField();

    LanguageComboBox txtLanguage = new LanguageComboBox();

    ARPaymentRunDetailUI parent = null;

    /**
     * Non-null only in the multi-run mode; its presence decides which path checkInputAndGetData
     * and getPrintFileName take.
     */
    Collection ARPaymentRunNumbers = null;

    ARPaymentRunVO vo;

    public ARPaymentRunPrintSettingPane(ARPaymentRunDetailUI parent) {
        super(true);
        this.parent = parent;
        jbInit(true);
        // The parent must already hold a run, since its number is read at once to prefill the
        // field.
        vo = parent.getARPaymentRunVO();
        txtARPaymentRunNumber.setText(vo.getPaymentRunNumber());
        txtLanguage.setSelectedLocal(ClientContext.getLocale());
    }

    @Override
    protected String getID() {
        return "ARPAYMENTRUN";
    }

    public ARPaymentRunPrintSettingPane(Collection ARPaymentRunNumbers) {
        this.ARPaymentRunNumbers = ARPaymentRunNumbers;
        jbInit(false);
        txtLanguage.setSelectedLocal(ClientContext.getLocale());
    }

    /**
     * The run number field is added only in single-run mode; the language picker is always shown.
     */
    private void jbInit(boolean isShowARPaymentRunNumber) {
        this.setLayout(layout);
        lbARPaymentRunNumber.setText(AccountingUtil.getString("ARPaymentRunPrintSettingPane.ARPaymentRunNumber"));
        if (isShowARPaymentRunNumber) {
            add(lbARPaymentRunNumber);
            add(txtARPaymentRunNumber);
        }
        add(lbLanguage);
        add(txtLanguage);
    }

    public boolean checkInputAndGetData() throws Exception {
        // A non-empty collection takes priority, and the numbers are passed on as the data without
        // checking them on the server.
        if (ARPaymentRunNumbers != null && !ARPaymentRunNumbers.isEmpty()) {
            data = ARPaymentRunNumbers;
            return true;
        }
        // A pane built from an empty collection has no parent, so it reports no data.
        if (parent == null) {
            return false;
        }
        // Trims the typed number before the lookup, so surrounding blanks do not cause a miss.
        ClientUtil.trimWindowTextFields(this);
        data = AccountingServerActionManager.getInstance().getARPaymentRunByPk(txtARPaymentRunNumber.getText());
        if (data != null) {
            return true;
        }
        // An unknown run number is reported to the user, and the print does not go ahead.
        CommonUI.showMessage(this, AccountingUtil.getString("ARPaymentRunPrintSettingPane.ARPaymentRunNumberdoesnotexist", txtARPaymentRunNumber.getText()));
        return false;
    }

    public String getPrintFileName() {
        // Many runs share one fixed file name; a single run is named by its typed number.
        if (ARPaymentRunNumbers != null && !ARPaymentRunNumbers.isEmpty()) {
            return "ARPaymentRun_detail_print_many";
        } else {
            return txtARPaymentRunNumber.getText();
        }

    }

    public Locale getSelectedLocale() {

        return txtLanguage.getSelectedLocale();
    }

    public String getPrintDialogTitle() {

        return AccountingUtil.getString("ARPaymentRunPrintSettingPane.ARPaymentRunPrint");
    }

    public ARPaymentRunVO getARPaymentRunVO() {
        return vo;
    }

}
