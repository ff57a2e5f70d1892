/*
 * Collects a vendor, a ship date and a number of delay days, checks them, and asks the purchasing
 * server to copy the given order into a new one. add is the action run by the enclosing add pane.
 * When add returns true, getPoNumber gives the new order's number; when the server returns none,
 * that number is null and add returns false.
 */
package bb.gui.pur.po;

import bb.common.Constant;
import bb.common.PO2POAgent;
import bb.common.PurchaseOrderVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.StringUtil;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.AddActionPane;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.NumberTextField;
import bb.gui.swing.TableLayout;

import javax.swing.JLabel;

/**
 * Copies a purchase order with its items into a new order, for the same or another vendor and
 * with a new ship date; getPoNumber is the new order's number.
 */
@SuppressWarnings("serial")
public class CopyToNewPOPane extends AddActionPane {

	/**
	 * The source order. The constructor accepts null, but add reads its number without a check, so
	 * add needs a non-null order.
	 */
	private PurchaseOrderVO purchaseOrder = null;

	private String poNumber = null;

	AddressBrowserPickPane txtVendorID = new AddressBrowserPickPane(Constant.CVAddressType.VENDOR);

	JDatePicker txtShipDate = new JDatePicker();

	NumberTextField txtDelayDays = new NumberTextField();

	public CopyToNewPOPane(PurchaseOrderVO purchaseOrder) {
		this.purchaseOrder = purchaseOrder;
		setLayout(new TableLayout());
		add(new JLabel(ClientUtil.getRequisiteLabelString(PurchasingUtil.getString("PurchaseOrderAddPane.VendorID"))));
		add(txtVendorID);
		add(new JLabel(PurchasingUtil.getString("CopyToNewPOPane.ShipDate")));
		add(txtShipDate);
		add(new JLabel(PurchasingUtil.getString("CopyToNewPOPane.DelayDays")));
		add(txtDelayDays);
		if (purchaseOrder != null) {
			txtVendorID.setText(purchaseOrder.getVendorId());
		}
		// The delay starts at zero days.
		txtDelayDays.setText("0");
	}

	public boolean add() throws Exception {
		ClientUtil.trimWindowTextFields(this);
		// Vendor IDs are taken in upper case.
		String vendorId = txtVendorID.getText().toUpperCase().trim();
		// The three-argument form is used as an emptiness check on the vendor field; an empty
		// vendor stops the copy here.
		if (ClientUtil.isNullString(StringUtil.removeLastColon(PurchasingUtil.getString("PurchaseOrderAddPane.VendorID")), txtVendorID.getTextField(), this)) {
			return false;
		}
		// The vendor must be known as a vendor. If not, focus goes back to the vendor field.
		if (!CVAddressActionManager.isVendor(this, vendorId)) {
			txtVendorID.requestFocus();
			return false;
		}
		// Delay days are checked as an integer only when something was entered.
		if (!ClientUtil.isNullString(txtDelayDays.getText())
				&& !ClientUtil.isInteger(PurchasingUtil.getString("CopyToNewPOPane.DelayDays"), txtDelayDays, this)) {
			return false;
		}
		PO2POAgent agent = new PO2POAgent();
		agent.setPoNumber(purchaseOrder.getPurchaseOrderNumber());
		agent.setVendorId(vendorId);
		// The one picked date is used as the ship, arrive and original date of the copy.
		agent.setShipDate(txtShipDate.getSelectedDate());
		agent.setArriveDate(txtShipDate.getSelectedDate());
		agent.setOriginalDate(txtShipDate.getSelectedDate());
		// An empty field gives 0; for example, "3" gives 3.
		agent.setDelayDays(ClientUtil.isNullString(txtDelayDays.getText()) ? 0 : txtDelayDays.getTextNumberZero().intValue());
		// A null number from the server is reported as no data and keeps the pane open.
		poNumber = PurchasingServerActionManager.getInstance().copyPurchaseOrderFromPurchaseOrder(agent);
		if (poNumber == null) {
			CommonUI.showNoData(this);
			return false;
		}
		return true;
	}

	public String getPoNumber() {
		return poNumber;
	}
}
