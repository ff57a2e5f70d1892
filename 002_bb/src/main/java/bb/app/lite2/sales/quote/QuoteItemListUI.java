/*
 * Builds the list screen for quote items on top of AbstractListUI. It plugs in a
 * QuoteItemActionManager for actions and QuoteItemListResult as the row value class. createTable
 * makes a HyperElementTable, registers the column attributes from createSOListAttribute, runs
 * initExtendColumn and installs a strikethrough filter. Each column key is the inherited prefix
 * joined to a property name, so every column reads one property, or one composed object, of the
 * row value under that prefix.
 */
package bb.app.lite2.sales.quote;

import bb.common.QuoteItemListResult;
import bb.common.SalesOrderItemListResult;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.StrikethroughFilter;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.PriceControlledDecimalRenderer;
import bb.gui.swing.PriceNumberwithTwoRenderer;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.renderer.BB2PartRenderer;
import bb.gui.swing.renderer.CVAddressRenderer;
import bb.gui.swing.renderer.QuoteRenderer;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

public abstract class QuoteItemListUI extends AbstractListUI {

    @Override
    protected AbstractActionManager createActionManager() {
        // The action manager gets a reference to this screen, so the actions it creates can reach
        // the list they act on.
        return new QuoteItemActionManager(this);
    }

    @Override
    protected Class getVOClass() {
        // Rows on this screen are typed as QuoteItemListResult; the base class is handed the class
        // object, not an instance.
        return QuoteItemListResult.class;
    }

    @Override
    protected TTable createTable() {
        HyperElementTable table = new HyperElementTable();
        // Column attributes are registered in full before initExtendColumn is called, so the
        // extend column is set up after every other column exists.
        table.registerElementClassAttributes(createSOListAttribute());
        table.initExtendColumn();
        // Rows are struck through only when the row object is a SalesOrderItemListResult whose
        // status equals "CANCELLED"; every other object returns false.
        StrikethroughFilter filter = new StrikethroughFilter() {
            public boolean needStrikethrough(Object obj) {

                if (obj instanceof SalesOrderItemListResult) {
                    SalesOrderItemListResult result = (SalesOrderItemListResult) obj;
                    // The status match is exact and case-sensitive, so a status of "Cancelled"
                    // draws normally.
                    if (result.getStatus().equals("CANCELLED")) {
                        return true;
                    }
                }
                return false;

            }
        };
        table.setStrikethroughFilter(filter);
        return table;
    }

    /**
     * The columns are returned in the order of the add calls below, from quote date through
     * status.
     */
    private ArrayList<ElementAttribute> createSOListAttribute() {
        ArrayList<ElementAttribute> attrs = new ArrayList<ElementAttribute>();
        attrs.add(HyperElementTable.createClientProperty(prefix + "qtDate", SalesUtil
                .getString("QuoteItemListResult.QTDate"), false, new DateRenderer()));
        // Columns added with only a key and a title, such as delivery, description, customer
        // reference and ship via, pass no renderer of their own.
        attrs.add(HyperElementTable.createClientProperty(prefix + "delivery", SalesUtil
                .getString("QuoteItemsTable.ShipDateARO")));

        attrs.add(HyperElementTable.createClientProperty(prefix + "qtNumber", SalesUtil.getString("QuoteItemListResult.QT"), false,
                new QuoteRenderer()));
        attrs.add(HyperElementTable.createClientProperty(prefix + "qtItemNumber", SalesUtil
                .getString("QuoteItemListResult.QTItem"), false, new CenteredRenderer()));
        // This key composes one BB2Part object from the row's partPk and partFrom properties, and
        // BB2PartRenderer draws it as a single Part cell.
        attrs.add(HyperElementTable.createClientProperty(prefix + "Object:bb.common.BB2Part:partPk+partFrom", SalesUtil
                .getString("QuoteItemListResult.Part"), false, new BB2PartRenderer()));
        attrs.add(HyperElementTable.createClientProperty(prefix + "itemDescription", SalesUtil
                .getString("QuoteItemListResult.Description")));

        attrs.add(HyperElementTable.createClientProperty(prefix + "orderedQty", SalesUtil
                .getString("QuoteItemListResult.Qty"), false, new RightRenderer()));
        // Price per unit uses the price-controlled decimal renderer, while the extended price
        // below uses the two-digit price renderer, so the two money columns may show different
        // decimal places.
        attrs.add(HyperElementTable.createClientProperty(prefix + "pricePerUnit", SalesUtil
                .getString("QuoteItemListResult.PricePerUnit"), false, new PriceControlledDecimalRenderer()));
        attrs.add(HyperElementTable.createClientProperty(prefix + "discount", SalesUtil
                .getString("QuoteItemListResult.Disc"), false, new RightRenderer()));
        attrs.add(HyperElementTable.createClientProperty(prefix + "extendsPrice", SalesUtil
                .getString("QuoteItemListResult.ExtendsPrice"), false, new PriceNumberwithTwoRenderer()));
        attrs.add(HyperElementTable.createClientProperty(prefix + "customerId", SalesUtil
                .getString("QuoteItemListResult.Customer"), false, new CVAddressRenderer()));
        attrs.add(HyperElementTable.createClientProperty(prefix + "customerRefNumber", SalesUtil
                .getString("QuoteItemListResult.CustomerRefNumber")));
        attrs.add(HyperElementTable.createClientProperty(prefix + "shipVia", SalesUtil
                .getString("QuoteItemListResult.ShipVia")));
        attrs.add(HyperElementTable.createClientProperty(prefix + "status", SalesUtil.getString("QuoteItemListResult.Status"),
                false, new StatusRenderer()));
        return attrs;
    }

}
