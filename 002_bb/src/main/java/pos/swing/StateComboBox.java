/*
 * A combo box lists the states fetched from the company-settings server manager, optionally with
 * an "ALL" entry first. The list is loaded once, when the box is constructed.
 */
package pos.swing;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.server.CompanySettingServerActionManager;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class StateComboBox extends JComboBox {

    public StateComboBox() {
        // By default "ALL" is included and the box is not editable.
        this(true, false);
    }

    public StateComboBox(boolean needAll, boolean edit) {
        super();
        setEditable(edit);
        setModel(new DefaultComboBoxModel(getAllState(needAll).toArray()));
    }

    private List<String> getAllState(boolean needAll) {
        try {
            List<String> states = CompanySettingServerActionManager.getInstance().getAllState();
            if (needAll) {
                states.add(0, "ALL");
            }
            return states;
        } catch (ServerActionException e) {
            ClientUtil.showException(e);
        }
        return new ArrayList<String>();
    }
}
