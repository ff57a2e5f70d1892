/*
 * Shows a table of CustomerVendorDescriptionVO rows, one for each language, with columns for
 * language, name, both address lines, city, state, zip and country. The table and its columns are
 * built once in the constructor; setItems only hands a new set of rows to that table.
 */
package bb.gui.addr.cv;

import bb.common.CustomerVendorDescriptionVO;
import bb.gui.ClientUtil;
import bb.gui.addr.AddressUtil;
import bb.gui.base.BB2Node;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.LeftRenderer;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import calralia.ElementAttribute;

/**
 * The names and addresses of an address in other languages (CustomerVendorDescriptionVO), read
 * only.
 */
public class CVAddressUIMultilingualPane extends JPanel {

    /**
     * One table for the pane's lifetime; each setItems call feeds this same instance.
     */
    private HyperElementTable table = new HyperElementTable();

    public CVAddressUIMultilingualPane() {
        super(new BorderLayout());
        setBorder(ClientUtil.createTitleBorder(AddressUtil.getString("CVAddressUIMultilingualPane.Multilingual"),
                new Insets(0, 10, 10, 10)));
        // Each column path starts with this prefix; "pk.language" reads the language through the
        // row's pk property rather than a direct field.
        String prefix = "bb2.";
        ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
        attributes.add(HyperElementTable.createClientProperty(prefix + "pk.language", getI18n("Language"), false));
        attributes.add(HyperElementTable.createClientProperty(prefix + "name", getI18n("Name"), false, new LeftRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "addressOne", getI18n("Address"), false,
                new LeftRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "addressTwo", getI18n("Address2"), false,
                new LeftRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "city", getI18n("City"), false));
        attributes.add(HyperElementTable.createClientProperty(prefix + "state", getI18n("State"), false));
        attributes.add(HyperElementTable.createClientProperty(prefix + "zip", getI18n("Zip"), false));
        attributes.add(HyperElementTable.createClientProperty(prefix + "country", getI18n("Country"), false));
        table.registerElementClassAttributes(BB2Node.class, attributes);
        table.initExtendColumn();
        // The table sits in a scroll pane in the center, so it takes the panel's free space and
        // scrolls when there are many languages.
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    /**
     * The rows come in the set's own iteration order, since a Set keeps no fixed order of its own.
     */
    public void setItems(Set<CustomerVendorDescriptionVO> items) {
        table.installTableData(items);
    }

    /**
     * Prefixes the key with the class name, so "Zip" looks up "CVAddressUIMultilingualPane.Zip".
     */
    private static String getI18n(String key) {
        return AddressUtil.getString("CVAddressUIMultilingualPane." + key);
    }
}
