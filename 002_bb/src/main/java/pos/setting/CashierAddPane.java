/*
 * Add-dialog body for a new cashier. add() validates the single ID field, rejects an ID the server
 * already knows, and keeps the created VO. getFollowingUI then hands that VO to the cashier update
 * wizard.
 */
package pos.setting;

import bb.common.CashierVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.TableLayout;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Add cashier action pane.
 */
public class CashierAddPane extends AddActionPane {
	private JTextField txtCashier = new JTextField();
	
	private JLabel lCashierID = new JLabel(CompanySettingsUtil
			.getString("CashierAddPane.CashierID"));
	
	private CashierVO vo = new CashierVO();
	
	public CashierAddPane() {
		setLayout(new TableLayout());
		ClientUtil.setRequisiteLabel(lCashierID);
		add(lCashierID);
		add(txtCashier);
	}

	public boolean add() throws Exception {
		ClientUtil.trimWindowTextFields(this);
		if (ClientUtil.isNullString(CompanySettingsUtil
				.getString("CashierAddPane.CashierID"), txtCashier, this)) {
			txtCashier.requestFocus();
			return false;
		}
		String cashier = txtCashier.getText();
		// On a duplicate, the ID text is selected and focused so it can be retyped, and nothing is
		// sent to the server.
		if (CompanySettingServerActionManager.getInstance().isExistCashier(cashier)) {
			CommonUI.showMessage(this, CompanySettingsUtil.getString(
					"CashierAddPane.DuplicateCashierID",cashier));
			txtCashier.selectAll();
			txtCashier.requestFocus();
			return false;
		}
		vo.setCashier(cashier);
		// The field is replaced by the server's returned copy, which getFollowingUI passes to the
		// wizard. If the server returns null, getFollowingUI returns null.
		vo = CompanySettingServerActionManager.getInstance()
				.addCashier(vo);
		return true;
	}

	public ClientUI getFollowingUI() throws Exception {
		if(vo!=null){
			return CashierActionManage.createUpdateUI(this, vo);
		}
		return null;
	}
}
