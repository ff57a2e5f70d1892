/*
 * Defines an abstract list screen for general-ledger result rows. The base list class is told that
 * rows are AllGLResult objects, gets the quick-search title and prefix, is told to show an info
 * pane, and receives a HyperElementTable whose columns createTable builds. Each column is a client
 * property keyed on a "bb2."-prefixed name, paired with a localized header, a boolean flag and,
 * for most columns, a cell renderer. The whole attribute list is registered for BB2Node elements.
 */
package bb.gui.acc.ar;

import bb.common.AllGLResult;
import bb.gui.ClientUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.renderer.BB2PartRenderer;
import bb.gui.swing.renderer.BigDecimalAndStringRenderer;
import bb.gui.swing.renderer.CVAddressRenderer;
import bb.gui.swing.renderer.GeneralLedgerRenderer;
import bb.gui.swing.renderer.SORenderer;
import bb.gui.swing.renderer.ShipperRenderer;
import bb.gui.ware.WareHouseUtil;
import bb.gui.wo.WorkOrderUtil;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

public abstract class AllGLListUI extends AbstractListUI{
    @Override
    protected Class getVOClass() {
        return AllGLResult.class;
    }

    @Override
    public String getQuickSearchTitle(String searchText) {
        // The title is the localized all-GL label, one space, the typed search text and a closing
        // period, so searching for X gives "<label> X.".
        return AccountingUtil.getString("ARHomePageAllGLSearchPane.AllGL")+" " + searchText + ".";
    }

    @Override
    public String getQuickSearchText() {
        // The letter "G" is handed to ClientUtil, which builds the default search text from it;
        // the unbilled list passes the same letter.
        return ClientUtil.getSearchPrefixWithYear("G");
    }

    protected boolean hasInfoPane() {
        return true;
    }

    /**
     * Builds the columns in list order and registers them against BB2Node, so every node row is
     * read through these keys. It then calls initExtendColumn, once all attributes are in place.
     */
    protected TTable createTable() {
        HyperElementTable table = new HyperElementTable();

        ArrayList<ElementAttribute> attrs = new ArrayList<ElementAttribute>();

        // Every key starts with this prefix, including the part column below, whose key spells out
        // a BB2Part constructor signature and two fields joined by "+".
        String prefix = "bb2.";
        attrs.add(HyperElementTable.createClientProperty(prefix + "glNumber",                    SalesUtil.getString("TransactionTable.Transaction"), true, new GeneralLedgerRenderer()));
        attrs.add(HyperElementTable.createClientProperty(prefix + "offsetUnbilledGLNumber",                    AccountingUtil.getString("AllGLListUI.offsetUnbilledGLNumber"), true, new GeneralLedgerRenderer()));
        attrs.add(HyperElementTable.createClientProperty(prefix + "transactionDate",       AccountingUtil.getString("UnbilledDateTypeComboBox.TRANSACTIONDATE"),      false,    new CenteredRenderer()));
        attrs.add(HyperElementTable.createClientProperty(prefix + "shipperNumber",         WareHouseUtil.getString("ShipperItemListResult.Shipper"),    false, new ShipperRenderer()));
        attrs.add(HyperElementTable.createClientProperty(prefix + "shipperItemNumber",         AccountingUtil.getString("ARHomePageAllGLSearchPane.ShipperItemNumber"),   true,  new BigDecimalAndStringRenderer()));
        attrs.add(HyperElementTable.createClientProperty(prefix + "dateShipped",    AccountingUtil.getString("AllGLListUI.dateShipped"),      false,    new CenteredRenderer()));
        attrs.add(HyperElementTable.createClientProperty(prefix + "customerID",         AccountingUtil.getString("AllGLListUI.CustomerID"),   false,  new CVAddressRenderer()));
        attrs.add(HyperElementTable.createClientProperty(prefix + "customerName",   AccountingUtil.getString("AllGLListUI.CustomerName"),            false, new CenteredRenderer()));
        attrs.add(HyperElementTable.createClientProperty(prefix + "salesOrder",         AccountingUtil.getString("AllGLListUI.SalesOrder"),     false, new SORenderer()));
      
        // Unlike the other keys this one is not a plain property name; it is passed as written and
        // its cells are drawn by BB2PartRenderer.
        attrs.add(HyperElementTable.createClientProperty(prefix +"Object:bb.common.BB2Part(bb.common.PartPK,java.lang.String):partPk+partFrom", 
                WorkOrderUtil.getString("WorkOrderItemListResult.PartNumber"),
                false,
                new BB2PartRenderer()));
                
        // partDescription uses the four-argument form, so this column has no explicit renderer.
        attrs.add(HyperElementTable.createClientProperty(prefix + "partDescription",    AccountingUtil.getString("AllGLListUI.partDescription"),            true));
        // The description column is built here but added only after arNet, so it is last in the
        // list. It is the only column in this table given setExtraWidthAssignable(true).
        ElementAttribute att = HyperElementTable.createClientProperty(prefix + "description",                    AccountingUtil.getString("AllGLListUI.description"),            true);
        att.setExtraWidthAssignable(true);
        attrs.add(HyperElementTable.createClientProperty(prefix + "qtyShip",             AccountingUtil.getString("AllGLListUI.qtyShip"),          false,  new BigDecimalAndStringRenderer()));
        attrs.add(HyperElementTable.createClientProperty(prefix + "listPrice",             AccountingUtil.getString("AllGLListUI.listPrice"),          false,  new BigDecimalAndStringRenderer()));
        attrs.add(HyperElementTable.createClientProperty(prefix + "discount",             AccountingUtil.getString("AllGLListUI.Discount"),          false,  new BigDecimalAndStringRenderer()));
        attrs.add(HyperElementTable.createClientProperty(prefix + "taxRate",             AccountingUtil.getString("AllGLListUI.taxRate"),          false,  new BigDecimalAndStringRenderer()));
        attrs.add(HyperElementTable.createClientProperty(prefix + "arTotal",             AccountingUtil.getString("AllGLListUI.arTotal"),          false, new BigDecimalAndStringRenderer()));
        attrs.add(HyperElementTable.createClientProperty(prefix + "currency",             AccountingUtil.getString("AllGLListUI.Currency"),          false, new BigDecimalAndStringRenderer()));
        attrs.add(HyperElementTable.createClientProperty(prefix + "arNet",             AccountingUtil.getString("AllGLListUI.arNet"),          false, new BigDecimalAndStringRenderer()));
        attrs.add(att);
        
        
        
        table.registerElementClassAttributes(BB2Node.class, attrs);
        table.initExtendColumn();
        
        return table;
    }
}
