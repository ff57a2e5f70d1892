/*
 * Abstract list screen for credit-memo line items. It gives the list framework an action manager,
 * the row class InvoiceItemListResult, the layout file name CMInvoiceItemListResult.xml and an
 * info pane, and it builds the results table. createTable creates a HyperElementTable, registers
 * the column attributes from getTableAttributes, and only then calls initExtendColumn. Each column
 * key is the inherited prefix followed by a row property name. Each key is paired with a localized
 * header and, for most columns, a renderer.
 */
package bb.app.lite2.acc.cm;

import bb.app.lite2.acc.ar.ARInvoiceByDateListUIInfoPane;
import bb.common.InvoiceItemListResult;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ListUIInfoPane;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.ControlledDecimalRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberRenderer;
import bb.gui.swing.NumberwithTwoRenderer;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.renderer.BB2PartRenderer;
import bb.gui.swing.renderer.CVAddressRenderer;
import bb.gui.swing.renderer.ChartOfAccountRenderer;
import bb.gui.swing.renderer.InvoiceRenderer;
import bb.gui.swing.renderer.SORenderer;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

public abstract class CMInvoiceItemListUI extends AbstractListUI {
    @Override
    protected AbstractActionManager createActionManager() {
        // This shares CMInvoiceItemActionManager with CMInvoiceListUI, so both credit-memo lists
        // are driven by the same action manager class.
        return new CMInvoiceItemActionManager(this);
    }

    @Override
    protected Class getVOClass() {
        return InvoiceItemListResult.class;
    }

    @Override
    protected String getConfFileName() {
        return "CMInvoiceItemListResult.xml";
    }

    @Override
    protected boolean hasInfoPane() {
        // Returning true goes together with getInfoPane below, which supplies the pane to show.
        return true;
    }

    @Override
    public ListUIInfoPane getInfoPane() {
        // A new ARInvoiceByDateListUIInfoPane is built on every call. It comes from the
        // receivables package rather than being a credit-memo class.
        return new ARInvoiceByDateListUIInfoPane();
    }

    @Override
    public TTable createTable() {
        HyperElementTable table = new HyperElementTable();
        // The attributes are registered first, so initExtendColumn is called only after the table
        // has its full column list.
        table.registerElementClassAttributes(this.getTableAttributes());
        table.initExtendColumn();
        return table;
    }

    private ArrayList<ElementAttribute> getTableAttributes() {
        // The attributes go to the table in the order they are added to this list. Every entry
        // except description and customerPo uses the four-argument createClientProperty, passing
        // false and a renderer.
        ArrayList<ElementAttribute> att = new ArrayList<>();
        att.add(HyperElementTable.createClientProperty(prefix + "dateInvoiced", AccountingUtil.getString("CMInvoiceItemListResult.DateofCM"), false, new DateRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "payDate", AccountingUtil.getString("CMInvoiceItemListResult.PayDate"), false, new DateRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "invoiceNumber", AccountingUtil.getString("CMInvoiceItemListResult.CreditMemo"), false, new InvoiceRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "salesOrderNumber", AccountingUtil.getString("CMInvoiceItemListResult.SO"), false, new SORenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "invoiceItemNumber", AccountingUtil.getString("CMInvoiceItemListResult.Item"), false, new CenteredRenderer()));
        // Unlike the plain property keys around it, this key names bb.common.BB2Part together with
        // the fields partNumber, partType and partFrom. BB2PartRenderer draws them in a single
        // cell.
        att.add(HyperElementTable.createClientProperty(prefix + "Object:bb.common.BB2Part:partNumber+partType+partFrom", AccountingUtil.getString("CMInvoiceItemListResult.Part"), false, new BB2PartRenderer()));
        // Description is built on its own so that setExtraWidthAssignable(true) can be set before
        // it is added. It is the only column with that flag.
        ElementAttribute elementAttribute = HyperElementTable.createClientProperty(prefix + "description", AccountingUtil.getString("CMInvoiceItemListResult.Description"));
        elementAttribute.setExtraWidthAssignable(true);
        att.add(elementAttribute);

        att.add(HyperElementTable.createClientProperty(prefix + "qtyOrdered", AccountingUtil.getString("CMInvoiceItemListResult.QtyOrdered"), false, new NumberRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "qtyShipped", AccountingUtil.getString("CMInvoiceItemListResult.QtyShipped"), false, new NumberRenderer()));

        att.add(HyperElementTable.createClientProperty(prefix + "customerId", AccountingUtil.getString("CMInvoiceItemListResult.Customer"), false, new CVAddressRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "customerPo", AccountingUtil.getString("CMInvoiceItemListResult.CustomerPO")));
        // The header key comes from the InvoiceItemListResult section, not from
        // CMInvoiceItemListResult like the neighbouring columns.
        att.add(HyperElementTable.createClientProperty(prefix + "creditAccount", AccountingUtil.getString("InvoiceItemListResult.CreditAccount"), false, new ChartOfAccountRenderer()));

        att.add(HyperElementTable.createClientProperty(prefix + "status", AccountingUtil.getString("CMInvoiceItemListResult.Status"), false, new StatusRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "unitPrice", AccountingUtil.getString("CMInvoiceItemListResult.PriceUnit"), false, new ControlledDecimalRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "taxRate", AccountingUtil.getString("CMInvoiceItemListResult.TaxRate"), false, new NumberRenderer()));

        att.add(HyperElementTable.createClientProperty(prefix + "dicount", AccountingUtil.getString("CMInvoiceItemListResult.Disc"), false, new NumberRenderer()));

        // Extended price uses NumberwithTwoRenderer. Unit price above uses
        // ControlledDecimalRenderer, and the quantities, tax rate and discount use NumberRenderer.
        att.add(HyperElementTable.createClientProperty(prefix + "extPrice", AccountingUtil.getString("CMInvoiceItemListResult.ExtPrice"), false, new NumberwithTwoRenderer()));

        return att;
    }

}
