/*
 * Edits a nonproductive picking type's name and account as one UpdateStep page. The constructor
 * lays out two required fields, fills them from the given VO and hands the panel to
 * ClientUtil.setupWindow. beforeLeave checks both fields, then writes the name, chart-of-account
 * number and company unit ID back into the same VO.
 */
package pos.setting;

import bb.common.NonproductivePickingTypeVO;
import bb.gui.ClientUtil;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.CompanyUnitAccountPickPane;
import bb.gui.swing.TableLayout;
import bb.gui.swing.UpdateStep;
import bb.gui.ware.WareHouseUtil;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class UWNonproPickingTypePane extends JPanel implements UpdateStep {
	private NonproductivePickingTypeVO vo = null;

	private JTextField txtTypeName = new JTextField();
	private CompanyUnitAccountPickPane txtAccountNumber = new CompanyUnitAccountPickPane();
	/**
	 * Both labels are marked as required in init.
	 */
	private JLabel lbTypeName = new JLabel(WareHouseUtil
			.getString("NonproPickingTypeAddPane.TypeName"));
	private JLabel lbCheckAcount = new JLabel(CompanySettingsUtil
			.getString("PaymentAddPane.CheckAccountNumber"));

	public UWNonproPickingTypePane(NonproductivePickingTypeVO vo) {
		init();
		setVO(vo);
		ClientUtil.setupWindow(this);
	}

	private void init() {
		setLayout(new TableLayout(5, 5));
		ClientUtil.setRequisiteLabel(lbTypeName);
		add(lbTypeName);
		add(txtTypeName);

		ClientUtil.setRequisiteLabel(lbCheckAcount);
		add(lbCheckAcount);
		add(txtAccountNumber);

	}

	/**
	 * A null VO is ignored, leaving vo null and the fields empty.
	 */
	private void setVO(NonproductivePickingTypeVO vo) {
		if (vo != null) {
			this.vo = vo;
			txtTypeName.setText(vo.getName());
			txtAccountNumber.setChartOfAccount(vo.getAccountNumber());
		}
	}

	public void afterActive() {

	}

	public boolean beforeFinish() {
		return true;
	}

	/**
	 * Checks run in order, type name first, and focus moves to the first field found empty; the
	 * type name's message text comes from the payment-name key.
	 */
	public boolean beforeLeave() {
		if (ClientUtil.isNullString(CompanySettingsUtil
				.getString("PaymentAddPane.PaymentName"), txtTypeName, this)) {
			txtTypeName.requestFocus();
			return false;
		} else if (ClientUtil.isNullString(
				CompanySettingsUtil.getString("PaymentAddPane.CheckAccountNumber"),
				txtAccountNumber.getTextField(), this)) {
			txtAccountNumber.getTextField().requestFocus();
			return false;
		} else if (vo != null) {
			vo.setName(txtTypeName.getText());
			vo.setAccountNumber(txtAccountNumber.getChartOfAccount());
			// The company unit ID comes from the account picker, so it follows whichever account
			// was chosen there.
			vo.setCompanyUnitId(txtAccountNumber.getCompanyUnitID());
			return true;
		}
		return false;
	}

	public void doHelp() {
	}

	public boolean isCancelable() {
		return true;
	}

	public boolean isFinishable() {
		return true;
	}

}
