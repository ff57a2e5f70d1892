/*
 * Opens RMA receiver screens as tabs in the main window and drives the two wizards that act on a
 * receiver: one updates it and the other makes a credit memo from it. Each entry point fetches the
 * RMAReceiverVO by receiver number from WarehouseServerActionManager. It then builds four step
 * panes that share that VO and passes them, with a finish action, to UpdateUIFactory. On
 * completion the finish action submits to the server and reloads the saved record, so the matching
 * detail screen can show it. Server errors are caught and reported against the parent component
 * instead of being thrown, and the list offers no add action.
 */
package bb.app.lite2.ware.receiving.rmareceiving;

import bb.app.lite2.acc.cm.CMInvoiceDetailUI;
import bb.common.MakeCreditMemoAgent;
import bb.common.RMAReceiverListResult;
import bb.common.RMAReceiverVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.WindowUtil;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.AbstractFinishAction;
import bb.gui.swing.UnderlineBorder;
import bb.gui.swing.UpdateFinishAction;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.UpdateUIFactory;
import bb.gui.ware.WareHouseUtil;

import free.FreeUtil;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JComponent;

public class RMAReceiverActionManager extends AbstractActionManager {

    /**
     * The list that owns this manager; it is kept so that edit wizards opened from the list use it
     * as their parent component.
     */
    AbstractListUI ui;

    @Override
    protected boolean isAddable() {
        // Receivers are not created from this list, in line with getAddUI returning null.
        return false;
    }

    public RMAReceiverActionManager(AbstractListUI ui) {
        super(ui);
        this.ui = ui;
    }

    @Override
    public ClientUI getEditUI(Object o) {
        // List rows are RMAReceiverListResult summaries; only the receiver number is taken from
        // them, and createUpdateUI fetches the full record again.
        RMAReceiverListResult vo = (RMAReceiverListResult) o;
        return createUpdateUI(ui, vo.getReceiverNumber());
    }

    /**
     * Fetches the receiver, builds the four-step update wizard, shows it as a tab and returns it.
     * If the fetch or the submit setup throws ServerActionException, the error is shown on parent
     * and null is returned.
     */
    public static ClientUI createUpdateUI(Component parent, String rn) {
        try {
            RMAReceiverVO vo = WarehouseServerActionManager.getInstance()
                    .getRMAReceiver(rn);

            Vector<Object> steps = new Vector<Object>();

            UWRMAReceiverOverviewPane overViewPane = new UWRMAReceiverOverviewPane(
                    vo);

            UWRMAReceiverGeneralPane generalPane = new UWRMAReceiverGeneralPane(
                    vo);

            UWRMAReceiverDescriptionPane desPane = new UWRMAReceiverDescriptionPane(
                    vo);

            steps.add(overViewPane);
            steps.add(generalPane);
            // The item pane also receives the other three panes so it can work with them; the
            // steps run in the order overview, general, items, description.
            steps.add(new UWRMAReceiverItemPane(vo,overViewPane, generalPane, desPane));
            steps.add(desPane);

            UpdateFinishAction finishAction = new AbstractFinishAction(vo,
                    parent) {
                // Saves the edited VO, then reloads the record by the receiver number the server
                // returns rather than the old one, because the saved number can differ.
                @Override
                public Object submitToServer() throws ServerActionException {
                    String newRN = WarehouseServerActionManager.getInstance()
                            .updateRMAReceiver((RMAReceiverVO) this.vo);
                    RMAReceiverVO newVO = WarehouseServerActionManager
                            .getInstance().getRMAReceiver(newRN);
                    return newVO;
                }

                @Override
                public ClientUI getDetailUI() {
                    return new RMAReceiverDetailUI();
                }

            };
            // The tab title is the localized update string with the receiver number filled in as
            // its argument.
            ClientUI ui = UpdateUIFactory.createUpdateUI(WareHouseUtil
                    .getString("ReceiverActionManager.Update", rn), steps,
                    finishAction);

            AbstractMainUI.getInstance().showTab(ui);

            return ui;
        } catch (ServerActionException se) {
            ClientUtil.showException(parent, se);
            return null;
        }
    }

    /**
     * Opens a detail tab for the receiver. If the server returns no record, nothing is shown and
     * null is returned without an error message.
     */
    public static ClientUI showRMAReceiver(Component parent, String rn) {
        try {
            RMAReceiverVO newVO = WarehouseServerActionManager.getInstance()
                    .getRMAReceiver(rn);

            if (newVO == null) {
                return null;
            }
            RMAReceiverDetailUI ui = new RMAReceiverDetailUI();
            ui.setVO(newVO);
            AbstractMainUI.getInstance().showTab(ui);
            return ui;
        } catch (ServerActionException e) {
            ClientUtil.showException(parent, e);
            return null;
        }
    }

    @Override
    protected ClientUI getAddUI() {
        return null;
    }

    @Override
    protected ClientUI getDetailUI(Object vo) throws ServerActionException {
        // Rows of any other type produce no detail screen.
        if (vo instanceof RMAReceiverListResult) {
            return showRMAReceiver(getListUI(),
                    ((RMAReceiverListResult) vo).getReceiverNumber());
        }
        return null;
    }

    /**
     * Seeds a MakeCreditMemoAgent from the receiver: the receiver's debit account becomes the
     * memo's credit account, and the batch, business partner, currency, terms, comments and notes
     * carry over. Every pane is given both the receiver VO and the agent.
     */
    public static void showMakeCreditMemoUI(Component parent, String rn) {
        try {
            RMAReceiverVO vo = WarehouseServerActionManager.getInstance()
                    .getRMAReceiver(rn);
            
            MakeCreditMemoAgent agent = new MakeCreditMemoAgent();
            
            agent.setBatchNumber(vo.getBatch());
            agent.setCreditAccount(vo.getDebitAccount());
            agent.setCreditMemoComments(vo.getComments());
            agent.setCreditMemoNotes(vo.getNotes());
            agent.setBp(vo.getBp());
            agent.setCurrency(vo.getCurrency());
            agent.setRmaReceiverNumber(vo.getReceiverNumber());
            agent.setTerms(vo.getTerms());
            
            Vector<UpdateStep> steps = new Vector<UpdateStep>();
            
            UWRMAReceiverOverviewPane overviewPane = new UWRMAReceiverOverviewPane(vo, agent);
            UWRMAReceiverGeneralPane generalPane = new UWRMAReceiverGeneralPane(vo, agent);
            UWRMAReceiverItemPane itemPane = new UWRMAReceiverItemPane(vo, agent);
            UWRMAReceiverDescriptionPane descPane = new UWRMAReceiverDescriptionPane(vo, agent);
            // The overview and general panes are locked as a whole. Then only the vendor invoice
            // fields, the summary, currency and terms, and the company unit of the chart of
            // account are opened again for the memo.
            WindowUtil.setEditable(overviewPane, false);
            overviewPane.txtVendorInvoiceNumber.setEditable(true);
            overviewPane.txtVendorInvoiceTotal.setEditable(true);
            overviewPane.txtVendorInvoiceDate.setEditable(true);
            overviewPane.txtVendorInvoiceDate.setEnabled(true);
            WindowUtil.setEditable(generalPane, false);
            
            generalPane.getTxtSummary().setEditable(true);
            generalPane.getTxtCurrency().setEnabled(true);
            generalPane.getTxtTerms().setEnabled(true);
            generalPane.getTxtChartOfAccount().setCompanyUnitEditable(true);
            steps.add(overviewPane);
            steps.add(generalPane);
            steps.add(itemPane);
            steps.add(descPane);
            
            UpdateFinishAction finishAction = new AbstractFinishAction(agent,
                    parent) {
                @Override
                public Object submitToServer() throws ServerActionException {
                    // Creates the memo from the agent, then loads it by the returned number so
                    // that CMInvoiceDetailUI can display it.
                    String cmNumber = AccountingServerActionManager
                            .getInstance().makeCreditMemoWithRMAReceiver(
                                    (MakeCreditMemoAgent) this.vo);
                    return AccountingServerActionManager.getInstance()
                            .getCMByPk(cmNumber);
                }

                @Override
                public ClientUI getDetailUI() {
                    return new CMInvoiceDetailUI();
                }
            };
            
            ClientUI ui = UpdateUIFactory.createUpdateUI(WareHouseUtil
                    .getString("ReceiverActionManager.MakeRMACreditMemo") + " " + rn, 
                            steps, finishAction);
            ((JComponent) overviewPane.txtVendorShipDate.getEditor()).setBorder(
                    UnderlineBorder.INSTANCE_NORMAL);
            ((JComponent) overviewPane.txtDate.getEditor()).setBorder(
                    UnderlineBorder.INSTANCE_NORMAL);
            // After the wizard is created, the two date editors get an underline border and the
            // shared UI background colour.
            ClientUtil.setBgColor((JComponent) overviewPane.txtVendorShipDate.getEditor(),
                    FreeUtil.ALL_UI_BACKGROUD_COLOR);
            ClientUtil.setBgColor((JComponent) overviewPane.txtDate.getEditor(),
                    FreeUtil.ALL_UI_BACKGROUD_COLOR);
            
            AbstractMainUI.getInstance().showTab(ui);
        } catch (ServerActionException se) {
            // Errors are printed and also shown through CommonUI, and the method returns nothing
            // in either case.
            se.printStackTrace();
            CommonUI.showException(parent, se);
        }
    }
}
