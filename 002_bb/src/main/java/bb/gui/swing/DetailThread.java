package bb.gui.swing;

import bb.gui.AbstractMainUI;
import bb.gui.CommonUI;
import bb.gui.base.ClientUI;

import java.awt.Component;
import java.lang.reflect.Method;

/**
 * Loads a record off the event thread and shows it in the detail screen given: the screen's
 * setVO gets the record and the screen opens as a tab. No record found is told to the user.
 */
public abstract class DetailThread extends AbstractDetailThread {

    private ClientUI detailUI;

    public DetailThread(Component parent, ClientUI detailUI) {
        super(parent);
        this.detailUI = detailUI;
    }

    public ClientUI getDetailUI() {
        return detailUI;
    }

    public void actionPerformed(Object vo) throws Exception {
        // No record found: the user is told, and no tab opens.
        if (vo == null) {
            CommonUI.showNoData(parent);
            return;
        }
        // Found by reflection, so any public one-argument setVO whose parameter type accepts this
        // record matches.
        Method[] methods = detailUI.getClass().getMethods();
        for (int i = 0; i < methods.length; i++) {
            Method m = methods[i];
            if (m.getName().equals("setVO") && m.getParameterTypes().length == 1 && m.getParameterTypes()[0].isInstance(vo)) {
                m.invoke(detailUI, new Object[] { vo });
                // Only the first match is called. A screen without one still opens as a tab,
                // unfilled.
                break;
            }
        }
        AbstractMainUI.getInstance().showTab(detailUI);
    }
}
