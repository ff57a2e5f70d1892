package bb.app.lite2.acc.dm;

import bb.app.lite2.acc.ap.UWAPDescriptionPane;
import bb.app.lite2.acc.ap.UWAPGeneralPane;
import bb.app.lite2.acc.ap.UWAPItemPane;
import bb.app.lite2.acc.ap.UWAPOverviewPane;
import bb.common.AccountsPayableInfoVO;
import bb.common.AccountsPayableVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.AbstractFinishAction;
import bb.gui.swing.DetailThread;
import bb.gui.swing.UpdateFinishAction;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.UpdateUIFactory;

import java.awt.Component;
import java.util.Vector;

/**
 * Action manager for the debit memo list; detail and edit open from a selected
 * AccountsPayableInfoVO, and adding is turned off.
 */
public class DMActionManager extends AbstractActionManager {
    public DMActionManager(DMListUI ui) {
        super(ui);
    }

    /**
     * description:query the debit memo from the server and show it in a DMDetailUI
     *
     * @param dmNumber String
     */
    public static void showDM(Component parent, String dmNumber) {
        // The number is passed through StringUtil.removeVOID before it is used as the lookup key
        // for findDMByPk.
        final String dm = StringUtil.removeVOID(dmNumber);
        // The server query runs through DetailThread, and the DMDetailUI is shown with the result
        // that queryFromServer returns.
        DetailThread thread = new DetailThread(parent, new DMDetailUI()) {
            @Override
            public Object queryFromServer() throws ServerActionException {
                return AccountingServerActionManager.getInstance().findDMByPk(dm);
            }
        };
        thread.execute();
    }

    /**
     * describe how to get the detail ui of a specific VO.
     *
     * @param vo Object
     * @return ClientUI
     */
    @Override
    protected ClientUI getDetailUI(Object vo) throws ServerActionException {
        // The detail window is opened here by showDM, so this returns null rather than a UI for
        // the caller to show.
        showDM(getListUI(), ((AccountsPayableInfoVO) vo).getApNumber());
        return null;
    }

    /**
     * describe how to get the edit ui of a specific VO.
     *
     * @param vo Object
     * @return ClientUI
     */
    @Override
    protected ClientUI getEditUI(Object vo) throws ServerActionException {
        return createUpdateUI(getListUI(), ((AccountsPayableInfoVO) vo).getApNumber());
    }


    /**
     * describe how to get the add ui of the application
     *
     * @return ClientUI
     */
    @Override
    protected ClientUI getAddUI() {
        // No add UI exists for debit memos; this matches isAddable returning false.
        return null;
    }

    /**
     * describe whether the app has add function or not.
     *
     * @return boolean
     */
    @Override
    protected boolean isAddable() {
        return false;
    }

    /**
     * description:create the update ui of a debit memo
     *
     * @param dmNumber String
     * @return ClientUI
     */
    public static ClientUI createUpdateUI(Component parent, final String dmNumber) {

        try {
            // The memo is read once from the server, and this one VO is shared by all four panes
            // and the finish action, so edits in any pane land on the same object.
            final AccountsPayableVO vo = AccountingServerActionManager.getInstance().findDMByPk(dmNumber);


            Vector<UpdateStep> collection = new Vector<UpdateStep>();
            UWAPOverviewPane Pane1 = new UWAPOverviewPane(vo, true);
            UWAPGeneralPane Pane2 = new UWAPGeneralPane(vo, true);
            UWAPItemPane Pane3 = new UWAPItemPane(vo, true);
            // The description pane is built without the boolean flag that the other three panes
            // get.
            UWAPDescriptionPane pane4 = new UWAPDescriptionPane(vo);
            //设置回调对象
            Pane1.setCallbackObject(Pane2, Pane3);
            // Insertion order sets the step order of the update wizard: overview, general, items,
            // description.
            collection.add(Pane1);
            collection.add(Pane2);
            collection.add(Pane3);
            collection.add(pane4);

            UpdateFinishAction finishAction = new AbstractFinishAction(vo, parent) {

                @Override
                public Object submitToServer() throws ServerActionException {

                    // After the update the memo is read again by number, so the detail UI shows
                    // the server's stored state and not the edited VO.
                    AccountingServerActionManager.getInstance().updateDebitMemo((AccountsPayableVO) this.vo);
                    return AccountingServerActionManager.getInstance().findDMByPk(dmNumber);
                }

                @Override
                public ClientUI getDetailUI() {
                    return new DMDetailUI();
                }
            };

            return UpdateUIFactory.createUpdateUI(
                    AccountingUtil.getString("APActionManager.UpdateMessage", dmNumber),
                    collection, finishAction);
        } catch (ServerActionException se) {
            // A failed lookup shows the error against the parent and returns null, so callers may
            // get a null UI.
            ClientUtil.showException(parent, se);
            return null;
        }
    }


}
