/*
 * Looks up the shipping result for a typed number through getSalesOrderShippingResult. When there
 * are items to ship, it opens a SalesOrderShipUI filled with that result. Empty input, a missing
 * result, no items or a server error each lead to a null return, after a message where one
 * applies.
 */
package bb.app.lite2.ware.shipping;

import bb.common.ShippingResult;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;
import bb.gui.ware.WareHouseUtil;

public class ShippingHomeLookUpShipByOnLoanPane extends
    HomePageSingleTextFieldSearchPane
{

    public ShippingHomeLookUpShipByOnLoanPane()
    {
        super(WareHouseUtil.getString("ShippingHomeLookUpShipBySOPane.2ShipSO"), false);
        // The field starts with "S" for the user to complete.
        getTextField().setText("S");
    }
    
    protected ClientUI getSearchResultUI(final String input) throws
        ServerActionException
    {
        // Only an exactly empty input is rejected. Other text, including blanks, is sent to the
        // server.
        if("".equalsIgnoreCase(input))
        {
            CommonUI.showMessage(this, WareHouseUtil.getString("ShippingHomeLookUpShipBySOPane.PleaseInputOnLoanNumber"));
            return null;
        }
        try
        {
            ShippingResult result = WarehouseServerActionManager.getInstance().
                    getSalesOrderShippingResult(input);
            if (result == null)
            {
                CommonUI.showNoData(this);
                return null;
            }
            // A result with no items shows a message instead of opening an empty ship screen.
            if (result.getShippingItems().isEmpty())
            {
                CommonUI.showMessage(this, WareHouseUtil.getString("ShippingHomeLookUpShipBySOPane.NoRecordstoship"));
                return null;
            }
            SalesOrderShipUI ui = new SalesOrderShipUI();
            ui.setVO(result);
            return ui;
        }
        catch (ServerActionException se)
        {
            // Server errors are printed and turned into a null result, so they do not reach the
            // caller.
            se.printStackTrace();
            return null;
        }
    }
}
