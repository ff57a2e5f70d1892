/*
 * Add dialog that takes an employee ID and asks the server to create a reviewer record for it.
 * When the server returns a record, getFollowingUI hands over to that record's update wizard. The
 * created record is kept in vo between the two calls, so getFollowingUI returns null until add has
 * succeeded.
 */
package bb.gui.sales.control;

import bb.common.SalesOrderReviewVO;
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
 * Makes an employee a sales order reviewer; its limits are then set in the update wizard.
 */
@SuppressWarnings("serial")
public class SOReviewAddPane extends AddActionPane {

	private JLabel lbEmployee = new JLabel(SalesUtil.getString("SOReviewPane.EmployeeID"));

	private EmployeePickerPane txtEmployee = new EmployeePickerPane(true, false, true);

	private SalesOrderReviewVO vo = null;

	public SOReviewAddPane() {
		setLayout(new TableLayout(5, 5));
		txtEmployee.setPreferredSize(new Dimension(120, 22));
		add(lbEmployee);
		add(txtEmployee);
		ClientUtil.setRequisiteLabel(lbEmployee);
	}

	public boolean add() throws Exception {
		ClientUtil.trimWindowTextFields(this);
		// An ID made only of spaces trims to empty and is rejected before any server call.
		String employeeId = txtEmployee.getText().trim();
		if (employeeId.length() == 0) {
			CommonUI.showMessage(this, SalesUtil.getString("SOReviewAddPane.MissingEmployeeID"));
			txtEmployee.requestFocus();
			return false;
		}
		// vo is overwritten by each attempt, so after a failed attempt getFollowingUI returns null
		// again.
		vo = SalesServerActionManager.getInstance().addSalesOrderControl(employeeId);
		// A null reply from the server reports failure without a message from this pane.
		return vo != null;
	}

	public ClientUI getFollowingUI() throws Exception {
		return vo == null ? null : SOReviewActionManager.createUpdateUI(this, vo.getEmployeeId());
	}
}
