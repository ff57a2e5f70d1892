/*
 * Lists parts that have no warehouse location, filtered by a part-number field and a part-type
 * combo box. When the result UI is built, both values are read once into a PartPK. The paged query
 * and the count both use that same key, so edits made to the fields later do not change an open
 * listing.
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

public class InventoryHomePagePartsWithoutLocationPane extends HomePageDoubleRowSearchPane {


    public InventoryHomePagePartsWithoutLocationPane() {

        super(WareHouseUtil.getString("InventoryHomePagePartsWithoutLocationPane.Part"),
                WareHouseUtil.getString("InventoryHomePagePartsWithoutLocationPane.PartType"),
                new PartNumberBrowsePane(), new PartTypeWithAllComboBox(),
                WareHouseUtil.getString("InventoryHomePagePartsWithoutLocationPane.SearchPartswithoutLocation"));
    }

    public ClientUI getSearchResultUI() throws ServerActionException {
        // The part number is trimmed; getSelectedItem must not be null here, since toString is
        // called on it directly.
        String partNumber = ((PartNumberBrowsePane) getComponentOne()).getText().trim();
        String partType = ((PartTypeWithAllComboBox) getComponentTwo()).getSelectedItem().toString();
        // pk is final so that the anonymous UI below can capture it for both server calls.
        final PartPK pk = new PartPK();
        pk.setPartNumber(partNumber);
        pk.setPartType(partType);
        PartswithoutLocationListUI ui = new PartswithoutLocationListUI() {
            public Collection queryFromServer(int firstIndex, int length)
                    throws ServerActionException {
                return WarehouseServerActionManager.getInstance().findPartWithoutLocationList(pk, firstIndex, length);
            }

            public int getTotalCount() throws ServerActionException {
                return WarehouseServerActionManager.getInstance()
                        .getPartWithoutLocationCount(pk);
            }
        };
        // The window title and the print header get the same caption.
        ui.setTitle(WareHouseUtil.getString("InventoryHomePagePartsWithoutLocationPane.PartswithoutLocation"));
        ui.setHeaderTitle(WareHouseUtil.getString("InventoryHomePagePartsWithoutLocationPane.PartswithoutLocation"));
        return ui;
    }
}
