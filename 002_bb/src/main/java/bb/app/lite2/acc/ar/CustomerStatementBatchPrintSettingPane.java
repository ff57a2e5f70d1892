/*
 * Builds the print-settings panel for printing statements for all customers in one batch, owned by
 * an AllCustomerStatementsUI. Choosing a statement type re-runs changeStatement, which switches
 * between two sets of rows: AR and prepayment choices for the summary type, or a month and a
 * detail-invoice checkbox for any other type. It then resizes the dialog to fit. When the user
 * confirms, checkInputAndGetData requires a month for non-summary types and copies the parent's
 * data unchanged as the print data. The getters expose the chosen type, month, checkbox and
 * language to the caller.
 */
package bb.app.lite2.acc.ar;

import bb.common.Constant;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.GLMonthComboBox;
import bb.gui.base.LanguageComboBox;
import bb.gui.print.PrintSettingPane;
import bb.gui.swing.StatementTypeComboBox;
import bb.gui.swing.TableLayout;
import bb.gui.swing.YesNoComboBox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

public class CustomerStatementBatchPrintSettingPane extends PrintSettingPane {
    TableLayout layout = new TableLayout();
    JLabel lbLanguage = new JLabel();
    LanguageComboBox txtLanguage = new LanguageComboBox();
    JLabel lbArStatement = new JLabel(AccountingUtil.getString("CustomerStatementPrintSettingPane.ARStatement"));
    JLabel lbPrepayStatement = new JLabel(AccountingUtil.getString("CustomerStatementPrintSettingPane.PrepayStatement"));
    YesNoComboBox txtArStatement = new YesNoComboBox();
    YesNoComboBox txtPrepayStatement = new YesNoComboBox(false);
    private StatementTypeComboBox txtStatementType = new StatementTypeComboBox();
    private JLabel lbStatementType = new JLabel(AccountingUtil.getString("CustomerStatementPrintSettingPane.StatementType"));
    private JLabel lbPeriod = new JLabel(AccountingUtil.getString("GLHomePageSearchBalence.Month"));
    private GLMonthComboBox cbPeriod = new GLMonthComboBox();
    private JLabel lbPrintDetailInvoice = new JLabel(AccountingUtil.getString("CustomerStatementBatchPrintSettingPane.PrintDetailInvoice"));
    private JCheckBox cbPrintInvoice = new JCheckBox();
    /**
     * Owning screen, whose data becomes this pane's print data when input is confirmed.
     */
    AllCustomerStatementsUI parent;

    public CustomerStatementBatchPrintSettingPane(AllCustomerStatementsUI statementUI) {
        super(false);
        this.parent = statementUI;

        init();

        // Runs after init, so the language combo starts on the client's current locale;
        // getSelectedLocale returns whatever the user leaves selected.
        txtLanguage.setSelectedLocal(ClientContext.getLocale());
    }

    private void init() {
        this.setLayout(layout);

        lbLanguage.setText(AccountingUtil.getString("CustomerStatementPrintSettingPane.Language"));

        this.add(lbStatementType);
        this.add(txtStatementType);
        this.add(lbArStatement);
        this.add(txtArStatement);
        this.add(lbPrepayStatement);
        this.add(txtPrepayStatement);
        this.add(lbPeriod);
        this.add(cbPeriod);
        this.add(lbPrintDetailInvoice);
        this.add(cbPrintInvoice);
        this.add(lbLanguage);
        this.add(txtLanguage);

        // The month label is marked as required but starts hidden, because the first statement
        // type shown is handled as if it were the summary layout until changeStatement runs.
        ClientUtil.setRequisiteLabel(lbPeriod);
        lbPeriod.setVisible(false);
        cbPeriod.setVisible(false);

        // Fires on every type selection, so the visible rows always match the current statement
        // type.
        txtStatementType.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                changeStatement();
            }
        });

        // Registers the type combo with the base pane under this key, so the chosen type travels
        // with the print options.
        this.addPrintOption("PRINT_STATEMENT_TYPE", txtStatementType);
    }

    private void changeStatement() {
        // The flag is true for the summary type, which shows the AR and prepayment rows. Any other
        // type shows the month and detail-invoice rows instead.
        boolean detail = Constant.StatementType.SummaryStatement.equals(txtStatementType.getSelectedItem().toString());
        lbArStatement.setVisible(detail);
        txtArStatement.setVisible(detail);
        lbPrepayStatement.setVisible(detail);
        txtPrepayStatement.setVisible(detail);
        lbPeriod.setVisible(!detail);
        cbPeriod.setVisible(!detail);
        lbPrintDetailInvoice.setVisible(!detail);
        cbPrintInvoice.setVisible(!detail);

        this.operationReportType(detail);
        // Repacks the enclosing window so it grows or shrinks to fit the rows that were just shown
        // or hidden.
        ClientUtil.getWindowForComponent(this).pack();
    }

    @Override
    public boolean checkInputAndGetData() throws Exception {
        // the period is only shown and required for the non-summary statement
        if (!Constant.StatementType.SummaryStatement.equals(txtStatementType.getSelectedItem().toString())) {
            Date period = cbPeriod.getSelectedDate();
            if (ClientUtil.isNullObject(period)) {
                CommonUI.showMessage(this, AccountingUtil.getString("GLHomePageSearchBalence.Month"));
                return false;
            }
        }

        // The parent's data is used as is, and nothing is fetched per month here, so the chosen
        // month only reaches the report through getPeriod.
        this.data = this.parent.data;
        return true;
    }

    @Override
    public String getPrintFileName() {
        return "All_Customer_Statements";
    }

    @Override
    public Locale getSelectedLocale() {
        return txtLanguage.getSelectedLocale();
    }

    @Override
    public String getPrintDialogTitle() {
        return AccountingUtil.getString("CustomerStatementPrintSettingPane.CustomerStatementPrint");
    }

    public String getStatementType() {
        return txtStatementType.getSelectedItem().toString();
    }

    public Date getPeriod() {
        // Returns null when no month is chosen; checkInputAndGetData only rejects that for
        // non-summary types.
        return this.cbPeriod.getSelectedDate();
    }

    public boolean isPrintDetailInvoice() {
        return cbPrintInvoice.isSelected();
    }
}
