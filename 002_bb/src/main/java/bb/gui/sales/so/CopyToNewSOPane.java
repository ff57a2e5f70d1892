/*
 * Collects a customer, customer PO, ship date and delay days for copying a given sales order, then
 * asks the server to copy it. add validates the form, performs the copy and keeps the new order
 * number in soNumber. getFollowingUI uses that number to open the new order's update screen, so it
 * only opens something after a successful add. The constructor prefills the customer with the
 * source order's customer and the delay days with 0.
 */
package bb.gui.sales.so;

import bb.common.Constant;
import bb.common.SO2SOAgent;
import bb.common.SalesOrderVO;
import bb.gui.ClientUtil;
import bb.gui.StringUtil;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.NumberTextField;
import bb.gui.swing.TableLayout;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Copies a sales order with its lines into a new order, for the same or another customer and with
 * a new ship date; the new order then opens in its update wizard.
 */
@SuppressWarnings("serial")
public class CopyToNewSOPane extends AddActionPane {

	/**
	 * Source order; add reads its number, customer, bill-to, ship-to and contact, so it must be
	 * set before add runs.
	 */
	private SalesOrderVO vo = null;

	/**
	 * Number of the new order returned by the server; null until a copy succeeds.
	 */
	private String soNumber = null;

	AddressBrowserPickPane txtCustomerId = new AddressBrowserPickPane(Constant.CVAddressType.CUSTOMER);

	JTextField txtCustomerPo = new JTextField();

	JDatePicker txtShipDate = new JDatePicker();

	NumberTextField txtDelayDays = new NumberTextField();

	public CopyToNewSOPane(SalesOrderVO vo) {
		this.vo = vo;
		setLayout(new TableLayout());
		add(new JLabel(ClientUtil.getRequisiteLabelString(SalesUtil.getString("SalesOrderAddPane.CustomerID"))));
		add(txtCustomerId);
		add(new JLabel(SalesUtil.getString("SalesOrderAddPane.CustomerPO")));
		add(txtCustomerPo);
		add(new JLabel(SalesUtil.getString("CopyToNewSOPane.ShipDate")));
		add(txtShipDate);
		add(new JLabel(SalesUtil.getString("CopyToNewSOPane.DelayDays")));
		add(txtDelayDays);
		if (vo != null) {
			txtCustomerId.setText(vo.getCustomerId());
		}
		txtDelayDays.setText("0");
	}

	public boolean add() throws Exception {
		ClientUtil.trimWindowTextFields(this);
		String customerId = txtCustomerId.getText().toUpperCase().trim();
		// An empty customer field stops here, with the message shown by the helper.
		if (ClientUtil.isNullString(StringUtil.removeLastColon(SalesUtil.getString("SalesOrderAddPane.CustomerID")), txtCustomerId.getTextField(), this)) {
			return false;
		}
		if (!CVAddressActionManager.isCustomer(this, customerId)) {
			txtCustomerId.requestFocus();
			return false;
		}
		// Delay days may be left blank; only non-blank text has to be an integer.
		if (!ClientUtil.isNullString(txtDelayDays.getText())
				&& !ClientUtil.isInteger(SalesUtil.getString("CopyToNewSOPane.DelayDays"), txtDelayDays, this)) {
			return false;
		}
		SO2SOAgent agent = new SO2SOAgent();
		agent.setSoNumber(vo.getSalesOrderNumber());
		agent.setCustomerId(customerId);
		// The same customer keeps the source order's bill-to, ship-to and contact. A different
		// customer uses its own ID for both addresses: copying to "C2" sets bill-to and ship-to to
		// "C2" and sets no contact.
		if (customerId.equals(vo.getCustomerId())) {
			agent.setBillToId(vo.getBillToId());
			agent.setShipToId(vo.getShipToId());
			agent.setContact(vo.getContact());
		} else {
			agent.setBillToId(customerId);
			agent.setShipToId(customerId);
		}
		agent.setCustomerPo(txtCustomerPo.getText());
		// The one picked date is used as the ship, arrive and original date.
		agent.setShipDate(txtShipDate.getSelectedDate());
		agent.setArriveDate(txtShipDate.getSelectedDate());
		agent.setOriginalDate(txtShipDate.getSelectedDate());
		// Blank delay days are sent as 0.
		agent.setDelayDays(ClientUtil.isNullString(txtDelayDays.getText()) ? 0 : txtDelayDays.getTextNumberZero().intValue());
		soNumber = SalesServerActionManager.getInstance().copySalesOrder(agent);
		// A null number from the server keeps the pane from moving on.
		return soNumber != null;
	}

	public ClientUI getFollowingUI() throws Exception {
		return soNumber == null ? null : bb.app.lite2.sales.so.SalesOrderActionManager.createUpdateUI(this, soNumber);
	}
}
