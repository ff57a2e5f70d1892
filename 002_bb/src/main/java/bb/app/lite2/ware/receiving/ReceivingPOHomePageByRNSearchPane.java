/*
 * A one-field search pane, prefilled with ClientUtil.getSearchPrefixWithYear("R"), whose result is
 * an anonymous ReceiverListUI that pages and counts receivers by the typed text s.
 */
package bb.app.lite2.ware.receiving;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;
import bb.gui.ware.WareHouseUtil;

import java.util.Collection;

/**
 * Lists all receivers whose number starts with the text typed.
 */
public class ReceivingPOHomePageByRNSearchPane extends HomePageSingleTextFieldSearchPane {

    public ReceivingPOHomePageByRNSearchPane() {
        super(WareHouseUtil.getString("ReceivingPOHomePageByRNSearchPane.2SearchReceiver"), true);
        getTextField().setText(ClientUtil.getSearchPrefixWithYear("R"));
    }

    protected ClientUI getSearchResultUI(final String s) throws ServerActionException {
        ReceiverListUI ui = new ReceiverListUI() {
            public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
                // s is captured by both overrides, so paging and the total count use the same
                // text.
                return WarehouseServerActionManager.getInstance().findReceiversByRn(s, firstIndex, maxLength);
            }

            public int getTotalCount() throws ServerActionException {
                return WarehouseServerActionManager.getInstance().getReceiversCountByRn(s);
            }
        };
        // The list is also given the text searched for.
        ui.setSearchText(s);
        return ui;
    }
}
