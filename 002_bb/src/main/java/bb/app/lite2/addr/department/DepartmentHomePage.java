/*
 * Builds the department home page with one group in its first tab holding four department panes,
 * added in this order: add, lookup, this package's department search pane, and all-inactive
 * search; the title comes from the address resource strings.
 */
package bb.app.lite2.addr.department;

import bb.app.lite2.addr.CVAddressHomePageAddPane;
import bb.app.lite2.addr.CVAddressHomePageLookupSearchPane;
import bb.app.lite2.addr.customer.CVAddressHomePageAllInactiveSearchPane;
import bb.common.Constant.CVAddressType;
import bb.gui.addr.AddressUtil;
import bb.gui.base.BaseHomePage;
import bb.gui.swing.homepage.HomePageGroupPane;

public class DepartmentHomePage extends BaseHomePage {
	
	public DepartmentHomePage(){
		super(1,1);
		HomePageGroupPane group = getTabPane(0).getGroupPane(0);
		group.addSearchPane(new CVAddressHomePageAddPane(CVAddressType.DEPARTMENT));
		group.addSearchPane(new CVAddressHomePageLookupSearchPane(CVAddressType.DEPARTMENT));
		group.addSearchPane(new CVAddressHomePageSearchDepartmentPane());
		group.addSearchPane(new CVAddressHomePageAllInactiveSearchPane(CVAddressType.DEPARTMENT));
		setTitle(AddressUtil.getString("CVAddressHomePage.Department"));
	}
}
