/*
 * Adds a customer part number from the home page. The form asks for a customer picked from the
 * address browser, the customer's own part number and our part number, all required. add checks
 * them in that order and stops at the first empty one with a message. It then stores the mapping
 * as a VendorPartVO whose key pairs the customer ID with the customer's part number, and succeeds
 * only if the server returns a record.
 */
package bb.gui.sales.so;

import bb.common.Constant;
import bb.common.VendorPartPK;
import bb.common.VendorPartVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.AddActionPane;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.TableLayout;
import bb.gui.swing.homepage.HomePageAddPane;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Home page entry that adds a customer part: the customer's part number of one of our parts.
 */
public class SalesOrderHomePageAddCustomerPartPane extends HomePageAddPane {

	public AddActionPane getAddActionPane() {
		return new CustomerPartAddPane();
	}

	public String getAddUiTitle() {
		return SalesUtil.getString("CustomerPartAddPane.Title");
	}

	public String getButtonText() {
		return SalesUtil.getString("SalesOrderHomePageAddCustomerPartPane.2Add");
	}

	/**
	 * A customer, its part number and our part number.
	 */
	static class CustomerPartAddPane extends AddActionPane {

		private AddressBrowserPickPane txtCustomer = new AddressBrowserPickPane(Constant.CVAddressType.CUSTOMER);

		private JTextField txtCustomerPart = new JTextField(15);

		private PartNumberBrowsePane txtPart = new PartNumberBrowsePane();

		private VendorPartVO vo = null;

		CustomerPartAddPane() {
			setLayout(new TableLayout(10, 5, true));
			add(new JLabel(ClientUtil.getRequisiteLabelString(SalesUtil.getString("CustomerPart.CustomerID"))));
			add(txtCustomer);
			add(new JLabel(ClientUtil.getRequisiteLabelString(SalesUtil.getString("CustomerPart.CustomerPartNumber"))));
			add(txtCustomerPart);
			add(new JLabel(ClientUtil.getRequisiteLabelString(SalesUtil.getString("CustomerPart.PartNumber"))));
			add(txtPart);
		}

		public boolean add() throws Exception {
			ClientUtil.trimWindowTextFields(this);
			// The customer text is used untrimmed, both for this check and for the key.
			if (txtCustomer.getText().length() == 0) {
				CommonUI.showMessage(this, SalesUtil.getString("CustomerPart.CustomerIDIsRequired"));
				return false;
			}
			if (txtCustomerPart.getText().trim().length() == 0) {
				CommonUI.showMessage(this, SalesUtil.getString("CustomerPart.CustomerPartNumberIsRequired"));
				return false;
			}
			if (txtPart.getText().trim().length() == 0) {
				CommonUI.showMessage(this, SalesUtil.getString("CustomerPart.PartNumberIsRequired"));
				return false;
			}
			VendorPartVO record = new VendorPartVO();
			VendorPartPK pk = new VendorPartPK();
			// Customer parts reuse the vendor-part record: the customer ID goes in the vendor ID
			// slot and the customer's part number in the vendor part number slot.
			pk.setVendorId(txtCustomer.getText());
			pk.setVendorPartNumber(txtCustomerPart.getText().trim());
			record.setPk(pk);
			record.setPartNumber(txtPart.getText().trim());
			// The record returned by the server is kept; a null reply makes add report failure.
			vo = SalesServerActionManager.getInstance().addCustomerPart(record);
			return vo != null;
		}
	}
}
