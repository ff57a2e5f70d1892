/*
 * Home page pane that searches part locations whose on-hand quantity is zero, filtered by part
 * number and part type. It builds a PartPK from the two inputs and returns a paged list screen
 * whose record and count queries both use that key.
 */
package bb.app.lite2.ware.inventory;

import bb.common.PartPK;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.eng.part.PartTypeWithAllComboBox;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.homepage.HomePageDoubleRowSearchPane;
import bb.gui.ware.WareHouseUtil;

import java.util.Collection;

public class InventoryHomePageLocationWithZeroPane extends HomePageDoubleRowSearchPane {

    public InventoryHomePageLocationWithZeroPane() {
        super(
                WareHouseUtil.getString("InventoryHomePagePartsWithoutLocationPane.Part"),
                WareHouseUtil.getString("InventoryHomePagePartsWithoutLocationPane.PartType"),
                new PartNumberBrowsePane(),
                new PartTypeWithAllComboBox(),
                WareHouseUtil.getString("InventoryHomePageLocationWithZeroPane.SearchLocationswithZero"));
    }

    @Override
    public ClientUI getSearchResultUI() throws ServerActionException {
        // The part number is trimmed, so leading and trailing spaces do not affect the match.
        final String partNumber = ((PartNumberBrowsePane) getComponentOne()).getText().trim();
        String partType = ((PartTypeWithAllComboBox) getComponentTwo()).getSelectedItem().toString();
        // The key is built once, when the search is started. The list captures it, so later edits
        // in the pane do not change its queries or its count.
        final PartPK pk = new PartPK();
        pk.setPartNumber(partNumber);
        pk.setPartType(partType);
        LocationswithZeroListUI ui = new LocationswithZeroListUI() {

            @Override
            public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
                // Paged fetch of one window of rows, starting at firstIndex and holding at most
                // length rows, for the captured key.
                return WarehouseServerActionManager.getInstance().findPartOnhandIsZeroByPart(pk, firstIndex, length);
            }

            @Override
            public int getTotalCount() throws ServerActionException {
                return WarehouseServerActionManager.getInstance().getPartOnhandIsZeroByPartCount(pk);
            }
        };
        // The window title and the header title use the same localized text.
        ui.setTitle(WareHouseUtil.getString("InventoryHomePageLocationWithZeroPane.LocationswithZero"));
        ui.setHeaderTitle(WareHouseUtil.getString("InventoryHomePageLocationWithZeroPane.LocationswithZero"));
        return ui;
    }

}
