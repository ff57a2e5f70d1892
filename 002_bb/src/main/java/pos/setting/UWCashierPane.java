/*
 * Edits a cashier's first and last name as one UpdateStep page. The constructor given a CashierVO
 * lays out labelled fields and fills them from it; beforeLeave copies the two names back into that
 * same object. The cashier ID is only displayed and never written back.
 */
package pos.setting;

import bb.common.CashierVO;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.TableLayout;
import bb.gui.swing.UpdateStep;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class UWCashierPane extends JPanel implements UpdateStep {

	private DisplayTextField txtCashierID = new DisplayTextField();
	private JTextField txtFirstName = new JTextField();
	private JTextField txtLastName = new JTextField();

	private CashierVO vo = null;

	/**
	 * Builds no fields and sets no VO, so beforeLeave returns false until setVO is called; setVO
	 * alone fills the fields but adds none to the panel.
	 */
	public UWCashierPane() {
	}

	public UWCashierPane(CashierVO vo) {
		this.init();
		this.setVO(vo);
	}

	private void init() {
		setLayout(new TableLayout());

		add(new JLabel(CompanySettingsUtil
				.getString("CashierAddPane.CashierID")));
		add(txtCashierID);

		add(new JLabel(CompanySettingsUtil
				.getString("CashierAddPane.LastName")));
		add(txtLastName);

		add(new JLabel(CompanySettingsUtil
				.getString("CashierAddPane.FirstName")));
		add(txtFirstName);
	}

	/**
	 * vo must not be null, since its getters are called right away.
	 */
	public void setVO(CashierVO vo) {
		this.vo = vo;
		txtCashierID.setText(vo.getCashier());
		txtFirstName.setText(vo.getFirstName());
		txtLastName.setText(vo.getLastName());
	}

	public void afterActive() {
	}

	public boolean beforeFinish() {
		return true;
	}

	/**
	 * Writes no values and returns false when no VO has been set; otherwise it copies the names
	 * without checking them.
	 */
	public boolean beforeLeave() {
		boolean result = true;
		if (vo != null) {
			vo.setFirstName(txtFirstName.getText());
			vo.setLastName(txtLastName.getText());
		} else
			result = false;
		return result;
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
