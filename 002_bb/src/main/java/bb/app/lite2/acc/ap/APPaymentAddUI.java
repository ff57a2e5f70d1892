/*
 * A modal dialog that records one payment against a payable. It lays out account, check, date,
 * amount and comment fields, with the amount prefilled from the payable's due amount. OK runs
 * doPay and Cancel only closes. doPay checks the account and amount, builds a PaymentAgent from
 * the fields and the payable, and sends it to the server. It then reloads the payable by number,
 * gives it to the parent payments pane and closes. Nothing is sent when a check fails.
 */
package bb.app.lite2.acc.ap;

import bb.common.AccountsPayableVO;
import bb.common.PaymentAgent;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.acc.AccountingUtil;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.CompanyUnitAccountPickPane;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.NumberTextField;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Pays a payable: the bank account it is paid from, the check number, the date and the amount
 * (the amount due at first). The payments pane shows the payable again afterwards.
 */
public class APPaymentAddUI extends JDialog {
	private static final long serialVersionUID = 1L;

	/**
	 * The payments pane that opened the dialog; it receives the reloaded payable after a payment.
	 */
	private final APPaymentTablePane parent;

	/**
	 * Supplies the payable number, vendor id and due amount for the payment.
	 */
	private final AccountsPayableVO vo;

	/**
	 * Kept as a field: setRequisiteLabel marks it, and doPay passes its text to name the field in
	 * the empty-field check.
	 */
	private final JLabel lbAccount = new JLabel(AccountingUtil.getString("APPaymentAddUI.Account"));

	private final CompanyUnitAccountPickPane txtAccount = new CompanyUnitAccountPickPane(false);

	private final JTextField txtCheckNumber = new JTextField(15);

	private final JDatePicker txtDate = new JDatePicker();

	private final NumberTextField txtAmount = new NumberTextField();

	private final JTextField txtComments = new JTextField(20);

	private final JButton btnOK = new BB2UIButton(AccountingUtil.getString("CMPaymentAddUI.OK"));

	private final JButton btnCancel = new BB2UIButton(AccountingUtil.getString("CMPaymentAddUI.Cancel"));

	public APPaymentAddUI(APPaymentTablePane parent, AccountsPayableVO vo) {
		// Owned by the window holding the parent pane; modal, so other windows take no input while
		// it is open.
		super(ClientUtil.getWindowForComponent(parent));
		setModal(true);
		this.parent = parent;
		this.vo = vo;
		JPanel fields = new JPanel(new TableLayout());
		fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		fields.add(lbAccount);
		fields.add(txtAccount);
		fields.add(new JLabel(AccountingUtil.getString("APPaymentAddUI.Check")));
		fields.add(txtCheckNumber);
		fields.add(new JLabel(AccountingUtil.getString("CMPaymentAddUI.DatePaid")));
		fields.add(txtDate);
		fields.add(new JLabel(AccountingUtil.getString("APPaymentAddUI.PaymentAmount")));
		fields.add(txtAmount);
		fields.add(new JLabel(AccountingUtil.getString("APPaymentAddUI.Comment")));
		fields.add(txtComments);
		ClientUtil.setRequisiteLabel(lbAccount);
		// The amount still due is offered as the payment.
		txtAmount.setText(vo.getDue());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(btnOK);
		buttons.add(btnCancel);
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		btnOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doPay();
			}
		});
		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		pack();
		setLocationRelativeTo(getOwner());
	}

	private void doPay() {
		// Trims first, so input made only of spaces counts as empty in the checks below.
		ClientUtil.trimWindowTextFields(this);
		// Stops here when the account field is empty.
		if (ClientUtil.isNullString(lbAccount.getText(), txtAccount.getTextField(), this)) {
			return;
		}
		// The amount text must pass isDoubleDigit before it is read as a number.
		if (!ClientUtil.isDoubleDigit(AccountingUtil.getString("APPaymentAddUI.PaymentAmount"), txtAmount, this, true)) {
			return;
		}
		BigDecimal amount = txtAmount.getTextNumberZero();
		// Only zero is refused: any negative or positive amount goes on to the server.
		if (amount.signum() == 0) {
			CommonUI.showMessage(this, AccountingUtil.getString("CMPaymentAddUI.AmountIsZero"));
			return;
		}
		// The payable number goes in as the ArAp number and the vendor id as the address id; the
		// account and company unit both come from the picked account.
		PaymentAgent agent = new PaymentAgent();
		agent.setArApNumber(vo.getApNumber());
		agent.setAddressId(vo.getVendorId());
		agent.setAccountNumber(txtAccount.getChartOfAccount());
		agent.setCompanyUnitId(txtAccount.getCompanyUnitID());
		agent.setCheckNumber(txtCheckNumber.getText());
		agent.setDatePaid(txtDate.getSelectedDate());
		agent.setTotalPaid(amount);
		agent.setComments(txtComments.getText());
		try {
			AccountingServerActionManager server = AccountingServerActionManager.getInstance();
			server.makePayment(agent);
			// Shows the payable again with the new payment and the new amount due.
			parent.setVO(server.findAPByPk(vo.getApNumber()));
			// Closes only after both server calls succeed; on failure the exception is shown and
			// the entries stay for another try.
			dispose();
		}
		catch (Exception ex) {
			ClientUtil.showException(this, ex);
		}
	}
}
