/*
 * Asks for one required employee ID and asks the server to make that employee a reviewer. add()
 * must run first: it stores the returned record. getFollowingUI then opens that record's update
 * wizard so its limit, currency and own-RMA flag can be set.
 */
package bb.gui.sales.rma;

import bb.common.RMAReviewVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.hr.EmployeePickerPane;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.TableLayout;

import java.awt.Dimension;

import javax.swing.JLabel;

/**
 * Makes an employee a RMA reviewer; its limits are then set in the update wizard.
 */
@SuppressWarnings("serial")
public class RMAReviewAddPane extends AddActionPane {

	private JLabel lbEmployee = new JLabel(SalesUtil.getString("RMAReviewPane.EmployeeID"));

	private EmployeePickerPane txtEmployee = new EmployeePickerPane(true, false, true);

	/**
	 * Stays null until add() gets a record from the server; while it is null, getFollowingUI
	 * returns null.
	 */
	private RMAReviewVO vo = null;

	public RMAReviewAddPane() {
		setLayout(new TableLayout(5, 5));
		txtEmployee.setPreferredSize(new Dimension(120, 22));
		add(lbEmployee);
		add(txtEmployee);
		ClientUtil.setRequisiteLabel(lbEmployee);
	}

	public boolean add() throws Exception {
		ClientUtil.trimWindowTextFields(this);
		String employeeId = txtEmployee.getText().trim();
		// An empty ID shows a message and keeps focus on the picker, without calling the server.
		if (employeeId.length() == 0) {
			CommonUI.showMessage(this, SalesUtil.getString("RMAReviewAddPane.MissingEmployeeID"));
			txtEmployee.requestFocus();
			return false;
		}
		vo = SalesServerActionManager.getInstance().addRMAReview(employeeId);
		// A null answer from the server counts as a failed add.
		return vo != null;
	}

	public ClientUI getFollowingUI() throws Exception {
		return vo == null ? null : RMAReviewActionManager.createUpdateUI(this, vo.getEmployeeID());
	}
}
