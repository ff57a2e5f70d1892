package bb.gui.pur.po;

import bb.common.Constant;
import bb.common.PurchaseOrderVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.AddActionPane;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.ManServerActionManager;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.VerticalLayout;

import javax.swing.JLabel;

/**
 * Makes a new purchase order for a vendor, or one from a request for quote; poNumber is the new
 * order's number, for the edition's following screen.
 */
@SuppressWarnings("serial")
public class PurchaseOrderAddPane extends AddActionPane {

	JLabel lbVendor = new JLabel(ClientUtil.getRequisiteLabelString(PurchasingUtil.getString("PurchaseOrderAddPane.VendorID")));

	AddressBrowserPickPane txtVendorID = new AddressBrowserPickPane(Constant.CVAddressType.VENDOR);

	private boolean isManufacturing = false;

	private String rfqNumber = null;

	protected String poNumber = null;

	/**
	 * isManufacturing: a manufacturing purchase order, made by the manufacturing module.
	 */
	public PurchaseOrderAddPane(boolean isManufacturing) {
		this(isManufacturing, null);
	}

	/**
	 * rfqNumber: the request for quote the order is made from (its vendor is the default).
	 */
	public PurchaseOrderAddPane(boolean isManufacturing, String rfqNumber) {
		this.isManufacturing = isManufacturing;
		this.rfqNumber = rfqNumber;
		setLayout(new VerticalLayout(5));
		add(lbVendor);
		add(txtVendorID);
	}

	public boolean add() throws Exception {
		ClientUtil.trimWindowTextFields(this);
		// Vendor IDs are checked and sent upper-cased.
		String id = txtVendorID.getText().toUpperCase().trim();
		if (id.length() == 0) {
			CommonUI.showMessage(this, PurchasingUtil.getString("PurchaseOrderAddPane.MissingVendorIDMessage"));
			txtVendorID.requestFocus();
			return false;
		}
		if (!CVAddressActionManager.isAddressExistent(id, Constant.CVAddressType.VENDOR)) {
			CommonUI.showMessage(this, PurchasingUtil.getString("PurchaseOrderAddPane.VendorIDNotExist", id));
			txtVendorID.requestFocus();
			return false;
		}
		// With a request for quote the order comes from it, and isManufacturing is not used.
		if (rfqNumber != null) {
			poNumber = PurchasingServerActionManager.getInstance().addPurchaseOrderFromRequestForQuote(rfqNumber, id);
		} else {
			// Manufacturing orders are made by the manufacturing server, the others by purchasing.
			PurchaseOrderVO vo = isManufacturing ? ManServerActionManager.getInstance().addPurchaseOrder(id)
					: PurchasingServerActionManager.getInstance().addPurchaseOrder(id);
			poNumber = vo == null ? null : vo.getPurchaseOrderNumber();
		}
		// A null order or number from the server only returns false; no message is shown here.
		return poNumber != null;
	}

	public String getPoNumber() {
		return poNumber;
	}
}
