/*
 * Search pane that lists the contract prices found by address ID for the typed text. The result
 * list runs its paged query and count against the server's address-ID methods with the captured
 * input. Its quick-search methods issue the same calls with whatever text is entered later. Both
 * the quick-search title and the list titles are the same resource string followed by the search
 * text.
 */
package bb.app.lite2.sales.ccp;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

import java.util.Collection;

public class ContractPriceHomePageSearchByIDPane extends
		HomePageSingleTextFieldSearchPane {
	public ContractPriceHomePageSearchByIDPane() {
		super(SalesUtil.getString("ContractPriceHomePage.2SearchbyID"), true);
	}

	@Override
	protected ClientUI getSearchResultUI(final String input)
			throws ServerActionException {
		ContractPriceByIDListUI ui = new ContractPriceByIDListUI() {
			@Override
			public int getCountOnQuickSearch(String searchText)
					throws ServerActionException {
				return SalesServerActionManager.getInstance()
						.getContractsByAddressIdCount(searchText);
			}

			@Override
			public Collection getDataOnQuickSearch(String searchText,
					int firstIndex, int length) throws ServerActionException {
				return SalesServerActionManager.getInstance()
						.findContractsByAddressId(searchText, firstIndex,
								length);
			}

			@Override
			public String getQuickSearchTitle(String searchText) {
				// The search text is appended with no separator, so for the input C100 the title
				// ends in C100.
				return SalesUtil
						.getString("ContractPriceHomePage.AllContractPricesthatCustomerIDstartwith")
						+ searchText;
			}

			@Override
			public Collection queryFromServer(int firstIndex, int length)
					throws ServerActionException {
				return SalesServerActionManager.getInstance()
						.findContractsByAddressId(input, firstIndex, length);
			}

			@Override
			public int getTotalCount() throws ServerActionException {
				return SalesServerActionManager.getInstance()
						.getContractsByAddressIdCount(input);
			}

		};
		ui
				.setTitle(SalesUtil
						.getString("ContractPriceHomePage.AllContractPricesthatCustomerIDstartwith")
						+ input);
		ui
				.setHeaderTitle(SalesUtil
						.getString("ContractPriceHomePage.AllContractPricesthatCustomerIDstartwith")
						+ input);
		return ui;
	}
}
