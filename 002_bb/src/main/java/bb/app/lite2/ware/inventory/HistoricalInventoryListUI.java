/*
 * Abstract list of HistoricalInventoryVO rows whose subclass supplies the server query. With the
 * quick search pane removed, createTable builds a HyperElementTable of ten columns for BB2Node
 * rows: part, description, on hand, work in process, on order, on demand, average and standard
 * cost, and the last in and out dates, each path starting with the inherited prefix.
 */
package bb.app.lite2.ware.inventory;

import bb.common.HistoricalInventoryVO;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.base.BB2NumberRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.renderer.PartRenderer;
import bb.gui.ware.WareHouseUtil;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * The inventory of each part on one past day (HistoricalInventoryVO); the subclass gives the query.
 */
public abstract class HistoricalInventoryListUI extends AbstractListUI {

    public HistoricalInventoryListUI() {
        getOperationPane().deleteQuickSearchPane();
    }

    protected Class getVOClass() {
        return HistoricalInventoryVO.class;
    }

    protected TTable createTable() {
        HyperElementTable table = new HyperElementTable();
        ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
        // Unlike the other columns, the part path names bb.common.PartPK with partNumber and
        // partType, and PartRenderer draws the cell.
        attributes.add(HyperElementTable.createClientProperty(prefix + "Object:bb.common.PartPK:partNumber+partType",
                getI18NString("Part"), false, new PartRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "description", getI18NString("Description"), false,
                true));
        // The six quantity and cost columns use BB2NumberRenderer; the two date columns at the end
        // use DateRenderer.
        attributes.add(HyperElementTable.createClientProperty(prefix + "onhand", getI18NString("Onhand"), false,
                new BB2NumberRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "workInProcessQty", getI18NString("WIP"), false,
                new BB2NumberRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "onOrderQty", getI18NString("OnOrder"), false,
                new BB2NumberRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "onDemandQty", getI18NString("OnDemand"), false,
                new BB2NumberRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "averageCost", getI18NString("AvgCost"), false,
                new BB2NumberRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "standardCost", getI18NString("StdCost"), false,
                new BB2NumberRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "lastInDate", getI18NString("LastInDate"), false,
                new DateRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "lastOutDate", getI18NString("LastOutDate"), false,
                new DateRenderer()));
        table.registerElementClassAttributes(BB2Node.class, attributes);
        table.initExtendColumn();
        return table;
    }

    private String getI18NString(String key) {
        // A key such as "WIP" is read as "HistoricalInventoryListUI.WIP" from the warehouse
        // resources.
        return WareHouseUtil.getString("HistoricalInventoryListUI." + key);
    }
}
