/*
 * Home page with one tab whose first group holds, in order, an add pane, a lookup by contract id,
 * a contract search, a search by ID and a search over all vendor contract prices.
 */
package bb.app.lite2.pur.vcp;

import bb.gui.base.BaseHomePage;
import bb.gui.pur.vcp.AllVendorContractPriceHomePageSearchPane;
import bb.gui.pur.vcp.VendorContractPriceHomePageSearchByIDPane;
import bb.gui.pur.vcp.VendorContractPriceHomePageSearchContractPane;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.homepage.HomePageGroupPane;

import javax.swing.JPanel;

public class VendorContractPriceHomePage
	extends BaseHomePage {
	public VendorContractPriceHomePage() {
		// super(1) creates a single tab, and the next line reads group 0 of tab 0.
		super(1);
		// 添加搜索面板
		HomePageGroupPane group = getTabPane(0).getGroupPane(0);
		group.addSearchPane(new VendorContractPriceHomePageAddVendorContractPricePane());
		group.addSearchPane(new VendorContractPriceHomePageLookupPane());
		// The contract search pane is held as a plain JPanel before being added, like the other
		// panes.
		JPanel pane = new VendorContractPriceHomePageSearchContractPane();
		group.addSearchPane(pane);
		group.addSearchPane(new VendorContractPriceHomePageSearchByIDPane());
		group.addSearchPane(new AllVendorContractPriceHomePageSearchPane());
		setTitle(SalesUtil.getString("VendorContractPriceHomePage.Title")); //$NON-NLS-1$ ;
	}
}
