/*
 * Records an item sold to an SG customer from the home page. The form has ten inputs: customer and
 * part number are required, and description, serial, model, quantity, sales order number, customer
 * PO, ship date and comments are optional. add checks the required pair and has
 * ClientUtil.isDoubleDigit check the quantity. It then copies every field into an SGSaleItemVO and
 * sends it with addSGSaleItem, reporting success only when the server returns a record.
 */
package bb.gui.sales.so;

import bb.common.Constant;
import bb.common.SGSaleItemVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.AddActionPane;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.TableLayout;
import bb.gui.swing.homepage.HomePageAddPane;

import java.math.BigDecimal;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Home page entry that adds a historical equipment (an item sold) of a customer of the SG portal.
 */
public class SalesOrderHomePageAddSGCustomerSalesItemPane extends HomePageAddPane {

	public AddActionPane getAddActionPane() {
		return new SGSaleItemAddPane();
	}

	public String getAddUiTitle() {
		return SalesUtil.getString("SGCustomerSalesItemAddPane.Title");
	}

	public String getButtonText() {
		return SalesUtil.getString("SalesOrderHomePageAddSGCustomerSalesItemPane.2Add");
	}

	/**
	 * A new sale item: customer, part, serial and the order it was sold with.
	 */
	static class SGSaleItemAddPane extends AddActionPane {

		private AddressBrowserPickPane txtCustomer = new AddressBrowserPickPane(Constant.CVAddressType.CUSTOMER);

		private PartNumberBrowsePane txtPart = new PartNumberBrowsePane();

		private JTextField txtDescription = new JTextField(15);

		private JTextField txtSerial = new JTextField(15);

		private JTextField txtModel = new JTextField(15);

		private JTextField txtQuantity = new JTextField(10);

		private JTextField txtSONumber = new JTextField(15);

		private JTextField txtCustomerPO = new JTextField(15);

		/**
		 * The ship date is copied to the record exactly as getSelectedDate returns it, with no
		 * check here.
		 */
		private JDatePicker dpShipped = new JDatePicker();

		private JTextArea txtComments = new JTextArea(4, 30);

		private SGSaleItemVO vo = null;

		SGSaleItemAddPane() {
			setLayout(new TableLayout(10, 5, true));
			add(new JLabel(ClientUtil.getRequisiteLabelString(SalesUtil.getString("SGCustomerSalesItem.CustomerID"))));
			add(txtCustomer);
			add(new JLabel(ClientUtil.getRequisiteLabelString(SalesUtil.getString("SGCustomerSalesItem.PartNumber"))));
			add(txtPart);
			add(new JLabel(SalesUtil.getString("SGCustomerSalesItem.Description")));
			add(txtDescription);
			add(new JLabel(SalesUtil.getString("SGCustomerSalesItem.SerialNumber")));
			add(txtSerial);
			add(new JLabel(SalesUtil.getString("SGCustomerSalesItem.ModelNumber")));
			add(txtModel);
			add(new JLabel(SalesUtil.getString("SGCustomerSalesItem.Quantity")));
			add(txtQuantity);
			add(new JLabel(SalesUtil.getString("SGCustomerSalesItem.SONumber")));
			add(txtSONumber);
			add(new JLabel(SalesUtil.getString("SGCustomerSalesItem.CustomerPO")));
			add(txtCustomerPO);
			add(new JLabel(SalesUtil.getString("SGCustomerSalesItem.DateShipped")));
			add(dpShipped);
			add(new JLabel(SalesUtil.getString("SGCustomerSalesItem.Comments")));
			txtComments.setLineWrap(true);
			add(new JScrollPane(txtComments));
		}

		public boolean add() throws Exception {
			ClientUtil.trimWindowTextFields(this);
			if (txtCustomer.getText().length() == 0) {
				CommonUI.showMessage(this, SalesUtil.getString("SGCustomerSalesItem.CustomerIDIsRequired"));
				return false;
			}
			if (txtPart.getText().trim().length() == 0) {
				CommonUI.showMessage(this, SalesUtil.getString("SGCustomerSalesItem.PartNumberIsRequired"));
				return false;
			}
			// This runs before the VO is built, so any non-empty quantity that reaches BigDecimal
			// below has already passed this check.
			if (!ClientUtil.isDoubleDigit(SalesUtil.getString("SGCustomerSalesItem.Quantity"), txtQuantity, this)) {
				return false;
			}
			SGSaleItemVO record = new SGSaleItemVO();
			// The customer ID is taken from the picker untrimmed, while the text fields below are
			// trimmed.
			record.setCustID(txtCustomer.getText());
			record.setPartNumber(txtPart.getText().trim());
			record.setDescription(txtDescription.getText().trim());
			record.setSerialNumber(txtSerial.getText().trim());
			record.setModelNumber(txtModel.getText().trim());
			// A blank quantity is stored as zero, because new BigDecimal("") would throw. For
			// example, "" gives 0 and " 3 " gives 3.
			record.setQuantity(txtQuantity.getText().trim().length() == 0 ? BigDecimal.ZERO : new BigDecimal(txtQuantity.getText().trim()));
			// The sales order number and customer PO are free text stored as typed; nothing here
			// checks them against existing orders.
			record.setSalesOrderNumber(txtSONumber.getText().trim());
			record.setCustPONumber(txtCustomerPO.getText().trim());
			record.setDateShipped(dpShipped.getSelectedDate());
			record.setComments(txtComments.getText().trim());
			vo = SalesServerActionManager.getInstance().addSGSaleItem(record);
			return vo != null;
		}
	}
}
