/*
 * Home-page search by vendor ID: getSearchResultUI builds a list of contract-vendor rows (true
 * flag) whose page and count calls send the typed input to the purchasing server's address-ID
 * queries. The list's search text starts as that input, and quick searches in the list rerun the
 * same two queries with whatever text they are given instead.
 */
package bb.gui.pur.vcp;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

import java.util.Collection;

/**
 * Lists the vendor contract prices of the vendors whose ID starts with the text typed in.
 */
@SuppressWarnings("serial")
public class VendorContractPriceHomePageSearchByIDPane extends HomePageSingleTextFieldSearchPane {

	public VendorContractPriceHomePageSearchByIDPane() {
		super(SalesUtil.getString("ContractPriceHomePage.2SearchbyVendorID"), true);
	}

	/**
	 * input is final so the anonymous list can keep using it for every page it reads.
	 */
	protected ClientUI getSearchResultUI(final String input) throws ServerActionException {
		VendorContractPriceListUI ui = new VendorContractPriceListUI(true) {
			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				return PurchasingServerActionManager.getInstance().findVendorContractsByAddressId(input, firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException {
				// Count and page reads take the same text, so the total matches the rows paged
				// through.
				return PurchasingServerActionManager.getInstance().getVendorContractsByAddressIdCount(input);
			}

			public Collection getDataOnQuickSearch(String searchText, int firstIndex, int maxLength) throws ServerActionException {
				return PurchasingServerActionManager.getInstance().findVendorContractsByAddressId(searchText, firstIndex, maxLength);
			}

			public int getCountOnQuickSearch(String searchText) throws ServerActionException {
				// A quick search pairs this count with getDataOnQuickSearch above on the same
				// searchText.
				return PurchasingServerActionManager.getInstance().getVendorContractsByAddressIdCount(searchText);
			}
		};
		ui.setSearchText(input);
		// The title key takes the input as its argument, so the header names what was searched.
		ui.setTitle(SalesUtil.getString("VendorContractPriceHomePageSearchByIDPane.Title", input));
		ui.setHeaderTitle(SalesUtil.getString("VendorContractPriceHomePageSearchByIDPane.Title", input));
		return ui;
	}
}
