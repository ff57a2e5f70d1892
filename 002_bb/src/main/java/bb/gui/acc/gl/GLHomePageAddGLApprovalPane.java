/*
 * Supplies the form for adding a GL approver: one required employee field inside an AddActionPane.
 * add() refuses an empty employee; otherwise it sends the employee ID to the server and returns
 * true.
 */
package bb.gui.acc.gl;

import bb.gui.ClientUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.AddActionPane;
import bb.gui.hr.EmployeePickerPane;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.TableLayout;
import bb.gui.swing.homepage.HomePageAddPane;

import javax.swing.JLabel;

/**
 * Adds an employee who approves GL transactions.
 */
public class GLHomePageAddGLApprovalPane extends HomePageAddPane {

	public AddActionPane getAddActionPane() {
		return new AddActionPane() {
			JLabel lbEmployee = new JLabel(AccountingUtil.getString("GeneralLedgerApprovalVO.EmployeeId"));

			EmployeePickerPane txtEmployee = new EmployeePickerPane();

			{
				setLayout(new TableLayout());
				add(lbEmployee);
				add(txtEmployee);
				// Marks the employee label as required.
				ClientUtil.setRequisiteLabel(lbEmployee);
			}

			public boolean add() throws Exception {
				// The label text names the field in the message shown when the picker's text field
				// is empty; add then returns false and the server is never called.
				if (ClientUtil.isNullString(lbEmployee.getText(), txtEmployee.getTextField(), this)) {
					return false;
				}
				// A server failure propagates out of add, which declares throws Exception, so true
				// is returned only after the server call has completed.
				AccountingServerActionManager.getInstance().addGeneralLedgerApproval(txtEmployee.getText());
				return true;
			}
		};
	}

	public String getAddUiTitle() {
		return AccountingUtil.getString("GLHomePageAddGLApprovalPane.AddGLApproval");
	}
}
