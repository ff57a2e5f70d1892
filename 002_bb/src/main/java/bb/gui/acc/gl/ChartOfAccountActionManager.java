/*
 * Adds, edits and deletes accounts of the chart of accounts for the list it belongs to. Adding and
 * editing share AccountPane. The add dialog wraps a pane over a new AccountsChartVO and saves it
 * with addAccountsChart. createUpdateUI loads the account by number, wraps a pane over it in a
 * one-step update window and submits it with updateChartOfAccount. In both paths the pane's fill
 * writes the fields into that same vo, which is the object sent. Delete sends only the account
 * number.
 */
package bb.gui.acc.gl;

import bb.common.AccountsChartVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.AbstractFinishAction;
import bb.gui.swing.TableLayout;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.UpdateUIFactory;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Actions of the chart of accounts (AccountsChartVO): add an account, edit one (its number stays)
 * and delete one that nothing uses.
 */
public class ChartOfAccountActionManager extends AbstractActionManager {

	/**
	 * The account types: the balance sheet's (Constant.ChartOfAccountType) and the revenues and
	 * expenses of profit and loss; the box takes others too.
	 */
	static final String[] TYPES = { "AC", "LC", "QN", "QR", "EL", "R", "E" };

	public ChartOfAccountActionManager(AbstractListUI listUI) {
		super(listUI);
	}

	protected ClientUI getAddUI() {
		return AddUI.createAddDialog(new AddPane(), AccountingUtil.getString("ChartOfAccountActionManager.Add"));
	}

	/**
	 * Viewing an account opens the same edit window as editing it.
	 */
	protected ClientUI getDetailUI(Object vo) throws ServerActionException {
		return getEditUI(vo);
	}

	protected ClientUI getEditUI(Object vo) throws ServerActionException {
		// Only the account number is taken from the row; createUpdateUI loads the account again
		// from the server.
		return createUpdateUI(getListUI(), ((AccountsChartVO) vo).getAccountNumber());
	}

	protected void deleteVO(Object vo) throws ServerActionException {
		AccountingServerActionManager.getInstance().deleteChartOfAccount(((AccountsChartVO) vo).getAccountNumber());
	}

	/**
	 * The window that edits the account, or null (after a message) when there is none.
	 */
	public static ClientUI createUpdateUI(Component parent, String accountNumber) {
		// A server failure is shown to the user and yields null, just as a missing account does.
		try {
			AccountsChartVO vo = AccountingServerActionManager.getInstance().getAccountsChartByPk(accountNumber);
			if (vo == null) {
				CommonUI.showNoData(parent);
				return null;
			}
			final AccountPane pane = new AccountPane(vo);
			Vector<UpdateStep> steps = new Vector<UpdateStep>();
			steps.add(pane);
			// The account number is passed in to fill the title text.
			return UpdateUIFactory.createUpdateUI(AccountingUtil.getString("ChartOfAccountActionManager.Update", accountNumber), steps,
					new AbstractFinishAction(vo, parent) {
						protected Object submitToServer() throws Exception {
							// this.vo is the vo given to the finish action, which is the same
							// object the pane fills; the server's reply is returned as the result.
							return AccountingServerActionManager.getInstance().updateChartOfAccount((AccountsChartVO) this.vo);
						}

						protected ClientUI getDetailUI() throws Exception {
							// No detail window follows the update.
							return null;
						}
					});
		} catch (ServerActionException ex) {
			ClientUtil.showException(parent, ex);
			return null;
		}
	}

	/**
	 * The fields of an account; they fill the account given when they are complete.
	 */
	static class AccountPane extends SetupStep {
		private static final long serialVersionUID = 1L;

		AccountsChartVO vo;

		JTextField txtNumber = new JTextField(15);

		JTextField txtDescription = new JTextField(30);

		/**
		 * Built from TYPES but made editable in the constructor, so a typed type is accepted as
		 * well.
		 */
		JComboBox cbType = new JComboBox(TYPES);

		JComboBox cbDebitOrCredit = new JComboBox(new String[] { "D", "C" });

		/**
		 * Level starts at 1 for a new account and is kept as text.
		 */
		JTextField txtLevel = new JTextField("1");

		JTextField txtUpLevel = new JTextField();

		/**
		 * The empty first item is the default selection.
		 */
		JComboBox cbSubType = new JComboBox(new String[] { "", "BANK", "CASH" });

		JComboBox cbCheckOrCash = new JComboBox(new String[] { "", "CHECK", "CASH" });

		JCheckBox chkActive = new JCheckBox("", true);

		AccountPane(AccountsChartVO vo) {
			this.vo = vo;
			setLayout(new TableLayout(10, 5, true));
			cbType.setEditable(true);
			addRow("AccountsChartVO.AccountNumber", txtNumber, true);
			addRow("AccountsChartVO.Description", txtDescription, true);
			addRow("AccountsChartVO.AccountType", cbType, true);
			addRow("AccountsChartVO.DebitOrCredit", cbDebitOrCredit, true);
			addRow("AccountsChartVO.Level", txtLevel, true);
			addRow("AccountsChartVO.UpLevelAccount", txtUpLevel, false);
			addRow("AccountsChartVO.AccountSubType", cbSubType, false);
			addRow("AccountsChartVO.Type", cbCheckOrCash, false);
			addRow("AccountsChartVO.Active", chkActive, false);
			// When the vo carries a number, as a loaded account does, its values are shown and the
			// number is locked; otherwise the fields keep their defaults.
			if (vo.getAccountNumber() != null) {
				txtNumber.setText(vo.getAccountNumber());
				txtNumber.setEditable(false);
				txtDescription.setText(vo.getDescription());
				// The editable type box shows a type even when it is not in TYPES. On the
				// non-editable boxes, a value missing from their list keeps the earlier selection.
				cbType.setSelectedItem(vo.getAccountType());
				cbDebitOrCredit.setSelectedItem(vo.getDebitOrCredit());
				txtLevel.setText(vo.getLevel());
				txtUpLevel.setText(vo.getUpLevelAccount());
				cbSubType.setSelectedItem(vo.getAccountSubType());
				cbCheckOrCash.setSelectedItem(vo.getType());
				chkActive.setSelected(vo.isActive());
			}
		}

		private void addRow(String key, JComponent field, boolean required) {
			JLabel label = new JLabel(AccountingUtil.getString(key));
			if (required) {
				ClientUtil.setRequisiteLabel(label);
			}
			add(label);
			add(field);
		}

		/**
		 * Fills the account; false (after telling the user) while a required field is empty.
		 */
		boolean fill() {
			ClientUtil.trimWindowTextFields(this);
			// what is typed in the type box counts, also while the box still has the focus
			cbType.setSelectedItem(cbType.getEditor().getItem());
			// Only number, description, type and level are checked, matching the required labels;
			// up level, sub type and check or cash may stay empty.
			if (!CommonUI.showInputRequired(new JComponent[] { txtNumber, txtDescription, cbType, txtLevel }, new String[] {
					AccountingUtil.getString("AccountsChartVO.AccountNumber"), AccountingUtil.getString("AccountsChartVO.Description"),
					AccountingUtil.getString("AccountsChartVO.AccountType"), AccountingUtil.getString("AccountsChartVO.Level") })) {
				return false;
			}
			// The number, the type and the up level account are stored in upper case, so "ab1"
			// becomes "AB1"; the description is kept as typed.
			vo.setAccountNumber(txtNumber.getText().toUpperCase());
			vo.setDescription(txtDescription.getText());
			// The type is trimmed and upper-cased, so " el " becomes "EL".
			vo.setAccountType(cbType.getSelectedItem().toString().trim().toUpperCase());
			vo.setDebitOrCredit((String) cbDebitOrCredit.getSelectedItem());
			vo.setLevel(txtLevel.getText());
			vo.setUpLevelAccount(txtUpLevel.getText().toUpperCase());
			vo.setAccountSubType((String) cbSubType.getSelectedItem());
			vo.setType((String) cbCheckOrCash.getSelectedItem());
			vo.setActive(chkActive.isSelected());
			// A deductable value the vo does not have yet defaults to N. One that is already set,
			// as on a loaded account, is kept, because the pane has no field for it.
			if (ClientUtil.isNullString(vo.getDeductable())) {
				vo.setDeductable("N");
			}
			return true;
		}
	}

	/**
	 * Adds an account of a new number.
	 */
	static class AddPane extends SetupStep.AddPane {
		private static final long serialVersionUID = 1L;

		private final AccountPane pane;

		AddPane() {
			// The new AccountsChartVO is created here so that the step and this pane share it.
			this(new AccountPane(new AccountsChartVO()));
		}

		private AddPane(AccountPane pane) {
			super(pane);
			this.pane = pane;
		}

		/**
		 * pane.vo is the object AccountPane fills, so what is sent is whatever fill last wrote
		 * into it.
		 */
		void save() throws Exception {
			AccountingServerActionManager.getInstance().addAccountsChart(pane.vo);
		}
	}
}
