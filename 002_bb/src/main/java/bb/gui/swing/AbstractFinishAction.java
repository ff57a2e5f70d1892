package bb.gui.swing;

import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ClientUI;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.lang.reflect.Method;

/**
 * Finishing a wizard on one record: submitToServer saves the record (vo), then the list the
 * wizard was opened from is refreshed and the screen that getDetailUI gives, if any, opens to
 * show the saved record (its setVO gets what submitToServer returned).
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

    /**
     * Returns false only when saving failed, so the wizard can stay open. Once saved it returns
     * true even if the refresh or the detail screen fails, as the record is already stored.
     */
    public boolean finish() {
        try {
            result = submitToServer();
        } catch (Exception ex) {
            ClientUtil.showException(parent, ex);
            return false;
        }
        try {
            // The list is found from parent, the component the wizard was opened from. Any other
            // kind of screen is not refreshed.
            ClientUI listUI = ClientUtil.getClientUIForComponent(parent);
            if (listUI instanceof AbstractListUI)
                ClientUtil.invokeRefresh(listUI, null);
            ClientUI ui = getDetailUI();
            if (ui != null) {
                // setVO is found by reflection, and the first public one whose single parameter
                // accepts result is called. None is called when result is null, but the tab still
                // opens.
                Method[] methods = ui.getClass().getMethods();
                for (int i = 0; result != null && i < methods.length; i++) {
                    Method m = methods[i];
                    if (m.getName().equals("setVO") && m.getParameterTypes().length == 1 && m.getParameterTypes()[0].isInstance(result)) {
                        m.invoke(ui, new Object[] { result });
                        break;
                    }
                }
                AbstractMainUI.getInstance().showTab(ui);
            }
        } catch (Exception ex) {
            ClientUtil.showException(parent, ex);
        }
        return true;
    }

    /**
     * The window of the wizard being finished: the active window while finish runs.
     */
    protected Window getWizardWindow() {
        return KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
    }

    public Object getVO() {
        return vo;
    }

    public Object getResult() {
        return result;
    }
}
