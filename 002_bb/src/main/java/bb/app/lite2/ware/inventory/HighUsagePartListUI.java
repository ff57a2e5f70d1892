/*
 * Abstract list of HighUsagePartResult rows whose subclass supplies the server query. The
 * constructor drops the quick search pane, and createTable builds a HyperElementTable of seven
 * columns (part, description, year quantity and the four quarter quantities) registered for
 * BB2Node rows, with each path built from the inherited prefix.
 */
package bb.app.lite2.ware.inventory;

import bb.common.HighUsagePartResult;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.base.BB2NumberRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.renderer.BB2PartRenderer;
import bb.gui.ware.WareHouseUtil;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * The parts used most (HighUsagePartResult): the quantity used in the year and in each quarter.
 * The subclass gives the query.
 */
public abstract class HighUsagePartListUI extends AbstractListUI {

    public HighUsagePartListUI() {
        getOperationPane().deleteQuickSearchPane();
    }

    protected Class getVOClass() {
        return HighUsagePartResult.class;
    }

    protected TTable createTable() {
        HyperElementTable table = new HyperElementTable();
        ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
        // The part column uses BB2PartRenderer, and the five quantity columns below use
        // BB2NumberRenderer.
        attributes.add(HyperElementTable.createClientProperty(prefix + "part", getI18NString("Part"), false,
                new BB2PartRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "description", getI18NString("Description"), false,
                true));
        attributes.add(HyperElementTable.createClientProperty(prefix + "ytrQty", getI18NString("YearQty"), false,
                new BB2NumberRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "qtr1Qty", getI18NString("Qtr1Qty"), false,
                new BB2NumberRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "qtr2Qty", getI18NString("Qtr2Qty"), false,
                new BB2NumberRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "qtr3Qty", getI18NString("Qtr3Qty"), false,
                new BB2NumberRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "qtr4Qty", getI18NString("Qtr4Qty"), false,
                new BB2NumberRenderer()));
        // Registering against BB2Node ties these columns to the BB2Node rows of the table.
        table.registerElementClassAttributes(BB2Node.class, attributes);
        table.initExtendColumn();
        return table;
    }

    private String getI18NString(String key) {
        // Labels are keyed by class name, so "Qtr1Qty" reads "HighUsagePartListUI.Qtr1Qty" from
        // the warehouse resources.
        return WareHouseUtil.getString("HighUsagePartListUI." + key);
    }
}
