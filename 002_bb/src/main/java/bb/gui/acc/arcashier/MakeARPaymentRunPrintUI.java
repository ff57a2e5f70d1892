/*
 * A modal dialog that shows a message naming a run number and then either prints that run or
 * closes. Callers construct it and then call setPaymentRunNumber, which fills the message and
 * sizes and centres the dialog. The Print button passes the stored number and isAR() to
 * MakeARWireCheckRunPrintGenarator, so a subclass chooses receivables or prepayments by overriding
 * isAR().
 */
package bb.gui.acc.arcashier;

import bb.gui.ClientUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.swing.BB2UIButton;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Offers to print the customer payments of a payment run just received.
 */
public class MakeARPaymentRunPrintUI extends JDialog {

	private JLabel lbMessage = new JLabel();

	private JButton btnPrint = new BB2UIButton(AccountingUtil.getString("MakeARPaymentRunPrintUI.Print"));

	private JButton btnClose = new BB2UIButton(AccountingUtil.getString("MakeARPaymentRunPrintUI.Close"));

	private String paymentRunNumber;

	public MakeARPaymentRunPrintUI() {
		super(ClientUtil.getWindowForComponent(null));
		setModal(true);
		setTitle(AccountingUtil.getString("MakeARPaymentRunPrintUI.Title"));
		JPanel content = new JPanel(new BorderLayout(10, 10));
		content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		content.add(lbMessage, BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(btnPrint);
		buttons.add(btnClose);
		content.add(buttons, BorderLayout.SOUTH);
		setContentPane(content);
		btnPrint.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// The dialog is disposed only after generate returns; on any exception it
					// stays open with the error shown, so the user can try again or close it.
					new MakeARWireCheckRunPrintGenarator(paymentRunNumber, isAR()).generate(null, false);
					dispose();
				} catch (Exception ex) {
					ClientUtil.showException(MakeARPaymentRunPrintUI.this, ex);
				}
			}
		});
		btnClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
	}

	/**
	 * Whether the run received receivables rather than prepayments.
	 */
	protected boolean isAR() {
		return true;
	}

	public void setPaymentRunNumber(String paymentRunNumber) {
		this.paymentRunNumber = paymentRunNumber;
		lbMessage.setText(AccountingUtil.getString("MakeARPaymentRunPrintUI.Message", paymentRunNumber));
		// pack runs here and not in the constructor because the message's length sets the dialog's
		// width; setLocationRelativeTo comes after it so that the dialog is centred at its final
		// size.
		pack();
		setLocationRelativeTo(getOwner());
	}
}
