/*
 * Builds the vendor home page with four vendor panes in the first tab's first group: add, lookup
 * (given false as an extra argument, unlike the department page), the vendor search pane, and
 * all-inactive search, then sets a resource-string title.
 */
package bb.app.lite2.addr.vendor;

import bb.app.lite2.addr.CVAddressHomePageAddPane;
import bb.app.lite2.addr.CVAddressHomePageLookupSearchPane;
import bb.app.lite2.addr.customer.CVAddressHomePageAllInactiveSearchPane;
import bb.common.Constant.CVAddressType;
import bb.gui.addr.AddressUtil;
import bb.gui.base.BaseHomePage;
import bb.gui.swing.homepage.HomePageGroupPane;

public class VendorHomePage extends BaseHomePage {
	
	public VendorHomePage(){
		super(1,1);
		HomePageGroupPane group = getTabPane(0).getGroupPane(0);
		group.addSearchPane(new CVAddressHomePageAddPane(CVAddressType.VENDOR));
		group.addSearchPane(new CVAddressHomePageLookupSearchPane(false, CVAddressType.VENDOR));
		group.addSearchPane(new VendorHomePageSearchPane());
		group.addSearchPane(new CVAddressHomePageAllInactiveSearchPane(CVAddressType.VENDOR));
		setTitle(AddressUtil.getString("CVAddressHomePage.Vendor"));
	}
}
