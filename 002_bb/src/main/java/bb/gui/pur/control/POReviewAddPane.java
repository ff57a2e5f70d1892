/*
 * Takes an employee ID from an employee picker and asks the server to create an approval record
 * for it in add. getFollowingUI then opens the update wizard for that record. The vo field carries
 * the created record from add to getFollowingUI, so the wizard can only open after an add that
 * succeeded.
 */
package bb.gui.pur.control;

import bb.common.PurchaseOrderApprovalVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.hr.EmployeePickerPane;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.TableLayout;

import java.awt.Dimension;

import javax.swing.JLabel;

/**
 * Makes an employee a purchase order approver; its limits are then set in the update wizard.
 */
@SuppressWarnings("serial")
public class POReviewAddPane extends AddActionPane {

	private JLabel lbEmployee = new JLabel(PurchasingUtil.getString("POReviewPane.EmployeeID"));

	private EmployeePickerPane txtEmployee = new EmployeePickerPane(true, false, true);

	private PurchaseOrderApprovalVO vo = null;

	public POReviewAddPane() {
		setLayout(new TableLayout(5, 5));
		txtEmployee.setPreferredSize(new Dimension(120, 22));
		add(lbEmployee);
		add(txtEmployee);
		ClientUtil.setRequisiteLabel(lbEmployee);
	}

	public boolean add() throws Exception {
		// Fields are trimmed first, so an ID of only spaces counts as missing and the user is sent
		// back to the picker.
		ClientUtil.trimWindowTextFields(this);
		String employeeId = txtEmployee.getText().trim();
		if (employeeId.length() == 0) {
			CommonUI.showMessage(this, PurchasingUtil.getString("POReviewAddPane.MissingEmployeeID"));
			txtEmployee.requestFocus();
			return false;
		}
		// A null result from the server counts as a failed add, and no wizard follows.
		vo = PurchasingServerActionManager.getInstance().addPurchaseOrderApproval(employeeId);
		return vo != null;
	}

	public ClientUI getFollowingUI() throws Exception {
		return vo == null ? null : POReviewActionManager.createUpdateUI(this, vo.getEmployeeId());
	}
}
