/*
 * Column definitions for the invoice-level AP aging table. Each column binds a bb2 property of
 * BB2Node rows to a localized header and a renderer. The columns run from vendor ID, name and
 * currency, through the AP number, vendor invoice, dates and PO number, to the total, the paid
 * amount and the balance due. Only the on-screen form adds a Detail column drawn by
 * APVenderStatementRenderer; the print form leaves it out.
 */
package bb.app.lite2.acc.ap;

import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberwithTwoRenderer;
import bb.gui.swing.renderer.APVenderStatementRenderer;
import bb.gui.swing.renderer.APaymentRenderer;
import bb.gui.swing.renderer.VendorRenderer;

import java.util.ArrayList;

import calralia.ElementAttribute;

public class APAgingInvoiceTable extends HyperElementTable{
    
    /**
     * isPrint decides only whether the trailing Detail column is added; APAgingInvoiceByIdListUI
     * passes false.
     */
    public APAgingInvoiceTable( boolean isPrint ) {
        ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
        attributes.add(createClientProperty("bb2.CustomerId", AccountingUtil.getString("APAgingReportPrintGenerator.VendorID"), 
                false, new VendorRenderer()));
        ElementAttribute att = createClientProperty("bb2.CustomerName", AccountingUtil.getString("APAgingReportPrintGenerator.Vendor"), 
                false, new CenteredRenderer());
        attributes.add(att);
        attributes.add(createClientProperty("bb2.Currency", AccountingUtil.getString("APAgingReportPrintGenerator.Currency"), 
                false, new CenteredRenderer()));
        attributes.add(createClientProperty("bb2.ArApNumber", AccountingUtil.getString("APAgingReportPrintGenerator.AP"), 
                false, new APaymentRenderer()));
        attributes.add(createClientProperty("bb2.vendorInvoice", AccountingUtil.getString("APItemListResult.VendorInvoice"), 
                false, new CenteredRenderer()));
        attributes.add(createClientProperty("bb2.ArApDate", AccountingUtil.getString("APAgingReportPrintGenerator.DateInv"), 
                false, new DateRenderer()));
        attributes.add(createClientProperty("bb2.PayDate", AccountingUtil.getString("APAgingReportPrintGenerator.DueDate"), 
                false, new DateRenderer()));
        attributes.add(createClientProperty("bb2.PoNumber", AccountingUtil.getString("APAgingReportPrintGenerator.OurPO"), 
                false, new CenteredRenderer()));
        // The three amount columns use NumberwithTwoRenderer, while the invoice and due dates use
        // DateRenderer.
        attributes.add(createClientProperty("bb2.ArApTotal", AccountingUtil.getString("APAgingReportPrintGenerator.TotalDue"), 
                false, new NumberwithTwoRenderer()));
        attributes.add(createClientProperty("bb2.Paid", AccountingUtil.getString("APAgingReportPrintGenerator.AmtPaid"), 
                false, new NumberwithTwoRenderer()));
        attributes.add(createClientProperty("bb2.Due", AccountingUtil.getString("APAgingReportPrintGenerator.BalDue"), 
                false, new NumberwithTwoRenderer()));
        
        if ( ! isPrint ) {
            // Unlike the data columns, this one uses the six-argument createClientProperty with
            // two extra boolean flags, and its key starts with bb2.text: rather than naming a row
            // property.
            attributes.add( createClientProperty("bb2.text:Detail", AccountingUtil.getString("APAgingInvoiceByIdListUI.Detail"), 
                    false, new APVenderStatementRenderer(), false, true));
        }
        
        // The attributes are registered for BB2Node only after the whole list is built, and
        // initExtendColumn runs after registration.
        registerElementClassAttributes(BB2Node.class, attributes);
        initExtendColumn();
    }

}
