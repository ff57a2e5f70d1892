/*
 * Home-page search by contract number: getSearchResultUI builds a list of contract rows (false
 * flag) that pages through the purchasing server's contract-number query for the typed input, with
 * a matching count. Quick searches in the list run the same pair of queries with their own text,
 * and the list's search text is set to the input it opened with.
 */
package bb.gui.pur.vcp;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

import java.util.Collection;

/**
 * Lists the vendor contract prices whose number starts with the text typed in.
 */
@SuppressWarnings("serial")
public class VendorContractPriceHomePageSearchContractPane extends HomePageSingleTextFieldSearchPane {

	public VendorContractPriceHomePageSearchContractPane() {
		super(SalesUtil.getString("ContractPriceHomePageSearchContractPane.SearchVCP"), true);
	}

	/**
	 * Declared final so each page request of the anonymous list reuses the input captured here.
	 */
	protected ClientUI getSearchResultUI(final String input) throws ServerActionException {
		VendorContractPriceListUI ui = new VendorContractPriceListUI(false) {
			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				return PurchasingServerActionManager.getInstance().findVendorContractsByContractNumber(input, firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException {
				// Counts with the same input as queryFromServer, so the total fits the pages read.
				return PurchasingServerActionManager.getInstance().getVendorContractsCountByContractNumber(input);
			}

			public Collection getDataOnQuickSearch(String searchText, int firstIndex, int maxLength) throws ServerActionException {
				return PurchasingServerActionManager.getInstance().findVendorContractsByContractNumber(searchText, firstIndex, maxLength);
			}

			public int getCountOnQuickSearch(String searchText) throws ServerActionException {
				// Paired with getDataOnQuickSearch on the same searchText.
				return PurchasingServerActionManager.getInstance().getVendorContractsCountByContractNumber(searchText);
			}
		};
		ui.setSearchText(input);
		// The input is the title's argument, so the window names the number searched.
		ui.setTitle(SalesUtil.getString("VendorContractPriceHomePageSearchContractPane.Title", input));
		ui.setHeaderTitle(SalesUtil.getString("VendorContractPriceHomePageSearchContractPane.Title", input));
		return ui;
	}
}
