/*
 * Builds the search-by-customer entry on the sales order home page. A customer address picker
 * serves as the search field. getSearchResultUI reads the chosen customer ID and returns a paged
 * order list whose queries and total count both ask the server for that customer's orders.
 */
package bb.app.lite2.sales.so;

import bb.common.Constant;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.homepage.HomePageSingleRowSearchPane;

import java.util.Collection;

public class SalesOrderHomePageByCustomerIDSearchPane extends HomePageSingleRowSearchPane {
	/**
	 * constructor.
	 */
	public SalesOrderHomePageByCustomerIDSearchPane() {
		super(new AddressBrowserPickPane(Constant.CVAddressType.CUSTOMER), SalesUtil.getString("SalesOrderHomePageByCustomerIDSearchPane.2SearchSOByCustomerID"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		// The ID is read once, when the search runs, and captured as final for the list's queries.
		final String customerId = ((AddressBrowserPickPane)getComponent()).getText();
		SalesOrderListUI clientUI = new SalesOrderListUI(){
			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
				// Paging is passed through: the list supplies firstIndex and length for each page
				// it loads.
				return SalesServerActionManager.getInstance().findAllSalesOrdersByAddressId(customerId, firstIndex, length);
			}

			public int getTotalCount() throws ServerActionException {
				return SalesServerActionManager.getInstance().getAllSalesOrdersCountByAddressId(customerId);
			}
			
			public String getQuickSearchTitle(String searchText) {
				return SalesUtil.getString("SalesOrderHomePageByCustomerIDSearchPane.AllSalesOrdersByCustomerID",searchText );
			}
			
			public String getHeaderTitle() {
				// searchText is the value set by setSearchText below, after construction, so both
				// titles show the customer ID.
				return SalesUtil.getString("SalesOrderHomePageByCustomerIDSearchPane.AllSalesOrdersByCustomerID",searchText );
			}

		};
		clientUI.setSearchText(customerId);
		return clientUI;
	}	
}
