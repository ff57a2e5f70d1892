/*
 * Shows one salesman's ID and editable first name, last name, user name and company unit, filled
 * from the SalesmanVO passed in. When the wizard leaves or finishes the step, beforeLeave insists
 * on a last name and only then copies the four edited fields back into that same object.
 */
package bb.gui.sales.salesman;

import bb.common.SalesmanVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.TableLayout;
import bb.gui.swing.UpdateStep;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Wizard step of a salesman: his names, user name and company unit; they go into the record when
 * the step is left.
 */
@SuppressWarnings("serial")
public class UWSalesmanPane extends JPanel implements UpdateStep {

	/**
	 * The record being edited. It must not be null, since the constructor reads it at once, and
	 * beforeLeave changes it in place.
	 */
	private SalesmanVO vo = null;

	private DisplayTextField txtSalesmanId = new DisplayTextField();

	private JTextField txtFirstName = new JTextField();

	private JTextField txtLastName = new JTextField();

	private JTextField txtUserName = new JTextField();

	private JTextField txtCompanyUnit = new JTextField();

	/**
	 * Kept as a field so it can be marked as a required label once it has been added.
	 */
	private JLabel lbLastName = new JLabel(SalesUtil.getString("UWSalesmanPane.LastName"));

	public UWSalesmanPane(SalesmanVO vo) {
		this.vo = vo;
		setLayout(new TableLayout(5, 5, true));
		add(new JLabel(SalesUtil.getString("UWSalesmanPane.SalesmanID")));
		add(txtSalesmanId);
		add(new JLabel(SalesUtil.getString("UWSalesmanPane.FirstName")));
		add(txtFirstName);
		add(lbLastName);
		add(txtLastName);
		add(new JLabel(SalesUtil.getString("UWSalesmanPane.UserName")));
		add(txtUserName);
		add(new JLabel(SalesUtil.getString("UWSalesmanPane.CompanyUnit")));
		add(txtCompanyUnit);
		ClientUtil.setRequisiteLabel(lbLastName);
		// The ID is shown but never written back; only the other four fields reach the record.
		txtSalesmanId.setText(String.valueOf(vo.getSalesmanId()));
		txtFirstName.setText(vo.getFirstName());
		txtLastName.setText(vo.getLastName());
		txtUserName.setText(vo.getUserName());
		txtCompanyUnit.setText(vo.getCompanyUnitId());
	}

	public void afterActive() {
	}

	public boolean beforeLeave() {
		ClientUtil.trimWindowTextFields(this);
		// Runs after ClientUtil.trimWindowTextFields over the pane. On an empty last name the step
		// is refused, focus moves to that field, and nothing is copied into the record.
		if (txtLastName.getText().length() == 0) {
			CommonUI.showMessage(this, SalesUtil.getString("SalesmanAddPane.PleaseinputLastName"));
			txtLastName.requestFocus();
			return false;
		}
		vo.setFirstName(txtFirstName.getText());
		vo.setLastName(txtLastName.getText());
		vo.setUserName(txtUserName.getText());
		vo.setCompanyUnitId(txtCompanyUnit.getText());
		return true;
	}

	/**
	 * Finishing the wizard applies the same check and copy as leaving the step.
	 */
	public boolean beforeFinish() {
		return beforeLeave();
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
		return SalesUtil.getString("UWSalesmanPane.Title");
	}
}
