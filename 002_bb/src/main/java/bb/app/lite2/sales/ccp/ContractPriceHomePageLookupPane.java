/*
 * Looks up one contract price by the ID typed into a single text field, which starts prefilled
 * with "CP", and opens its detail screen.
 */
package bb.app.lite2.sales.ccp;

import bb.common.ContractPriceVO;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

public class ContractPriceHomePageLookupPane extends
		HomePageSingleTextFieldSearchPane {
	public ContractPriceHomePageLookupPane() {
		super(SalesUtil.getString("ContractPriceHomePageLookupPane.2LookUP"),
				false);
		this.getTextField().setText("CP");
	}

	@Override
	protected ClientUI getSearchResultUI(String input)
			throws ServerActionException {
		ContractPriceVO vo = SalesServerActionManager
				.getInstance().getContractPriceById(input);
		// An unknown ID shows a no-data message and returns null instead of a screen.
		if (vo == null) {
			CommonUI.showNoData(this);
			return null;
		} else {
			ContractPriceDetailUI ui = new ContractPriceDetailUI();
			ui.setVO(vo);
			return ui;
		}
	}
}
