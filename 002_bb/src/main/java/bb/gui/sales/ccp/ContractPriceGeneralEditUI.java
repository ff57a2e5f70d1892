/*
 * Edit window for the general fields of a contract price. setVO copies a ContractPriceVO into the
 * fields. The OK button writes the fields back into that same object, sends it to the server,
 * closes the window and opens the contract's detail view. The contract number is shown but never
 * written back, and the name is required. The vo field is shared between setVO and save, and save
 * returns at once until setVO has been given a non-null object.
 */
package bb.gui.sales.ccp;

import bb.common.ContractPriceVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.CurrencyComboBox;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.TableLayout;
import bb.gui.swing.renderer.DocumentHyperRenderer;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Edit window of a customer contract price's general fields; OK saves it and opens the contract.
 */
@SuppressWarnings("serial")
public class ContractPriceGeneralEditUI extends ClientUI {

	/**
	 * save changes this object in place before the server call. The caller's reference therefore
	 * holds the typed values even if the update fails.
	 */
	ContractPriceVO vo = null;

	ButtonPane buttonPane = ButtonPaneFactory.createStandardEditUIButtonPane();

	JPanel mainPane = new JPanel(new TableLayout(10, 5));

	JTextField txtContractNumber = new DisplayTextField();

	JTextField txtContractName = new JTextField();

	JComboBox txtCurrency = new CurrencyComboBox(false);

	JDatePicker txtStartDate = new JDatePicker();

	JDatePicker txtExpireDate = new JDatePicker();

	JTextArea txtDescription = new JTextArea(3, 20);

	JLabel lbContractName = new JLabel(SalesUtil.getString("ContractPriceAddPane.ContractName"));

	public ContractPriceGeneralEditUI() {
		setTitle(SalesUtil.getString("ContractPriceGeneralEditUI.Title"));
		setLayout(new BorderLayout());
		mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		mainPane.add(new JLabel(SalesUtil.getString("ContractPriceUIGeneralPane.ContractNumber")));
		mainPane.add(txtContractNumber);
		mainPane.add(lbContractName);
		mainPane.add(txtContractName);
		mainPane.add(new JLabel(SalesUtil.getString("ContractPriceAddPane.Currency")));
		mainPane.add(txtCurrency);
		mainPane.add(new JLabel(SalesUtil.getString("ContractPriceAddPane.StartDate")));
		mainPane.add(txtStartDate);
		mainPane.add(new JLabel(SalesUtil.getString("ContractPriceAddPane.ExpireDate")));
		mainPane.add(txtExpireDate);
		mainPane.add(new JLabel(SalesUtil.getString("ContractPriceAddPane.Description")));
		mainPane.add(new JScrollPane(txtDescription));
		txtDescription.setLineWrap(true);
		// Marks the name label as required, matching the empty-name check in save.
		ClientUtil.setRequisiteLabel(lbContractName);
		add(mainPane, BorderLayout.CENTER);
		add(buttonPane, BorderLayout.SOUTH);
		// OK is wired to save. Other buttons of the standard edit pane get no listener here.
		buttonPane.getOkButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				save();
			}
		});
		ClientUtil.setupWindow(this);
	}

	public void setVO(ContractPriceVO vo) {
		this.vo = vo;
		// With null, the fields keep their defaults and the title has no number; save will then do
		// nothing.
		if (vo == null) {
			return;
		}
		setTitle(SalesUtil.getString("ContractPriceGeneralEditUI.Title") + " " + vo.getContractNumber());
		txtContractNumber.setText(vo.getContractNumber());
		txtContractName.setText(vo.getContractName());
		txtCurrency.setSelectedItem(vo.getCurrency());
		txtStartDate.setSelectedDate(vo.getStartDate());
		txtExpireDate.setSelectedDate(vo.getExpireDate());
		txtDescription.setText(vo.getDescription());
	}

	private void save() {
		// Fields are trimmed before the checks, so a blank name counts as empty: "   " trims to ""
		// and fails the length test below.
		ClientUtil.trimWindowTextFields(this);
		if (vo == null) {
			return;
		}
		if (txtContractName.getText().length() == 0) {
			CommonUI.showMessage(this, SalesUtil.getString("ContractPriceAddPane.MissingContractNameMessage"));
			txtContractName.requestFocus();
			return;
		}
		vo.setContractName(txtContractName.getText());
		// A missing currency selection is stored as an empty string, not null.
		vo.setCurrency(txtCurrency.getSelectedItem() == null ? "" : txtCurrency.getSelectedItem().toString());
		vo.setStartDate(txtStartDate.getSelectedDate());
		vo.setExpireDate(txtExpireDate.getSelectedDate());
		vo.setDescription(txtDescription.getText());
		try {
			SalesServerActionManager.getInstance().updateContractPrice(vo);
			// The window closes only after a successful update. On error it stays open with the
			// typed values.
			dispose();
			showDetailUI(vo.getContractNumber());
		} catch (ServerActionException ex) {
			ClientUtil.showException(this, ex);
		}
	}

	/**
	 * Opens the saved contract, through the contract price manager of the application.
	 */
	public void showDetailUI(String cp) {
		// The target class and method are given as strings, so renaming either would not be
		// flagged at compile time. The contract number is passed as the argument.
		DocumentHyperRenderer.show(this, "sales.ccp.ContractPriceActionManager", "showDetailUI", cp);
	}
}
