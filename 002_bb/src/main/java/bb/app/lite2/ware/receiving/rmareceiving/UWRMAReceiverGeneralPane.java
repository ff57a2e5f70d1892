/*
 * Shows and edits the header fields of an RMA receiver as one step of a multi-step edit: buyer,
 * currency, terms, an account picked within a company unit, a tracking number and, under one
 * company setting, a summary. setVO copies the receiver's stored values into the fields.
 * beforeLeave checks that terms and account are filled in, then writes the fields back into the
 * receiver and, when one was given, into the credit memo agent. The two shared references, vo and
 * agent, are set once by setVO and read again only in beforeLeave, so either can be null and the
 * matching writes are then skipped.
 */
package bb.app.lite2.ware.receiving.rmareceiving;

import bb.common.MakeCreditMemoAgent;
import bb.common.RMAReceiverVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.CurrencyComboBox;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.CompanyUnitAccountPickPane;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.TermsBrowsePane;
import bb.gui.swing.UpdateStep;
import bb.gui.ware.WareHouseUtil;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class UWRMAReceiverGeneralPane extends JPanel implements UpdateStep {
  private JTextField txtBuyer = new JTextField();
  private CurrencyComboBox txtCurrency = new CurrencyComboBox(false);
  private TermsBrowsePane txtTerms = new TermsBrowsePane();
  private CompanyUnitAccountPickPane txtChartOfAccount =
      new CompanyUnitAccountPickPane();
  private RMAReceiverVO vo = null;
  private MakeCreditMemoAgent agent = null;
  private JTextField txtTrackingNumber = new JTextField();
  private JTextField txtSummary = new JTextField();
  /**
   * Four columns (label, field, label, field) and three rows, addressed by the "column,row" cell
   * strings used in init.
   */
  private TableLayoutEx layout = new TableLayoutEx(
      new double[] {-2, -1, -2, -1},
      new double[] {-2, -2, -2},5,5);

  /**
   * No agent is passed, so leaving the step updates only the receiver; currency is shown but
   * disabled after the main constructor has run.
   */
  public UWRMAReceiverGeneralPane(RMAReceiverVO vo){
    this(vo,null);
    txtCurrency.setEnabled(false);

  }

  public UWRMAReceiverGeneralPane(RMAReceiverVO vo,MakeCreditMemoAgent agent) {
    init();
    this.setVO(vo,agent);
  }

  /**
   * Replaces both references; with a null receiver the fields keep whatever they already show. The
   * company unit is set on the picker before its account.
   */
  public void setVO(RMAReceiverVO vo,MakeCreditMemoAgent agent){
    this.vo = vo;
    this.agent = agent;
    if(vo != null){
      txtChartOfAccount.setCompanyUnitID(vo.getCompanyUnitId());
      txtChartOfAccount.setChartOfAccount(vo.getDebitAccount());
      txtCurrency.setSelectedItem(vo.getCurrency());
      txtBuyer.setText(vo.getBuyor());
      txtTerms.setText(vo.getTerms());
      txtTrackingNumber.setText(vo.getTracking());
    }
  }

  private void init() {
    this.setLayout(layout);
    add(new JLabel(WareHouseUtil.getString("UWReceiverGeneralPane.Buyer")),"0,0");
    add(txtBuyer, "1,0");
    add(new JLabel(WareHouseUtil.getString("UWReceiverGeneralPane.Currency")),"2,0");
    add(txtCurrency, "3,0");
    add(new JLabel(ClientUtil.getRequisiteLabelString(WareHouseUtil.getString("UWRMAReceiverGeneralPane.CreditAccount"))), "0,1");
    add(txtChartOfAccount, "1,1");
    add(new JLabel(WareHouseUtil.getString("ReceiverUIGeneralPane.TrackingNumber")),"2,1");
    add(this.txtTrackingNumber,"3,1");
    add(new JLabel(ClientUtil.getRequisiteLabelString(WareHouseUtil.getString("UWReceiverGeneralPane.Terms"))), "0,2");
    add(txtTerms, "1,2");
    // The summary label and field are placed only when this company setting returns true;
    // otherwise txtSummary stays off screen with its constructed empty text unless other code sets
    // it through getTxtSummary.
    if (CompanySettingsUtil.setChinaAccountSummary()) {
      add(new JLabel(AccountingUtil.getString("AddGLAutoApprovePane.Description")),"2,2");
      add(txtSummary, "3,2");
    }
  }

  /**
   * 面板激活以后
   */
  public void afterActive() {

  }

  public boolean beforeCancel() {
    int answer = CommonUI.showCancelWarningMessage(this);
    // Cancelling goes ahead only on a Yes answer; any other answer, including closing the dialog,
    // keeps the step open.
    return answer == JOptionPane.YES_OPTION;
  }

  /** 完成按钮执行之前的动作 */
  public boolean beforeFinish() {
    return true;
  }

  public String getDescription() {
    // Reads the receiver number, so this needs a non-null receiver.
    return WareHouseUtil.getString("UWReceiverGeneralPane.Description",vo.getReceiverNumber());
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

  /** 切换到其他标签页之前的动作 */
  public boolean beforeLeave() {
    // Terms are checked before the account, and each check shows its own message and returns
    // false; only a missing terms value moves focus back to its field.
    if (txtTerms.getText() != null
        && !txtTerms.getText().toString().equals("")) {
      if (txtChartOfAccount.getText() != null
          && ! txtChartOfAccount.getText().equals("")) {

        // Runs on the whole panel before any field is read, so every value copied below is taken
        // after it.
        ClientUtil.trimWindowTextFields(this);
        if(vo!= null){
        	vo.setBuyor(txtBuyer.getText());
          vo.setCompanyUnitId(txtChartOfAccount.getCompanyUnitID());
          vo.setDebitAccount(txtChartOfAccount.getText());
          // Assumes the currency box has a selection, since its item is turned into a string.
          vo.setCurrency(txtCurrency.getSelectedItem().toString());
          vo.setTerms(txtTerms.getText());
          vo.setTracking(txtTrackingNumber.getText());
          // Buyer and tracking number go only to the receiver, the summary goes only to the agent,
          // and terms, currency and account go to both.
          if(agent != null){
            agent.setTerms(txtTerms.getText());
            agent.setCurrency(txtCurrency.getSelectedItem().toString());
            agent.setCreditAccount(txtChartOfAccount.getText());
            agent.setGlSummary(txtSummary.getText());
          }
        }
        return true;
      }
      else{
        CommonUI.showMessage(this,WareHouseUtil.getString("UWRMAReceiverGeneralPane.Pleaseinputdebitaccount"));
        return false;
      }
    }
    else {
      CommonUI.showMessage(this,WareHouseUtil.getString("UWRMAReceiverGeneralPane.Pleaseinputterms"));
      txtTerms.requestFocus();
      return false;
    }
  }

	/**
	 * These getters return the live components, so changes made through them show directly in this
	 * pane.
	 */
	public JTextField getTxtSummary() {
		return this.txtSummary;
	}

	public CurrencyComboBox getTxtCurrency() {
		return this.txtCurrency;
	}

	public TermsBrowsePane getTxtTerms() {
		return this.txtTerms;
	}

	public CompanyUnitAccountPickPane getTxtChartOfAccount() {
		return txtChartOfAccount;
	}

}
