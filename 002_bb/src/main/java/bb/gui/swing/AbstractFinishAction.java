package bb.gui.swing;

import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ClientUI;

import java.awt.Component;

/**
 * Finishing a wizard on one record: submitToServer saves the record (vo), then the list the
 * wizard was opened from is refreshed and the screen that getDetailUI gives, if any, opens to
 * show the saved record.
 */
public abstract class AbstractFinishAction implements UpdateFinishAction {

    protected Object vo;

    protected Component parent;

    /** What submitToServer returned. */
    protected Object result;

    public AbstractFinishAction(Object vo, Component parent) {
        this.vo = vo;
        this.parent = parent;
    }

    protected abstract Object submitToServer() throws Exception;

    protected abstract ClientUI getDetailUI() throws Exception;

    public boolean finish() {
        try {
            result = submitToServer();
        } catch (Exception ex) {
            ClientUtil.showException(parent, ex);
            return false;
        }
        try {
            ClientUI listUI = ClientUtil.getClientUIForComponent(parent);
            if (listUI instanceof AbstractListUI)
                ClientUtil.invokeRefresh(listUI, null);
            ClientUI ui = getDetailUI();
            if (ui != null)
                AbstractMainUI.getInstance().showTab(ui);
        } catch (Exception ex) {
            ClientUtil.showException(parent, ex);
        }
        return true;
    }

    public Object getVO() {
        return vo;
    }

    public Object getResult() {
        return result;
    }
}
