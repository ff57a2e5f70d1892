/*
 * Lists the customers found by the first true flag of the locked-customer query. All of them are
 * loaded once, and each page is cut from that collection.
 */
package bb.gui.acc.ar;

import bb.common.CustomerVendorAddressInfoVO;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingListUI;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.AddressServerActionManager;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.Collection;

/**
 * The customers on hold, whose orders are locked.
 */
public class ARHomePageSearchLockedCustomer extends HomePageBaseSearchPane {

	public ARHomePageSearchLockedCustomer() {
		super(AccountingUtil.getString("ARHomePageSearchLockedCustomer.Search"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		// Uses the query with customer permission when the company keeps customer and vendor
		// addresses separate; both load all rows, from 0 to Integer.MAX_VALUE.
		final Collection customers = CompanySettingsUtil.isSeparateCVAddress(this)
				? AddressServerActionManager.getInstance().findAllLockedCustomerWithCustomerPermission(true, 0, Integer.MAX_VALUE)
				: AddressServerActionManager.getInstance().findAllLockedCustomer(true, 0, Integer.MAX_VALUE);
		AccountingListUI ui = new AccountingListUI(CustomerVendorAddressInfoVO.class, new String[] { "id", "name", "phone",
				"fax", "currency", "customerTerms", "customerHold" }) {
			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
				// Each page is cut from the collection already loaded, so paging makes no further
				// server call.
				return page(customers, firstIndex, length);
			}

			public int getTotalCount() throws ServerActionException {
				// A null result counts as no customers.
				return customers == null ? 0 : customers.size();
			}
		};
		ui.setTitle(AccountingUtil.getString("ARHomePageSearchLockedCustomer.Title"));
		ui.setHeaderTitle(AccountingUtil.getString("ARHomePageSearchLockedCustomer.Title"));
		return ui;
	}
}
