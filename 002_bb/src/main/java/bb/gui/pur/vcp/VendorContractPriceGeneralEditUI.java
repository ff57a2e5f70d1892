/*
 * Window for changing the name and currency of one vendor contract price. setVO fills the fields
 * from a record and keeps it; the OK button runs save, which checks the name, writes the fields
 * back into that same record, sends it to the purchasing server, closes the window and opens the
 * contract's detail view. The contract number is shown in a display field and save does not read
 * it. Without a record from setVO, OK does nothing.
 */
package bb.gui.pur.vcp;

import bb.common.VendorContractPriceVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.CurrencyComboBox;
import bb.gui.pur.PurchasingUtil;
import bb.gui.sales.SalesUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.TableLayout;
import bb.gui.swing.renderer.DocumentHyperRenderer;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Edit window of a vendor contract price's name and currency; OK saves it and opens the contract.
 */
@SuppressWarnings("serial")
public class VendorContractPriceGeneralEditUI extends ClientUI {

	/**
	 * Record being edited; save changes it in place before the server call, so the caller's object
	 * holds the new name and currency even if the update throws.
	 */
	VendorContractPriceVO vo = null;

	ButtonPane buttonPane = ButtonPaneFactory.createStandardEditUIButtonPane();

	JPanel mainPane = new JPanel(new TableLayout(10, 5));

	JTextField txtContractNumber = new DisplayTextField();

	JTextField txtContractName = new JTextField();

	JComboBox txtCurrency = new CurrencyComboBox(false);

	JLabel lbContractName = new JLabel(SalesUtil.getString("ContractPriceAddPane.ContractName"));

	public VendorContractPriceGeneralEditUI() {
		setTitle(PurchasingUtil.getString("VendorContractPriceGeneralEditUI.Title"));
		setLayout(new BorderLayout());
		mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		mainPane.add(new JLabel(SalesUtil.getString("ContractPriceUIGeneralPane.ContractNumber")));
		mainPane.add(txtContractNumber);
		mainPane.add(lbContractName);
		mainPane.add(txtContractName);
		mainPane.add(new JLabel(SalesUtil.getString("ContractPriceAddPane.Currency")));
		mainPane.add(txtCurrency);
		ClientUtil.setRequisiteLabel(lbContractName);
		add(mainPane, BorderLayout.CENTER);
		add(buttonPane, BorderLayout.SOUTH);
		// OK saves; a failed name check or a server error leaves the window open.
		buttonPane.getOkButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				save();
			}
		});
		ClientUtil.setupWindow(this);
	}

	public void setVO(VendorContractPriceVO vo) {
		this.vo = vo;
		// A null record leaves the fields as they were and makes save return at once.
		if (vo == null) {
			return;
		}
		// The title becomes the base title, a space, then the contract number.
		setTitle(PurchasingUtil.getString("VendorContractPriceGeneralEditUI.Title") + " " + vo.getContractNumber());
		txtContractNumber.setText(vo.getContractNumber());
		txtContractName.setText(vo.getContractName());
		txtCurrency.setSelectedItem(vo.getCurrency());
	}

	private void save() {
		// Trimming runs before the checks so the name test sees trimmed text.
		ClientUtil.trimWindowTextFields(this);
		if (vo == null) {
			return;
		}
		if (txtContractName.getText().length() == 0) {
			CommonUI.showMessage(this, SalesUtil.getString("ContractPriceAddPane.MissingContractNameMessage"));
			txtContractName.requestFocus();
			return;
		}
		// Fields are copied into vo only after the name check passes.
		vo.setContractName(txtContractName.getText());
		vo.setCurrency(txtCurrency.getSelectedItem() == null ? "" : txtCurrency.getSelectedItem().toString());
		try {
			// A returned number picks the contract to open; null falls back to the record's own
			// number.
			String cp = PurchasingServerActionManager.getInstance().updateVendorContractPrice(vo);
			// Reached only when the update returned without exception; on ServerActionException
			// the window stays open with the user's entries.
			dispose();
			showDetailUI(cp == null ? vo.getContractNumber() : cp);
		} catch (ServerActionException ex) {
			ClientUtil.showException(this, ex);
		}
	}

	/**
	 * Opens the saved contract, through the vendor contract price manager of the application.
	 */
	public void showDetailUI(String cp) {
		// The manager class and its showDetailUI method are given by name, with the contract
		// number as the single argument.
		DocumentHyperRenderer.show(this, "pur.vcp.VendorContractPriceActionManager", "showDetailUI", cp);
	}
}
