package bb.gui.addr;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The contacts tab of an address screen: the contacts of the address, read only.
 */
public class AddressUIContactsPane extends JPanel {

    private AddressContactsTable table;

    public AddressUIContactsPane(boolean showMail) {
        super(new BorderLayout());
        // Built without the select column. showMail decides whether the mail columns are shown.
        table = new AddressContactsTable(showMail, false);
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    public AddressContactsTable getTable() {
        return table;
    }
}
