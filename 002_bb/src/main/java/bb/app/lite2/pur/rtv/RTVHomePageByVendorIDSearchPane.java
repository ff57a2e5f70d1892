/*
 * Home-page search pane that lets the user pick a vendor in an address browser and opens a paged
 * RTV list for that vendor ID. The ID is read once, when the result UI is built, and the list's
 * count and page queries capture it. Later changes in the picker therefore do not alter a list
 * that is already open.
 */
package bb.app.lite2.pur.rtv;

import bb.common.Constant;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.homepage.HomePageSingleRowSearchPane;

import java.util.Collection;

public class RTVHomePageByVendorIDSearchPane extends HomePageSingleRowSearchPane {

    public RTVHomePageByVendorIDSearchPane() {
        super(new AddressBrowserPickPane(Constant.CVAddressType.VENDOR), PurchasingUtil.getString("RTVHomePageByVendorIDSearchPane.Super")); //$NON-NLS-1$
    }

    @Override
    public ClientUI getSearchResultUI() {
        // The cast holds because the constructor hands an AddressBrowserPickPane to the superclass
        // as its component.
        final String vendorId = ((AddressBrowserPickPane) getComponent()).getText();

        RTVListUI ui = new RTVListUI() {
            @Override
            public int getTotalCount() throws ServerActionException {
                return PurchasingServerActionManager.getInstance().getReturnToVendorListResultsCountByVendorId(vendorId);
            }

            @Override
            public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
                return PurchasingServerActionManager.getInstance().findReturnToVendorListResultsByVendorId(vendorId, firstIndex, length);
            }
        };

        ui.setTitle(PurchasingUtil.getString("RTVHomePageByVendorIDSearchPane.Title", vendorId)); //$NON-NLS-1$
        ui.setHeaderTitle(PurchasingUtil.getString("RTVHomePageByVendorIDSearchPane.HeaderTitle", vendorId)); //$NON-NLS-1$

        return ui;
    }
}
