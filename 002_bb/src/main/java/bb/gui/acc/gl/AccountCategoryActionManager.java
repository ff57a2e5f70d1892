/*
 * Builds the add dialog and the delete call for the account categories of the balance sheet and
 * profit and loss reports, on top of the list UI passed in. The add pane checks the name and the
 * parent id, builds an AccountsChartCategoryVO from its fields and sends it to the server. Delete
 * sends only the category's Ii value. isUpdateable answers false to the base manager, so no edit
 * path is built here.
 */
package bb.gui.acc.gl;

import bb.common.AccountsChartCategoryVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.AddActionPane;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.TableLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Actions of the account categories of the balance sheet and profit and loss reports
 * (AccountsChartCategoryVO): add one, whose formula's accounts are put in it, and delete one that
 * is not predefined.
 */
public class AccountCategoryActionManager extends AbstractActionManager {

	public AccountCategoryActionManager(AbstractListUI listUI) {
		super(listUI);
	}

	protected ClientUI getAddUI() {
		return AddUI.createAddDialog(new AddPane(), AccountingUtil.getString("AccountCategoryActionManager.Add"));
	}

	protected boolean isUpdateable() {
		return false;
	}

	protected void deleteVO(Object vo) throws ServerActionException {
		// Only the Ii of the selected row goes to the server; the cast expects the list to hold
		// AccountsChartCategoryVO rows.
		AccountingServerActionManager.getInstance().deleteAccountsChartCategory(((AccountsChartCategoryVO) vo).getIi());
	}

	/**
	 * The name, report, formula (account numbers), parent category and whether the report shows
	 * it.
	 */
	static class AddPane extends AddActionPane {
		private static final long serialVersionUID = 1L;

		JTextField txtName = new JTextField(30);

		/**
		 * These codes are sent as the report type; BS, the first item, is selected by default.
		 */
		JComboBox cbReport = new JComboBox(new String[] { "BS", "PL" });

		JTextField txtFormula = new JTextField(30);

		JTextField txtParent = new JTextField(10);

		JCheckBox chkVisible = new JCheckBox("", true);

		AddPane() {
			setLayout(new TableLayout(10, 5, true));
			// keys and fields run in parallel, so the label of keys[i] belongs to fields[i]; both
			// arrays must keep the same order and length.
			String[] keys = { "CategoryName", "ReportType", "Formula", "ParentCategory", "VisibleInReport" };
			JComponent[] fields = { txtName, cbReport, txtFormula, txtParent, chkVisible };
			for (int i = 0; i < keys.length; i++) {
				JLabel label = new JLabel(AccountingUtil.getString("AccountsChartCategoryVO." + keys[i]));
				// Only the first two rows, the name and the report, get the required label. The
				// report box always has a selection, so add checks only the name.
				if (i < 2) {
					ClientUtil.setRequisiteLabel(label);
				}
				add(label);
				add(fields[i]);
			}
		}

		public boolean add() throws Exception {
			ClientUtil.trimWindowTextFields(this);
			if (ClientUtil.isNullString(AccountingUtil.getString("AccountsChartCategoryVO.CategoryName"), txtName, this)) {
				return false;
			}
			// An empty parent is allowed; any other text must pass ClientUtil.isInteger, or the
			// field is reported and nothing is sent.
			if (txtParent.getText().length() > 0 && !ClientUtil.isInteger(txtParent.getText(), false)) {
				CommonUI.showInputRequied(txtParent, AccountingUtil.getString("AccountsChartCategoryVO.ParentCategory"));
				return false;
			}
			AccountsChartCategoryVO vo = new AccountsChartCategoryVO();
			vo.setCategoryName(txtName.getText().toUpperCase());
			vo.setReportType((String) cbReport.getSelectedItem());
			vo.setFormula(txtFormula.getText().toUpperCase());
			// Long.valueOf relies on the check above. An empty field gives null, and "12" gives
			// 12L.
			vo.setParentCategory(txtParent.getText().length() == 0 ? null : Long.valueOf(txtParent.getText()));
			vo.setVisibleInReport(chkVisible.isSelected());
			// A null reply from the server counts as a failed add, so add returns false.
			return AccountingServerActionManager.getInstance().addAccountsChartCategory(vo) != null;
		}
	}
}
