/*
 * Builds the list screen for quote headers, following the same pattern as the quote item list. It
 * supplies a QuoteActionManager, QuoteListResult as the row value class and a HyperElementTable.
 * Column attributes from createSOListAttribute are registered before initExtendColumn, and a
 * strikethrough filter is installed last. Column keys join the inherited prefix to a row property
 * name.
 */
package bb.app.lite2.sales.quote;

import bb.common.QuoteListResult;
import bb.common.SalesOrderListResult;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.StrikethroughFilter;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.StringRedRenderer;
import bb.gui.swing.renderer.CVAddressRenderer;
import bb.gui.swing.renderer.QuoteRenderer;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

public abstract class QuoteListUI extends AbstractListUI {

    @Override
    protected AbstractActionManager createActionManager() {
        // Quote actions are handled by a QuoteActionManager that holds a reference to this screen.
        return new QuoteActionManager(this);
    }

    @Override
    protected Class getVOClass() {
        return QuoteListResult.class;
    }

    @Override
    protected TTable createTable() {
        HyperElementTable table = new HyperElementTable();
        table.registerElementClassAttributes(createSOListAttribute());
        table.initExtendColumn();
        // Rows are struck through only when the row object is a SalesOrderListResult whose status
        // is exactly "CANCELLED"; every other object draws normally.
        StrikethroughFilter filter = new StrikethroughFilter() {
            public boolean needStrikethrough(Object obj) {

                if (obj instanceof SalesOrderListResult) {
                    SalesOrderListResult result = (SalesOrderListResult) obj;
                    if (result.getStatus().equals(
                            "CANCELLED")) {
                        return true;
                    }
                }
                return false;
            };
        };
        table.setStrikethroughFilter(filter);
        return table;
    }

    /**
     * Builds the columns in add order: number, date, customer, reference, salesman, comments,
     * private notes, valid-through date and status.
     */
    private ArrayList<ElementAttribute> createSOListAttribute() {
        ArrayList<ElementAttribute> attrs = new ArrayList<ElementAttribute>();
        attrs.add(HyperElementTable.createClientProperty(prefix + "qtNumber",
                                                         SalesUtil.getString("QuoteListResult.QT"), 
                                                         false,
                                                         new QuoteRenderer()));
        attrs.add(HyperElementTable.createClientProperty(prefix + "qtDate",
                                                         SalesUtil.getString("QuoteListResult.Date"), 
                                                         false,
                                                         new DateRenderer()));
        attrs.add(HyperElementTable.createClientProperty(prefix + "customerId",
                                                         SalesUtil.getString("QuoteListResult.Customer"), 
                                                         false,
                                                         new CVAddressRenderer()));
        attrs.add(HyperElementTable.createClientProperty(prefix + "customerRefNumber",
                                                         SalesUtil.getString("QuoteListResult.CustomerRef")));
        attrs.add(HyperElementTable.createClientProperty(prefix + "salesman",
                                                         SalesUtil.getString("QuoteListResult.Salesman")));
        // The comments column is built separately because it is the only one that takes extra
        // width and has its pack width capped at 100.
        ElementAttribute elementAttribute = 
            HyperElementTable.createClientProperty(prefix + "comments",
                                                         SalesUtil.getString("QuoteListResult.QtComments"));
        elementAttribute.setExtraWidthAssignable(true);
        elementAttribute.setMaxPackWidth(100);
        attrs.add(elementAttribute);
        // Private notes are drawn with StringRedRenderer; the comments column above has no
        // renderer of its own.
        attrs.add(HyperElementTable.createClientProperty(prefix + "privateNote",
                                                         SalesUtil.getString("QuoteListResult.QtPrivateNotes"), 
                                                         false,
                                                         new StringRedRenderer()));
        // Both the quote date and the valid-through date use DateRenderer, so they share one date
        // display.
        attrs.add(HyperElementTable.createClientProperty(prefix + "validThru",
                                                         SalesUtil.getString("QuoteListResult.ValidThru"), 
                                                         false,
                                                         new DateRenderer()));
        attrs.add(HyperElementTable.createClientProperty(prefix + "status",
                                                         SalesUtil.getString("QuoteListResult.Status"), 
                                                         false,
                                                         new StatusRenderer()));
        return attrs;
    }

}
