/*
 * Looks up the shipping result for a typed RTV number. When items remain to ship, it opens an
 * RTVShipUI filled with that result. Empty input, a missing result and an empty item list each
 * return null after informing the user.
 */
package bb.app.lite2.ware.shipping;

import bb.common.ShippingResult;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;
import bb.gui.ware.WareHouseUtil;

public class ShippingHomeLookUpShipByRTVPane extends
    HomePageSingleTextFieldSearchPane
{

    public ShippingHomeLookUpShipByRTVPane()
    {
        super(WareHouseUtil.getString("ShippingHomeLookUpShipByRTVPane.2ShipRTV"), false);
        // The field starts with "RTV" for the user to complete.
        getTextField().setText("RTV");
    }
    
    protected ClientUI getSearchResultUI(final String input) throws
        ServerActionException
    {
        if("".equalsIgnoreCase(input))
        {
            CommonUI.showMessage(this, WareHouseUtil.getString("ShippingHomeLookUpShipByRTVPane.PleaseInputRTVNumber"));
            return null;
        }
        // Server exceptions are not caught here and pass to the caller.
        ShippingResult result = WarehouseServerActionManager.getInstance().
                getRtvShippingResult(input);
        if (result == null)
        {
            CommonUI.showNoData(this);
            return null;
        }
        // With no items left to ship, a message is shown and no screen opens.
        if (result.getShippingItems().isEmpty())
        {
            CommonUI.showMessage(this, WareHouseUtil.getString("ShippingHomeLookUpShipBySOPane.NoRecordstoship"));
            return null;
        }
        RTVShipUI ui = new RTVShipUI();
        ui.setVO(result);
        return ui;
    }
}
