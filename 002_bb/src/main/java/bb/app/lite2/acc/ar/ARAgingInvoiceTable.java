/*
 * Defines the ten columns of a table of A/R aging invoices. Each column binds a bb2 property of a
 * BB2Node row to a localized header and a cell renderer. The attributes are registered for
 * BB2Node, and initExtendColumn runs once they are in place, so the table gets its data later, for
 * example from installTableData in the aging report print.
 */
package bb.app.lite2.acc.ar;

import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberwithTwoRenderer;
import bb.gui.swing.renderer.CVAddressRenderer;
import bb.gui.swing.renderer.InvoiceRenderer;

import java.util.ArrayList;

import calralia.ElementAttribute;

/**
 * The invoices behind an A/R aging row, with a link to each invoice.
 */
public class ARAgingInvoiceTable extends HyperElementTable{
    
    /**
     * The same columns on screen and in print; the invoice number opens the invoice.
     */
    public ARAgingInvoiceTable( boolean isPrint ) {
        // Each entry pairs a row property with a header from the ARAgingInvoiceTable keys and the
        // renderer for its cells.
        ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
        attributes.add(createClientProperty("bb2.CustomerId", AccountingUtil.getString("ARAgingInvoiceTable.CustomerID"), 
                false, new CVAddressRenderer()));
        ElementAttribute att = createClientProperty("bb2.CustomerName", AccountingUtil.getString("ARAgingInvoiceTable.Customer"), 
                false, new CenteredRenderer());
        attributes.add(att);
        attributes.add(createClientProperty("bb2.Currency", AccountingUtil.getString("ARAgingInvoiceTable.Currency"), 
                false, new CenteredRenderer()));
        // Invoice number, through InvoiceRenderer.
        attributes.add(createClientProperty("bb2.ArApNumber", AccountingUtil.getString("ARAgingInvoiceTable.Invoice"), 
                false, new InvoiceRenderer()));
        // Invoice date and due date both use DateRenderer.
        attributes.add(createClientProperty("bb2.ArApDate", AccountingUtil.getString("ARAgingInvoiceTable.DateInv"), 
                false, new DateRenderer()));
        attributes.add(createClientProperty("bb2.PayDate", AccountingUtil.getString("ARAgingInvoiceTable.DueDate"), 
                false, new DateRenderer()));
        attributes.add(createClientProperty("bb2.PoNumber", AccountingUtil.getString("ARAgingInvoiceTable.CustomerPO"), 
                false, new CenteredRenderer()));
        // Total due, amount paid and balance due all use NumberwithTwoRenderer.
        attributes.add(createClientProperty("bb2.ArApTotal", AccountingUtil.getString("ARAgingInvoiceTable.TotalDue"), 
                false, new NumberwithTwoRenderer()));
        attributes.add(createClientProperty("bb2.Paid", AccountingUtil.getString("ARAgingInvoiceTable.AmtPaid"), 
                false, new NumberwithTwoRenderer()));
        attributes.add(createClientProperty("bb2.Due", AccountingUtil.getString("ARAgingInvoiceTable.BalDue"), 
                false, new NumberwithTwoRenderer()));
        
        
        // The columns apply to rows of class BB2Node. initExtendColumn is called only after they
        // are registered.
        registerElementClassAttributes(BB2Node.class, attributes);
        initExtendColumn();
    }

}
