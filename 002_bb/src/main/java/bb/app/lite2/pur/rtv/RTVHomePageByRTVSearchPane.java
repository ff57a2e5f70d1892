/*
 * Home-page search pane that takes an RTV number from one text field and opens a paged RTV list
 * filtered by it. The list's row count and each page come from the purchasing server action
 * manager, both keyed by the same input string.
 */
package bb.app.lite2.pur.rtv;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

import java.util.Collection;

public class RTVHomePageByRTVSearchPane extends HomePageSingleTextFieldSearchPane {

    public RTVHomePageByRTVSearchPane() {
        super(PurchasingUtil.getString("RTVHomePageByRTVSearchPane.Super"), true);
        // The field starts filled with the prefix that ClientUtil builds from "RTV" and the year.
        getTextField().setText(ClientUtil.getSearchPrefixWithYear("RTV")); //$NON-NLS-1$
    }

    @Override
    protected ClientUI getSearchResultUI(final String input) throws ServerActionException {
        // Both overrides capture the same input, so the total count and the pages describe one
        // result set; firstIndex and length pick out a single page.
        RTVListUI ui = new RTVListUI() {
            @Override
            public int getTotalCount() throws ServerActionException {
                return PurchasingServerActionManager.getInstance().getReturnToVendorListResultsCountByRtvNumber(input);
            }

            @Override
            public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
                return PurchasingServerActionManager.getInstance().findReturnToVendorListResultsByRtvNumber(input, firstIndex,
                        length);
            }
        };

        ui.setTitle(PurchasingUtil.getString("RTVHomePageByRTVSearchPane.Title", input)); //$NON-NLS-1$
        ui.setHeaderTitle(PurchasingUtil.getString("RTVHomePageByRTVSearchPane.HeaderTitle", input)); //$NON-NLS-1$

        return ui;
    }
}
