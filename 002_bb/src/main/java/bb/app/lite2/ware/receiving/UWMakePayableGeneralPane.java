/*
 * Provides the wizard step that collects the header details for turning a receiver into an
 * accounts payable entry. The constructor calls init to lay out a two-column form and then fills
 * it from the ReceiverVO and the company's accounting settings. It also asks the purchasing server
 * how much prepayment on the purchase order has been paid and how much has been applied; when more
 * has been paid than applied, it adds an opt-in row for applying the prepayment. beforeLeave
 * checks the required fields and copies every value into the shared MakeAccountPayableAgent that
 * the later steps also use.
 */
package bb.app.lite2.ware.receiving;

import bb.common.AccountingSettingsVO;
import bb.common.MakeAccountPayableAgent;
import bb.common.ReceiverVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.CurrencyComboBox;
import bb.gui.company.CompanySettingConst;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.CompanyUnitAccountPickPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.TableLayout;
import bb.gui.swing.TermsBrowsePane;
import bb.gui.swing.UpdateStep;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.math.BigDecimal;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class UWMakePayableGeneralPane extends JPanel implements UpdateStep{

    /**
     * Two columns: init adds leftPane first and rightPane second, so they sit side by side.
     */
    GridLayout layout = new GridLayout();
    JPanel leftPane = new JPanel();
    TableLayout leftPaneLayout = new TableLayout(10, 10);
    
    JPanel         rightPane = new JPanel();
    TableLayout     rightPaneLayout = new TableLayout(10, 10);

    JLabel               jLabel1 = new JLabel();
    JTextField           txtBuyer = new DisplayTextField();
    JLabel lbBatch = new JLabel();
    JTextField txtBatch = new JTextField();
    JLabel               jLabel14 = new JLabel();
    CurrencyComboBox     txtCurrency  = new CurrencyComboBox(false);
    TermsBrowsePane      txtTerms     = new TermsBrowsePane();
    JLabel             jLabel16 = new JLabel();
    JLabel             jLabel8 = new JLabel();
    CompanyUnitAccountPickPane txtDebitAccount = 
        new CompanyUnitAccountPickPane();
    /**
     * vo and agent are assigned only after init runs, so init must not read them.
     */
    ReceiverVO                    vo  = null;
    MakeAccountPayableAgent agent = null;
    
    JCheckBox cbPrepayApply = new JCheckBox();
    JLabel lbDescription = new JLabel(WareHouseUtil.getString("UWMakePayableGeneralPane.apprepayapply"));
    JLabel lbAppPrepayGl = new JLabel(WareHouseUtil.getString("UWMakePayableGeneralPane.PrepayPaidGL"));
    JLabel lbApPrepayApply = new JLabel(WareHouseUtil.getString("UWMakePayableGeneralPane.APPrepayApply"));
    DisplayTextField txtAppPrepayGl = new DisplayTextField();
    DisplayTextField txtApPrepayApply = new DisplayTextField();
    JPanel applyPane = new JPanel();
    
    JTextField txtSummary = new JTextField();
    
    /**
     * When true, the terms row is hidden, the required-field checks are skipped and the prepay
     * section is never added.
     */
    private boolean createPA = false;
    
    public UWMakePayableGeneralPane(ReceiverVO vo, MakeAccountPayableAgent agent, boolean createPA) {
        try {
            // This must be set before init(), because init reads it to decide whether the terms
            // row is added.
            this.createPA=createPA;
            init();

            this.vo  = vo;
            this.agent = agent;

            if (vo != null) {
                txtDebitAccount.setText(vo.getDebitAccount());
                txtDebitAccount.setCompanyUnitID(vo.getCompanyUnitId());
                txtCurrency.setSelectedItem(vo.getCurrency());
                txtTerms.setText(vo.getTerms());
                
               
                
                // The batch comes from the company's AP batch setting, not from the receiver.
                AccountingSettingsVO accountVo = CompanySettingConst.getAccountingSettings();
                txtBatch.setText(accountVo.getApBatch());
                
                
                // Show AP prepay information when prepaid amount is not yet fully applied
                BigDecimal prepayGl = PurchasingServerActionManager.getInstance().getPurchaseOrderApPrepayPaid(vo.getPurchaseOrderNumber());
                BigDecimal prepayApply = PurchasingServerActionManager.getInstance().getPurchaseOrderApPrepayApply(vo.getPurchaseOrderNumber());
                
                // Paid 500 against 300 applied shows the section with those two amounts. Paid 300
                // against 300 applied leaves it hidden. The section is always hidden when createPA
                // is set.
                if(prepayGl.compareTo(prepayApply)>0&&!createPA) {
 
                    applyPane.setLayout(new BorderLayout());
                    applyPane.add(cbPrepayApply,BorderLayout.WEST);
                    applyPane.add(lbDescription,BorderLayout.CENTER);
                    // The empty label keeps the label/field pairing used by the other rows, so the
                    // checkbox panel lands in a field slot.
                    rightPane.add(new JLabel(""),null);
                    rightPane.add(applyPane,null);
                    rightPane.add(lbAppPrepayGl,null);
                    rightPane.add(txtAppPrepayGl,null);
                    rightPane.add(lbApPrepayApply,null);
                    rightPane.add(txtApPrepayApply,null);
                    // The checkbox starts unticked, so the agent gets prepay-apply false unless
                    // the user ticks it.
                    cbPrepayApply.setSelected(false);
                    
                    txtAppPrepayGl.setText(prepayGl);
                    txtApPrepayApply.setText(prepayApply);
                }
                
            }
        } catch (Exception ex) {
            // Any failure, including from the server calls, is shown to the user. The pane may
            // then be only partly filled.
            ClientUtil.showException(ex);
        }
    }

    private void init() {
        layout.setColumns(2);
        layout.setHgap(10);
        this.setLayout(layout);
        rightPane.setLayout(rightPaneLayout);
        leftPane.setLayout(leftPaneLayout);
        
        jLabel1.setText(WareHouseUtil.getString(
                "UWReceiverGeneralPane.Buyer"));
        lbBatch.setText(WareHouseUtil.getString("UWReceiverGeneralPane.Batch"));
        jLabel14.setText(WareHouseUtil.getString(
                "UWReceiverGeneralPane.Currency"));
        jLabel16.setText(WareHouseUtil.getString(
                "UWReceiverGeneralPane.Terms"));
        jLabel8.setText(WareHouseUtil.getString(
                "UWReceiverGeneralPane.DebitAccount"));

        this.add(leftPane, null);
        this.add(rightPane, null);
                
        leftPane.add(jLabel1, null);
        leftPane.add(txtBuyer, null);
        leftPane.add(lbBatch,null);
        leftPane.add(txtBatch,null);
        rightPane.add(jLabel14, null);
        rightPane.add(txtCurrency, null);
        // The terms row is shown only without createPA, which matches beforeLeave checking terms
        // only in that case.
        if(!createPA){
       	leftPane.add(jLabel16, null);
        leftPane.add(txtTerms, null);
        }
        rightPane.add(jLabel8, null);
        rightPane.add(txtDebitAccount, null);
        
        // Under this setting the description field is shown. Otherwise txtSummary is never
        // displayed, but beforeLeave still passes its unedited text as the GL summary.
        if(CompanySettingsUtil.setChinaAccountSummary()) {
            rightPane.add(new JLabel(AccountingUtil.getString("AddGLAutoApprovePane.Description")), null);
            rightPane.add(txtSummary, null);
        }

        // Marks the terms and debit account labels as required, matching the checks in
        // beforeLeave.
        ClientUtil.setRequisiteLabel(jLabel16);
        ClientUtil.setRequisiteLabel(jLabel8);
    }

    public void afterActive() {

    }

    /**
     * Leaving is allowed only if the user answers Yes to the cancel warning.
     */
    public boolean beforeCancel() {
        int answer = CommonUI.showCancelWarningMessage(this);
        return answer == JOptionPane.YES_OPTION;
    }

    public boolean beforeFinish() {
        return true;
    }

    /**
     * Reads vo, so it relies on a non-null receiver having been passed in.
     */
    public String getDescription() {
        return WareHouseUtil.getString("UWReceiverGeneralPane.MakePayableOverView", vo.getReceiverNumber());
    }

    public String getTitle() {
        return WareHouseUtil.getString("ReceiverVO.MakePayableGeneral");
    }

    public void doHelp() {

    }

    public boolean isCancelable() {
        return true;
    }

    public boolean isFinishable() {
        return true;
    }

    /**
     * With no agent, this step performs no checks and always lets the user move on.
     */
    public boolean beforeLeave() {
        if (agent != null) {
            ClientUtil.trimWindowTextFields(this);
            // The checks short-circuit: an empty debit account stops the check before terms is
            // examined. Either empty field keeps the user on this step, with nothing written to
            // the agent.
            if (!createPA
                    && (ClientUtil.isNullString(WareHouseUtil.getString(
                    "UWReceiverGeneralPane.DebitAccount"), 
                                              txtDebitAccount.getTextField(), 
                                              this)
                    ||ClientUtil.isNullString(WareHouseUtil.getString(
                    "UWReceiverGeneralPane.Terms"), 
                                              txtTerms.getTextField(), 
                                              this))) 
                            
                return false;
               
            agent.setDebitAccount(txtDebitAccount.getText());
            agent.setCompanyUnitOfDebitAcc(txtDebitAccount.getCompanyUnitID());
            // The currency is passed as the string form of the selected combo item.
            agent.setCurrency(txtCurrency.getSelectedItem().toString());
            agent.setTerms(txtTerms.getText());
            agent.setBatchNumber(txtBatch.getText());
            agent.setGlSummary(txtSummary.getText());
        
            // The flag is taken from the checkbox whether or not the prepay section was shown. A
            // hidden checkbox stays unticked, so it yields false.
            if(cbPrepayApply.isSelected())
            	agent.setPrepayApply(true);
            else
            	agent.setPrepayApply(false);
        }
        
        return true;
    }

}
