/*
 * Builds the columns of an address's contacts table, all registered for BB2Node rows. An optional
 * check column comes first when selectable is true. Name, title, phone, mobile, fax and email
 * follow, then the three mail flags when showMail is true, and comments last. The table has from 7
 * to 11 columns, depending on the two flags.
 */
package bb.gui.addr;

import bb.gui.base.BB2Node;
import bb.gui.swing.BooleanRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.LeftRenderer;

import java.util.ArrayList;

import calralia.ElementAttribute;

/**
 * The contacts of an address (CustomerVendorContactVO), with the mails each one receives when
 * showMail is true, and a check column to pick contacts when selectable is true.
 */
public class AddressContactsTable extends HyperElementTable {

    public AddressContactsTable(boolean showMail, boolean selectable) {
        // Every property except the select column carries this prefix.
        String prefix = "bb2.";
        ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
        if (selectable)
            attributes.add(createClientProperty("select", getI18n("Select"), true, Boolean.class));
        attributes.add(createClientProperty(prefix + "name", getI18n("Name"), false, new LeftRenderer()));
        // The title header is read from the AddressEmailTable key, not from this table's own keys.
        attributes.add(createClientProperty(prefix + "title", AddressUtil.getString("AddressEmailTable.Title"), false,
                new LeftRenderer()));
        attributes.add(createClientProperty(prefix + "phone", getI18n("Phone"), false, new LeftRenderer()));
        attributes.add(createClientProperty(prefix + "mobile", getI18n("Mobile"), false, new LeftRenderer()));
        attributes.add(createClientProperty(prefix + "fax", getI18n("Fax"), false, new LeftRenderer()));
        attributes.add(createClientProperty(prefix + "email", getI18n("Email"), false, new LeftRenderer()));
        if (showMail) {
            // The three mail flags are drawn by BooleanRenderer.
            attributes.add(createClientProperty(prefix + "poMail", getI18n("PO"), false, new BooleanRenderer()));
            attributes.add(createClientProperty(prefix + "accountingMail", getI18n("Acc"), false, new BooleanRenderer()));
            attributes.add(createClientProperty(prefix + "statementMail", getI18n("Statement"), false,
                    new BooleanRenderer()));
        }
        // Comments stays the last column whatever the flags.
        attributes.add(createClientProperty(prefix + "comments", getI18n("Comments"), false, true));
        registerElementClassAttributes(BB2Node.class, attributes);
        initExtendColumn();
    }

    /**
     * Keys are read under the AddressContactsTable prefix, so "Name" looks up
     * AddressContactsTable.Name in the address bundle.
     */
    private static String getI18n(String key) {
        return AddressUtil.getString("AddressContactsTable." + key);
    }
}
