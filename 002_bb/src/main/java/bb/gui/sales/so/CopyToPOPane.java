/*
 * Asks for a vendor and whether to copy MPNs, then asks the server to build a purchase order from
 * the given sales order. add validates the vendor, performs the copy and keeps the returned order
 * in po. getFollowingUI opens that order's update screen, and returns null when add did not
 * succeed.
 */
package bb.gui.sales.so;

import bb.common.Constant;
import bb.common.PurchaseOrderVO;
import bb.common.SO2POAgent;
import bb.gui.ClientUtil;
import bb.gui.StringUtil;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.pur.PurchasingUtil;
import bb.gui.sales.SalesUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.TableLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

/**
 * Makes a purchase order for a vendor from the lines of a sales order; the new order then opens
 * in its update wizard.
 */
@SuppressWarnings("serial")
public class CopyToPOPane extends AddActionPane {

	/**
	 * Source sales order number, fixed at construction.
	 */
	private String soNumber = null;

	/**
	 * Purchase order created by add; null until it succeeds.
	 */
	private PurchaseOrderVO po = null;

	AddressBrowserPickPane txtVendorId = new AddressBrowserPickPane(Constant.CVAddressType.VENDOR);

	JCheckBox cbCopyMpn = new JCheckBox();

	public CopyToPOPane(String soNumber) {
		this.soNumber = soNumber;
		setLayout(new TableLayout());
		add(new JLabel(ClientUtil.getRequisiteLabelString(PurchasingUtil.getString("PurchaseOrderAddPane.VendorID"))));
		add(txtVendorId);
		add(new JLabel(SalesUtil.getString("CopyToPOPane.CopyMPN")));
		add(cbCopyMpn);
	}

	public boolean add() throws Exception {
		ClientUtil.trimWindowTextFields(this);
		String vendorId = txtVendorId.getText().toUpperCase().trim();
		// An empty vendor field stops here, with the message shown by the helper.
		if (ClientUtil.isNullString(StringUtil.removeLastColon(PurchasingUtil.getString("PurchaseOrderAddPane.VendorID")), txtVendorId.getTextField(), this)) {
			return false;
		}
		// An ID that is not a vendor keeps the form open and moves focus back to the vendor field.
		if (!CVAddressActionManager.isVendor(this, vendorId)) {
			txtVendorId.requestFocus();
			return false;
		}
		SO2POAgent agent = new SO2POAgent();
		agent.setSoNumber(soNumber);
		agent.setVendorId(vendorId);
		// The checkbox state is passed as is; unchecked sends false.
		agent.setCopyMpn(cbCopyMpn.isSelected());
		po = PurchasingServerActionManager.getInstance().copyPurchaseOrderFromSalesOrder(agent);
		return po != null;
	}

	public ClientUI getFollowingUI() throws Exception {
		return po == null ? null : bb.app.lite2.pur.po.PurchaseOrderActionManager.createUpdateUI(this, po.getPurchaseOrderNumber());
	}
}
