/*
 * Shows a modal dialog that records one customer payment against every row of the given table. The
 * user picks an account, enters an amount and a check number, and may add a comment and, under one
 * company setting, a description. Each edit to the amount compares it with parent.totalDue, and
 * terms become visible and required only when the amount is greater. The Add button validates the
 * fields and requires a positive amount. It then runs a background request that sends the rows and
 * a positional argument array to the server, closes the dialog and refreshes the parent.
 */
package pos.report;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.AbstractDetailThread;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.CompanyUnitAccountPickPane;
import bb.gui.swing.NumberTextField;
import bb.gui.swing.TableLayout;
import bb.gui.swing.TermsBrowsePane;
import bb.gui.swing.textfield.BB2InPutTextFactory;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ARPaymentRunDialog extends JDialog {
	private ButtonPane buttonPane = ButtonPaneFactory.createStandardAddUIButtonPane();
	private JPanel mainPane = new JPanel(new TableLayout(5, 5, true));
	private JTextField txtCheckNumber = BB2InPutTextFactory.getInPutMustTextField();
	private JTextArea txtComment = new JTextArea();
	private CompanyUnitAccountPickPane accountPane = new CompanyUnitAccountPickPane();
	private NumberTextField txtPaymentTotal = new NumberTextField();
	private JTextField txtSummary = new JTextField();
	private TermsBrowsePane txtTerms = new TermsBrowsePane();
	private JLabel lbAccount = new JLabel(AccountingUtil.getString("ARPaymentAddUI.Account"));
	private JLabel lbCheck = new JLabel(AccountingUtil.getString("ARPaymentAddUI.Check"));
	private JLabel lbPaymentTotal = new JLabel(AccountingUtil.getString("ARPaymentAddUI.PaymentAmount"));
	private JLabel lbTerms = new JLabel(AccountingUtil.getString("UWARGeneralPane.Terms"));
	private JLabel lbNote = new JLabel(AccountingUtil.getString("ARPaymentRunDialog.Note"));
	private JLabel lbPlaceholder = new JLabel();
	/**
	 * Supplies totalDue, which decides whether terms are shown and required, and is refreshed
	 * after a successful run.
	 */
	private ARPaymentRunByCustomerIDUI parent;
	/**
	 * All rows of this table are sent with the payment, not only selected ones, and they are read
	 * only when the request runs.
	 */
	private ARPaymentRunByCustomerIDTable table;
	/**
	 * Passed unchanged as the third element of the server array, since the dialog has no currency
	 * input of its own.
	 */
	private String currency;

	public ARPaymentRunDialog(ARPaymentRunByCustomerIDUI parent, ARPaymentRunByCustomerIDTable table, String currency) {
		super(ClientUtil.getWindowForComponent(parent));
		this.setModal(true);
		this.setTitle(AccountingUtil.getString("ARPaymentTablePane.Receivepayment"));
		this.parent = parent;
		this.table = table;
		this.currency = currency;
		init();
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setSize(550, 400);
		ClientUtil.setupWindow(this);
	}

	private void init() {
		mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		mainPane.add(lbAccount, null);
		mainPane.add(accountPane, null);
		mainPane.add(lbPaymentTotal, null);
		mainPane.add(txtPaymentTotal, null);
		mainPane.add(lbCheck, null);
		mainPane.add(txtCheckNumber, null);
		mainPane.add(lbTerms, null);
		mainPane.add(txtTerms, null);
		mainPane.add(lbPlaceholder, null);
		mainPane.add(lbNote, null);
		
		// The description row is laid out only under this setting, but txtSummary's text is still
		// sent to the server when the row is not shown.
		if(CompanySettingsUtil.setChinaAccountSummary()){
			mainPane.add(new JLabel(AccountingUtil.getString("AddGLAutoApprovePane.Description")));
			mainPane.add(txtSummary);
		}
		
		mainPane.add(new JLabel(AccountingUtil.getString("ARPaymentAddUI.Comment")), null);
		txtComment.setLineWrap(true);
		txtComment.setRows(3);
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setViewportView(txtComment);
		mainPane.add(scrollPane, null);
		// Terms, placeholder and note start hidden and isShowTerms toggles all four together. The
		// placeholder fills the label slot before lbNote in the alternating label/component
		// sequence.
		lbTerms.setVisible(false);
		txtTerms.setVisible(false);
		lbPlaceholder.setVisible(false);
		lbNote.setVisible(false);
		this.setLayout(new BorderLayout());
		this.add(mainPane, BorderLayout.CENTER);
		this.add(buttonPane, BorderLayout.SOUTH);
		buttonPane.getAddButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doAddAction();
			}
		});
		// Each insert, removal or attribute change in the amount field re-evaluates whether terms
		// must be shown.
		txtPaymentTotal.getDocument().addDocumentListener(new DocumentListener() {
			public void changedUpdate(DocumentEvent e) {
				isShowTerms();
			}

			public void insertUpdate(DocumentEvent e) {
				isShowTerms();
			}

			public void removeUpdate(DocumentEvent e) {
				isShowTerms();
			}
		});
		// 设置Requisite Label
		ClientUtil.setRequisiteLabel(new JLabel[] { lbPaymentTotal, lbCheck, lbAccount, lbTerms });
	}
	
	private void isShowTerms() {
		BigDecimal paymentTotal = this.txtPaymentTotal.getTextNumberZero();
		// The test is strictly greater than. With totalDue 100, an amount of 150 shows the terms
		// row, while exactly 100 keeps it hidden.
		boolean showTerms = paymentTotal.compareTo(parent.totalDue) > 0;
		this.lbTerms.setVisible(showTerms);
		this.txtTerms.setVisible(showTerms);
		this.lbPlaceholder.setVisible(showTerms);
		this.lbNote.setVisible(showTerms);
	}

	/**
	 * Checks run in field order and stop at the first empty required field. Each isNullString call
	 * returns true to abort, using the given label for its message.
	 */
	private void doAddAction() {
		if (ClientUtil.isNullString(AccountingUtil.getString("ARPaymentAddUI.Account"), accountPane.getTextField(),
				this)) {
			return;
		}
		if (ClientUtil.isNullString(AccountingUtil.getString("ARPaymentAddUI.Check"), txtCheckNumber, this)) {
			return;
		}
		if (ClientUtil.isNullString(AccountingUtil.getString("ARPaymentRunAddListUI.PaymentListTotalDue"),
				txtPaymentTotal, this)) {
			return;
		}
		// Terms are demanded only while visible, that is, only when the amount exceeds
		// parent.totalDue.
		if (this.txtTerms.isVisible() && ClientUtil.isNullString(AccountingUtil.getString("UWARGeneralPane.Terms"),
				txtTerms.getTextField(), this)) {
			return;
		}
		BigDecimal paymentTotal = this.txtPaymentTotal.getTextNumberNull();
		// A zero or negative amount such as -5 passes the emptiness check above but is rejected
		// here. The user gets a prompt and focus returns to the amount field.
		if (paymentTotal != null && paymentTotal.compareTo(BigDecimal.ZERO) > 0) {
			// All work happens in queryFromServer, and actionPerformed has nothing to do because
			// that method returns null.
			new AbstractDetailThread(this) {
				@Override
				public void actionPerformed(Object vo) throws Exception {
				}

				@Override
				public Object queryFromServer() throws ServerActionException {
					// The array order (unit, account, currency, amount, check, terms, comment, summary)
					// is positional and must match what the server action expects; a null comment
					// becomes an empty string.
					AccountingServerActionManager.getInstance().arPaymentRunByCustomer(table.getAllObjectToList(),
							new Object[] { accountPane.getCompanyUnitID(), accountPane.getChartOfAccount(), currency,
							txtPaymentTotal.getTextNumberNull(), txtCheckNumber.getText(), txtTerms.getText(),
							txtComment.getText() != null ? txtComment.getText() : "", txtSummary.getText() });
					// Closing and refreshing happen only after arPaymentRunByCustomer returns. A
					// ServerActionException skips both lines.
					dispose();
					ClientUtil.invokeRefresh(parent, null);
					return null;
				}
			}.execute();
		} else {
			ClientUtil.showMessage(this,
					AccountingUtil.getString("ARPaymentRunAddListUI.InputPaymentTotal"));
			txtPaymentTotal.requestFocus();
		}
	}
}
