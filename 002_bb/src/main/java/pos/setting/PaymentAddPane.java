/*
 * Add-dialog body for a new payment method: the user picks a method name from a combo box and a
 * check account with its company unit, and both are required. add() validates the fields in that
 * order, builds a PayableMethodVO and sends it to the server. It keeps the returned VO for
 * getFollowingUI, which opens the payment update wizard on it.
 */
package pos.setting;

import bb.common.PayableMethodVO;
import bb.gui.ClientUtil;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.base.PayableMethodComboBox;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.CompanyUnitAccountPickPane;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class PaymentAddPane extends AddActionPane {

	private PayableMethodComboBox txtPaymentName = new PayableMethodComboBox(false, false, false);
	
	private JLabel lPaymentName = new JLabel(CompanySettingsUtil
			.getString("PaymentAddPane.PaymentName"));
	
	private JLabel lCheckAcount = new JLabel(CompanySettingsUtil
			.getString("PaymentAddPane.CheckAccountNumber"));
	
	private CompanyUnitAccountPickPane txtAccountNumber = new CompanyUnitAccountPickPane();
	
	private JPanel centerPane = new JPanel();
	
	/**
	 * Stays null until add() builds a VO, and afterwards holds the server's returned copy.
	 */
	private PayableMethodVO vo = null;
	
	public PaymentAddPane(){
		init();
	}
	
	private void init(){
		setLayout(new BorderLayout());
		centerPane.setLayout(new TableLayout());
		ClientUtil.setRequisiteLabel(lPaymentName);
		centerPane.add(lPaymentName);
		centerPane.add(txtPaymentName);
		ClientUtil.setRequisiteLabel(lCheckAcount);
		centerPane.add(lCheckAcount);
		centerPane.add(txtAccountNumber);
		
		add(centerPane,BorderLayout.CENTER);
	}
	
	public boolean add() throws Exception {
		if (ClientUtil.isNullString(CompanySettingsUtil
				.getString("PaymentAddPane.PaymentName"), txtPaymentName, this)) {
			txtPaymentName.requestFocus();
			return false;
		}
		
		// Only the account picker's text field is checked here; the chart-of-account value and the
		// unit ID are read from the picker itself below.
		if (ClientUtil.isNullString(CompanySettingsUtil
				.getString("PaymentAddPane.CheckAccountNumber"), txtAccountNumber.getTextField(), this)) {
			txtAccountNumber.getTextField().requestFocus();
			return false;
		}
		
		vo =new PayableMethodVO();
		
		vo.setPayableMethodName(txtPaymentName.getSelectedItem().toString());
		vo.setCheckAccountNumber(txtAccountNumber.getChartOfAccount());
		vo.setCompanyUnitId(txtAccountNumber.getCompanyUnitID());
		
		
		try{
			vo = CompanySettingServerActionManager.getInstance()
			.addPayment(vo);
			
			// A null reply from the server counts as a failed add, and runtime errors are shown
			// and also give false.
			if(vo!=null){
				return true;
			}
			else{
				return false;
			}
		}
		catch(RuntimeException e){
			ClientUtil.showException(e);
			return false;
		}
		
	}
	
	@Override
	public ClientUI getFollowingUI() throws Exception {
		return PaymentActionManager.createUpdateUI(this, vo);
	}

}
