package bb.app.lite2.pur.po;

import bb.common.PurchaseOrderVO;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

/**
 * Gets the Purchase Order from the server based on the input text, whereas
 * the input text is a PO number.
 * 
 */

public class PurchaseOrderHomePageLookupSearchPane extends HomePageSingleTextFieldSearchPane {
	public PurchaseOrderHomePageLookupSearchPane() {
		super( PurchasingUtil.getString("PurchaseOrderHomePageLookupSearchPane.Super"),
			false ) ;
		// Only a "P" prefix is pre-filled here, without the year used by the open-PO search pane.
		getTextField().setText( "P" ) ;
	}

	protected ClientUI getSearchResultUI(String input) throws ServerActionException {
	    PurchaseOrderVO vo = PurchasingServerActionManager.getInstance().getPurchaseOrderByPoNumber(input);
	    		
		// Returning null after the message means no result tab is opened for an unknown PO number.
		if (vo == null) {
			CommonUI.showMessage(this, PurchasingUtil.getString("PurchaseOrderHomePageLookupSearchPane.NoFound", input));
			return null;
		}
		
		// Purchase Order detail page.
		PurchaseOrderUI ui = new PurchaseOrderUI() ;		
		ui.setVO( vo );
		
		return ui;
	}
}
