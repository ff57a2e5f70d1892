/*
 * Edits a shipper's header data: shipper number, sales order, date, status, customer, customer PO,
 * salesman, shipped-by, language, currency, terms and account. setVO fills the fields from a
 * ShipperVO. beforeLeave validates the customer and then writes the editable fields back into that
 * same object, and it sets the change flag that other panes read through isNeedUpdate. The sales
 * order number, date, salesman and currency are only displayed and are never written back.
 */
package bb.app.lite2.ware.shipping;

import bb.common.Constant;
import bb.common.ShipperVO;
import bb.gui.ClientUtil;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.LanguageComboBox;
import bb.gui.swing.AddressBrowserAndPickPane;
import bb.gui.swing.CompanyUnitAccountPickPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.TableLayout;
import bb.gui.swing.TermsBrowsePane;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.browserpane.ShipperBrowserPane;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class UWShipperOverviewPane extends JPanel implements UpdateStep {
	BorderLayout layout = new BorderLayout();
	JPanel leftPane = new JPanel();

	ShipperBrowserPane txtShipperNumber = new ShipperBrowserPane();
	/**
	 * Normally offers only SHIPPED and CLOSED; setVO swaps in a model holding only UNBILLED for
	 * unbilled shippers.
	 */
	GeneralStatusComboBox txtShipperStatus = new GeneralStatusComboBox(
			new String[] { "SHIPPED", "CLOSED" });
	JTextField txtDate = new DisplayTextField();
	JTextField txtSONumber = new DisplayTextField();
	AddressBrowserAndPickPane txtCustomerID = new AddressBrowserAndPickPane(true,
			Constant.CVAddressType.CUSTOMER);
	JTextField txtCustomerPO = new JTextField();

	ShipperVO vo = null;
	JPanel panel1 = new JPanel();
	JPanel panel2 = new JPanel();
	JPanel panel3 = new JPanel();

	/**
	 * Recomputed from detected field changes on every beforeLeave call, so it reflects only the
	 * latest check; setVO clears it.
	 */
	private boolean needUpdate = false;

	JTextField txtSalesman = new DisplayTextField();
	
	JTextField txtShippedBy = new JTextField();

	LanguageComboBox txtLanguage = new LanguageComboBox();

	JTextField txtCurrency = new DisplayTextField();

	TermsBrowsePane txtTerms = new TermsBrowsePane();

	CompanyUnitAccountPickPane txtChartOfAccount = new CompanyUnitAccountPickPane();

	public UWShipperOverviewPane(ShipperVO vo) {
		init();
		setVO(vo);
		ClientUtil.addChangeLisetener(this);
	}

	/**
	 * Requires a non-null status on the shipper, since it is compared with "UNBILLED" directly.
	 */
	public void setVO(ShipperVO vo) {
		this.vo = vo;
		needUpdate = false;
		if (vo != null) {
			txtShipperNumber.setText(vo.getShipperNumber());
			txtSONumber.setText(vo.getSalesOrderNumber());
			txtDate.setText(ClientUtil.getTimeLocalString(vo.getDateShipped()));
			// An unbilled shipper sees only UNBILLED, so beforeLeave writes the same status back;
			// the replaced model stays for any later setVO.
			if (vo.getStatus().equalsIgnoreCase("UNBILLED")) {
				txtShipperStatus.setModel(new DefaultComboBoxModel<>(
						new String[] { "UNBILLED" }));
			}

			txtShipperStatus.setSelectedItem(vo.getStatus());
			txtCustomerPO.setText(vo.getCustomerPo());
			txtCustomerID.setText(vo.getCustomerId());
			txtSalesman.setText(vo.getSalesman());
			txtShippedBy.setText(vo.getShippedBy());
			txtLanguage.setSelectedCode(vo.getLanguage());
			txtCurrency.setText(vo.getCurrency());
			txtTerms.setText(vo.getTerms());
			txtChartOfAccount.setCompanyUnitID(vo.getCompanyUnitId());
			txtChartOfAccount.setChartOfAccount(vo.getDebitAccount());
		}
	}

	private void init() {
		panel1.setLayout(new GridLayout(1, 2, 10, 0));
		panel2.setLayout(new TableLayout(10, 0));
		panel3.setLayout(new TableLayout(10, 0));

		this.setLayout(new BorderLayout());
		leftPane.setLayout(new BorderLayout());

		// The left and right columns of labelled fields sit side by side in the grid panel.
		this.add(leftPane, null);

		leftPane.add(panel1, BorderLayout.CENTER);
		panel1.add(panel2, BorderLayout.CENTER);
		panel1.add(panel3, BorderLayout.CENTER);

		// left pane
		panel2.add(new JLabel(WareHouseUtil
				.getString("UWShipperOverviewPane.Shipper")), null);
		panel2.add(txtShipperNumber, null);
		panel2.add(new JLabel(WareHouseUtil
				.getString("UWShipperOverviewPane.SONumber")), null);
		panel2.add(txtSONumber, null);
		panel2.add(new JLabel(WareHouseUtil
				.getString("UWShipperOverviewPane.Date")), null);
		panel2.add(txtDate, null);
		panel2.add(new JLabel(WareHouseUtil
				.getString("UWShipperOverviewPane.ShipperStatus")), null);
		panel2.add(txtShipperStatus, null);
		panel2.add(new JLabel(WareHouseUtil
				.getString("UWShipperOverviewPane.CustomerPO")), null);
		panel2.add(txtCustomerPO, null);
		panel2.add(new JLabel(WareHouseUtil.getString("ShipperInfoPane.Saleman")),
				null);
		panel2.add(txtSalesman, null);

		// right pane
		panel3.add(new JLabel(WareHouseUtil
				.getString("UWShipperGeneralPane.ShippedBy")), null);
		panel3.add(txtShippedBy, null);
		panel3.add(new JLabel(WareHouseUtil
				.getString("UWShipperOverviewPane.CustomerID")), null);
		panel3.add(txtCustomerID, null);
		panel3.add(new JLabel(WareHouseUtil
				.getString("UWShipperGeneralPane.Language")), null);
		panel3.add(txtLanguage, null);
		panel3.add(new JLabel(WareHouseUtil
				.getString("UWShipperGeneralPane.Currency")), null);
		panel3.add(txtCurrency, null);
		panel3.add(new JLabel(WareHouseUtil
				.getString("UWShipperGeneralPane.Terms")), null);
		panel3.add(txtTerms, null);
		panel3.add(new JLabel(WareHouseUtil
				.getString("UWShipperGeneralPane.CreditAccount")), null);
		panel3.add(txtChartOfAccount, null);

		ClientUtil.setHighlightComponent(txtShipperNumber.getTextField());
	}

	@Override
	public void afterActive() {
	}

	@Override
	public boolean beforeFinish() {
		return true;
	}

	public String getDescription() {
		return WareHouseUtil.getString("UWShipperOverviewPane.Description", vo
				.getShipperNumber());
	}

	public String getTitle() {
		return WareHouseUtil.getString("UWShipperOverviewPane.ReturnText");
	}

	@Override
	public void doHelp() {
	}

	@Override
	public boolean isCancelable() {
		return true;
	}

	@Override
	public boolean isFinishable() {
		return true;
	}

	/**
	 * Returns false without touching the shipper if the customer fails either check, so the caller
	 * must stop; the change flag is already updated by then.
	 */
	@Override
	public boolean beforeLeave() {
		needUpdate = ClientUtil.isChanged(this);
		ClientUtil.trimWindowTextFields(this);
		if (vo != null) {
			// 检查局部CustomerID
			if (!CVAddressActionManager.checkName(this,
					WareHouseUtil.getString("UWShipperOverviewPane.CustomerID"),
					txtCustomerID.getTxtTextField(),
					Constant.CVAddressType.CUSTOMER, vo, "customerId", null)) {
				return false;
			}

			if (!CVAddressActionManager.isCustomer(this, txtCustomerID.getText())) {
				return false;
			}

			// Only the editable fields are copied; the status comes from whichever combo model is
			// active.
			vo.setCustomerId(txtCustomerID.getText());
			vo.setStatus(txtShipperStatus.getSelectedItem().toString());
			vo.setCustomerPo(txtCustomerPO.getText());
			
			vo.setShippedBy(txtShippedBy.getText());
			vo.setTerms(txtTerms.getText());
			vo.setCompanyUnitId(txtChartOfAccount.getCompanyUnitID());
			vo.setDebitAccount(txtChartOfAccount.getText());
			vo.setLanguage(txtLanguage.getSelectedLanguageCode());
		}

		return true;
	}

	public boolean isNeedUpdate() {
		return needUpdate;
	}
}
