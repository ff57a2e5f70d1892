/*
 * Home-page search that takes no typed input; getSearchResultUI builds a list of contract records
 * (false flag) whose page reads and total count both come from the purchasing server's
 * all-contracts queries. The title and header share one text.
 */
package bb.gui.pur.vcp;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.Collection;

/**
 * Lists all vendor contract prices.
 */
@SuppressWarnings("serial")
public class AllVendorContractPriceHomePageSearchPane extends HomePageBaseSearchPane {

	public AllVendorContractPriceHomePageSearchPane() {
		super(SalesUtil.getString("AllVendorContractPriceHomePageSearchPane.Super"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		VendorContractPriceListUI ui = new VendorContractPriceListUI(false) {
			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				return PurchasingServerActionManager.getInstance().findAllVendorContracts(firstIndex, maxLength);
			}

			// Page reads use queryFromServer's firstIndex and maxLength, and this total comes from
			// the matching unfiltered count of the same contracts.
			public int getTotalCount() throws ServerActionException {
				return PurchasingServerActionManager.getInstance().getAllVendorContractsCount();
			}
		};
		ui.setTitle(SalesUtil.getString("AllVendorContractPriceHomePageSearchPane.Title"));
		ui.setHeaderTitle(SalesUtil.getString("AllVendorContractPriceHomePageSearchPane.Title"));
		return ui;
	}
}
