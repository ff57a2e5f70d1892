/*
 * Adds an RMA from a single customer ID field. add() checks that the ID is filled and names an
 * existing customer address, then asks the server to create an RMA and keeps the returned number.
 * getFollowingUI() opens the update wizard for that number, so add must succeed first.
 */
package bb.app.lite2.sales.rma;

import bb.common.Constant;
import bb.gui.ClientUtil;
import bb.gui.StringUtil;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.TableLayout;
import bb.gui.swing.browserpane.AddressDynamicBrowserPane;

import javax.swing.JLabel;

/**
 * Adds an RMA for a customer; the new RMA then opens in its update wizard.
 */
public class RmaAddPane extends AddActionPane {

	private JLabel lbCustomerID = new JLabel(SalesUtil.getString("SalesOrderAddPane.CustomerID"));

	private AddressDynamicBrowserPane txtCustomerID = new AddressDynamicBrowserPane();

	private String rmaNumber = null;

	public RmaAddPane() {
		super();
		setLayout(new TableLayout(5, 10));
		add(lbCustomerID);
		add(txtCustomerID);
		ClientUtil.setRequisiteLabel(lbCustomerID);
	}

	public boolean add() throws Exception {
		if (ClientUtil.isNullString(StringUtil.removeLastColon(lbCustomerID.getText()), txtCustomerID.getTextField(), this))
			return false;
		if (!CVAddressActionManager.isAddressExistent(this, txtCustomerID.getTextField(), Constant.CVAddressType.CUSTOMER))
			return false;
		// The ID is trimmed and upper-cased before the call. If the server returns null, add
		// returns false and getFollowingUI returns no UI.
		rmaNumber = SalesServerActionManager.getInstance().addRmaByCustomerId(txtCustomerID.getText().trim().toUpperCase());
		return rmaNumber != null;
	}

	public ClientUI getFollowingUI() throws Exception {
		return rmaNumber == null ? null : RmaActionManager.createUpdateUI(this, rmaNumber);
	}
}
