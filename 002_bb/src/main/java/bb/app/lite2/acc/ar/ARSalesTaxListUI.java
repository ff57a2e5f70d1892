/*
 * Lists sales tax lines of invoiced items, with the invoice, order, customer and ship-to, dates,
 * part, quantity and the net, tax rate, tax and grand total amounts. The class fixes the row type,
 * the action manager and the table columns; a subclass gives the query. Each column is bound to a
 * property name built from the inherited prefix and tied to a renderer, and all its labels come
 * from ARSalesTaxListUI keys through getI18N.
 */
package bb.app.lite2.acc.ar;

import bb.common.SalesTaxListResult;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberwithTwoRenderer;
import bb.gui.swing.renderer.CVAddressRenderer;
import bb.gui.swing.renderer.InvoiceRenderer;
import bb.gui.swing.renderer.SORenderer;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * The sales tax of invoiced items (SalesTaxListResult); the subclass gives the query.
 */
public abstract class ARSalesTaxListUI extends AbstractListUI {

    public ARSalesTaxListUI() {
        super(false);
    }

    protected AbstractActionManager createActionManager() {
        // The action manager is given this list so it can act on it.
        return new ARSaleTaxActionManage(this);
    }

    protected Class getVOClass() {
        return SalesTaxListResult.class;
    }

    public String getHeaderTitle() {
        return getI18N("SalesTax");
    }

    /**
     * The column order on screen is the order in which the attributes are added here.
     */
    protected TTable createTable() {
        HyperElementTable table = new HyperElementTable();
        ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
        // Each property name is the inherited prefix plus the row field name, spelled as the field
        // is, as in dateShiped and qtyShiped below.
        attributes.add(HyperElementTable.createClientProperty(prefix + "invoiceNumber", getI18N("Invoice"), false,
                new InvoiceRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "salesOrderNumber", getI18N("SO"), false,
                new SORenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "customerId", getI18N("Customer"), false,
                new CVAddressRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "shipTo", getI18N("ShipTo"), false,
                new CVAddressRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "dateShiped", getI18N("DateShipped"), false,
                new DateRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "dateInvoiced", getI18N("DateInvoiced"), false,
                new DateRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "partNumber", getI18N("Part")));
        attributes.add(HyperElementTable.createClientProperty(prefix + "description", getI18N("Description"), false, true));
        attributes.add(HyperElementTable.createClientProperty(prefix + "qtyShiped", getI18N("QtyShipped"), false,
                new NumberwithTwoRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "subNetTotal", getI18N("NetTotal"), false,
                new NumberwithTwoRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "taxRate", getI18N("TaxRate"), false,
                new NumberwithTwoRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "tax", getI18N("Tax"), false,
                new NumberwithTwoRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "grandTotal", getI18N("GrandTotal"), false,
                new NumberwithTwoRenderer()));
        // The attributes are registered for BB2Node rows, then the extend column is set up, after
        // the columns exist.
        table.registerElementClassAttributes(BB2Node.class, attributes);
        table.initExtendColumn();
        return table;
    }

    /**
     * Package-private lookup shared by the list's labels; for example getI18N("Tax") reads the key
     * ARSalesTaxListUI.Tax.
     */
    static String getI18N(String key) {
        return AccountingUtil.getString("ARSalesTaxListUI." + key);
    }
}
