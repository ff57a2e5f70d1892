/*
 * Single wizard step that shows a reviewer's employee ID and user name read-only and lets the
 * limit, currency and own-order flag be edited. The constructor copies the record into the fields.
 * beforeLeave, which beforeFinish also calls, validates the fields and writes them back into the
 * same record object that the finish action sends. Help and activation do nothing, and the step
 * can always be cancelled or finished.
 */
package bb.gui.sales.control;

import bb.common.SalesOrderReviewVO;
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
 * Wizard step of a sales order reviewer: the amount the employee may approve, its currency and whether the
 * employee may approve his own orders. The values go into the record when the step is left.
 */
@SuppressWarnings("serial")
public class UWSOReviewPane extends JPanel implements UpdateStep {

	private SalesOrderReviewVO vo = null;

	private DisplayTextField txtEmployeeId = new DisplayTextField();

	private DisplayTextField txtUserName = new DisplayTextField();

	private NumberTextField txtLimit = new NumberTextField();

	private CurrencyComboBox txtCurrency = new CurrencyComboBox();

	private JCheckBox cbOwn = new JCheckBox();

	public UWSOReviewPane(SalesOrderReviewVO vo) {
		this.vo = vo;
		setLayout(new TableLayout(5, 5, true));
		add(new JLabel(SalesUtil.getString("SOReviewPane.EmployeeID")));
		add(txtEmployeeId);
		add(new JLabel(SalesUtil.getString("SOReviewPane.UserName")));
		add(txtUserName);
		add(new JLabel(SalesUtil.getString("SOReviewPane.ReviewLimit")));
		add(txtLimit);
		add(new JLabel(SalesUtil.getString("SOReviewPane.Currency")));
		add(txtCurrency);
		add(new JLabel(SalesUtil.getString("SOReviewPane.CanReviewOwnSalesOrder")));
		add(cbOwn);
		txtEmployeeId.setText(vo.getEmployeeId());
		txtUserName.setText(vo.getUserName());
		txtLimit.setText(vo.getReviewLimit());
		txtCurrency.setSelectedItem(vo.getCurrency());
		// The comparison ignores case: Y or y ticks the box, while N, null or anything else leaves
		// it clear.
		cbOwn.setSelected("Y".equalsIgnoreCase(vo.getCanReviewOwnSalesOrder()));
	}

	public void afterActive() {
	}

	/**
	 * The limit must be a number; an empty limit counts as zero.
	 */
	public boolean beforeLeave() {
		ClientUtil.trimWindowTextFields(this);
		// The numeric check runs only on non-empty text, so a blank limit passes. Text that fails
		// the check stops the step before any field of the record is written.
		if (!ClientUtil.isNullString(txtLimit.getText())
				&& !ClientUtil.isDoubleDigit(StringUtil.removeLastColon(SalesUtil.getString("SOReviewPane.ReviewLimit")), txtLimit, this)) {
			return false;
		}
		vo.setReviewLimit(txtLimit.getTextNumberZero());
		// No selection stores an empty string rather than null.
		vo.setCurrency(txtCurrency.getSelectedItem() == null ? "" : txtCurrency.getSelectedItem().toString());
		// Written as Y or N, the form the constructor reads back.
		vo.setCanReviewOwnSalesOrder(cbOwn.isSelected() ? "Y" : "N");
		return true;
	}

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
		return SalesUtil.getString("SOReviewPane.Title");
	}
}
