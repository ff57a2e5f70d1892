/*
 * Edits a GeneralLedgerVO as one wizard step. The constructor shows the date, customer ID, type
 * and description above a CreditDebitTable of the debit and credit lines, and buttons add zero
 * lines or remove selected ones. Nothing is written to the VO while editing. beforeFinish ends any
 * open cell edit, sums both sides and sets company unit 0 on lines that have none. Only when
 * credits equal debits does it copy the fields and the line sets into the VO.
 */
package bb.gui.acc.gl;

import bb.app.lite2.acc.gl.CreditDebitTable;
import bb.common.AccountCreditDebitPK;
import bb.common.AccountCreditVO;
import bb.common.AccountDebitVO;
import bb.common.GeneralLedgerVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.base.TransactionTypeComboBox;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.TableLayout;
import bb.gui.swing.UpdateStep;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The step of the GL wizard that edits a transaction: its date, ID, type and description, and
 * its debits and credits, which must balance.
 */
public class UWGLDebitCreditPane extends JPanel implements UpdateStep {

	/**
	 * The transaction edited; its transaction number goes into the key of each new line.
	 */
	private GeneralLedgerVO vo;

	private JDatePicker txtDate = new JDatePicker();

	private AddressBrowserPickPane txtID = new AddressBrowserPickPane();

	private TransactionTypeComboBox txtType = new TransactionTypeComboBox(true);

	private JTextField txtDescription = new JTextField(30);

	private CreditDebitTable table;

	private JButton btnAddDebit = new BB2UIButton(AccountingUtil.getString("UWGLDebitCreditPane.AddDebit"));

	private JButton btnAddCredit = new BB2UIButton(AccountingUtil.getString("UWGLDebitCreditPane.AddCredit"));

	private JButton btnDelete = new BB2UIButton(AccountingUtil.getString("UWGLDebitCreditPane.Delete"));

	public UWGLDebitCreditPane(GeneralLedgerVO vo, boolean chinaAccount, boolean isAdd) {
		super(new BorderLayout(5, 5));
		this.vo = vo;
		table = new CreditDebitTable(true); // debits and credits in one table: its combined layout
		// the key of the line is kept but not shown: the table's column numbers count without it
		table.getTableModel().getColumnByName("bb2.pk").setVisible(false);
		table.setEditable(true);
		JPanel general = new JPanel(new TableLayout());
		general.add(new JLabel(AccountingUtil.getString("UWGLDebitCreditPane.Date")));
		general.add(txtDate);
		general.add(new JLabel(AccountingUtil.getString("UWGLDebitCreditPane.ID")));
		general.add(txtID);
		general.add(new JLabel(AccountingUtil.getString("UWGLDebitCreditPane.TransactionType")));
		general.add(txtType);
		general.add(new JLabel(AccountingUtil.getString("UWGLDebitCreditPane.Description")));
		general.add(txtDescription);
		add(general, BorderLayout.NORTH);
		add(new JScrollPane(table), BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttons.add(btnAddDebit);
		buttons.add(btnAddCredit);
		buttons.add(btnDelete);
		add(buttons, BorderLayout.SOUTH);
		btnAddDebit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addRow(true);
			}
		});
		btnAddCredit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addRow(false);
			}
		});
		btnDelete.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Removes the selected rows from the table only; the VO keeps its lines until
				// beforeFinish stores the table's sets.
				table.getDataBox().removeSelectedElements();
			}
		});
		// A transaction without a date starts on the current date.
		txtDate.setSelectedDate(vo.getTransactionDate() == null ? new java.util.Date() : vo.getTransactionDate());
		txtID.setText(vo.getCustomerId());
		txtType.setSelectedItem(vo.getTransactionType());
		txtDescription.setText(ClientUtil.getStringWithoutNull(vo.getDescription()));
		// Rows come from the VO's debits and credits; edits change the row objects and reach the
		// VO only in beforeFinish.
		table.installTableData(vo);
	}

	/**
	 * A new debit or credit line of the transaction, of zero.
	 */
	private void addRow(boolean debit) {
		// The line number is the row count plus one, so with three rows shown the new line gets 4.
		AccountCreditDebitPK pk = new AccountCreditDebitPK(Integer.valueOf(table.getDataBox().size() + 1), vo.getTransactionNumber());
		BB2Node element = new BB2Node();
		if (debit) {
			AccountDebitVO line = new AccountDebitVO();
			line.setPk(pk);
			element.setUserObject(line);
			// The new row shows a debit of zero until an amount is typed.
			element.putClientProperty("debit", BigDecimal.ZERO);
		} else {
			AccountCreditVO line = new AccountCreditVO();
			line.setPk(pk);
			element.setUserObject(line);
			element.putClientProperty("credit", BigDecimal.ZERO);
		}
		table.getDataBox().addElement(element);
	}

	public void afterActive() {
	}

	public boolean beforeLeave() {
		// Leaving checks nothing; the balance is checked only when finishing.
		return true;
	}

	/**
	 * Writes the fields and lines back into the transaction; the debits must equal the credits.
	 */
	public boolean beforeFinish() {
		// A cell still being edited is committed first, so its typed amount is part of the sums.
		if (table.isEditing()) {
			table.getCellEditor().stopCellEditing();
		}
		// These sets of row objects are the ones stored in the VO when the sides balance.
		HashSet credits = table.getAllCreditObject();
		HashSet debits = table.getAllDebitObject();
		BigDecimal credit = BigDecimal.ZERO;
		// a line typed without a company unit is the company's own (unit 0), as the account pickers show
		for (Iterator it = credits.iterator(); it.hasNext();) {
			AccountCreditVO line = (AccountCreditVO) it.next();
			if (ClientUtil.stringIsEmpty(line.getCompanyUnitId())) {
				line.setCompanyUnitId("0");
			}
			// Each line needs a non-null credit, because BigDecimal.add takes a value.
			credit = credit.add(line.getCredit());
		}
		BigDecimal debit = BigDecimal.ZERO;
		for (Iterator it = debits.iterator(); it.hasNext();) {
			AccountDebitVO line = (AccountDebitVO) it.next();
			if (ClientUtil.stringIsEmpty(line.getCompanyUnitId())) {
				line.setCompanyUnitId("0");
			}
			// Each debit line likewise needs a non-null amount for the sum.
			debit = debit.add(line.getDebit());
		}
		// compareTo ignores scale, so credits of 100.0 against debits of 100.00 count as balanced,
		// which equals would not allow.
		if (credit.compareTo(debit) != 0) {
			// When unbalanced, no field or line set is written to the VO, though empty company
			// units have already been set to 0 on the lines.
			CommonUI.showMessage(this, AccountingUtil.getString("UWGLDebitCreditPane.NotBalanced"));
			return false;
		}
		vo.setTransactionDate(txtDate.getSelectedDate());
		vo.setCustomerId(txtID.getText());
		vo.setTransactionType((String) txtType.getSelectedItem());
		// Only the description is trimmed before it is stored.
		vo.setDescription(txtDescription.getText().trim());
		vo.setAccountCredit(credits);
		vo.setAccountDebit(debits);
		return true;
	}

	public void doHelp() {
	}

	public boolean isCancelable() {
		return true;
	}

	public boolean isFinishable() {
		return true;
	}

	public String getTitle() {
		return AccountingUtil.getString("UWGLDebitCreditPane.Title");
	}
}
