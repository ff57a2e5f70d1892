package bb.app.lite2.ware.receiving;

import bb.gui.IconStore;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.swing.homepage.HomePageBaseSearchPane;
import bb.gui.ware.WareHouseUtil;

/**
 * A GUI contains add button. If button is pressed, add GUI will be shown.
 */
public class ReceivingHomePageAddInventoryReceivingPane extends HomePageBaseSearchPane {
    /**
     * The default constructor.
     */
    public ReceivingHomePageAddInventoryReceivingPane() {
        super(WareHouseUtil.getString("ReceivingHomePageAddInventoryReceivingPane.2AddInventoryReceiving"));
        // The new icon marks this search button as an add action.
        getSearchButton().setIcon(IconStore.NEW_ICON);
    }

    /**
     * @see bb.gui.swing.homepage.HomePageBaseSearchPane#getSearchResultUI()
     */
    public ClientUI getSearchResultUI() throws ServerActionException {
        // Each click returns a new, empty add screen.
        return new AddInventoryReceivingPane();
    }

}
