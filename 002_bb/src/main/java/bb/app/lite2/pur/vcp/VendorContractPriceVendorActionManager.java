/*
 * Handles the actions on the vendor list of a vendor contract price. getAddUI reads the contract
 * number and name from the detail UI that owns the list, through the list's ui field and its vo,
 * and opens VendorAddPane in an add dialog. Opening a row shows the vendor's address instead of
 * returning a detail UI. Delete sends the row to the server. Updating is turned off, so a vendor
 * is taken off the contract and added again rather than edited.
 */
package bb.app.lite2.pur.vcp;

import bb.common.Constant;
import bb.common.VendorContractPriceVendorPK;
import bb.common.VendorContractPriceVendorVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.AddActionPane;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.TableLayout;

import javax.swing.JLabel;

/**
 * Actions of the vendors of a vendor contract price: a vendor is added to the contract, opens its
 * address, or is taken off the contract.
 */
public class VendorContractPriceVendorActionManager extends AbstractActionManager {

	/**
	 * Only a VendorContractPriceVendorListUI is accepted, which the cast in getAddUI relies on.
	 */
	public VendorContractPriceVendorActionManager(VendorContractPriceVendorListUI ui) {
		super(ui);
	}

	protected ClientUI getAddUI() throws ServerActionException {
		VendorContractPriceDetailUI ui = ((VendorContractPriceVendorListUI) getListUI()).ui;
		return AddUI.createAddDialog(new VendorAddPane(getListUI(), ui.vo.getContractNumber(), ui.vo.getContractName()),
				PurchasingUtil.getString("VendorContractPriceVendorActionManager.AddVendor"));
	}

	protected ClientUI getDetailUI(Object o) throws ServerActionException {
		VendorContractPriceVendorVO vo = (VendorContractPriceVendorVO) o;
		// A row without vendor info opens nothing.
		if (vo.getVendorInfo() == null)
			return null;
		CVAddressActionManager.showCustomerVendorAddress(getListUI(), vo.getVendorInfo().getId(), false);
		// The address is shown directly, and null tells the manager there is no detail UI to open.
		return null;
	}

	protected void deleteVO(Object o) throws ServerActionException {
		PurchasingServerActionManager.getInstance().deleteVendorContractPriceVendor((VendorContractPriceVendorVO) o);
	}

	protected boolean isDeletable() {
		return true;
	}

	protected boolean isUpdateable() {
		return false;
	}

	/**
	 * The vendor id that joins the contract.
	 */
	static class VendorAddPane extends AddActionPane {

		/**
		 * The contract number and name are copied when the dialog is built and go into each vendor
		 * added through it.
		 */
		AbstractListUI listUI;
		String contractNumber;
		String contractName;
		AddressBrowserPickPane txtVendorId = new AddressBrowserPickPane(Constant.CVAddressType.VENDOR);

		VendorAddPane(AbstractListUI listUI, String contractNumber, String contractName) {
			this.listUI = listUI;
			this.contractNumber = contractNumber;
			this.contractName = contractName;
			setLayout(new TableLayout());
			add(new JLabel(ClientUtil.getRequisiteLabelString(PurchasingUtil.getString("VendorContractPriceVendorActionManager.VendorID"))));
			add(txtVendorId);
		}

		public boolean add() throws Exception {
			ClientUtil.trimWindowTextFields(this);
			// The id is upper-cased before the checks, so "v100" is looked up and stored as
			// "V100".
			String id = txtVendorId.getText().toUpperCase().trim();
			if (id.length() == 0) {
				CommonUI.showMessage(this, PurchasingUtil.getString("VendorContractPriceVendorActionManager.MissingVendorID"));
				txtVendorId.requestFocus();
				return false;
			}
			// When the vendor check fails, false keeps the dialog open with the focus on the id.
			if (!CVAddressActionManager.isVendor(this, id)) {
				txtVendorId.requestFocus();
				return false;
			}
			// The key is the contract number plus the vendor id, and the contract name is copied
			// onto the row.
			VendorContractPriceVendorVO vo = new VendorContractPriceVendorVO();
			VendorContractPriceVendorPK pk = new VendorContractPriceVendorPK();
			pk.setContractNumber(contractNumber);
			pk.setId(id);
			vo.setPk(pk);
			vo.setContractName(contractName);
			PurchasingServerActionManager.getInstance().addVendorContractPriceVendor(vo);
			// The list is read again after the server add, so the new vendor shows up.
			listUI.refresh();
			return true;
		}
	}
}
