/*
 * Abstract paged list of sales-order rows with prepayments; subclasses supply the server query and
 * the count. The row type and the layout file are fixed here. createTable builds its columns from
 * getTableAttributes. It then moves them into a groupable model so the customer ID and name
 * columns sit under one customer heading. Clicking the order-number column opens the make-payable
 * screen for that order.
 */
package bb.app.lite2.acc.arprepay;

import bb.app.lite2.sales.so.SalesOrderActionManager;
import bb.common.SalesOrderListResult;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.AbstractListUI;
import bb.gui.pur.PurchasingUtil;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.ActionRenderer;
import bb.gui.swing.CenteredHyperRenderer;
import bb.gui.swing.ColumnGroup;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.GroupableTableColumnModel;
import bb.gui.swing.GroupableTableHeaderUI;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.renderer.CVAddressRenderer;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.table.TableColumnModel;

import calralia.ElementAttribute;
import calralia.table.TTable;

public abstract class SalesOrderwithPrepayListUI extends AbstractListUI {
    @Override
    protected String getConfFileName() {
        return "SalesOrderPrepayListUI.xml";
    }

    @Override
    protected Class getVOClass() {
        return SalesOrderListResult.class;
    }

    @Override
    public String getHeaderTitle() {
        return AccountingUtil.getString("ARHomePageSearchSOWithPrepayWithoutPayable.SOwithPrepay");
    }

    /**
     * Link renderer for the order-number column. The clicked cell value, turned into a string, is
     * passed on as the sales-order number.
     */
    public static class MakePayableWithSORenderer
            extends CenteredHyperRenderer implements ActionRenderer {
        public void actionPerformed(Component table, Object object) {
            SalesOrderActionManager.showMakePayableWithSOPrepayUI(table, object.toString());
        }
    }

    public SalesOrderwithPrepayListUI() {
        super(false);
    }

    @Override
    protected TTable createTable() {
        HyperElementTable hyperElementTable = new HyperElementTable();
        hyperElementTable.registerElementClassAttributes(getTableAttributes());
        hyperElementTable.initExtendColumn();


        // Columns are copied in their existing order into a groupable model, and the header UI is
        // replaced with one that can draw column groups. Without both steps the customer group
        // could not be shown.
        TableColumnModel origModel = hyperElementTable.getColumnModel();
        GroupableTableColumnModel newModel = new GroupableTableColumnModel();


        for (int i = 0; i < origModel.getColumnCount(); i++) {
            newModel.addColumn(origModel.getColumn(i));
        }
        hyperElementTable.setColumnModel(newModel);
        hyperElementTable.getTableHeader().setUI(new GroupableTableHeaderUI());
        // Indexes 2 and 3 are customerId and customerName, going by the order in
        // getTableAttributes (soNumber 0, soDate 1). Reordering that list would group the wrong
        // columns.
        ColumnGroup customerColumn = new ColumnGroup(AccountingUtil.getString("SalesOrderwithPrepayListUI.Customer"));
        customerColumn.add(newModel.getColumn(2));
        customerColumn.add(newModel.getColumn(3));

        newModel.addColumnGroup(customerColumn);

        return hyperElementTable;

    }

    /**
     * Column definitions in display order. Each key is the inherited prefix plus a property name
     * of the row object.
     */
    private ArrayList<ElementAttribute> getTableAttributes() {
        ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
        att.add(HyperElementTable.createClientProperty(prefix + "soNumber", SalesUtil.getString("SalesOrderListResult.MakePrepay"), false, new MakePayableWithSORenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "soDate", SalesUtil.getString("SalesOrderListResult.Date"), false, new DateRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "customerId", PurchasingUtil.getString("PurchaseOrderListResult.ID"), false, new CVAddressRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "customerName", PurchasingUtil.getString("PurchaseOrderListResult.Name")));
        att.add(HyperElementTable.createClientProperty(prefix + "salesman", SalesUtil.getString("SalesOrderListResult.Salesman")));
        // Comments is the only column marked to take spare table width.
        ElementAttribute elementAttribute = HyperElementTable.createClientProperty(prefix + "comments", PurchasingUtil.getString("PurchaseOrderListResult.Comments"));
        elementAttribute.setExtraWidthAssignable(true);
        att.add(elementAttribute);

        att.add(HyperElementTable.createClientProperty(prefix + "status", SalesUtil.getString("SalesOrderListResult.Status"), false, new StatusRenderer()));
        return att;
    }
}
