/*
 * Read-only header for a vendor contract price window: six display fields in two columns above a
 * tab pane. setValue copies a contract record into the fields, formatting the last change date as
 * local time, and getTab lets the owning window add its item and vendor tabs below. The pane keeps
 * no record itself; each setValue call replaces what is shown.
 */
package bb.gui.pur.vcp;

import bb.common.VendorContractPriceVO;
import bb.gui.ClientUtil;
import bb.gui.pur.PurchasingUtil;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.StatusTextField;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * The general fields of a vendor contract price above the tabs of its items and vendors.
 */
@SuppressWarnings("serial")
public class VendorContractPriceUIGeneralPane extends JPanel {

	/**
	 * One row of two columns 10 pixels apart: the left holds number, name and currency, the right
	 * status and last change.
	 */
	JPanel fieldsPane = new JPanel(new GridLayout(1, 2, 10, 0));

	JPanel leftPane = new JPanel(new TableLayout(10, 3));

	JPanel rightPane = new JPanel(new TableLayout(10, 3));

	JTextField txtContractNumber = new DisplayTextField();

	JTextField txtContractName = new DisplayTextField();

	JTextField txtCurrency = new DisplayTextField();

	/**
	 * Status has its own field type, unlike the other display fields.
	 */
	JTextField txtStatus = new StatusTextField();

	JTextField txtLastChangeUser = new DisplayTextField();

	JTextField txtLastChangeDate = new DisplayTextField();

	JTabbedPane tab = new JTabbedPane();

	public VendorContractPriceUIGeneralPane() {
		setLayout(new BorderLayout());
		addField(leftPane, SalesUtil.getString("ContractPriceUIGeneralPane.ContractNumber"), txtContractNumber);
		addField(leftPane, SalesUtil.getString("ContractPriceUIGeneralPane.ContractName"), txtContractName);
		addField(leftPane, SalesUtil.getString("ContractPriceUIGeneralPane.Currency"), txtCurrency);
		addField(rightPane, SalesUtil.getString("ContractPriceUIGeneralPane.Status"), txtStatus);
		addField(rightPane, PurchasingUtil.getString("VendorContractPriceUIGeneralPane.LastChangeUser"), txtLastChangeUser);
		addField(rightPane, PurchasingUtil.getString("VendorContractPriceUIGeneralPane.LastChangeDate"), txtLastChangeDate);
		fieldsPane.add(leftPane);
		fieldsPane.add(rightPane);
		fieldsPane.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
		add(fieldsPane, BorderLayout.NORTH);
		add(tab, BorderLayout.CENTER);
	}

	/**
	 * Adds the label, then the field, to the given column.
	 */
	private void addField(JPanel pane, String label, JTextField field) {
		pane.add(new JLabel(label));
		pane.add(field);
	}

	public void setValue(VendorContractPriceVO vo) {
		// vo must not be null; every field reads it without a check.
		txtContractNumber.setText(vo.getContractNumber());
		txtContractName.setText(vo.getContractName());
		txtCurrency.setText(vo.getCurrency());
		txtStatus.setText(vo.getStatus());
		txtLastChangeUser.setText(vo.getLastChangeUser());
		// The date is shown as local time text, not its raw value.
		txtLastChangeDate.setText(ClientUtil.getTimeLocalString(vo.getLastChangeDate(), false));
	}

	/**
	 * The tabs of the contract's items and vendors.
	 */
	public JTabbedPane getTab() {
		return tab;
	}
}
