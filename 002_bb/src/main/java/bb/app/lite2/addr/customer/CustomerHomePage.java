/*
 * Builds the customer home page by placing the customer add, lookup, search, address-type setup
 * and inactive-address panes into one group and setting the page title.
 */
package bb.app.lite2.addr.customer;

import bb.app.lite2.addr.CVAddressHomePageAddPane;
import bb.app.lite2.addr.CVAddressHomePageLookupSearchPane;
import bb.common.Constant;
import bb.gui.addr.AddressUtil;
import bb.gui.addr.cv.CVAddressHomePageInitAddressType;
import bb.gui.base.BaseHomePage;
import bb.gui.swing.homepage.HomePageGroupPane;

/**
 * Description: customer homepage.
 */
public class CustomerHomePage extends BaseHomePage {

	public CustomerHomePage() {
		super(1, 1);
		// All five panes go into the group at tab 0, group 0.
		HomePageGroupPane group = getTabPane(0).getGroupPane(0);
		group.addSearchPane(new CVAddressHomePageAddPane(Constant.CVAddressType.CUSTOMER));
		group.addSearchPane(
			new CVAddressHomePageLookupSearchPane(
				false,
				Constant.CVAddressType.CUSTOMER));
		group.addSearchPane(new CustomerPageSearchPane());
		group.addSearchPane(new CVAddressHomePageInitAddressType());
		// The no-argument constructor lists inactive addresses of the customer type.
		group.addSearchPane(new CVAddressHomePageAllInactiveSearchPane());

		setTitle(
				AddressUtil.getString("CVAddressHomePage.Customer"));
	}

}
