/*
 * Shows and edits a receiver's terms, currency and debit account as one UpdateStep. The
 * constructor reads these from the ReceiverVO. beforeLeave writes back the company unit, debit
 * account and terms, while currency is display-only. Cancel asks for confirmation, and finish and
 * leave always succeed once vo is updated.
 */
package bb.app.lite2.ware.receiving;

import bb.common.ReceiverVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.LanguageComboBox;
import bb.gui.swing.CompanyUnitAccountPickPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.TableLayout;
import bb.gui.swing.TermsBrowsePane;
import bb.gui.swing.UpdateStep;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This screen asks the user for the receiver's entry information such as the
 *  terms, language, currency, and debit account.
 */
public class UWReceiverGeneralPane extends JPanel implements UpdateStep {
    private BorderLayout layout = new BorderLayout();
    private JPanel mainPane = new JPanel();
    private BorderLayout leftPaneLayout = new BorderLayout();
    private JLabel jLabel1 = new JLabel();
    private JTextField txtBuyer = new JTextField();
    private LanguageComboBox txtLanguage = new LanguageComboBox();
    private JLabel jLabel15 = new JLabel();
    private JLabel jLabel14 = new JLabel();
    /**
     * A display field: it shows the receiver's currency but is never written back.
     */
    private JTextField txtCurrency = new DisplayTextField();
    private TermsBrowsePane txtTerms = new TermsBrowsePane();
    private JLabel jLabel8 = new JLabel();
    /**
     * Holds both the company unit and the chosen account. beforeLeave reads both back from this
     * one picker.
     */
    private CompanyUnitAccountPickPane txtChartOfAccount = new CompanyUnitAccountPickPane();
    private ReceiverVO vo = null;
    /**
     * One row with two columns: leftPane holds buyer, language and currency, and rightPane holds
     * terms and debit account.
     */
    private GridLayout layout1 = new GridLayout(1, 2);
    private TableLayout layout2 = new TableLayout(10, 0);
    private JPanel panel1 = new JPanel();
    private JPanel leftPane = new JPanel();
    private JPanel rightPane = new JPanel();

    public UWReceiverGeneralPane(ReceiverVO vo) {
        this.init();
        this.vo = vo;
        if (vo != null) {
            // The company unit is set on the picker before the debit account, and both come from
            // the same receiver.
            txtChartOfAccount.setCompanyUnitID(vo.getCompanyUnitId());
            txtChartOfAccount.setChartOfAccount(vo.getDebitAccount());
            txtCurrency.setText(vo.getCurrency());
            txtTerms.setText(vo.getTerms());
        }
    }

    private void init() {
        panel1.setLayout(layout1);
        layout1.setHgap(10);
        leftPane.setLayout(layout2);
        rightPane.setLayout(layout2);
        this.setLayout(layout);
        mainPane.setLayout(leftPaneLayout);
        jLabel1.setText(WareHouseUtil.getString("UWReceiverGeneralPane.Buyer"));
        jLabel15.setText(WareHouseUtil.getString("UWReceiverGeneralPane.Language"));
        jLabel14.setText(WareHouseUtil.getString("UWReceiverGeneralPane.Currency"));
        jLabel8.setText(WareHouseUtil.getString("UWReceiverGeneralPane.DebitAccount"));
        this.add(mainPane, BorderLayout.CENTER);
        mainPane.add(panel1, BorderLayout.CENTER);
        // GridLayout fills cells in the order components are added, so leftPane takes the first
        // column and rightPane the second.
        panel1.add(leftPane, BorderLayout.CENTER);
        panel1.add(rightPane, BorderLayout.CENTER);

        leftPane.add(jLabel1, null);
        leftPane.add(txtBuyer, null);
        leftPane.add(jLabel15, null);
        leftPane.add(txtLanguage, null);
        leftPane.add(jLabel14, null);
        leftPane.add(txtCurrency, null);
        rightPane.add(new JLabel(WareHouseUtil.getString("UWReceiverGeneralPane.Terms")), null);
        rightPane.add(txtTerms, null);
        rightPane.add(jLabel8, null);
        rightPane.add(txtChartOfAccount, null);
    }

    public void afterActive() {
    }

    public boolean beforeCancel() {
        int answer = CommonUI.showCancelWarningMessage(this);
        return answer == JOptionPane.YES_OPTION;
    }

    public boolean beforeFinish() {

        return true;
    }

    public String getDescription() {
        // Dereferences vo, so this needs a non-null receiver.
        return WareHouseUtil.getString("UWReceiverGeneralPane.Description", vo.getReceiverNumber());
    }

    public String getTitle() {
        return WareHouseUtil.getString("UWReceiverGeneralPane.ReturnText");
    }

    public void doHelp() {
    }

    public boolean isCancelable() {
        return true;
    }

    public boolean isFinishable() {
        return true;
    }

    public boolean beforeLeave() {
        // Fields are trimmed before their text is read. Only the company unit, the picker's
        // account text (stored as the debit account) and the terms go back to vo.
        ClientUtil.trimWindowTextFields(this);
        if (vo != null) {
            vo.setCompanyUnitId(txtChartOfAccount.getCompanyUnitID());
            vo.setDebitAccount(txtChartOfAccount.getText());
            vo.setTerms(txtTerms.getText());
        }
        return true;
    }

}
