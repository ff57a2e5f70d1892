/*
 * Return cash tab showing the amount due and a checkout button. A click or Enter on the button
 * checks out, and enterKeyEvent moves focus to the button so a following Enter completes the
 * return.
 */
package pos.receipt;

import bb.common.Constant;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JLabel;

public class ReturnCashPaymentTab extends AbstractPaymentTab {
	JButton btnCheckout = new JButton(CompanySettingsUtil.getString("CashRegisterCheckOutPane.Checkout"));

	public ReturnCashPaymentTab(AbstractReceiptUI parent) {
		super(parent);
		init();
	}
	
	private void init() {
		setLayout(new TableLayout(5, 5));
		add(new JLabel(CompanySettingsUtil.getString("CashRegisterUI.AR")));
		add(getTotalTextField());
		// Empty label fills a layout cell so the button sits after it.
		add(new JLabel(""));
		add(btnCheckout);
		btnCheckout.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				checkout();
			}	
		});
		btnCheckout.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if(e.getKeyCode() == KeyEvent.VK_ENTER) {
					checkout();
					e.consume();
				}
			}
		});
	}
	
	public String getPaymentMethod() {
		return Constant.PayableMethod.CASH;
	}

	public void enterKeyEvent() {
		btnCheckout.requestFocus();
	}
}
