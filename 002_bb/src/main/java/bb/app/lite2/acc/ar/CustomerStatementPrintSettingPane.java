/*
 * Builds the print-settings panel for one customer's or bill-to's statement, owned by a
 * CustomerStatementUI. The parent's statement data decides whether the id label and dialog title
 * use customer or bill-to wording. Choosing a statement type switches between the AR/prepayment
 * rows for the summary type and a month row for any other type. On confirmation,
 * checkInputAndGetData either reuses the parent's data or asks the server for that month's
 * statement. It asks for the parent's currency if one is set, and otherwise for every cached
 * currency.
 */
package bb.app.lite2.acc.ar;

import bb.common.Constant;
import bb.common.CurrencyVO;
import bb.common.CustomerStatementResult;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.acc.AccountingUtil;
import bb.gui.acc.StatementData;
import bb.gui.base.GLMonthComboBox;
import bb.gui.base.LanguageComboBox;
import bb.gui.company.CurrencyActionManager;
import bb.gui.print.PrintSettingPane;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.StatementTypeComboBox;
import bb.gui.swing.TableLayout;
import bb.gui.swing.YesNoComboBox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JLabel;

/**
 * <p>Title: Print CustomerStatement</p>
 */
public class CustomerStatementPrintSettingPane extends PrintSettingPane {
    TableLayout layout = new TableLayout();
    JLabel lbCustomerId = new JLabel();
    JLabel lbLanguage = new JLabel();
    DisplayTextField txtCustomerId = new DisplayTextField();
    LanguageComboBox txtLanguage = new LanguageComboBox();
    JLabel lbArStatement = new JLabel(AccountingUtil.getString("CustomerStatementPrintSettingPane.ARStatement"));
    JLabel lbPrepayStatement = new JLabel(AccountingUtil.getString("CustomerStatementPrintSettingPane.PrepayStatement"));
    YesNoComboBox txtArStatement = new YesNoComboBox();
    YesNoComboBox txtPrepayStatement = new YesNoComboBox(false);
    private StatementTypeComboBox txtStatementType = new StatementTypeComboBox();
    private JLabel lbStatementType = new JLabel(AccountingUtil.getString("CustomerStatementPrintSettingPane.StatementType"));
    private JLabel lbPeriod = new JLabel(AccountingUtil.getString("GLHomePageSearchBalence.Month"));
    private GLMonthComboBox cbPeriod = new GLMonthComboBox();
    CustomerStatementUI parent;
    /**
     * The parent's statement data, read for its id type only; it must be assigned before init,
     * which reads it.
     */
    StatementData sData = null;

    public CustomerStatementPrintSettingPane(CustomerStatementUI statementUI) {
        super(true);
        this.parent = statementUI;
        this.sData = parent.data;
        init();

        // Shows the parent's id, which also forms the print file name in getPrintFileName.
        txtCustomerId.setText(this.parent.id);
        txtLanguage.setSelectedLocal(ClientContext.getLocale());
    }

    private void init() {
        this.setLayout(layout);

        lbCustomerId.setText(AccountingUtil.getString("CustomerStatementPrintSettingPane.CustomerID"));
        lbLanguage.setText(AccountingUtil.getString("CustomerStatementPrintSettingPane.Language"));
        // An id type of "CUSTOMER", in any letter case, keeps the customer-id label; a null or
        // other id type switches it to the bill-to label.
        if (this.sData.getIdType() != null && this.sData.getIdType().equalsIgnoreCase("CUSTOMER")) {
            lbCustomerId.setText(AccountingUtil.getString("CustomerStatementPrintSettingPane.CustomerID"));
        } else {
            lbCustomerId.setText(AccountingUtil.getString("CustomerStatementUIInfoPane.BillToID"));
        }

        this.add(lbCustomerId);
        this.add(txtCustomerId);
        this.add(lbStatementType);
        this.add(txtStatementType);
        this.add(lbArStatement);
        this.add(txtArStatement);
        this.add(lbPrepayStatement);
        this.add(txtPrepayStatement);
        this.add(lbPeriod);
        this.add(cbPeriod);
        this.add(lbLanguage);
        this.add(txtLanguage);

        ClientUtil.setRequisiteLabel(lbPeriod);
        lbPeriod.setVisible(false);
        cbPeriod.setVisible(false);

        txtStatementType.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                changeStatement();
            }
        });

        this.addPrintOption("PRINT_STATEMENT_TYPE", txtStatementType);
    }

    private void changeStatement() {
        // The flag is true for the summary type, which shows the AR and prepayment rows and hides
        // the month row. Any other type does the reverse.
        boolean detail = Constant.StatementType.SummaryStatement.equals(txtStatementType.getSelectedItem().toString());
        lbArStatement.setVisible(detail);
        txtArStatement.setVisible(detail);
        lbPrepayStatement.setVisible(detail);
        txtPrepayStatement.setVisible(detail);
        lbPeriod.setVisible(!detail);
        cbPeriod.setVisible(!detail);

        this.operationReportType(detail);
        ClientUtil.getWindowForComponent(this).pack();
    }

    @Override
    public boolean checkInputAndGetData() throws Exception {
        // The summary type prints the parent's data as it is. Any other type needs a month and
        // fetches fresh data for that month.
        if (Constant.StatementType.SummaryStatement.equals(txtStatementType.getSelectedItem().toString())) {
            this.data = this.parent.data;
        } else {
            Date period = cbPeriod.getSelectedDate();
            if (ClientUtil.isNullObject(period)) {
                CommonUI.showMessage(this, AccountingUtil.getString("GLHomePageSearchBalence.Month"));
                return false;
            }

            // Widens the chosen month to its first and last day, so the whole month is queried.
            Date startDate = ClientUtil.getMonthFirstDay(period);
            Date endDate = ClientUtil.getMonthEndDay(period);
            // A non-empty parent currency gives one result as the print data. Otherwise the data
            // becomes a list with one result per cached currency that has data.
            if (this.parent.currency != null && !"".equals(this.parent.currency)) {
                this.data = AccountingServerActionManager.getInstance().getCustomerStatementByDate(this.parent.id, startDate, endDate, this.parent.currency);
            } else {
                Map<String, CurrencyVO> currencys = CurrencyActionManager.getCurrencyCache();
                List<CustomerStatementResult> results = new ArrayList<CustomerStatementResult>();
                for (String currency : currencys.keySet()) {
                    CustomerStatementResult result = AccountingServerActionManager.getInstance().getCustomerStatementByDate(this.parent.id, startDate, endDate, currency);
                    // Currencies with no data are dropped. For example, with USD and EUR cached
                    // and only USD having entries, the list holds one result.
                    if (!result.isNullData()) {
                        results.add(result);
                    }
                }
                this.data = results;
            }
        }
        return true;
    }

    public String getStatementType() {
        return txtStatementType.getSelectedItem().toString();
    }

    @Override
    public String getPrintFileName() {
        return txtCustomerId.getText() + "_statement";
    }

    @Override
    public Locale getSelectedLocale() {
        return txtLanguage.getSelectedLocale();
    }

    @Override
    public String getPrintDialogTitle() {
        // Uses the same id-type test as init, so the title and the id label always agree.
        if (this.sData.getIdType() != null && this.sData.getIdType().equalsIgnoreCase("CUSTOMER")) {
            return AccountingUtil.getString("CustomerStatementPrintSettingPane.CustomerStatementPrint");
        } else {
            return AccountingUtil.getString("CustomerStatementPrintSettingPane.BillToStatementPrint");
        }
    }

    public Date getPeriod() {
        return this.cbPeriod.getSelectedDate();
    }

    public String getCurrency() {
        // May be null or empty, in which case checkInputAndGetData gathered results for all cached
        // currencies.
        return this.parent.currency;
    }
}
