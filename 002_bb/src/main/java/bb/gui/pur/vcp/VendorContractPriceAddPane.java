/*
 * First step of creating a vendor contract price: the user gives a required name and a currency,
 * add() sends a new record to the purchasing server, and the number the server returns is kept in
 * cp. getFollowingUI then reloads that contract by its number and opens it in the general edit
 * window. cp stays null until the server answers with a number, and both add() and getFollowingUI
 * test it.
 */
package bb.gui.pur.vcp;

import bb.common.VendorContractPriceVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.base.CurrencyComboBox;
import bb.gui.sales.SalesUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.TableLayout;

import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Makes a new vendor contract price of a name and currency; getCp is its number.
 */
@SuppressWarnings("serial")
public class VendorContractPriceAddPane extends AddActionPane {

	JLabel lbContractName = new JLabel(SalesUtil.getString("ContractPriceAddPane.ContractName"));

	JTextField txtContractName = new JTextField();

	JComboBox txtCurrency = new CurrencyComboBox(false);

	/**
	 * Contract number from the server; null before add() or when the server gave none.
	 */
	private String cp = null;

	public VendorContractPriceAddPane() {
		setLayout(new TableLayout(10, 5));
		txtContractName.setPreferredSize(new Dimension(150, 22));
		add(lbContractName);
		add(txtContractName);
		add(new JLabel(SalesUtil.getString("ContractPriceAddPane.Currency")));
		add(txtCurrency);
		ClientUtil.setRequisiteLabel(lbContractName);
	}

	public boolean add() throws Exception {
		// The fields are trimmed before the empty-name test reads them.
		ClientUtil.trimWindowTextFields(this);
		String name = txtContractName.getText();
		if (name.length() == 0) {
			CommonUI.showMessage(this, SalesUtil.getString("ContractPriceAddPane.MissingContractNameMessage"));
			txtContractName.requestFocus();
			return false;
		}
		VendorContractPriceVO vo = new VendorContractPriceVO();
		vo.setContractName(name);
		// No selected currency is stored as an empty string rather than null.
		vo.setCurrency(txtCurrency.getSelectedItem() == null ? "" : txtCurrency.getSelectedItem().toString());
		cp = PurchasingServerActionManager.getInstance().addVendorContractPrice(vo);
		// False when the server returns no number, which also keeps getFollowingUI from building a
		// window.
		return cp != null;
	}

	public String getCp() {
		return cp;
	}

	/**
	 * The edit window of the new contract.
	 */
	public ClientUI getFollowingUI() throws Exception {
		if (cp == null) {
			return null;
		}
		VendorContractPriceGeneralEditUI ui = new VendorContractPriceGeneralEditUI();
		// Reads the stored record back, so the edit window shows the server's values, such as the
		// assigned number, not just what was typed.
		ui.setVO(PurchasingServerActionManager.getInstance().getVendorContractPriceById(cp));
		return ui;
	}
}
