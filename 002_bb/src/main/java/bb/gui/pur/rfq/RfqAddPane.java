/*
 * Dialog pane that creates a request for quote for a vendor. The vendor ID and the copy-MPN choice
 * are collected when the pane is built. add() checks the vendor and either copies a sales order
 * into a new request or adds an empty one, keeping the result in vo. getFollowingUI() then opens
 * that request's update screen, so it gives something only after add() has succeeded.
 */
package bb.gui.pur.rfq;

import bb.common.Constant;
import bb.common.RequestForQuoteVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.TableLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

/**
 * Makes a request for quote to a vendor from an order of another kind (fromType "SalesOrder":
 * the lines of that sales order); the new request then opens in its update wizard.
 */
@SuppressWarnings("serial")
public class RfqAddPane extends AddActionPane {

	/**
	 * Only "SalesOrder" changes what add() does; any other value, null included, makes an empty
	 * request.
	 */
	private String fromType = null;

	private String fromNumber = null;

	AddressBrowserPickPane txtVendorID = new AddressBrowserPickPane(Constant.CVAddressType.VENDOR);

	JCheckBox cbCopyMpn = new JCheckBox();

	/**
	 * Null until add() gets a request back from the server; getFollowingUI() reads it.
	 */
	private RequestForQuoteVO vo = null;

	/**
	 * copyMpn: the lines take the manufacturer part numbers of the order's lines by default.
	 */
	public RfqAddPane(String fromType, String fromNumber, boolean copyMpn) {
		this.fromType = fromType;
		this.fromNumber = fromNumber;
		setLayout(new TableLayout());
		add(new JLabel(ClientUtil.getRequisiteLabelString(PurchasingUtil.getString("RfqAddPane.VendorID"))));
		add(txtVendorID);
		add(new JLabel(PurchasingUtil.getString("RfqAddPane.CopyMPN")));
		add(cbCopyMpn);
		cbCopyMpn.setSelected(copyMpn);
	}

	public boolean add() throws Exception {
		ClientUtil.trimWindowTextFields(this);
		// The ID is upper-cased before both the existence check and the server call, so "abc" is
		// looked up and stored as "ABC".
		String id = txtVendorID.getText().toUpperCase().trim();
		// An empty ID or an unknown vendor shows a message, puts focus back in the vendor field
		// and returns false, so no server write is made.
		if (id.length() == 0) {
			CommonUI.showMessage(this, PurchasingUtil.getString("RfqAddPane.MissingVendorIDMessage"));
			txtVendorID.requestFocus();
			return false;
		}
		if (!CVAddressActionManager.isAddressExistent(id, Constant.CVAddressType.VENDOR)) {
			CommonUI.showMessage(this, PurchasingUtil.getString("RfqAddPane.VendorIDNotExist", id));
			txtVendorID.requestFocus();
			return false;
		}
		// The copy passes the vendor, the sales order number and the checkbox state read at this
		// moment, not the value given to the constructor.
		if ("SalesOrder".equals(fromType)) {
			vo = SalesServerActionManager.getInstance().copySOToRFQ(id, fromNumber, cbCopyMpn.isSelected());
		} else {
			vo = PurchasingServerActionManager.getInstance().addRequestForQuote(id);
		}
		// True only when the server returned a request, which is the condition getFollowingUI()
		// relies on.
		return vo != null;
	}

	public ClientUI getFollowingUI() throws Exception {
		return vo == null ? null : bb.app.lite2.pur.rfq.RfqActionManager.createUpdateUI(this, vo.getRequestForQuoteNumber());
	}
}
