/*
 * Manages actions for a receiver list whose rows carry ReceiverInfoVO objects, turning a selected
 * row into delete, detail and edit operations through WarehouseServerActionManager. Two listeners,
 * built in the constructor, open the linked purchase order or RMA, or the vendor address, for a
 * single selected row. The static helpers fetch a fresh ReceiverVO by receiver number and wrap it
 * in a wizard: a Vector of UpdateStep panes plus a finish action that submits to the server. The
 * wizard is then shown as a tab. Adding is turned off for this list.
 */
package bb.app.lite2.ware.receiving;

import bb.app.lite2.acc.ap.APDetailUI;
import bb.app.lite2.addr.cv.CVAddressActionManager;
import bb.app.lite2.pur.po.PurchaseOrderActionManager;
import bb.app.lite2.sales.rma.RmaActionManager;
import bb.common.MakeAccountPayableAgent;
import bb.common.ReceiverInfoVO;
import bb.common.ReceiverVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.AbstractFinishAction;
import bb.gui.swing.UpdateFinishAction;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.UpdateUIFactory;
import bb.gui.ware.WareHouseUtil;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * @see ReceiverInfoVO
 *
 */
public class ReceiverActionManager extends AbstractActionManager {

    /**
     * The listeners are created after super(listUI) so getListUI() is usable. Each reads the row
     * object from the last cell of the selected row's Vector.
     */
    public ReceiverActionManager(AbstractListUI listUI) {
        super(listUI);
        poAction = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AbstractListUI ui = getListUI();
                // Only a selection of exactly one row triggers navigation; zero or several
                // selected rows do nothing.
                if (ui.getTable().getSelectedRowCount() == 1) {
                    Vector currentRow = (Vector) getListUI().getTable().getTableModel().getSelectedRows().get(
                            0);
                    Object o = currentRow.get(currentRow.size() - 1);
                    String poNumber = ((ReceiverInfoVO) o).getPurchaseOrderNumber();
                    // A number starting with "p" in either case opens a purchase order and any
                    // other number is opened as an RMA. For example, "PO1001" goes to the purchase
                    // order and "R200" goes to the RMA.
                    if (poNumber.toLowerCase().startsWith("p")) {
                        PurchaseOrderActionManager.showPurchaseOrder(getListUI(), poNumber);
                    } else {
                        RmaActionManager.showRma(getListUI(), poNumber);
                    }

                }
            }
        };
        vendorAction = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AbstractListUI ui = getListUI();
                if (ui.getTable().getSelectedRowCount() == 1) {
                    Vector currentRow = (Vector) getListUI().getTable().getTableModel().getSelectedRows().get(
                            0);
                    Object o = currentRow.get(currentRow.size() - 1);
                    try {
                        // The vendor id is read by reflection, so the row object's own class must
                        // declare getVendorId. If it does not, or the call throws, the exception
                        // is caught and no address is shown.
                        Method m = o.getClass().getDeclaredMethod("getVendorId");
                        CVAddressActionManager.showCustomerVendorAddress(ui, (String) m.invoke(o), false);
                    } catch (Exception ex) {

                    }
                }
            }
        };

    }

    /**
     * Deletion is by the row's receiver number.
     */
    protected void deleteVO(Object o) throws ServerActionException {
        ReceiverInfoVO info = (ReceiverInfoVO) o;
        WarehouseServerActionManager.getInstance().deleteReceiver(info.getReceiverNumber());
    }

    /**
     * Re-fetches the full receiver instead of using the list row. It returns null if the server
     * has no such receiver, or after printing the stack trace of a ServerActionException.
     */
    public ClientUI getDetailUI(Object o) {
        ReceiverInfoVO info = (ReceiverInfoVO) o;
        ReceiverVO vo = null;
        try {
            vo = WarehouseServerActionManager.getInstance().getReceiverById(info.getReceiverNumber());
            if (vo == null) {
                return null;
            }
            ReceiverDetailUI ui = new ReceiverDetailUI();
            ui.setVO(vo);
            return ui;
        } catch (ServerActionException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Returning null here matches isAddable returning false, so the list offers no add action.
     */
    public ClientUI getAddUI() {
        return null;
    }

    public boolean isAddable() {
        return false;
    }

    /**
     * Opens the update wizard for the row's receiver number; createUpdateUI shows the tab itself.
     */
    protected ClientUI getEditUI(Object o) {
        ReceiverInfoVO info = (ReceiverInfoVO) o;
        return createUpdateUI(getListUI(), info.getReceiverNumber());
    }

    /**
     * Both fields are assigned once in the constructor and exposed through the getters below.
     */
    private ActionListener poAction = null;
    private ActionListener vendorAction = null;

    public ActionListener getPOAction() {
        return poAction;
    }

    public ActionListener getVendorAction() {
        return vendorAction;
    }

    /**
     * A null or empty number returns null without a message. The empty check runs before trimming,
     * so "  " passes, is trimmed to "" and is still looked up. An unknown number shows a message
     * naming it, and a server error is shown against comp.
     */
    public static ClientUI createReceiver(java.awt.Component comp, String receiverNumber) {

        if (receiverNumber == null || receiverNumber.isEmpty()) {
            return null;
        } else {
            receiverNumber = receiverNumber.trim();
        }
        try {
            ReceiverVO vo = WarehouseServerActionManager.getInstance().getReceiverById(receiverNumber);
            if (vo == null) {
                //no receiver found
                CommonUI.showMessage(comp, WareHouseUtil.getString("ReceiverActionManager.NoReceiverFound", receiverNumber));
                return null;
            }

            ReceiverDetailUI ui = new ReceiverDetailUI();
            ui.setVO(vo);
            return ui;
        } catch (ServerActionException e) {
            ClientUtil.showException(comp, e);
            return null;
        }
    }

    /**
     * The steps run in the order overview, general, item, description. The item pane receives the
     * other three panes, which is why the description pane is built before the item pane even
     * though it is added after it.
     */
    public static ClientUI createUpdateUI(java.awt.Component parent, String rn) {
        try {
            ReceiverVO vo = WarehouseServerActionManager.getInstance().getReceiverById(rn);
            Vector<UpdateStep> steps = new Vector<UpdateStep>();

            UWReceiverOverviewPane overviewPane = new UWReceiverOverviewPane(vo);
            UWReceiverGeneralPane generalPane = new UWReceiverGeneralPane(vo);
            UWReceiverDescriptionPane desPane = new UWReceiverDescriptionPane(vo);
            steps.add(overviewPane);
            steps.add(generalPane);
            steps.add(new UWReceiverItemPane(vo, overviewPane, generalPane, desPane));
            steps.add(desPane);

            UpdateFinishAction finishAction = new AbstractFinishAction(vo, parent) {
                // vo here is the finish action's inherited field, not the method's local. After
                // the update the receiver is read again by rn, so the result reflects what the
                // server stored.
                public Object submitToServer() throws ServerActionException {
                    WarehouseServerActionManager.getInstance().updateReceiver((ReceiverVO) vo);
                    return WarehouseServerActionManager.getInstance().getReceiverById(rn);
                }

                public ClientUI getDetailUI() {
                    return new ReceiverDetailUI();
                }
            };

            ClientUI ui = UpdateUIFactory.createUpdateUI(WareHouseUtil
                    .getString("ReceiverActionManager.Wizard", rn), steps, finishAction);
            // The wizard is shown as a tab here and also returned; on a ServerActionException the
            // error is shown and null is returned instead.
            AbstractMainUI.getInstance().showTab(ui);
            return ui;
        } catch (ServerActionException se) {
            ClientUtil.showException(parent, se);
            return null;
        }
    }

    /**
     * Defaults to creating an account payable rather than an estimated payable.
     */
    public static void showMakePayableUI(Component parent, String rn) {
        showMakePayableUI(parent, rn, false);
    }

    /**
     * One MakeAccountPayableAgent is passed to all four panes and to the finish action, so the
     * values the panes collect end up in what submitToServer sends.
     */
    public static void showMakePayableUI(Component parent, String rn, boolean createPA) {
        try {
            ReceiverVO vo = WarehouseServerActionManager.getInstance().getReceiverById(rn);
            MakeAccountPayableAgent agent = new MakeAccountPayableAgent();
            Vector<UpdateStep> steps = new Vector<UpdateStep>();

            UWMakePayableOverviewPane overPane = new UWMakePayableOverviewPane(vo, agent, createPA);
            steps.add(overPane);
            steps.add(new UWMakePayableGeneralPane(vo, agent, createPA));
            steps.add(new UWMakePayableItemPane(vo, agent, overPane));
            steps.add(new UWMakePayableDescriptionPane(vo, agent));

            UpdateFinishAction finishAction = new AbstractFinishAction(agent, parent) {
                public Object submitToServer() throws ServerActionException {
                    // Inside this anonymous class vo names the finish action's inherited field,
                    // which shadows the local ReceiverVO; that is why it can be cast to the agent
                    // type. createPA picks the estimated-payable call and lookup over the
                    // account-payable pair.
                    if (createPA) {
                        String epNumber = AccountingServerActionManager.getInstance()
                                .addEstimatedPayableWithReceiverItems((MakeAccountPayableAgent) vo);
                        return AccountingServerActionManager.getInstance().findEPByPk(epNumber);
                    } else {
                        String apNumber = AccountingServerActionManager.getInstance()
                                .addPayableWithReceiver((MakeAccountPayableAgent) vo);
                        return AccountingServerActionManager.getInstance().findAPByPk(apNumber);
                    }
                }

                // An estimated payable result is shown in an APDetailUI built with true, and an
                // account payable result in a default APDetailUI.
                public ClientUI getDetailUI() {
                    APDetailUI ui = null;
                    if (createPA) {
                        ui = new APDetailUI(true);
                    } else {
                        ui = new APDetailUI();
                    }

                    return ui;
                }
            };

            // The title is the localized label, a space and the receiver number, for example the
            // make-AP label followed by " RCV42".
            String title = (createPA ? WareHouseUtil.getString("ReceiverActionManager.MakePAfor")
                    : WareHouseUtil.getString("ReceiverActionManager.MakeAPfor")) + " " + rn;
            ClientUI ui = UpdateUIFactory.createUpdateUI(title, steps, finishAction);
            AbstractMainUI.getInstance().showTab(ui);
        } catch (ServerActionException se) {
            ClientUtil.showException(parent, se);
        }
    }
}
