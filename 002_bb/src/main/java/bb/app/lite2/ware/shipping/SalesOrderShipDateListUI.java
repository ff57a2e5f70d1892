/*
 * Defines the table for a list of sales order items by ship date, and leaves the remaining list
 * behaviour to AbstractListUI and its subclasses. getVOClass names SalesOrderShipDateListResult as
 * the result type. createTable builds a HyperElementTable whose columns are described as element
 * attributes. Each attribute pairs a property path under the bb2. prefix with a localized header,
 * a false flag and, in most cases, a renderer. The whole list is registered against BB2Node.class.
 */
package bb.app.lite2.ware.shipping;

import bb.common.SalesOrderShipDateListResult;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.renderer.BB2PartRenderer;
import bb.gui.swing.renderer.CVAddressRenderer;
import bb.gui.swing.renderer.SORenderer;
import bb.gui.swing.renderer.ShipperRenderer;
import bb.gui.ware.WareHouseUtil;
import bb.gui.wo.WorkOrderUtil;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * Abstract, so only a concrete subclass can be shown. The constructor only passes false to
 * AbstractListUI.
 */
public abstract class SalesOrderShipDateListUI extends AbstractListUI {
    public SalesOrderShipDateListUI() {
        super(false);
    }

    @Override
    protected Class getVOClass() {
        return SalesOrderShipDateListResult.class;
    }

    @Override
    protected TTable createTable() {
        // Header texts are read from the resource bundles each time a table is created, not cached
        // in this class.
        HyperElementTable table = new HyperElementTable();

        ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
        // Every property path starts with this prefix, e.g. status becomes bb2.status, so changing
        // it changes the lookup for all thirteen columns at once.
        String prefix = "bb2.";
        att.add(HyperElementTable.
                createClientProperty(prefix +
                                     "pk.salesOrderNumber",
                                     WareHouseUtil.getString(
                                             "SalesOrderShipDateListUI.SO"),
                                     false,
                                     new SORenderer()));

        // This header comes from the work order bundle, while all other columns use WareHouseUtil.
        att.add(HyperElementTable.
                createClientProperty(prefix +
                                     "pk.salesOrderItemNumber",
                                     WorkOrderUtil.getString(
                                             "WorkOrderItemListResult.WOItem"),
                                     false,
                                     new CenteredRenderer()));
        // Status is the only column built with the three-argument form, with neither a renderer
        // nor a second boolean.
        att.add(HyperElementTable.
                createClientProperty(prefix + "status",
                                     WareHouseUtil.getString(
                                             "SalesOrderShipDateListUI.Status"),
                                     false));

        att.add(HyperElementTable.
                createClientProperty(prefix + "custID",
                                     WareHouseUtil.getString(
                                             "SalesOrderShipDateListUI.CustomerID"),
                                     false,
                                     new CVAddressRenderer()));

        // Three columns use DateRenderer: the delivery date, the original date and the shipped
        // date.
        att.add(HyperElementTable.
                createClientProperty(prefix + "deliveryDate",
                                     WareHouseUtil.getString(
                                             "SalesOrderShipDateListUI.ShipDate"),
                                     false,
                                     new DateRenderer()));

        att.add(HyperElementTable.
                createClientProperty(prefix + "original",
                                     WareHouseUtil.getString(
                                             "SalesOrderShipDateListUI.OriginalDate"),
                                     false,
                                     new DateRenderer()));

        // Two literals join into a single key that names BB2Part and three of its properties,
        // linked by plus signs, and BB2PartRenderer displays that column.
        att.add(HyperElementTable.
                createClientProperty(prefix +
                                     "Object:bb.common.BB2Part:partNumber" +
                                     "+partType+partFrom",
                                     WareHouseUtil.getString(
                                             "SalesOrderShipDateListUI.Part"),
                                     false,
                                     new BB2PartRenderer()));

        // Both quantity columns, ordered and shipped, share RightRenderer.
        att.add(HyperElementTable.
                createClientProperty(prefix + "quantityOrdered",
                                     WareHouseUtil.getString(
                                             "SalesOrderShipDateListUI.QtyOrdered"),
                                     false,
                                     new RightRenderer()));

        att.add(HyperElementTable.
                createClientProperty(prefix + "quantityShipped",
                                     WareHouseUtil.getString(
                                             "SalesOrderShipDateListUI.QtyShipped"),
                                     false,
                                     new RightRenderer()));

        att.add(HyperElementTable.
                createClientProperty(prefix + "unit",
                                     WareHouseUtil.getString(
                                             "SalesOrderShipDateListUI.Unit"),
                                     false,
                                     new CenteredRenderer()));

        // This is the only column that passes a second boolean, true, in place of a renderer.
        att.add(HyperElementTable.
                createClientProperty(prefix + "salesItemDescription",
                                     WareHouseUtil.getString(
                                             "SalesOrderShipDateListUI.Description"),
                                     false, true));

        att.add(HyperElementTable.
                createClientProperty(prefix + "shippedDate",
                                     WareHouseUtil.getString(
                                             "SalesOrderShipDateListUI.ShippedDate"),
                                     false, new DateRenderer()));

        att.add(HyperElementTable.
                createClientProperty(prefix + "shipperNumber",
                                     WareHouseUtil.getString(
                                             "SalesOrderShipDateListUI.Shipper"),
                                     false,
                                     new ShipperRenderer()));

        // The thirteen attributes are bound to BB2Node in the order they were added to the list,
        // and initExtendColumn runs only after that binding.
        table.registerElementClassAttributes(BB2Node.class, att);
        table.initExtendColumn();
        return table;
    }

}
