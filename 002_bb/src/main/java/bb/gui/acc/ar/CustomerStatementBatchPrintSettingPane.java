/*
 * Provides the settings pane for printing statements for all customers in one batch. It offers
 * statement type, AR and prepay choices, a month, print address, orientation, language and whether
 * to print the boilerplate. The statement type combo drives which rows are visible through
 * changeStatement, which runs once at the end of init and again, followed by a window repack, each
 * time the type changes. On confirmation, checkInputAndGetData checks the month where needed and
 * takes its print data from the AllCustomerStatementsUI that created the pane. The getters expose
 * the chosen values to the print code.
 */
package bb.gui.acc.ar;

import bb.common.Constant;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.GLMonthComboBox;
import bb.gui.base.GeneralUtil;
import bb.gui.base.LanguageComboBox;
import bb.gui.print.PrintSettingPane;
import bb.gui.swing.GeneralComboBox;
import bb.gui.swing.PrintAddressComboBox;
import bb.gui.swing.StatementTypeComboBox;
import bb.gui.swing.TableLayout;
import bb.gui.swing.YesNoComboBox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Locale;

import javax.swing.JLabel;

/**
 * 客户对帐单批量打印
 *
 */
public class CustomerStatementBatchPrintSettingPane extends PrintSettingPane
{
    TableLayout layout = new TableLayout();
    JLabel lbLanguage = new JLabel();
    LanguageComboBox txtLanguage = new LanguageComboBox();
    JLabel lbArStatement = new JLabel(AccountingUtil.getString("CustomerStatementPrintSettingPane.ARStatement"));
    JLabel lbPrepayStatement = new JLabel(AccountingUtil.getString("CustomerStatementPrintSettingPane.PrepayStatement"));
    JLabel lbBoilerplate = new JLabel(AccountingUtil.getString("CustomerStatementPrintSettingPane.Boilerplate"));//打印版头说明
    YesNoComboBox txtArStatement = new YesNoComboBox();
    YesNoComboBox txtPrepayStatement = new YesNoComboBox(false);
    YesNoComboBox txtPrintBoilerplate = new YesNoComboBox(false);
    private StatementTypeComboBox txtStatementType = new StatementTypeComboBox();//对帐单类型
    private JLabel lbStatementType = new JLabel(AccountingUtil.getString("CustomerStatementPrintSettingPane.StatementType"));
  
    private JLabel lbPeriod = new JLabel(AccountingUtil.getString("GLHomePageSearchBalence.Month"));//月份
    private GLMonthComboBox cbPeriod = new GLMonthComboBox();
    private JLabel lbPrintAddress = new JLabel(AccountingUtil.getString("ARInvoicePrintSettingPane.PrintCustomer"));
    private PrintAddressComboBox txtPrintCustomer = new PrintAddressComboBox();
    
    private JLabel lbOrientation = new JLabel(GeneralUtil.getString("CustomerStatementBatchPrintSettingPane.AROrientation"));
    GeneralComboBox comOrientation = new GeneralComboBox(new String[]{"Landscape","Portrait"});
    AllCustomerStatementsUI parent;
    
    public CustomerStatementBatchPrintSettingPane(AllCustomerStatementsUI statementUI) 
    {
        // The parent screen is kept for checkInputAndGetData. The language is set to the client
        // locale only after init has built and added the language combo.
        super(false);
        this.parent = statementUI;
        init();
        txtLanguage.setSelectedLocal(ClientContext.getLocale());
    }
    
    private void init()
    {
       // Controls are added to the TableLayout as label/control pairs, in this order.
       setLayout(layout );
       lbLanguage.setText(AccountingUtil.getString("CustomerStatementPrintSettingPane.Language"));
       add(lbStatementType);
       add(txtStatementType);
       add(lbArStatement);
       add( txtArStatement);
       add(lbPrepayStatement);
       add(txtPrepayStatement);
       add(lbPeriod);
       add(cbPeriod);
       add(lbPrintAddress);
       add(txtPrintCustomer);
       add(lbOrientation);
       add(comOrientation);
       add(lbLanguage);
       add(txtLanguage);
       add(lbBoilerplate);
       add(txtPrintBoilerplate);
       
       // The boilerplate choice comes from the client property BoilerplatePrint when that property
       // is set, and defaults to NO otherwise.
       String value = ClientUtil.loadClientProperties().getProperty("BoilerplatePrint");
       if(value!=null)
       {
           txtPrintBoilerplate.setSelectedItem(value);
       }
       else
       {
           txtPrintBoilerplate.setSelectedItem("NO");
       }
       // The month label is marked as required and hidden until changeStatement decides whether
       // the selected type needs a month.
       ClientUtil.setRequisiteLabel(lbPeriod);
       lbPeriod.setVisible(false);
       cbPeriod.setVisible(false);
       
       // Changing the type changes which rows are visible, so the enclosing window is packed
       // afterwards to fit the new set of controls.
       txtStatementType.addActionListener(new ActionListener(){

           public void actionPerformed(ActionEvent e) 
           {
               changeStatement();
               ClientUtil.getWindowForComponent(CustomerStatementBatchPrintSettingPane.this).pack();

           }});
       // The type combo is also registered as the PRINT_STATEMENT_TYPE print option. The first
       // changeStatement call then sets visibility for the initially selected type.
       addPrintOption("PRINT_STATEMENT_TYPE",txtStatementType);
       changeStatement();
       
    }
    
    private void changeStatement()
    {
        // detail is true when the summary type is selected. In that case the AR, prepay and
        // boilerplate rows show and the month row hides; any other type shows the month and hides
        // those three rows. The same flag is passed on to operationReportType.
        boolean detail = Constant.StatementType.SummaryStatement.equals(txtStatementType.getSelectedItem().toString());
        lbArStatement.setVisible(detail);
        txtArStatement.setVisible(detail);
        lbPrepayStatement.setVisible(detail);
        txtPrepayStatement.setVisible(detail);
        lbBoilerplate.setVisible(detail);
        txtPrintBoilerplate.setVisible(detail);
        lbPeriod.setVisible(!detail);
        cbPeriod.setVisible(!detail);
        comOrientation.setVisible(!detail);
        operationReportType(detail);
        changeOrientation();
          
    }
    
    private void changeOrientation()
    {
        comOrientation.setVisible(true);
        lbOrientation.setVisible(true);
    }
    
    public boolean checkInputAndGetData() throws Exception
    {
        // The month is checked only for the types other than summary, for which changeStatement
        // shows the month.
        if(!Constant.StatementType.SummaryStatement.equals(txtStatementType.getSelectedItem().toString()))
        {
            Date period = cbPeriod.getSelectedDate();
            if(ClientUtil.isNullObject(period))
            {
                CommonUI.showMessage(this,AccountingUtil.getString("GLHomePageSearchBalence.Month"));
                return false;
            }
        }
        // The print data is copied from the parent screen, not built from this pane's fields.
        data = parent.data;
        return true;
    }

    public String getPrintFileName()
    {
        return "All_Customer_Statements";
    }

    public Locale getSelectedLocale() 
    {
        return txtLanguage.getSelectedLocale();
    }
    
    public String getPrintDialogTitle()
    {
        return AccountingUtil.getString("CustomerStatementPrintSettingPane.CustomerStatementPrint");
    }
    
    public String getStatementType() {
        // Returns the same string that changeStatement and checkInputAndGetData compare with
        // SummaryStatement.
        return txtStatementType.getSelectedItem().toString();
    }
    
    public Date getPeriod() {
        // May be null when a summary statement is chosen, since the month is only checked for the
        // other types.
        return cbPeriod.getSelectedDate();
    }

    public String getPrintCustomer() {
        return txtPrintCustomer.getSelectedItem().toString();
    }
    
}
