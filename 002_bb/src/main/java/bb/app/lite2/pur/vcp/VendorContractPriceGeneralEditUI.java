/*
 * Edit UI whose showDetailUI delegates to VendorContractPriceActionManager, passing itself and the
 * contract key.
 */
package bb.app.lite2.pur.vcp;

public class VendorContractPriceGeneralEditUI
    extends bb.gui.pur.vcp.VendorContractPriceGeneralEditUI {

	public VendorContractPriceGeneralEditUI() {
	}

    public void showDetailUI(String cp) {
      VendorContractPriceActionManager.showDetailUI(this, cp);
    }
}
