/*
 * Loads credit memos from the accounting server by number and either opens one in a detail tab or
 * wraps it in a four-step update wizard. On both paths an unknown number produces a message and a
 * ServerActionException is passed to ClientUtil.showException. The wizard's finish action first
 * saves the edited VO and then reads it back, and the detail tab opened afterwards shows the copy
 * that was read back.
 */
package bb.app.lite2.acc.cm;

import bb.common.AccountsReceivableVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.AbstractFinishAction;
import bb.gui.swing.UpdateFinishAction;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.UpdateUIFactory;

import java.awt.Component;
import java.util.Vector;

/**
 * Opens and edits the credit memos of this edition.
 */
public class CMActionManager {

    /**
     * Only static methods, so the class is never instantiated.
     */
    private CMActionManager() {
    }

    /**
     * Opens the credit memo in a new tab; a missing one is told, a server error shown.
     */
    public static void showCMDetail(Component parent, String cmNumber) {
        // A null or blank number does nothing and shows no message.
        if (cmNumber == null || cmNumber.trim().length() == 0)
            return;
        try {
            // The number is passed through StringUtil.removeVOID before the lookup, but the
            // not-found message still quotes the number as it was given.
            AccountsReceivableVO vo = AccountingServerActionManager.getInstance().getCMByPk(StringUtil.removeVOID(cmNumber));
            if (vo == null) {
                CommonUI.showMessage(parent, AccountingUtil.getString("CMActionManager.CMNotfound", cmNumber));
                return;
            }
            CMInvoiceDetailUI ui = new CMInvoiceDetailUI();
            ui.setVO(vo);
            AbstractMainUI.getInstance().showTab(ui);
        } catch (ServerActionException e) {
            ClientUtil.showException(parent, e);
        }
    }

    /**
     * The update wizard of the credit memo: overview, general data, items and description.
     */
    public static ClientUI createUpdateUI(Component parent, final String cmNumber) {
        try {
            // Unlike showCMDetail, the number is looked up exactly as given, with no VOID
            // handling.
            AccountsReceivableVO vo = AccountingServerActionManager.getInstance().getCMByPk(cmNumber);
            if (vo == null) {
                CommonUI.showMessage(parent, AccountingUtil.getString("CMActionManager.CMNotfound", cmNumber));
                return null;
            }
            // The order in which the steps are added is the order of the wizard's pages.
            Vector<UpdateStep> steps = new Vector<UpdateStep>();
            steps.add(new UWCMOverviewPane(vo));
            steps.add(new UWCMGeneralPane(vo));
            steps.add(new UWCMItemPane(vo));
            steps.add(new UWCMDescriptionPane(vo));
            UpdateFinishAction finishAction = new AbstractFinishAction(vo, parent) {
                protected Object submitToServer() throws Exception {
                    // Saves the edited VO, then reloads it by the same number; the reloaded VO
                    // becomes the result that getDetailUI reads.
                    AccountingServerActionManager.getInstance().updateCM((AccountsReceivableVO) this.vo);
                    return AccountingServerActionManager.getInstance().getCMByPk(cmNumber);
                }

                protected ClientUI getDetailUI() throws Exception {
                    // If the reload found nothing, no detail tab is offered after finishing.
                    if (getResult() == null)
                        return null;
                    CMInvoiceDetailUI ui = new CMInvoiceDetailUI();
                    ui.setVO((AccountsReceivableVO) getResult());
                    return ui;
                }
            };
            return UpdateUIFactory.createUpdateUI(AccountingUtil.getString("CMActionManager.UpdateMessage", cmNumber), steps,
                    finishAction);
        } catch (ServerActionException e) {
            // Callers get null here as well as for an unknown number, so they must check the
            // result before showing it.
            ClientUtil.showException(parent, e);
            return null;
        }
    }
}
