/*
 * Edits an approver record inside a wizard step. The constructor lays out label and field pairs
 * and copies the record's values into them. beforeLeave checks the limit and then writes every
 * field back into the same record object, which the caller still holds. beforeFinish runs the same
 * check and write-back, so finishing from this step saves these values just as moving on does.
 */
package bb.gui.pur.control;

import bb.common.PurchaseOrderApprovalVO;
import bb.gui.ClientUtil;
import bb.gui.StringUtil;
import bb.gui.base.CurrencyComboBox;
import bb.gui.pur.PurchasingUtil;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.NumberTextField;
import bb.gui.swing.TableLayout;
import bb.gui.swing.UpdateStep;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Wizard step of a purchase order approver: the amount the employee may approve, its currency and whether the
 * employee may approve his own orders. The values go into the record when the step is left.
 */
@SuppressWarnings("serial")
public class UWPOReviewPane extends JPanel implements UpdateStep {

	/**
	 * Changed in place by beforeLeave. The constructor reads it without a null check, so it must
	 * not be null.
	 */
	private PurchaseOrderApprovalVO vo = null;

	private DisplayTextField txtEmployeeId = new DisplayTextField();

	private DisplayTextField txtUserName = new DisplayTextField();

	private NumberTextField txtLimit = new NumberTextField();

	private CurrencyComboBox txtCurrency = new CurrencyComboBox();

	private JCheckBox cbOwn = new JCheckBox();

	private JTextArea txtComments = new JTextArea(4, 20);

	public UWPOReviewPane(PurchaseOrderApprovalVO vo) {
		this.vo = vo;
		// Labels and fields are added in pairs, so the order of the add calls decides which label
		// sits beside which field.
		setLayout(new TableLayout(5, 5, true));
		add(new JLabel(PurchasingUtil.getString("POReviewPane.EmployeeID")));
		add(txtEmployeeId);
		add(new JLabel(PurchasingUtil.getString("POReviewPane.UserName")));
		add(txtUserName);
		add(new JLabel(PurchasingUtil.getString("POReviewPane.ApproveLimit")));
		add(txtLimit);
		add(new JLabel(PurchasingUtil.getString("POReviewPane.Currency")));
		add(txtCurrency);
		add(new JLabel(PurchasingUtil.getString("POReviewPane.CanApproveOwnPurchaseOrder")));
		add(cbOwn);
		add(new JLabel(PurchasingUtil.getString("POReviewPane.Comments")));
		add(new JScrollPane(txtComments));
		txtEmployeeId.setText(vo.getEmployeeId());
		txtUserName.setText(vo.getUserName());
		txtLimit.setText(vo.getApproveLimit());
		txtCurrency.setSelectedItem(vo.getCurrency());
		// The flag is kept as a string. Only "Y", in any case, checks the box; anything else,
		// including null, leaves it unchecked.
		cbOwn.setSelected("Y".equalsIgnoreCase(vo.getCanApproveOwnPurchaseOrder()));
		txtComments.setText(vo.getComments());
	}

	public void afterActive() {
	}

	/**
	 * The limit must be a number; an empty limit counts as zero.
	 */
	public boolean beforeLeave() {
		// Trimming first means a limit of only spaces counts as empty and skips the number check.
		ClientUtil.trimWindowTextFields(this);
		// The number check runs only on a non-empty limit. When it fails, the step returns false
		// before any field is written back, so the record keeps its old values.
		if (!ClientUtil.isNullString(txtLimit.getText())
				&& !ClientUtil.isDoubleDigit(StringUtil.removeLastColon(PurchasingUtil.getString("POReviewPane.ApproveLimit")), txtLimit, this)) {
			return false;
		}
		vo.setApproveLimit(txtLimit.getTextNumberZero());
		// With no currency selected, an empty string is stored rather than null.
		vo.setCurrency(txtCurrency.getSelectedItem() == null ? "" : txtCurrency.getSelectedItem().toString());
		// Written as "Y" or "N", the same form the constructor reads.
		vo.setCanApproveOwnPurchaseOrder(cbOwn.isSelected() ? "Y" : "N");
		vo.setComments(txtComments.getText());
		return true;
	}

	public boolean beforeFinish() {
		// Finishing runs the same validation and write-back as leaving the step.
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
		return PurchasingUtil.getString("POReviewPane.Title");
	}
}
