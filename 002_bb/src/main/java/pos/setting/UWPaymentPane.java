/*
 * Edits a payable method's check account number as one UpdateStep page. The constructor lays out a
 * required payment-name combo box and a required account picker, then fills both from the given
 * VO. beforeLeave trims text fields, checks that both values are present and writes them back into
 * the same VO.
 */
package pos.setting;

import bb.common.PayableMethodVO;
import bb.gui.ClientUtil;
import bb.gui.base.PayableMethodComboBox;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.CompanyUnitAccountPickPane;
import bb.gui.swing.TableLayout;
import bb.gui.swing.UpdateStep;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class UWPaymentPane extends JPanel implements UpdateStep
{	
	private PayableMethodVO vo = null;
	
	/**
	 * The false argument is passed straight to PayableMethodComboBox.
	 */
	private PayableMethodComboBox txtPaymentName = new PayableMethodComboBox(false);
	private JLabel lPaymentName = new JLabel(CompanySettingsUtil.getString("PaymentAddPane.PaymentName"));
	private JLabel lCheckAcount = new JLabel(CompanySettingsUtil.getString("PaymentAddPane.CheckAccountNumber"));
	private CompanyUnitAccountPickPane txtAccountNumber = new CompanyUnitAccountPickPane();
	private JPanel centerPane = new JPanel();
	
	public UWPaymentPane(PayableMethodVO vo)
	{
		this.init();
		this.setVO(vo);
	}
	
	private void init()
	{
		setLayout(new BorderLayout());
		centerPane.setLayout(new TableLayout());
		
		ClientUtil.setRequisiteLabel(lPaymentName);
		centerPane.add(lPaymentName);
		centerPane.add(txtPaymentName);

		// Made read-only and disabled, so the payment name stays the one taken from the VO and
		// only the account can change.
		txtPaymentName.setEditable(false);
		txtPaymentName.enable(false);
		
		ClientUtil.setRequisiteLabel(lCheckAcount);
		centerPane.add(lCheckAcount);
		
		centerPane.add(txtAccountNumber);
		
		add(centerPane,BorderLayout.CENTER);
	}
	
	/**
	 * vo must not be null, since its getters are called right away.
	 */
	public void setVO(PayableMethodVO vo)
	{
		this.vo = vo;
		txtPaymentName.setSelectedItem(vo.getPayableMethodName());
		txtAccountNumber.setChartOfAccount(vo.getCheckAccountNumber());
	}
	
	public void afterActive()
	{
		
	}
	
	public boolean beforeFinish()
	{
		return true;
	}
	
	public boolean beforeLeave()
	{
		// Trimming comes first, so a value made only of spaces is checked as empty.
		ClientUtil.trimWindowTextFields(this);
		// Checks run in order and focus moves to the first empty field; false keeps the page from
		// being left.
		if (ClientUtil.isNullString(CompanySettingsUtil.getString("PaymentAddPane.PaymentName"),txtPaymentName,this))
		{
			txtPaymentName.requestFocus();
			return false;
		}
		else if (ClientUtil.isNullString(CompanySettingsUtil.getString("PaymentAddPane.CheckAccountNumber"),txtAccountNumber.getTextField(),this))
		{
			txtAccountNumber.getTextField().requestFocus();
			return false;
		}
		else if (vo!= null)
		{
			// The name is read back from the combo box's selection, not from the VO.
			vo.setPayableMethodName(txtPaymentName.getSelectedItem().toString());
			// Unlike the picking-type pane, no company unit ID is copied from the picker here.
			vo.setCheckAccountNumber(txtAccountNumber.getChartOfAccount());
			return true;
		}
		// Returns false when no VO is set, even if both fields are filled.
		return false;
	}
	
	public void doHelp()
	{
		
	}
	
	public boolean isCancelable()
	{
		return true;
	}
	
	public boolean isFinishable()
	{
		return true;
	}
}
