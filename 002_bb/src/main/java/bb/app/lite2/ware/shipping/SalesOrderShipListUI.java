/*
 * Holds the shared setup for a sales-order list from which shippers are made: its action manager,
 * column config file, header title, row type and table. createTable registers the column
 * attributes built by getTableAttributes on a HyperElementTable, then calls initExtendColumn. The
 * class is abstract, so a subclass completes it.
 */
package bb.app.lite2.ware.shipping;

import bb.app.lite2.sales.so.SalesOrderActionManager;
import bb.common.SalesOrderListResult;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.renderer.CVAddressRenderer;
import bb.gui.swing.renderer.MakeShipperFromSORenderer;
import bb.gui.ware.WareHouseUtil;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

public abstract class SalesOrderShipListUI extends AbstractListUI {

    @Override
    protected AbstractActionManager createActionManager() {
        // Reuses the sales order action manager and binds it to this list.
        return new SalesOrderActionManager(this);
    }

    @Override
    public String getConfFileName() {
        return "SalesOrderShipListConf.xml";
    }

    @Override
    public String getHeaderTitle() {
        return SalesUtil.getString("SalesOrderListUI.ReturnText");
    }

    @Override
    protected Class getVOClass() {
        return SalesOrderListResult.class;
    }

    @Override
    public TTable createTable() {
        HyperElementTable table = new HyperElementTable();
        // Attributes are registered before initExtendColumn, so that call runs on a table whose
        // columns are already defined.
        table.registerElementClassAttributes(getTableAttributes());
        table.initExtendColumn();
        return table;
    }

    private ArrayList<ElementAttribute> getTableAttributes() {
        ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();

        // Each column key is the inherited prefix followed by a field name; the soNumber column
        // uses the make-shipper heading and MakeShipperFromSORenderer instead of plain text.
        att.add(HyperElementTable.createClientProperty(prefix + "soNumber",
                WareHouseUtil.getString("SalesOrderShipListUI.MakeShipper"), false, new MakeShipperFromSORenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "soDate", SalesUtil.getString("SalesOrderListResult.Date"), false, new DateRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "customerId", SalesUtil.getString("SalesOrderListResult.Customer"), false,
                new CVAddressRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "customerPo", SalesUtil.getString("SalesOrderListResult.CustomerPO")));
        att.add(HyperElementTable.createClientProperty(prefix + "privateNote", SalesUtil.getString("SalesOrderListResult.PrivateNotes")));
        ElementAttribute elementAttribute = HyperElementTable.createClientProperty(
                prefix + "comments", SalesUtil.getString("SalesOrderListResult.Comments"));
        // Only the comments column is marked as able to take extra width.
        elementAttribute.setExtraWidthAssignable(true);
        att.add(elementAttribute);
        att.add(HyperElementTable.createClientProperty(prefix + "status", SalesUtil.getString("SalesOrderListResult.Status"), false,
                new StatusRenderer()));
        return att;
    }
}
