/*
 * Defines the ten columns of a table of A/R aging invoice items, built the same way as the aging
 * invoice table: each bb2 property of a BB2Node row gets a header and, except for the description,
 * a renderer. Headers come through getI18N, which puts the class's key prefix in front of a short
 * name. initExtendColumn runs after the attributes are registered.
 */
package bb.app.lite2.acc.ar;

import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberwithTwoRenderer;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.renderer.BB2PartRenderer;
import bb.gui.swing.renderer.CVAddressRenderer;
import bb.gui.swing.renderer.InvoiceRenderer;
import bb.gui.swing.renderer.SORenderer;

import java.util.ArrayList;

import calralia.ElementAttribute;

/**
 * Table listing the individual invoice items behind an A/R aging row
 * (InvoiceAgingItemListResult).
 */
public class ARAgingItemsTable extends HyperElementTable {

    public ARAgingItemsTable() {
        super();
        ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
        attributes.add(HyperElementTable.createClientProperty("bb2.invoiceNumber", getI18N("Invoice"), false,
                new InvoiceRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.invoiceItemNumber", getI18N("Item"), false,
                new CenteredRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.salesOrderNumber", getI18N("SO"), false,
                new SORenderer()));
        // The part column names bb.common.BB2Part together with its partNumber, partType and
        // partFrom fields, and shows them through BB2PartRenderer.
        attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.common.BB2Part:partNumber+partType+partFrom",
                getI18N("PartNumber"), false, new BB2PartRenderer()));
        // Description uses the overload without a renderer.
        attributes.add(HyperElementTable.createClientProperty("bb2.description", getI18N("Description"), false));
        // Ordered and shipped quantities both use RightRenderer.
        attributes.add(HyperElementTable.createClientProperty("bb2.qtyOrdered", getI18N("QtyOrdered"), false,
                new RightRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.qtyShipped", getI18N("QtyShipped"), false,
                new RightRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.customerId", getI18N("Customer"), false,
                new CVAddressRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.currency", getI18N("Currency"), false,
                new CenteredRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.due", getI18N("Due"), false,
                new NumberwithTwoRenderer()));
        registerElementClassAttributes(BB2Node.class, attributes);
        initExtendColumn();
    }

    /**
     * Prefixes the short key, so "Due" is looked up as "ARAgingItemsTable.Due".
     */
    private static String getI18N(String key) {
        return AccountingUtil.getString("ARAgingItemsTable." + key);
    }
}
