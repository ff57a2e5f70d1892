/*
 * Home-page search pane that finds RTV shippers by the vendor ID typed into a single field. When
 * the inherited pane calls getSearchResultUI with that text, it builds an anonymous
 * RtvShipperListResultListUI. That list's paging, count and quick-search methods all call the
 * warehouse server action manager's vendor-ID queries. The list is then titled from the same
 * resource string as the pane's label.
 */
package bb.app.lite2.ware.shipping.rtvshipper;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;
import bb.gui.ware.WareHouseUtil;

import java.util.Collection;

public class RTVShippingHomeByVendorIDSearchPane extends HomePageSingleTextFieldSearchPane {

    public RTVShippingHomeByVendorIDSearchPane() {
        super(WareHouseUtil.getString("RTVShippingHomeByVendorIDSearchPane.SearchRTVShipperbyVendorID"), true);
    }

    protected ClientUI getSearchResultUI(final String input)
            throws ServerActionException {
        // input is captured by the anonymous list, so every later page fetch and total count
        // re-queries with the vendor ID of this search.
        RtvShipperListResultListUI result = new RtvShipperListResultListUI() {

			public Collection queryFromServer(int first, int number)
					throws ServerActionException {
				return WarehouseServerActionManager.getInstance()
						.findRtvShipperListResultsByVendorID(input, first, number);
			}

			public int getTotalCount() throws ServerActionException {
				return WarehouseServerActionManager.getInstance()
						.getRtvShipperListResultsCountByVendorID(input);
			}

			// The quick-search methods use the text passed in rather than input, so filtering
			// inside the list runs the same vendor-ID queries with a new term.
			public int getCountOnQuickSearch(String text)
					throws ServerActionException {
				return WarehouseServerActionManager.getInstance()
						.getRtvShipperListResultsCountByVendorID(text);
			}

			public Collection getDataOnQuickSearch(String text, int first,
					int number) throws ServerActionException {
				return WarehouseServerActionManager.getInstance()
						.findRtvShipperListResultsByVendorID(text, first, number);
			}
        };
        // The input and a closing quote with a period are appended after the localized prefix, for
        // both the title and the header.
        result.setTitle(WareHouseUtil
                .getString("RTVShippingHomeByVendorIDSearchPane.SearchRTVShipperbyVendorID")
                + input + "\".");
        result.setHeaderTitle(WareHouseUtil
                .getString("RTVShippingHomeByVendorIDSearchPane.SearchRTVShipperbyVendorID")
                + input + "\".");
        return result;
    }
}
