/*
 * Single text field search that fetches a vendor contract price by the entered id from the
 * purchasing server and returns it in a new VendorContractPriceDetailUI.
 */
package bb.app.lite2.pur.vcp;

import bb.common.VendorContractPriceVO;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

public class VendorContractPriceHomePageLookupPane
	extends HomePageSingleTextFieldSearchPane {

	  public VendorContractPriceHomePageLookupPane() {
	         super(SalesUtil.getString("ContractPriceHomePageLookupPane.2LookUPVCP"), false);//$NON-NLS-1$
	         // The field starts with the text VCP.
	         getTextField().setText("VCP");
	  }

      protected ClientUI getSearchResultUI(String input) throws
    ServerActionException {
      VendorContractPriceVO vo = PurchasingServerActionManager.getInstance().
          getVendorContractPriceById(input);
      // When no contract matches, a no-data message is shown and null is returned instead of a
      // detail window.
      if (vo == null) {
        CommonUI.showNoData(this);
        return null;
      }
      VendorContractPriceDetailUI ui = new VendorContractPriceDetailUI();
      // setVO runs before the UI is returned, so its item and vendor lists are already built and
      // loaded.
      ui.setVO(vo);
      return ui;
}
}
