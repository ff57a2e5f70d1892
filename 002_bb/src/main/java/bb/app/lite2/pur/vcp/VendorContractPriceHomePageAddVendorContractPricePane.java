/*
 * Home page add pane whose button and add-dialog title come from PurchasingUtil strings, and whose
 * add pane is this package's VendorContractPriceAddPane rather than the base one.
 */
package bb.app.lite2.pur.vcp;

import bb.gui.base.AddActionPane;
import bb.gui.pur.PurchasingUtil;
import bb.gui.swing.homepage.HomePageAddPane;

public class VendorContractPriceHomePageAddVendorContractPricePane
	extends HomePageAddPane {

	public VendorContractPriceHomePageAddVendorContractPricePane() {
	}

	public AddActionPane getAddActionPane() {
	    // A new pane is returned on each call.
	    return new VendorContractPriceAddPane();
	}

	public String getAddUiTitle() {
		 return PurchasingUtil.getString("VendorContractPriceHomePage.AddContractPriceTitle");//$NON-NLS-1$
	}

	public String getButtonText() {
		 return PurchasingUtil.getString("VendorContractPriceHomePage.2AddContractPrice");//$NON-NLS-1$
	}
}
