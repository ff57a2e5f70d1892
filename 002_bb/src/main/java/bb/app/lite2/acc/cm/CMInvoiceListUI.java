/*
 * Abstract list screen for credit-memo headers, with one row per AccountsReceivableInfoVO and its
 * layout read from CMInvoiceListResult.xml. It reuses CMInvoiceItemActionManager from the item
 * list. It builds its HyperElementTable the same way: it registers the ten column attributes and
 * then calls initExtendColumn. Unlike the item list, this class does not override the info-pane
 * methods.
 */
package bb.app.lite2.acc.cm;

import bb.common.AccountsReceivableInfoVO;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberwithTwoRenderer;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.renderer.CVAddressRenderer;
import bb.gui.swing.renderer.ChartOfAccountRenderer;
import bb.gui.swing.renderer.InvoiceRenderer;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

public abstract class CMInvoiceListUI extends AbstractListUI {
    @Override
    protected AbstractActionManager createActionManager() {
        return new CMInvoiceItemActionManager(this);
    }

    @Override
    protected Class getVOClass() {
        return AccountsReceivableInfoVO.class;
    }

    @Override
    protected String getConfFileName() {
        return "CMInvoiceListResult.xml";
    }

    @Override
    protected TTable createTable() {
        HyperElementTable table = new HyperElementTable();
        table.registerElementClassAttributes(getTableAttributes());
        table.initExtendColumn();
        return table;
    }

    private ArrayList<ElementAttribute> getTableAttributes() {
        ArrayList<ElementAttribute> att = new ArrayList<>();
        // Two columns use InvoiceRenderer: invoiceNumber for the credit memo itself, and reldoc,
        // which is labelled as the original invoice number.
        att.add(HyperElementTable.createClientProperty(prefix + "invoiceNumber", AccountingUtil.getString("CMVO.CreditMemo"), false, new InvoiceRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "customerId", AccountingUtil.getString("CMVO.ID"), false, new CVAddressRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "reldoc", AccountingUtil.getString("CMVO.OriginalInvoiceNumber"), false, new InvoiceRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "invoicedDate", AccountingUtil.getString("CMVO.CMDate"), false, new DateRenderer()));
        // The paydate column is labelled with the due-date key.
        att.add(HyperElementTable.createClientProperty(prefix + "paydate", AccountingUtil.getString("CMVO.DueDate"), false, new DateRenderer()));
        // Total, margin and margin percent all use NumberwithTwoRenderer.
        att.add(HyperElementTable.createClientProperty(prefix + "grandTotal", AccountingUtil.getString("CMVO.CMTotal"), false, new NumberwithTwoRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "margin", AccountingUtil.getString("CMVO.margin"), false, new NumberwithTwoRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "marginPercent", AccountingUtil.getString("CMVO.MarginPercent"), false, new NumberwithTwoRenderer()));
        // As in the item list, the credit account header uses the InvoiceItemListResult key.
        att.add(HyperElementTable.createClientProperty(prefix + "creditAccount", AccountingUtil.getString("InvoiceItemListResult.CreditAccount"), false, new ChartOfAccountRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "status", AccountingUtil.getString("CMVO.Status"), false, new StatusRenderer()));
        return att;
    }

}
