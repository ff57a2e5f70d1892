/*
 * Home-page pane that looks up a single RTV by its number and opens that RTV's detail UI rather
 * than a list.
 */
package bb.app.lite2.pur.rtv;

import bb.common.ReturnToVendorVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

public class RTVHomePageLookupSearchPane extends HomePageSingleTextFieldSearchPane {
    public RTVHomePageLookupSearchPane() {
        super(PurchasingUtil.getString("RTVHomePageLookupSearchPane.Super"), false); //$NON-NLS-1$
        // The field starts with the plain text "RTV", without the year prefix that the RTV-number
        // list search uses.
        getTextField().setText("RTV"); //$NON-NLS-1$
    }

    /**
     * Returns null in two cases. If no RTV has that number, a message naming the input is shown
     * first; if the server call fails, the exception is shown. Otherwise it returns an RTVUI
     * loaded with the found value object.
     */
    protected ClientUI getSearchResultUI(String input) throws ServerActionException {

        try {
            ReturnToVendorVO vo = PurchasingServerActionManager.getInstance().getReturnToVendorByRtvNumber(input);
            if (vo == null) {
                CommonUI.showMessage(this, PurchasingUtil.getString("RTVHomePageLookupSearchPane.RTVNotExist", input)); //$NON-NLS-1$ //$NON-NLS-2$
                return null;
            } else {
                RTVUI ui = new RTVUI();
                ui.setVO(vo);
                return ui;
            }
        } catch (ServerActionException ex) {
            ClientUtil.showException(ex);
        }

        return null;
    }
}
