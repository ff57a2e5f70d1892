/*
 * Builds the contract price home page with one tab whose first group holds, in this order, the
 * add, lookup, search-by-ID and list-all panes, and then sets its localized title.
 */
package bb.app.lite2.sales.ccp;

import bb.gui.base.BaseHomePage;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.homepage.HomePageGroupPane;

import javax.swing.JPanel;

public class ContractPriceHomePage extends BaseHomePage {

	public ContractPriceHomePage() {
		super(1);
		HomePageGroupPane group = getTabPane(0).getGroupPane(0);

		group.addSearchPane(new ContractPriceHomePageAddContractPricePane());
		group.addSearchPane(new ContractPriceHomePageLookupPane());
		group.addSearchPane(new ContractPriceHomePageSearchByIDPane());
		JPanel pane = new ContractPriceHomePageAllSearchPane();
		group.addSearchPane(pane);
		this.setTitle(SalesUtil.getString("ContractPriceHomePage.Title"));
	}
}
