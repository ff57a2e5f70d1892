/*
 * Opens, edits and converts shippers, both for the shipper list and for other screens through
 * static entry points. Each entry point fetches the record by number from
 * WarehouseServerActionManager, shows the not-found message and returns null when it is missing,
 * and otherwise builds a Vector of UpdateStep panes and an AbstractFinishAction that
 * UpdateUIFactory turns into a wizard. The finish action submits its vo to the server and then
 * opens or returns the resulting record. The instance overrides route list rows, which must be
 * ShipperListResult objects, to these static methods.
 */
package bb.app.lite2.ware.shipping;

import bb.app.lite2.acc.ar.ARInvoiceActionManager;
import bb.app.lite2.acc.dm.DMActionManager;
import bb.app.lite2.acc.dm.UWMakeRTVDMDescriptionPane;
import bb.app.lite2.acc.dm.UWMakeRTVDMGeneralPane;
import bb.app.lite2.acc.dm.UWMakeRTVDMItemPane;
import bb.app.lite2.acc.dm.UWMakeRTVDMOverviewPane;
import bb.common.MakeDebitMemoAgent;
import bb.common.MakeInvoiceAgent;
import bb.common.RtvShipperVO;
import bb.common.ShipperListResult;
import bb.common.ShipperVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.AbstractFinishAction;
import bb.gui.swing.UpdateFinishAction;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.UpdateUIFactory;
import bb.gui.ware.WareHouseUtil;

import java.awt.Component;
import java.util.Date;
import java.util.Vector;

/**
 * Opens and edits shippers, and makes the invoice of a shipper and the debit memo of an RTV
 * shipper.
 */
public class ShipperActionManager extends AbstractActionManager {

    public ShipperActionManager(ShipperListUI ui) {
        super(ui);
    }

    /**
     * Opens the shipper tab itself through showShipper and returns null, so the caller gets no
     * detail UI to show.
     */
    protected ClientUI getDetailUI(Object vo) throws ServerActionException {
        showShipper(getListUI(), ((ShipperListResult) vo).getShipperNumber());
        return null;
    }

    /**
     * Returns the wizard from createUpdateUI, which is null when the shipper is missing or the
     * fetch fails.
     */
    protected ClientUI getEditUI(Object vo) throws ServerActionException {
        return createUpdateUI(getListUI(), ((ShipperListResult) vo).getShipperNumber());
    }

    /**
     * Shippers are not created from this list.
     */
    protected boolean isAddable() {
        return false;
    }

    /**
     * Nor are they deleted from it.
     */
    protected boolean isDeletable() {
        return false;
    }

    /**
     * Opens the shipper in a new tab; a missing shipper is told, a server error shown.
     */
    public static void showShipper(Component parent, String shipperNumber) {
        // A null, empty or blank number, such as "  ", returns at once without a server call or
        // message.
        if (shipperNumber == null || shipperNumber.trim().length() == 0)
            return;
        try {
            // The number passes through StringUtil.removeVOID before the lookup, while the
            // not-found message shows the number as it was given.
            ShipperVO vo = WarehouseServerActionManager.getInstance().getShipperById(StringUtil.removeVOID(shipperNumber));
            if (vo == null) {
                CommonUI.showMessage(parent, WareHouseUtil.getString("ShipperActionManager.ShipperNotfound", shipperNumber));
                return;
            }
            ShipperUI ui = new ShipperUI();
            ui.setVO(vo);
            AbstractMainUI.getInstance().showTab(ui);
        } catch (ServerActionException e) {
            // A server failure is shown against parent and no tab opens.
            ClientUtil.showException(parent, e);
        }
    }

    /**
     * The update wizard of the shipper: overview, items and description.
     */
    public static ClientUI createUpdateUI(Component parent, final String shipperNumber) {
        try {
            // Here the number is looked up exactly as passed, without removeVOID.
            ShipperVO vo = WarehouseServerActionManager.getInstance().getShipperById(shipperNumber);
            if (vo == null) {
                CommonUI.showMessage(parent, WareHouseUtil.getString("ShipperActionManager.ShipperNotfound", shipperNumber));
                return null;
            }
            Vector<UpdateStep> steps = new Vector<UpdateStep>();
            UWShipperOverviewPane overview = new UWShipperOverviewPane(vo);
            UWShipperItemPane items = new UWShipperItemPane(vo);
            UWShipperDescriptionPane description = new UWShipperDescriptionPane(vo);
            // the items step's Go To SO checks and saves the other two steps first
            items.setRelationPane(overview, description);
            steps.add(overview);
            steps.add(items);
            steps.add(description);
            // The finish action is given the same ShipperVO instance the three panes were built
            // from, and submits that instance through this.vo.
            UpdateFinishAction finishAction = new AbstractFinishAction(vo, parent) {
                protected Object submitToServer() throws Exception {
                    WarehouseServerActionManager.getInstance().updateShipper((ShipperVO) this.vo);
                    // The shipper is fetched again after the update, so the result, and the detail
                    // UI made from it, reflect what the server now holds rather than the edited
                    // copy.
                    return WarehouseServerActionManager.getInstance().getShipperById(shipperNumber);
                }

                protected ClientUI getDetailUI() throws Exception {
                    // A null re-read yields no detail UI.
                    if (getResult() == null)
                        return null;
                    ShipperUI ui = new ShipperUI();
                    ui.setVO((ShipperVO) getResult());
                    return ui;
                }
            };
            // The wizard title is the localized update message with the shipper number filled in.
            return UpdateUIFactory.createUpdateUI(WareHouseUtil.getString("ShipperActionManager.SHUpdateMessage", shipperNumber),
                    steps, finishAction);
        } catch (ServerActionException e) {
            ClientUtil.showException(parent, e);
            return null;
        }
    }

    /**
     * The wizard that makes the invoice of the shipper from its items; the invoice opens when it is
     * made.
     */
    public static ClientUI getMakeInvoiceUI(Component parent, final String shipperNumber) {
        try {
            ShipperVO vo = WarehouseServerActionManager.getInstance().getShipperById(shipperNumber);
            if (vo == null) {
                CommonUI.showMessage(parent, WareHouseUtil.getString("ShipperActionManager.ShipperNotfound", shipperNumber));
                return null;
            }
            // The agent is the request the finish action submits: header values are copied from
            // the shipper here, together with its last change time.
            MakeInvoiceAgent agent = new MakeInvoiceAgent();
            agent.setShipperNumber(vo.getShipperNumber());
            agent.setLastChangeTimes(vo.getLastChangeTime());
            // The invoice date is set when the wizard is built, not when it finishes.
            agent.setDateInvoiced(new Date());
            agent.setCurrency(vo.getCurrency());
            agent.setDebitAccount(vo.getDebitAccount());
            agent.setTerms(vo.getTerms());
            agent.setCompanyUnitId(vo.getCompanyUnitId());
            agent.setCustomId(vo.getCustomerId());
            agent.setBillToId(vo.getBillToId());
            agent.setShipToId(vo.getShipToId());
            Vector<UpdateStep> steps = new Vector<UpdateStep>();
            steps.add(new UWMakeInvoiceOverviewPane(vo));
            // The overview step gets only the shipper; the items step also gets the agent, the
            // same object the finish action submits.
            steps.add(new UWMakeInvoiceItemPane(vo, agent));
            UpdateFinishAction finishAction = new AbstractFinishAction(agent, parent) {
                protected Object submitToServer() throws Exception {
                    // Whatever the server returns is later cast to String and handed to
                    // ARInvoiceActionManager.showARInvoice.
                    return AccountingServerActionManager.getInstance().makeInvoiceWithShipper((MakeInvoiceAgent) this.vo);
                }

                protected ClientUI getDetailUI() throws Exception {
                    // Opens the invoice itself and returns null, so the wizard hands back no
                    // detail UI of its own.
                    ARInvoiceActionManager.showARInvoice(parent, (String) getResult());
                    return null;
                }
            };
            return UpdateUIFactory.createUpdateUI(WareHouseUtil.getString("ShipperActionManager.MakeInvoice", shipperNumber), steps,
                    finishAction);
        } catch (ServerActionException e) {
            ClientUtil.showException(parent, e);
            return null;
        }
    }

    /**
     * The wizard that makes the debit memo of the RTV shipper; the debit memo opens when it is made.
     */
    public static ClientUI createMakeDMUpdateUI(Component parent, final String rtvShipperNumber) {
        try {
            RtvShipperVO vo = WarehouseServerActionManager.getInstance().getRtvShipperById(rtvShipperNumber);
            if (vo == null) {
                CommonUI.showMessage(parent, WareHouseUtil.getString("ShipperActionManager.ShipperNotfound", rtvShipperNumber));
                return null;
            }
            MakeDebitMemoAgent agent = new MakeDebitMemoAgent();
            // Only the RTV shipper number is set here; the general and item steps are built with
            // this agent, the same object the finish action submits, while the overview and
            // description steps get only the RTV shipper.
            agent.setRtvShipperNumber(rtvShipperNumber);
            Vector<UpdateStep> steps = new Vector<UpdateStep>();
            steps.add(new UWMakeRTVDMOverviewPane(vo));
            steps.add(new UWMakeRTVDMGeneralPane(vo, agent));
            steps.add(new UWMakeRTVDMItemPane(vo, agent));
            steps.add(new UWMakeRTVDMDescriptionPane(vo));
            UpdateFinishAction finishAction = new AbstractFinishAction(agent, parent) {
                protected Object submitToServer() throws Exception {
                    // The server result is cast to String and passed to DMActionManager.showDM
                    // once the wizard finishes.
                    return AccountingServerActionManager.getInstance().makeDebitMemoWithRtvShipper((MakeDebitMemoAgent) this.vo);
                }

                protected ClientUI getDetailUI() throws Exception {
                    // Opens the debit memo itself and returns null, leaving no detail UI for the
                    // wizard.
                    DMActionManager.showDM(parent, (String) getResult());
                    return null;
                }
            };
            return UpdateUIFactory.createUpdateUI(WareHouseUtil.getString("ShipperActionManager.MakeDM", rtvShipperNumber), steps,
                    finishAction);
        } catch (ServerActionException e) {
            ClientUtil.showException(parent, e);
            return null;
        }
    }
}
