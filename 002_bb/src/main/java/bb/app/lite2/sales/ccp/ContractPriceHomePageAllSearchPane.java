/*
 * Home page search pane that lists every contract price. Each search builds a new
 * ContractPriceListUI whose paged query and total count both call the server's all-contracts
 * methods, then sets the window and header titles from sales resource strings.
 */
package bb.app.lite2.sales.ccp;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.Collection;

public class ContractPriceHomePageAllSearchPane extends HomePageBaseSearchPane {
    public ContractPriceHomePageAllSearchPane() {
        super(SalesUtil.getString("ContractPriceHomePageAllSearchPane.Super"));
    }

    @Override
    public ClientUI getSearchResultUI() throws ServerActionException {
        ContractPriceListUI ui = new ContractPriceListUI() {
			@Override
			public Collection queryFromServer(int firstIndex, int maxLength)
					throws ServerActionException {
				// firstIndex and maxLength are forwarded as given, so the list decides which page
				// is fetched.
				return SalesServerActionManager.getInstance()
						.findAllContracts(firstIndex, maxLength);
			}

			@Override
			public int getTotalCount() throws ServerActionException {
				return SalesServerActionManager.getInstance()
						.getAllContractsCount();
			}
			
		};
        ui.setTitle(SalesUtil.getString("ContractPriceHomePageAllSearchPane.Title"));
        ui.setHeaderTitle(SalesUtil.getString("ContractPriceHomePageAllSearchPane.HeaderTitle"));
        return ui;
    }
}
