/*
 * Home page pane offering a button to add a contract price; button and dialog titles come from
 * sales resource strings, and each request builds a new ContractPriceAddPane.
 */
package bb.app.lite2.sales.ccp;

import bb.gui.base.AddActionPane;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.homepage.HomePageAddPane;

public class ContractPriceHomePageAddContractPricePane extends HomePageAddPane {

	@Override
	public String getButtonText() {
		return SalesUtil.getString("ContractPriceHomePage.2AddContractPrice");
	}

	@Override
	public String getAddUiTitle() {
		return SalesUtil.getString("ContractPriceHomePage.AddContractPriceTitle");
	}

	@Override
    public AddActionPane getAddActionPane() {
        return new ContractPriceAddPane();
    }

}
