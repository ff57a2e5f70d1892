/*
 * Shows one payable method as a read-only detail view. setVO fills a name field and an account
 * picker, and both stay disabled. The edit button passes the held record to
 * PaymentActionManager.createUpdateUI and opens the result as a main-window tab. retrieveVO
 * reloads the record from the server using the id of that held record, so setVO must have stored
 * one first.
 */
package pos.setting;

import bb.common.PayableMethodVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.CompanyUnitAccountPickPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

public class PaymentUI extends ClientUI implements DetailUI { 	
	/**
	 * Holds the last non-null record passed to setVO; both the edit listener and retrieveVO read
	 * it.
	 */
	private PayableMethodVO vo = null;	

	private JTextField txtPaymentName = new DisplayTextField();
	private JLabel lPaymentName = new JLabel(CompanySettingsUtil.getString("PaymentAddPane.PaymentName"));
	private CompanyUnitAccountPickPane txtAccountNumber = new CompanyUnitAccountPickPane();
	
	private JPanel centerPane = new JPanel(new TableLayout());
	private ButtonPane windowButtonPane = ButtonPaneFactory.createButtonPane("help,refresh,edit|close");
	private JTabbedPane tab = new JTabbedPane();
	private JPanel mainPane = new JPanel(new BorderLayout()); 
	
	public PaymentUI() {
		init();
		ClientUtil.setupWindow(this); 
	}
	
	private void init(){
		setLayout(new BorderLayout());
		setTitle(CompanySettingsUtil.getString("PaymentUI.Payment"));
		
		mainPane.setBorder(BorderFactory.createEmptyBorder(3, 10, 0, 10));
		mainPane.add(tab, BorderLayout.CENTER);
		
		tab.add(centerPane,CompanySettingsUtil.getString("CompanyUI.General"));
		centerPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		
		centerPane.add(lPaymentName);
		centerPane.add(txtPaymentName);
		centerPane.add(new JLabel(CompanySettingsUtil.getString("PaymentUI.ChechAccountNumber")));
		centerPane.add(txtAccountNumber);
		
		// Both fields stay disabled so the view is display-only; changes go through the edit
		// button instead.
		txtAccountNumber.setEnable(false);
		txtPaymentName.setEnabled(false);
		
		add(mainPane, BorderLayout.CENTER);	   
		add(windowButtonPane, BorderLayout.SOUTH);
		
		windowButtonPane.getUpdateButton().addActionListener( new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					ClientUI ui = PaymentActionManager.createUpdateUI(PaymentUI.this, vo);
					AbstractMainUI.getInstance().showTab(ui);
				}
		});
	}
	
	public void setVO(PayableMethodVO vo) {
		// A null record is ignored, so the previous record and field contents stay in place.
		if(vo != null) {
			this.vo = vo;
			// The shown name is a localized lookup, not the raw value: a stored name of "Cash" is
			// looked up under the key "PayableMethodComboBox.Cash".
			txtPaymentName.setText(CompanySettingsUtil.getString("PayableMethodComboBox."+vo.getPayableMethodName()));
			txtAccountNumber.setChartOfAccount(vo.getCheckAccountNumber());
			txtAccountNumber.setEnable(false);
		}
	}

	/**
	 * The typed text is returned unchanged as the lookup key.
	 */
	public Object getLookUpPK(String text) {
		return text;
	}

	/**
	 * The key argument is not used; the reload is by the id of the record held in vo.
	 */
	public Object retrieveVO(Object key) throws ServerActionException {
		return CompanySettingServerActionManager.getInstance().getPaymentById(vo.getPayableMethodID());
	}

}
