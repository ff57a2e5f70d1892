/*
 * Add pane whose following UI is the update UI that VendorContractPriceActionManager builds from
 * this pane's getCp() value.
 */
package bb.app.lite2.pur.vcp;

import bb.gui.base.ClientUI;

public class VendorContractPriceAddPane
	extends bb.gui.pur.vcp.VendorContractPriceAddPane {

    public VendorContractPriceAddPane() {
	}
	public ClientUI getFollowingUI() throws Exception {
	      return VendorContractPriceActionManager.createUpdateUI(this, this.getCp());
	    }
}
