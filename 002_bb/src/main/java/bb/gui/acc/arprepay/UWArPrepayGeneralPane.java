/*
 * A wizard step that shows one ArPrepayVO as label and field pairs and writes three edited values
 * back into that same object. When vo is not null, the constructor fills every field from it.
 * beforeLeave copies the status, currency and requester back, while the number, order, customer,
 * amounts and company unit stay display-only. The step never blocks leaving or finishing, and
 * subclasses override isShowCompanyUnit to drop the company unit row.
 */
package bb.gui.acc.arprepay;

import bb.common.ArPrepayVO;
import bb.gui.ClientUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.CurrencyComboBox;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.TableLayout;
import bb.gui.swing.UpdateStep;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The general step of the receivable prepayment wizard: its status, currency and requester are
 * edited, the rest is shown; the company unit is shown unless the variant hides it.
 */
public class UWArPrepayGeneralPane extends JPanel implements UpdateStep {

	private ArPrepayVO vo;

	private DisplayTextField txtArpNumber = new DisplayTextField();

	private DisplayTextField txtSO = new DisplayTextField();

	private DisplayTextField txtCustomer = new DisplayTextField();

	private DisplayTextField txtPrepay = new DisplayTextField();

	private DisplayTextField txtPrepayDue = new DisplayTextField();

	private DisplayTextField txtCompanyUnit = new DisplayTextField();

	private JTextField txtRequester = new JTextField();

	private CurrencyComboBox txtCurrency = new CurrencyComboBox(false);

	/**
	 * The status can only be set to OPEN or CLOSED.
	 */
	private GeneralStatusComboBox txtStatus = new GeneralStatusComboBox(new String[] { "OPEN", "CLOSED" });

	public UWArPrepayGeneralPane(ArPrepayVO vo) {
		super(new TableLayout(10, 0));
		this.vo = vo;
		add(new JLabel(AccountingUtil.getString("ArPrepayUI.ARPrepayNumber")));
		add(txtArpNumber);
		add(new JLabel(AccountingUtil.getString("ArPrepayUI.Status")));
		add(txtStatus);
		add(new JLabel(AccountingUtil.getString("ArPrepayUI.SO")));
		add(txtSO);
		add(new JLabel(AccountingUtil.getString("ArPrepayUI.CustomerID")));
		add(txtCustomer);
		add(new JLabel(AccountingUtil.getString("ArPrepayUI.Prepay")));
		add(txtPrepay);
		add(new JLabel(AccountingUtil.getString("ArPrepayUI.PrepayDue")));
		add(txtPrepayDue);
		add(new JLabel(AccountingUtil.getString("ArPrepayUI.Currency")));
		add(txtCurrency);
		add(new JLabel(AccountingUtil.getString("ArPrepayUI.Requestor")));
		add(txtRequester);
		// isShowCompanyUnit is called from the constructor, so an override runs before the
		// subclass's own fields are initialised and must not depend on them.
		if (isShowCompanyUnit()) {
			add(new JLabel(AccountingUtil.getString("ArPrepayUI.CompanyUnit")));
			add(txtCompanyUnit);
		}
		if (vo != null) {
			txtArpNumber.setText(vo.getArPrepayNumber());
			txtStatus.setSelectedItem(vo.getStatus());
			txtSO.setText(vo.getSalesOrderNumber());
			txtCustomer.setText(vo.getCustomerId());
			txtPrepay.setText(ClientUtil.getNumberStringWithTwoDigits(vo.getArPrepay()));
			txtPrepayDue.setText(ClientUtil.getNumberStringWithTwoDigits(vo.getArPrepayDue()));
			txtCurrency.setSelectedItem(vo.getCurrency());
			txtRequester.setText(vo.getRequester());
			// The company unit text is set even when its field was not added to the panel, in
			// which case the field holds the value but is never seen.
			txtCompanyUnit.setText(vo.getCompanyUnitId());
		}
		ClientUtil.setupWindow(this);
	}

	protected boolean isShowCompanyUnit() {
		return true;
	}

	public String getTitle() {
		return AccountingUtil.getString("UWArPrepayGeneralPane.Title");
	}

	public void afterActive() {
	}

	public boolean beforeLeave() {
		// The object given to the constructor is changed in place here, not a copy, and each
		// selection is stored in the string form that getStringFromObject gives.
		vo.setStatus(ClientUtil.getStringFromObject(txtStatus.getSelectedItem()));
		vo.setCurrency(ClientUtil.getStringFromObject(txtCurrency.getSelectedItem()));
		vo.setRequester(txtRequester.getText());
		return true;
	}

	public boolean beforeFinish() {
		return true;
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
