/*
 * Defines a home-page search pane with two input rows: a part-number browse field and a part-type
 * selector offering an all choice. Its result view pages on-hand audit records by location from
 * the warehouse server. getSearchResultUI reads both inputs once, into final locals, and hands
 * them to an anonymous PartOnHandAuditListUI. That view's count and page queries reuse the
 * captured values, so edits made after the view is built do not affect it.
 */
package bb.app.lite2.ware.inventory;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.eng.part.PartTypeWithAllComboBox;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.homepage.HomePageDoubleRowSearchPane;
import bb.gui.ware.WareHouseUtil;

import java.util.Collection;

public class InventoryHomePageSearchAuditAllOnHandPane extends HomePageDoubleRowSearchPane {
    public InventoryHomePageSearchAuditAllOnHandPane() {
        // The fifth argument, the pane's search title, uses the same resource key that
        // getHeaderTitle later uses for the result header.
        super(WareHouseUtil.getString("InventoryHomePageSearchAuditAllOnHandPane.Part"), WareHouseUtil
                .getString("InventoryHomePageSearchAuditAllOnHandPane.PartType"),
                new PartNumberBrowsePane(), new PartTypeWithAllComboBox(), WareHouseUtil
                        .getString("InventoryHomePageSearchAuditAllOnHandPane.AuditPartOnHandbyLocation"));
    }

    public ClientUI getSearchResultUI() throws ServerActionException {
        final String partNumber = ((PartNumberBrowsePane) this.getComponentOne()).getText();
        // The selected item is passed on as its toString text, so the server filter always
        // receives a string.
        final String partType = ((PartTypeWithAllComboBox) this.getComponentTwo()).getSelectedItem().toString();
        PartOnHandAuditListUI ui = new PartOnHandAuditListUI() {

            // The count uses the same two filters as queryFromServer, so the total agrees with the
            // pages it returns.
            public int getTotalCount() throws ServerActionException {
                return WarehouseServerActionManager.getInstance().getAllOnHandAuditCount(partNumber, partType);
            }

            public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
                return WarehouseServerActionManager.getInstance().findAllOnHandAudit(partNumber, partType, firstIndex,
                        maxLength);
            }

            public String getHeaderTitle() {
                return WareHouseUtil.getString("InventoryHomePageSearchAuditAllOnHandPane.AuditPartOnHandbyLocation");
            }
        };
        return ui;
    }
}
