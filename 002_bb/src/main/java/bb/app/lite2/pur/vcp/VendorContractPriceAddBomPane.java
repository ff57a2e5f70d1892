/*
 * Subclass of the general BOM pane that keeps the contract number and name and builds the UI for
 * adding a bill of materials to a vendor contract price. Of the two constructors, only the second
 * stores a list UI locally, and that local field is what the created UI receives.
 */
package bb.app.lite2.pur.vcp;

import bb.common.BillWithPartInfoResult;
import bb.gui.base.ClientUI;

public class VendorContractPriceAddBomPane
	extends bb.gui.pur.vcp.VendorContractPriceAddBomPane {

	private VendorContractPriceItemListUI listUI;
	String contractNumber;
	String contractName;

	public VendorContractPriceAddBomPane(bb.gui.pur.vcp.VendorContractPriceItemListUI listUI, String contractNumber, String contractName) {
		super(listUI, contractNumber, contractName);
		this.contractNumber=contractNumber;
		this.contractName=contractName;
	}

	public VendorContractPriceAddBomPane(VendorContractPriceItemListUI callingUI,
			String contractNumber, String contractName) {
		// The superclass gets null; the calling list UI is kept only in the local listUI field.
		super(null, contractNumber, contractName);
		this.listUI=callingUI;
		this.contractNumber=contractNumber;
		this.contractName=contractName;
	}

	public ClientUI getAddBOMToVendorContractPriceUI(BillWithPartInfoResult bom) {
		return new AddBOMToVendorContractPriceUI(bom, listUI, contractNumber, contractName);
	}
}
