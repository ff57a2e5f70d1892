/*
 * Routes the shared edit screen's request to show a contract price detail through
 * ContractPriceActionManager.
 */
package bb.app.lite2.sales.ccp;

public class ContractPriceGeneralEditUI extends
		bb.gui.sales.ccp.ContractPriceGeneralEditUI {

	@Override
	public void showDetailUI(String cp) {
		ContractPriceActionManager.showDetailUI(this, cp);
	}

}
