/*
 * A deposit dialog that takes the summary rows selected in a DepositSummaryUI and posts them to
 * the general ledger as one bank deposit. setData installs the rows and shows the parent's
 * selected total. Edits to a row's actual amount recompute a variance shared through the variance
 * field. makeDepositGL validates the account pickers and the cash-back amount, builds payment
 * agents and prints. It then calls the server to post, opens the resulting ledger entry and closes
 * this dialog. settingPane is assigned only in getConcretSettingPane, so getConcretGenerator and
 * getBankDescritption depend on that method having run first in the print flow.
 */
package pos.report;

import bb.app.lite2.acc.gl.GLDetailUI;
import bb.common.AccountsChartVO;
import bb.common.DepositSummaryResult;
import bb.common.GeneralLedgerVO;
import bb.common.MultiLanguageAccountsChartVO;
import bb.common.PaymentAgent;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.TemplateGenerator;
import bb.gui.print.TemplatePrintableDetailUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.CompanyUnitAccountPickPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.NumberwithTwo_ColorTextField;
import bb.gui.swing.TableLayoutEx;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import calralia.Element;

public class MakeDepositUI
        extends ClientUI
        implements TemplatePrintableDetailUI {

    private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane(
            "help,print|close");
    /**
     * Created in the constructor with a reference back to this dialog, before init runs.
     */
    private DepositSummaryTable table = null;

    /**
     * Cash kept back from the deposit. It starts at 0 and is read as a BigDecimal both when
     * posting and through getLessCashBack.
     */
    private NumberwithTwo_ColorTextField txtLessCashBack = new
            NumberwithTwo_ColorTextField(0);
    private CompanyUnitAccountPickPane txtBankAccount = new
            CompanyUnitAccountPickPane();
    private CompanyUnitAccountPickPane txtBackCashAccount = new
            CompanyUnitAccountPickPane();
    private DepositSummarySettingPane settingPane;
    /**
     * use the data to do some statistics and the detail information.
     */
    private List<DepositSummaryResult> data = null;
    private BB2UIButton btnMakeGL = new BB2UIButton(AccountingUtil.getString(
            "MakeDepositUI.MakeDepositGL"));
    private DepositSummaryUI parent;
    private JTextField txtTotalSelected = new DisplayTextField(4, 10);
    /**
     * The sum over all rows of amount minus actual amount. It stays zero until an actual amount is
     * edited. Example: rows with amount 100 and actual 95, and amount 50 and actual 50, give 5. It
     * is negative when actual amounts exceed amounts.
     */
    private BigDecimal variance = BigDecimal.ZERO;
    /**
     * Label text for the variance account. It is also the field name passed to the empty check in
     * makeDepositGL.
     */
    private String strActual = AccountingUtil.getString(
            "DepositSummaryUI.VarianceAccount");
    private JLabel lbActualAccount = new JLabel(strActual);
    /**
     * Shows the parent's selected total minus the variance, so that the figure tracks the edited
     * actual amounts.
     */
    private DisplayTextField txtActualAmount = new DisplayTextField(4, 10);
    private CompanyUnitAccountPickPane txtVarianceAccount = new
            CompanyUnitAccountPickPane();

    public MakeDepositUI(DepositSummaryUI parent) {
        this.parent = parent;
        // The table must exist before init, because init wraps it in a scroll pane and registers a
        // listener on its data box.
        table = new DepositSummaryTable(false, MakeDepositUI.this);
        init();
        ClientUtil.setupWindow(this);
    }

    private void init() {
        this.setLayout(new BorderLayout());

        this.setTitle(AccountingUtil.getString(
                "BankDepositHomePage.DepositSummary"));

        // Six columns alternate a preferred-width label column with a fill-width field column,
        // across two rows. Cells are addressed as "column,row".
        JPanel bottomPane = new JPanel(new TableLayoutEx(
                new double[]
                {TableLayoutEx.PREFERRED, TableLayoutEx.FILL, TableLayoutEx.PREFERRED, TableLayoutEx.FILL, TableLayoutEx.PREFERRED, TableLayoutEx.FILL}, new double[]
                {TableLayoutEx.FILL, TableLayoutEx.FILL}));
        bottomPane.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
        bottomPane.add(new JLabel(AccountingUtil.getString(
                "DepositSummaryUI.ActualAmount")), "0,0");

        bottomPane.add(txtActualAmount, "1,0");

        bottomPane.add(lbActualAccount, "2,0");
        bottomPane.add(txtVarianceAccount, "3,0");

        bottomPane.add(new JLabel(AccountingUtil.getString(
                "DepositSummaryUI.SelectedTotal")), "4,0");

        bottomPane.add(txtTotalSelected, "5,0");

        bottomPane.add(new JLabel(ClientUtil.getRequisiteLabelString(
                AccountingUtil.
                getString("DepositSummaryUI.BankAccount"))),
                       "0,1");

        bottomPane.add(txtBankAccount, "1,1");
        bottomPane.add(new JLabel(AccountingUtil.getString(
                "DepositSummaryUI.LessCashBack")), "2,1");

        bottomPane.add(txtLessCashBack, "3,1");
        bottomPane.add(new JLabel(AccountingUtil.getString(
                "DepositSummaryUI.LessCashBackAccount")), "4,1");

        bottomPane.add(txtBackCashAccount, "5,1");
        txtLessCashBack.setColumns(10);

        JPanel mainPane = new JPanel(new BorderLayout());
        mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        mainPane.add(new JScrollPane(table), BorderLayout.CENTER);

        mainPane.add(bottomPane, BorderLayout.SOUTH);

        buttonPane.getRightLeftButtonPane().add(btnMakeGL);
        buttonPane.getPrintButton().setText(
                AccountingUtil.getString("MakeDepositUI.PrintBankDeposit"));
        this.add(mainPane, BorderLayout.CENTER);

        this.add(buttonPane, BorderLayout.SOUTH);

        btnMakeGL.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                makeDepositGL();
            }
        });
        // The listener reacts only to changes of the actualAmount client property. Every other
        // element property change is ignored.
        table.getDataBox().addElementPropertyChangeListener(new
                PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                if ("CP:bb2.actualAmount".equals(evt.getPropertyName())) {
                    List<Element> list = table.getDataBox().
                                         getAllElements();
                    // Resetting before the loop makes each change a full recount over all rows
                    // rather than an increment.
                    variance = BigDecimal.ZERO;
                    for (Element node : list) {
                        DepositSummaryResult result = (
                                DepositSummaryResult) node.
                                                      getUserObject();
                        variance = variance.add(
                                result.getAmount().subtract(result.
                                getActualAmount()));
                        // The text is rewritten on every pass, and only the last pass leaves the
                        // final figure. Example: a selected total of 150 and a variance of 5 show
                        // 145.00. With no rows, the loop never runs and the text is not updated.
                        txtActualAmount.setText(ClientUtil.getNumberString(
                                parent.getSelectedTotals().
                                subtract(variance),
                                2));
                    }
                    // When the variance is nonzero, the label is marked as required. makeDepositGL
                    // demands the variance account under the same condition.
                    if (variance.compareTo(BigDecimal.ZERO) != 0) {
                        lbActualAccount.setText(ClientUtil.
                                getRequisiteLabelString(strActual));
                    }
                    else {
                        lbActualAccount.setText(strActual);
                    }
                }
            }
        });
    }

    /**
     * Checks the inputs in order: the variance account (only when the variance is nonzero), the
     * bank account, cash back within 0 to the selected total, and a cash-back account when cash
     * back is above 0. Any failure shows a message and returns before anything is printed or
     * posted. Agents are added as variance, then cash back, then deposit.
     */
    private void makeDepositGL() {
        try {
            ArrayList<PaymentAgent> agentList = new ArrayList<PaymentAgent> ();
            if (variance.compareTo(BigDecimal.ZERO) != 0) {
                // When this check reports the variance account field empty, the method stops
                // without posting.
                if (ClientUtil.isNullString(strActual,
                                            txtVarianceAccount.
                                            getTextField(),
                                            parent)) {
                    return;
                }
                String varianceAccount = txtVarianceAccount.
                                         getChartOfAccount();

                PaymentAgent cashVarianceAgent = new PaymentAgent();
                cashVarianceAgent.setAccountNumber(varianceAccount);
                cashVarianceAgent.setCompanyUnitId(txtVarianceAccount.
                        getCompanyUnitID());
                // The variance is posted with its sign as computed, so actual amounts above the
                // row amounts give a negative total for this agent.
                cashVarianceAgent.setTotalPaid(variance);
                cashVarianceAgent.setGlSummary("Total Variance");
                agentList.add(cashVarianceAgent);
            }

            String account = txtBankAccount.getChartOfAccount();
            if ( account == null || "".equals(account)) {
                ClientUtil.showMessage(this,
                                       AccountingUtil.getString(
                        "MakeDepositUI.BankAccountRequired"));
                return;
            }
            BigDecimal backCash = txtLessCashBack.getTextNumberZero();
            BigDecimal selectedTotal = parent.getSelectedTotals();
            // Both bounds are inclusive. With a selected total of 150, cash back of 150 passes and
            // 160 is rejected. A negative value is always rejected.
            if (backCash.compareTo(BigDecimal.ZERO) < 0 ||
                backCash.compareTo(selectedTotal) > 0) {
                ClientUtil.showMessage(this,
                                       AccountingUtil.getString(
                        "MakeDepositUI.BackCashShouldbeBetweenZeroAnd",
                        selectedTotal + ""));
                return;
            }
            if (backCash.compareTo(BigDecimal.ZERO) > 0) {

                String backCashAccount = txtBackCashAccount.
                                         getChartOfAccount();
                if (backCashAccount == null ||
                    "".equals(backCashAccount)) {
                    ClientUtil.showMessage(this,
                                           AccountingUtil.getString(
                            "MakeDepositUI.BackCashRequired"));
                    return;
                }
                PaymentAgent backCashAgent = new PaymentAgent();
                backCashAgent.setAccountNumber(backCashAccount);
                backCashAgent.setCompanyUnitId(txtBackCashAccount.
                        getCompanyUnitID());

                backCashAgent.setTotalPaid(backCash);
                backCashAgent.setGlSummary("Less Cash Back");
                agentList.add(backCashAgent);
            }

            PaymentAgent agent = new PaymentAgent();
            agent.setAccountNumber(account);
            agent.setCompanyUnitId(txtBankAccount.getCompanyUnitID());
            // The deposit takes what the other agents do not. Example: total 150, variance 5, cash
            // back 20 gives a deposit of 125, and the three agents sum back to 150.
            agent.setTotalPaid(selectedTotal.subtract(variance).subtract(backCash));
            agent.setGlSummary("Deposit");
            agentList.add(agent);
            // print the bank deposit before posting the GL
            buttonPane.getPrintButton().doClick();

            // The server returns the new ledger number, which is then used to load the full ledger
            // entry to display.
            String glNumber = AccountingServerActionManager.getInstance().
                              makeDepositGL(
                    data, agentList);
            GeneralLedgerVO vo = AccountingServerActionManager.getInstance().
                                 getGeneralLedgerByPk(
                    glNumber);
            GLDetailUI ui = new GLDetailUI();
            ui.setVO(vo);
            // The dialog is disposed before the parent's refresh button is clicked, so that the
            // refreshed summary list no longer reflects this dialog's selection.
            this.dispose();
            parent.buttonPane.getRefreshButton().doClick();

            AbstractMainUI.getInstance().showTab(ui);

        }
        catch (ServerActionException e) {
            ClientUtil.showException(this, e);
        }
    }

    /**
     * data is selected in deposit summary list
     */
    public void setData(List<DepositSummaryResult> data) {
        // A null argument is ignored and the previous rows stay in place. Both totals are written
        // with plain BigDecimal string conversion, not the two-decimal formatting that the
        // listener uses.
        if (data != null) {
            this.data = data;
            txtTotalSelected.setText(parent.getSelectedTotals() + "");
            txtActualAmount.setText(parent.getSelectedTotals() + "");
            table.installTableData(data);
        }
    }

    public String getTemplatePrintType() {
        return null;
    }

    /**
     * Returns null when no bank account is chosen. Otherwise it builds the generator from whatever
     * settingPane getConcretSettingPane last assigned.
     */
    public TemplateGenerator getConcretGenerator() {
        String account = txtBankAccount.getChartOfAccount();
        if ( account == null || "".equals(account)) {
            return null;
        }
        else {
            return new DepositSummaryGenerator(settingPane);
        }
    }

    /**
     * With no bank account it shows the required-account message and returns null. Otherwise each
     * call replaces settingPane with a new instance tied to this dialog.
     */
    public PrintSettingPane getConcretSettingPane() {
        String account = txtBankAccount.getChartOfAccount();
        if ( account == null || "".equals(account)) {
            ClientUtil.showMessage(this,
                                   AccountingUtil.getString(
                    "MakeDepositUI.BankAccountRequired"));
            return null;
        }
        else {
            settingPane = new DepositSummarySettingPane(this);
            return settingPane;
        }

    }

    public Object[] getTemplatePrintData() {
        return null;
    }

    public List<DepositSummaryResult> getData() {
        return data;
    }

    public BigDecimal getLessCashBack() {
        return txtLessCashBack.getTextNumberZero();
    }

    public DepositSummaryUI getDepositSummaryUI() {
        return parent;
    }

    /**
     * get the description from the bank.
     */
    public String getBankDescritption() {
        // Loads the bank account's chart entry and indexes its descriptions by language code; a
        // repeated language keeps the later description. It then looks up the string form of the
        // locale chosen in settingPane. A locale with no description yields null. A server error
        // is shown and yields an empty string.
        try {
            String account = txtBankAccount.getChartOfAccount();
            AccountsChartVO vo = AccountingServerActionManager.getInstance().
                                 getAccountsChartByPk(account);
            Set<MultiLanguageAccountsChartVO> descs = vo.
                    getMultiLanuageDescription();
            HashMap<String, String> lanDescs = new HashMap<String, String> ();
            for (MultiLanguageAccountsChartVO desc : descs) {
                lanDescs.put(desc.getPk().getLanguage(), desc.getDescription());
            }
            return lanDescs.get(settingPane.getSelectedLocale().toString());
        }
        catch (ServerActionException e) {
            ClientUtil.showException(e);
            e.printStackTrace();
            return "";
        }

    }
}
