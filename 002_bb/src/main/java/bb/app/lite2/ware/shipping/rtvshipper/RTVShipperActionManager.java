/*
 * Opens and edits RTV shippers from lists whose rows are RtvShipperListResult or
 * RtvShipperItemListResult objects. The instance overrides take the RTV shipper number out of a
 * row with getNumber and pass it to the static showRtvShipper or createUpdateUI, which fetch the
 * RtvShipperVO from WarehouseServerActionManager. A missing record gives the shipper not-found
 * message and no UI, and a server error is shown against the parent. Adding and deleting from the
 * list are switched off.
 */
package bb.app.lite2.ware.shipping.rtvshipper;

import bb.app.lite2.ware.shipping.RTVShipperDetailUI;
import bb.common.RtvShipperItemListResult;
import bb.common.RtvShipperListResult;
import bb.common.RtvShipperVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ClientUI;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.AbstractFinishAction;
import bb.gui.swing.UpdateFinishAction;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.UpdateUIFactory;
import bb.gui.ware.WareHouseUtil;

import java.awt.Component;
import java.util.Vector;

/**
 * Opens and edits RTV shippers; the rows of its lists are RTV shippers or their items.
 */
public class RTVShipperActionManager extends AbstractActionManager {

    public RTVShipperActionManager(AbstractListUI ui) {
        super(ui);
    }

    /**
     * Any row that is not an RtvShipperListResult is cast to RtvShipperItemListResult, so another
     * type throws ClassCastException; either way the RTV shipper number is returned, so an item
     * row opens its whole shipper.
     */
    private static String getNumber(Object vo) {
        if (vo instanceof RtvShipperListResult)
            return ((RtvShipperListResult) vo).getRtvShipperNumber();
        return ((RtvShipperItemListResult) vo).getRtvShipperNumber();
    }

    /**
     * Opens the detail tab itself and returns null, leaving nothing for the caller to show.
     */
    protected ClientUI getDetailUI(Object vo) throws ServerActionException {
        showRtvShipper(getListUI(), getNumber(vo));
        return null;
    }

    protected ClientUI getEditUI(Object vo) throws ServerActionException {
        // Null when the RTV shipper is missing or the fetch fails.
        return createUpdateUI(getListUI(), getNumber(vo));
    }

    /**
     * RTV shippers are not added or deleted from these lists.
     */
    protected boolean isAddable() {
        return false;
    }

    protected boolean isDeletable() {
        return false;
    }

    /**
     * Opens the RTV shipper in a new tab; a missing one is told, a server error shown.
     */
    public static void showRtvShipper(Component parent, String rtvShipperNumber) {
        // A null or blank number returns silently, before any server call.
        if (rtvShipperNumber == null || rtvShipperNumber.trim().length() == 0)
            return;
        try {
            // removeVOID is applied before the lookup; the message below still uses the number as
            // given.
            RtvShipperVO vo = WarehouseServerActionManager.getInstance().getRtvShipperById(
                    StringUtil.removeVOID(rtvShipperNumber));
            if (vo == null) {
                // Reuses the shipper not-found message of ShipperActionManager.
                CommonUI.showMessage(parent, WareHouseUtil.getString("ShipperActionManager.ShipperNotfound", rtvShipperNumber));
                return;
            }
            RTVShipperDetailUI ui = new RTVShipperDetailUI();
            ui.setVO(vo);
            AbstractMainUI.getInstance().showTab(ui);
        } catch (ServerActionException e) {
            ClientUtil.showException(parent, e);
        }
    }

    /**
     * The update wizard of the RTV shipper: overview, items and description.
     */
    public static ClientUI createUpdateUI(Component parent, final String rtvShipperNumber) {
        try {
            // Here the number is looked up as passed, without removeVOID.
            RtvShipperVO vo = WarehouseServerActionManager.getInstance().getRtvShipperById(rtvShipperNumber);
            if (vo == null) {
                CommonUI.showMessage(parent, WareHouseUtil.getString("ShipperActionManager.ShipperNotfound", rtvShipperNumber));
                return null;
            }
            Vector<UpdateStep> steps = new Vector<UpdateStep>();
            steps.add(new UWRTVShipperOverviewPane(vo));
            steps.add(new UWRTVShipperItemPane(vo));
            steps.add(new UWRTVShipperDescriptionPane(vo));
            // The finish action holds the same RtvShipperVO the three steps were built from and
            // submits it through updateRtvShipper.
            UpdateFinishAction finishAction = new AbstractFinishAction(vo, parent) {
                protected Object submitToServer() throws Exception {
                    WarehouseServerActionManager.getInstance().updateRtvShipper((RtvShipperVO) this.vo);
                    // Re-reading after the update gives the detail UI the server's stored state.
                    return WarehouseServerActionManager.getInstance().getRtvShipperById(rtvShipperNumber);
                }

                protected ClientUI getDetailUI() throws Exception {
                    // A null re-read means no detail UI is returned.
                    if (getResult() == null)
                        return null;
                    RTVShipperDetailUI ui = new RTVShipperDetailUI();
                    ui.setVO((RtvShipperVO) getResult());
                    return ui;
                }
            };
            return UpdateUIFactory.createUpdateUI(WareHouseUtil.getString("RTVShipperActionManager.Update", rtvShipperNumber),
                    steps, finishAction);
        } catch (ServerActionException e) {
            ClientUtil.showException(parent, e);
            return null;
        }
    }
}
