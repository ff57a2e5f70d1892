/*
 * Abstract invoice-item list whose rows are InvoiceItemListResult values; selecting a row opens
 * the AR invoice through ARInvoiceItemActionManager. createTable registers 23 column attributes,
 * with margin and marginPercent last. It keeps handles to the table's last two columns and hides
 * them unless isShowMar says otherwise. checkInput later reads info-pane value 8 and shows or
 * hides both columns together, so createTable has to run first or the null handles fail. Printing
 * uses the 8-size value and title fonts.
 */
package bb.app.lite2.acc.ar;

import bb.common.InvoiceItemListResult;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ListUIInfoPane;
import bb.gui.print.PrintConstant;
import bb.gui.print.PrintPageEvents;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.ControlledDecimalRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberRenderer;
import bb.gui.swing.NumberwithTwoRenderer;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.renderer.BB2PartRenderer;
import bb.gui.swing.renderer.CVAddressRenderer;
import bb.gui.swing.renderer.ChartOfAccountRenderer;
import bb.gui.swing.renderer.CurrencyRenderer;
import bb.gui.swing.renderer.InvoiceRenderer;
import bb.gui.swing.renderer.SORenderer;
import bb.gui.swing.renderer.ShipperRenderer;

import com.lowagie.text.Font;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;
import calralia.table.TTableColumn;

public abstract class ARInvoiceItemListUI extends AbstractListUI {

    /**
     * These handles point to the table's last two columns. They are null until createTable assigns
     * them, and checkInput toggles them as a pair.
     */
    TTableColumn marginColumn;
    TTableColumn marginPercentColumn;

    protected AbstractActionManager createActionManager() {
        // The action manager opens an AR invoice for a clicked row and allows no add or update.
        return new ARInvoiceItemActionManager(this);
    }

    protected Class getVOClass() {
        return InvoiceItemListResult.class;
    }

    @Override
    public boolean checkInput() throws ServerActionException{
        // value 8 is the "show margin" flag of the info pane
        Boolean result = (Boolean) getValue(8);
        // A null flag means hidden. For example, getValue(8) returning null hides both margin
        // columns, and Boolean.TRUE shows them.
        boolean visible = result==null?false:result.booleanValue();
        marginPercentColumn.setVisible(visible);
        marginColumn.setVisible(visible);
        // This always returns true, so it never rejects input; its only effect is the margin
        // columns' visibility.
        return true;
    }

    protected TTable createTable() {
        HyperElementTable table = new HyperElementTable();
        table.registerElementClassAttributes(getTableAttributes());
        table.initExtendColumn();
        // Indexes are counted from the end, so these handles follow whichever columns close the
        // table. The attribute list places margin and marginPercent there, and appending another
        // attribute would make checkInput toggle different columns.
        marginPercentColumn = table.getColumnByIndex(table.getColumnCount()-2);
        marginColumn = table.getColumnByIndex(table.getColumnCount()-1);
        // isShowMar is false in this class, so the margin columns start hidden until checkInput or
        // an overriding subclass shows them.
        marginPercentColumn.setVisible(isShowMar());
        marginColumn.setVisible(isShowMar());
        return table;
    }

    /**
     * Entry order matters, because createTable relies on the final two entries being the margin
     * attributes.
     */
    private ArrayList<ElementAttribute> getTableAttributes(){
        ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
        att.add(HyperElementTable.createClientProperty(
                prefix + "dateInvoiced", AccountingUtil.getString("InvoiceItemListResult.DateInvoiced"), false, new DateRenderer()));
        att.add(HyperElementTable.createClientProperty(
                prefix + "payDate", AccountingUtil.getString("InvoiceItemListResult.DueDate"), false, new DateRenderer()));
        att.add(HyperElementTable.createClientProperty(
                prefix + "paidDate", AccountingUtil.getString("InvoiceItemListResult.PaidDate"), false, new DateRenderer()));
        att.add(HyperElementTable.createClientProperty(
                prefix + "invoiceNumber", AccountingUtil.getString("InvoiceItemListResult.Invoice"), false, new InvoiceRenderer()));
        att.add(HyperElementTable.createClientProperty(
                prefix + "salesOrderNumber", AccountingUtil.getString("InvoiceItemListResult.SO"), false, new SORenderer()));
        att.add(HyperElementTable.createClientProperty(
                prefix + "shipperNumber", AccountingUtil.getString("InvoiceItemListResult.Shipper"), false, new ShipperRenderer()));
        att.add(HyperElementTable.createClientProperty(
                prefix + "invoiceItemNumber", AccountingUtil.getString("InvoiceItemListResult.Item"), false, new CenteredRenderer()));
        att.add(HyperElementTable.createClientProperty(
                prefix + "Object:bb.common.BB2Part:partNumber+partType+partFrom", AccountingUtil.getString("InvoiceItemListResult.Part"), false, new BB2PartRenderer()));
        // Description uses the two-argument form with no explicit renderer.
        att.add(HyperElementTable.createClientProperty(
                prefix + "description", AccountingUtil.getString("InvoiceItemListResult.Description")));
        att.add(HyperElementTable.createClientProperty(
                prefix + "productCode", AccountingUtil.getString("InvoiceItemListResult.ProductCode"), false, new RightRenderer()));
        att.add(HyperElementTable.createClientProperty(
                prefix + "qtyOrdered", AccountingUtil.getString("InvoiceItemListResult.QtyOrdered"), false, new NumberRenderer()));
        att.add(HyperElementTable.createClientProperty(
                prefix + "qtyShipped", AccountingUtil.getString("InvoiceItemListResult.QtyShipped"), false, new NumberRenderer()));
        att.add(HyperElementTable.createClientProperty(
                prefix + "unitPrice", AccountingUtil.getString("InvoiceItemListResult.PriceUnit"), false, new ControlledDecimalRenderer()));
        att.add(HyperElementTable.createClientProperty(
                prefix + "currency", AccountingUtil.getString("AccountsPayableInfoVO.Currency"), false, new CurrencyRenderer()));
        att.add(HyperElementTable.createClientProperty(
                prefix + "taxRate", AccountingUtil.getString("InvoiceItemListResult.TaxRate"), false, new NumberRenderer()));
        att.add(HyperElementTable.createClientProperty(
                prefix + "dicount", AccountingUtil.getString("InvoiceItemListResult.Disc"), false, new NumberRenderer()));
        att.add(HyperElementTable.createClientProperty(
                prefix + "extPrice", AccountingUtil.getString("InvoiceItemListResult.ExtPrice"), false, new NumberwithTwoRenderer()));
        att.add(HyperElementTable.createClientProperty(
                prefix + "customerId", AccountingUtil.getString("InvoiceItemListResult.Customer"), false, new CVAddressRenderer()));
        att.add(HyperElementTable.createClientProperty(
                prefix + "customerPo", AccountingUtil.getString("InvoiceItemListResult.CustomerPO"), false, new CenteredRenderer()));
        att.add(HyperElementTable.createClientProperty(
                prefix + "creditAccount", AccountingUtil.getString("InvoiceItemListResult.CreditAccount"), false, new ChartOfAccountRenderer()));
        att.add(HyperElementTable.createClientProperty(
                prefix + "status", AccountingUtil.getString("InvoiceItemListResult.Status"), false, new StatusRenderer()));
        // The margin entries also use the two-argument form and have to stay the final two entries
        // for the column handles.
        att.add(HyperElementTable.createClientProperty(
                prefix + "margin",AccountingUtil.getString("InvoiceItemListResult.Margin")));
        att.add(HyperElementTable.createClientProperty(
                prefix + "marginPercent", AccountingUtil.getString("InvoiceItemListResult.MarginPercent")));
        return att;
    }
    
    @Override
    protected boolean hasInfoPane(){
        return true;
    }

    @Override
    public ListUIInfoPane getInfoPane() {
        // Each call builds a new ARInvoiceByDateListUIInfoPane, and hasInfoPane returning true
        // lets the list use it.
        return new ARInvoiceByDateListUIInfoPane(true);
    }
    public boolean isShowMar(){
        // Subclasses override this to show the margin columns as soon as the table is created.
        return false;
    }

    @Override
    public Font getValueFont(){
        return PrintConstant.VALUE_FONT_8;
    }

    @Override
    public Font getColunmFont(){
        return PrintConstant.TITLE_FONT_8;
    }
    
    @Override
    public PrintPageEvents getPageEvent() throws Exception{
        // Page events take the list's current title, with the flag set to false.
        return new PrintPageEvents(this.getTitle(), false);
    }
}
