/*
 * Offers a single text field search that lists open sales order items for a customer address ID.
 * getSearchResultUI builds an anonymous SalesOrderItemListUI whose paging and quick search both
 * call the sales server with an ID. It also gives the list a header showing the ID and the total
 * value of that customer's open sales orders.
 */
package bb.gui.sales.so;

import bb.app.lite2.sales.so.SalesOrderItemListUI;
import bb.common.Money;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

import java.util.Collection;

public class SalesOrderHomePageOpenByCustomerIDSearchPane extends
		HomePageSingleTextFieldSearchPane {

	public SalesOrderHomePageOpenByCustomerIDSearchPane() {
		super(SalesUtil.getString("SalesOrderHomePageOpenByCustomerIDSearchPane.Super"), true);
	}

	protected ClientUI getSearchResultUI(final String input)
			throws ServerActionException {
		
		// The anonymous class captures the final input for its paged query and count, while the
		// quick search methods use whatever text the user types instead.
		final SalesOrderItemListUI ui = new SalesOrderItemListUI() {
			
			protected String getConfFileName() {
				return "SalesOrderOpenByID.xml";
			}
			
			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
				return SalesServerActionManager.getInstance().findAllOpenSoItemsByAddressId(input, firstIndex, length);
			}
			
			public int getTotalCount()throws ServerActionException {
				return SalesServerActionManager.getInstance().getAllOpenSoItemsCountByAddressId(input);
			}

			public Collection getDataOnQuickSearch(String searchText,
		            int firstIndex, int length) throws ServerActionException {
		        return SalesServerActionManager.getInstance().findAllOpenSoItemsByAddressId(searchText, firstIndex, length);
		    }
		    
		    public int getCountOnQuickSearch(String searchText) throws ServerActionException {
		        return SalesServerActionManager.getInstance().getAllOpenSoItemsCountByAddressId(searchText);
		    }

		    public String getQuickSearchTitle(String searchText) {
				// Builds the same header as the one set below, but for the quick search text; if
				// the server call fails, the stack trace is printed and an empty title is
				// returned.
				try {
					Money money;
					money = SalesServerActionManager.getInstance()
							.getAllOpenSalesOrdersTotalMoneyValue(searchText);
			    	
			        String title = SalesUtil.getString("SalesOrderHomePageOpenByCustomerIDSearchPane.HeaderTitle",
			                searchText);
			        if (money != null) {
			            title = title + "\n"
			                + ClientUtil.getNumberStringWithTwoDigits(money.getValue())
			                + "  " + money.getCurrency();
	        		}
			        return title;
				} catch (ServerActionException e) {
					e.printStackTrace();
				}
				return "";
 
		    }
		};
		
		ui.setTitle(SalesUtil.getString("SalesOrderHomePageOpenByCustomerIDSearchPane.Title"));
		
		// This server call is not caught here, so a ServerActionException ends the search and
		// reaches the caller. Without a total, the header is the title line alone; otherwise the
		// amount with two digits and the currency, separated by two spaces, follow on a new line.
		Money money = SalesServerActionManager.getInstance().getAllOpenSalesOrdersTotalMoneyValue(input);
    	
        String title = SalesUtil.getString("SalesOrderHomePageOpenByCustomerIDSearchPane.HeaderTitle",
                input);
        if (money != null) {
            title = title + "\n"
                + ClientUtil.getNumberStringWithTwoDigits(money.getValue())
                + "  " + money.getCurrency();
        }
        ui.setHeaderTitle(title);
		
		return ui;
	}

}
