/*
 * A modal dialog that records one payment against a credit memo and then refreshes the pane that
 * opened it. The constructor lays out the fields and pre-fills the amount with the memo's amount
 * due. OK runs doPay, which checks the input, builds a PaymentAgent from the memo and the fields,
 * and sends it through receivePayment. It then reloads the memo with getCMByPk and hands it to
 * parent.setVO before closing.
 */
package bb.gui.acc.cm;

import bb.common.AccountsReceivableVO;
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
 * Pays a credit memo: the amount, the date, the check number and the bank account it is paid
 * from; the payments pane shows the credit memo again afterwards.
 */
public class CMPaymentAddUI extends JDialog {

	private CMPaymentTablePane parent;

	private AccountsReceivableVO vo;

	private JLabel lbAccount = new JLabel(AccountingUtil.getString("CMPaymentAddUI.Account"));

	private CompanyUnitAccountPickPane txtAccount = new CompanyUnitAccountPickPane(false);

	private JTextField txtCheckNumber = new JTextField(15);

	private JDatePicker txtDate = new JDatePicker();

	private NumberTextField txtAmount = new NumberTextField();

	private JTextField txtComments = new JTextField(20);

	private JButton btnOK = new BB2UIButton(AccountingUtil.getString("CMPaymentAddUI.OK"));

	private JButton btnCancel = new BB2UIButton(AccountingUtil.getString("CMPaymentAddUI.Cancel"));

	public CMPaymentAddUI(CMPaymentTablePane parent, AccountsReceivableVO vo) {
		super(ClientUtil.getWindowForComponent(parent));
		setModal(true);
		this.parent = parent;
		this.vo = vo;
		JPanel fields = new JPanel(new TableLayout());
		fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		fields.add(lbAccount);
		fields.add(txtAccount);
		fields.add(new JLabel(AccountingUtil.getString("CMPaymentAddUI.CheckNumber")));
		fields.add(txtCheckNumber);
		fields.add(new JLabel(AccountingUtil.getString("CMPaymentAddUI.DatePaid")));
		fields.add(txtDate);
		fields.add(new JLabel(AccountingUtil.getString("CMPaymentAddUI.Amount")));
		fields.add(txtAmount);
		fields.add(new JLabel(AccountingUtil.getString("CMPaymentAddUI.Comments")));
		fields.add(txtComments);
		ClientUtil.setRequisiteLabel(lbAccount);
		// Starting from the amount due lets a full payment go through without typing, and the user
		// may still change it.
		txtAmount.setText(vo.getAmountDue());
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
		// The account is the only field checked for text; the check number and comments may be
		// empty and are sent trimmed.
		if (ClientUtil.isNullString(lbAccount.getText(), txtAccount.getTextField(), this)) {
			return;
		}
		// An amount that reads as zero is refused with a message, and the dialog stays open so it
		// can be corrected.
		BigDecimal amount = txtAmount.getTextNumberZero();
		if (amount.signum() == 0) {
			CommonUI.showMessage(this, AccountingUtil.getString("CMPaymentAddUI.AmountIsZero"));
			return;
		}
		PaymentAgent agent = new PaymentAgent();
		// The memo's invoice number and customer identify what is paid and for whom, while the
		// account number and company unit both come from the one picker.
		agent.setArApNumber(vo.getInvoiceNumber());
		agent.setAddressId(vo.getCustomerId());
		agent.setAccountNumber(txtAccount.getChartOfAccount());
		agent.setCompanyUnitId(txtAccount.getCompanyUnitID());
		agent.setCheckNumber(txtCheckNumber.getText().trim());
		agent.setDatePaid(txtDate.getSelectedDate());
		agent.setTotalPaid(amount);
		agent.setComments(txtComments.getText().trim());
		try {
			AccountingServerActionManager.getInstance().receivePayment(agent);
			// The memo is fetched again after the payment so the payments pane shows it as the
			// server now holds it. dispose runs only if both server calls succeed; otherwise the
			// error is shown and the dialog stays open for another try.
			parent.setVO(AccountingServerActionManager.getInstance().getCMByPk(vo.getInvoiceNumber()));
			dispose();
		} catch (Exception ex) {
			ClientUtil.showException(this, ex);
		}
	}
}
