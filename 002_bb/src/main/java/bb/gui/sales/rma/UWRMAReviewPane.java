/*
 * A single wizard step for a reviewer record. The employee ID and user name are only filled in,
 * never read back. The limit, currency and own-RMA checkbox are editable. beforeLeave checks the
 * limit and writes the three editable values into the shared vo, which the wizard's finish action
 * then sends to the server. beforeFinish runs the same check and copy.
 */
package bb.gui.sales.rma;

import bb.common.RMAReviewVO;
import bb.gui.ClientUtil;
import bb.gui.StringUtil;
import bb.gui.base.CurrencyComboBox;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.NumberTextField;
import bb.gui.swing.TableLayout;
import bb.gui.swing.UpdateStep;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Wizard step of a RMA reviewer: the amount the employee may approve, its currency and whether the
 * employee may approve his own orders. The values go into the record when the step is left.
 */
@SuppressWarnings("serial")
public class UWRMAReviewPane extends JPanel implements UpdateStep {

	/**
	 * The record passed in is edited in place; the finish action in RMAReviewActionManager holds
	 * the same object.
	 */
	private RMAReviewVO vo = null;

	private DisplayTextField txtEmployeeId = new DisplayTextField();

	private DisplayTextField txtUserName = new DisplayTextField();

	private NumberTextField txtLimit = new NumberTextField();

	private CurrencyComboBox txtCurrency = new CurrencyComboBox();

	private JCheckBox cbOwn = new JCheckBox();

	public UWRMAReviewPane(RMAReviewVO vo) {
		this.vo = vo;
		setLayout(new TableLayout(5, 5, true));
		add(new JLabel(SalesUtil.getString("RMAReviewPane.EmployeeID")));
		add(txtEmployeeId);
		add(new JLabel(SalesUtil.getString("RMAReviewPane.UserName")));
		add(txtUserName);
		add(new JLabel(SalesUtil.getString("RMAReviewPane.ReviewLimit")));
		add(txtLimit);
		add(new JLabel(SalesUtil.getString("RMAReviewPane.Currency")));
		add(txtCurrency);
		add(new JLabel(SalesUtil.getString("RMAReviewPane.CanReviewOwnRMA")));
		add(cbOwn);
		txtEmployeeId.setText(vo.getEmployeeID());
		txtUserName.setText(vo.getUserName());
		txtLimit.setText(vo.getReviewLimit());
		txtCurrency.setSelectedItem(vo.getCurrency());
		// Any case of "Y" checks the box. Any other value, null included, leaves it unchecked,
		// because "Y".equalsIgnoreCase(null) is false.
		cbOwn.setSelected("Y".equalsIgnoreCase(vo.getCanReviewOwnRMA()));
	}

	public void afterActive() {
	}

	/**
	 * The limit must be a number; an empty limit counts as zero.
	 */
	public boolean beforeLeave() {
		// Fields are trimmed first, so a limit made only of spaces is tested after trimming.
		ClientUtil.trimWindowTextFields(this);
		// The numeric check runs only when the limit is not empty. A failed check returns false
		// before any field of vo changes, so a bad limit leaves the record untouched.
		if (!ClientUtil.isNullString(txtLimit.getText())
				&& !ClientUtil.isDoubleDigit(StringUtil.removeLastColon(SalesUtil.getString("RMAReviewPane.ReviewLimit")), txtLimit, this)) {
			return false;
		}
		vo.setReviewLimit(txtLimit.getTextNumberZero());
		// With no currency selected, an empty string is stored instead of null.
		vo.setCurrency(txtCurrency.getSelectedItem() == null ? "" : txtCurrency.getSelectedItem().toString());
		// Stored as "Y" or "N", the same form the constructor tests with equalsIgnoreCase.
		vo.setCanReviewOwnRMA(cbOwn.isSelected() ? "Y" : "N");
		return true;
	}

	public boolean beforeFinish() {
		// Finishing runs the same check and copy, so values are saved even if the step was never
		// left.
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
		return SalesUtil.getString("RMAReviewPane.Title");
	}
}
