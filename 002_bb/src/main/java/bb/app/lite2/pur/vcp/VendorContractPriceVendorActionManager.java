package bb.app.lite2.pur.vcp;

import bb.common.VendorContractPriceVendorVO;
import bb.gui.ServerActionException;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.ClientUI;
import bb.gui.server.PurchasingServerActionManager;

/**
 * Actions of the vendors of a vendor contract price: a vendor opens its address; a vendor can be
 * taken off the contract.
 */
public class VendorContractPriceVendorActionManager extends AbstractActionManager {

	public VendorContractPriceVendorActionManager(VendorContractPriceVendorListUI ui) {
		super(ui);
	}

	protected ClientUI getDetailUI(Object o) throws ServerActionException {
		VendorContractPriceVendorVO vo = (VendorContractPriceVendorVO) o;
		if (vo.getVendorInfo() == null)
			return null;
		CVAddressActionManager.showCustomerVendorAddress(getListUI(), vo.getVendorInfo().getId(), false);
		return null;
	}

	protected void deleteVO(Object o) throws ServerActionException {
		PurchasingServerActionManager.getInstance().deleteVendorContractPriceVendor((VendorContractPriceVendorVO) o);
	}

	protected boolean isDeletable() {
		return true;
	}
}
