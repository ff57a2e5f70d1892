/*
 * Receiving-side list of purchase orders that routes its actions to PurchaseOrderActionManager and
 * builds its own table. createTable registers the columns from createListAttribute and copies them
 * into a GroupableTableColumnModel. It then installs a grouped header UI so one "Vendor" heading
 * spans the vendor ID and vendor name columns. The class stays abstract, and the rest of the list
 * behaviour comes from the inherited base class.
 */
package bb.app.lite2.ware.receiving;

import bb.app.lite2.pur.po.PurchaseOrderActionManager;
import bb.gui.base.AbstractActionManager;
import bb.gui.pur.PurchasingUtil;
import bb.gui.swing.ColumnGroup;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.GroupableTableColumnModel;
import bb.gui.swing.GroupableTableHeaderUI;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.renderer.VendorRenderer;
import bb.gui.ware.WareHouseUtil;

import java.util.ArrayList;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import calralia.ElementAttribute;
import calralia.table.TTable;

public abstract class PurchaseOrderReceivingListUI extends bb.gui.ware.receiving.PurchaseOrderReceivingListUI
{
    @Override
    protected AbstractActionManager createActionManager()
    {
        // Actions from this list go to the purchase order action manager, which is given this
        // list.
        return new PurchaseOrderActionManager(this);
    }

    @Override
    protected TTable createTable()
    {
        HyperElementTable table = new HyperElementTable();
        table.registerElementClassAttributes(createListAttribute());
        // Extension columns are set up after the attributes are registered and before the columns
        // are copied, so the new model takes them all.
        table.initExtendColumn();
        TableColumnModel oldModel = table.getColumnModel();
        GroupableTableColumnModel newModel = new GroupableTableColumnModel();
        // Columns are copied in their existing order, so indices in the new model match the old
        // one.
        for (int  i = 0; i< oldModel.getColumnCount(); i++)
        {
            newModel.addColumn(oldModel.getColumn(i));
        }
        table.setColumnModel(newModel);
        JTableHeader header = table.getTableHeader();
        GroupableTableHeaderUI ui = new GroupableTableHeaderUI();
        // The header UI has to be replaced so that the column groups added below are painted.
        header.setUI(ui);
        
        // add group header
        ColumnGroup group = new ColumnGroup(PurchasingUtil.getString("PurchaseOrderListUI.Vendor"));
        // Positions 2 and 3 match vendorId and vendorName, the third and fourth entries in
        // createListAttribute; reordering those entries changes which columns the group spans.
        group.add(newModel.getColumn(2));
        group.add(newModel.getColumn(3));
        newModel.addColumnGroup(group);

        return table;
    }

    /**
     * The order of this list is the column order of the table, and the group indices in
     * createTable depend on it; prefix comes from the base class.
     */
    private static ArrayList<ElementAttribute> createListAttribute()
    {
        ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
        
        // The PO number column is headed with the make-receiver text and uses
        // ToReceiveDetailUIRenderer.
        ElementAttribute attribute = HyperElementTable.createClientProperty(prefix + "poNumber", WareHouseUtil.getString("PurchaseOrderReceivingListUI.MakeReceiver"), false, new ToReceiveDetailUIRenderer());
        attributes.add(attribute);

        attribute = HyperElementTable.createClientProperty(prefix + "poDate", PurchasingUtil.getString("PurchaseOrderListResult.Date"), false, new DateRenderer());
        attributes.add(attribute);
        
        attribute = HyperElementTable.createClientProperty(prefix + "vendorId", PurchasingUtil.getString("PurchaseOrderListResult.ID"), false, new VendorRenderer());
        attributes.add(attribute);
        
        attribute = HyperElementTable.createClientProperty(prefix + "vendorName", PurchasingUtil.getString("PurchaseOrderListResult.Name"));
        attributes.add(attribute);

        attribute = HyperElementTable.createClientProperty(prefix + "buyerName", PurchasingUtil.getString("PurchaseOrderListResult.Buyer"));
        attributes.add(attribute);
        
        // The prepay value is rendered with DateRenderer.
        attribute = HyperElementTable.createClientProperty(prefix + "apPrepay", PurchasingUtil.getString("PurchaseOrderListResult.Prepay"), false, new DateRenderer());
        attributes.add(attribute);
        
        attribute = HyperElementTable.createClientProperty(prefix + "apPrepayGl", PurchasingUtil.getString("PurchaseOrderListResult.PrepayGL"));
        attributes.add(attribute);

        attribute = HyperElementTable.createClientProperty(prefix + "comments", PurchasingUtil.getString("PurchaseOrderListResult.Comments"));
        attributes.add(attribute);

        attribute = HyperElementTable.createClientProperty(prefix + "poStatus", PurchasingUtil.getString("PurchaseOrderListResult.Status"), false, new StatusRenderer());
        attributes.add(attribute);
        
        return attributes;
    }
}
