/*
 * Sets up a table with two left-aligned columns, manufacturer name and manufacturer part number.
 * Unlike MfgTable, it starts from an empty attribute list rather than from
 * getSelectableAttributes.
 */
package bb.gui.swing;

import bb.gui.i18n.BB2Translator;

import java.util.ArrayList;

import calralia.ElementAttribute;

/**
 * The manufacturers of an order line: name and manufacturer part number.
 */
public class MfrTable extends HyperElementTable {

    private static final long serialVersionUID = 1L;

    public MfrTable() {
        super();
        ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
        attributes.add(createClientProperty("bb2.manufacturerName", BB2Translator.getString("MfgTable.Manufacturer"), false, new LeftRenderer()));
        attributes.add(createClientProperty("bb2.manufacturerPartNumber", BB2Translator.getString("MfgTable.MPN"), false, new LeftRenderer()));
        registerElementClassAttributes(attributes);
        initExtendColumn();
    }
}
