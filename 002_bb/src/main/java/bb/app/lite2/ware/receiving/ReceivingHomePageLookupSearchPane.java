/*
 * Looks up a receiver by the number typed into a single text field and returns a detail view for
 * it. The field starts with a receiver prefix from ClientUtil.getSearchPrefixWithYear.
 * getSearchResultUI asks the warehouse server for the receiver and builds a ReceiverDetailUI from
 * the result.
 */
package bb.app.lite2.ware.receiving;

import bb.common.ReceiverVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;
import bb.gui.ware.WareHouseUtil;

/**
 * A GUI search function which shows receiver data if receiver is found.
 */
public class ReceivingHomePageLookupSearchPane extends HomePageSingleTextFieldSearchPane {
    /**
     * The default constructor.
     */
    public ReceivingHomePageLookupSearchPane() {
        super(WareHouseUtil.getString("ReceivingHomePageLookupSearchPane.2LookupReceiver"), false);

        getTextField().setText(ClientUtil.getSearchPrefixWithYear("R"));
    }

    /**
     * @see bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane#getSearchResultUI(java.lang.String)
     */
    protected ClientUI getSearchResultUI(String input) throws ServerActionException {
        try {
            // find in server using input
            ReceiverVO vo = WarehouseServerActionManager.getInstance().getReceiverById(input);

            if (vo != null) {
                ReceiverDetailUI ui = new ReceiverDetailUI();
                ui.setVO(vo);

                return ui;
            }

            // Reached only when the server returns null; the message puts the typed input between
            // two localized strings.
            CommonUI.showMessage(this, WareHouseUtil.getString("ReceivingHomePageLookupSearchPane.Receiver") + input + WareHouseUtil.getString("ReceivingHomePageLookupSearchPane.doesnotexist"));
        } catch (ServerActionException ex) {
            ex.printStackTrace();
            // Server errors are caught here rather than thrown, so both failure paths end by
            // returning null.
            CommonUI.showException(this, ex);
        }

        return null;
    }
}
