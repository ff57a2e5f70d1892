/*
 * Fills the combo box once, while it is built, with an empty entry and then each engineering group
 * id from the server, turned to text.
 */
package bb.gui.swing;

import bb.gui.ClientUtil;
import bb.gui.server.EngServerActionManager;

import java.util.Collection;
import java.util.Iterator;

import javax.swing.JComboBox;

/**
 * A choice of the engineering groups, with an empty choice for any group.
 */
public class EngGroupComboBox extends JComboBox {

    private static final long serialVersionUID = 1L;

    public EngGroupComboBox() {
        super();
        // The empty first entry stands for no group chosen and is added before the fetch, so it is
        // there even if the fetch fails.
        addItem("");
        try {
            Collection groups = EngServerActionManager.getInstance().findAllEngGroupId();
            if (groups != null) {
                for (Iterator it = groups.iterator(); it.hasNext();) {
                    addItem(String.valueOf(it.next()));
                }
            }
        } catch (Exception ex) {
            // A failed fetch is shown to the user and stops adding; the entries added so far stay.
            ClientUtil.showException(ex);
        }
    }
}
