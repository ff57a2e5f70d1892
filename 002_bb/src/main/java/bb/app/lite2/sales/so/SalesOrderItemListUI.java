/*
 * Defines the shared base for sales order item list screens, which shows SalesOrderItemListResult
 * rows in a HyperElementTable. The base list class calls the factory methods here for the action
 * manager, the row type and the table. createTable registers the column attributes from
 * createSOListAttribute and then sets a filter that strikes out cancelled rows. Concrete
 * subclasses supply the rest of AbstractListUI's contract, because this class stays abstract.
 */
package bb.app.lite2.sales.so;

import bb.common.SalesOrderItemListResult;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.StrikethroughFilter;
import bb.gui.pur.PurchasingUtil;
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
import bb.gui.swing.renderer.ChartOfAccountRenderer;
import bb.gui.swing.renderer.OnHandRenderer;
import bb.gui.swing.renderer.SORenderer;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

public abstract class SalesOrderItemListUI extends AbstractListUI {
    /**
     * The no-argument form builds the list without the quick search option.
     */
    public SalesOrderItemListUI() {
        this(false);
    }
    public SalesOrderItemListUI(boolean needQuickSearch) {
        super(needQuickSearch);
    }

    /**
     * Item actions get a SalesOrderItemActionManager bound to this list, so they can act on
     * whatever rows it shows.
     */
    protected AbstractActionManager createActionManager() {
        return new SalesOrderItemActionManager(this);
    }
    /**
     * The base list uses this class as the type of each row.
     */
    protected Class getVOClass() {
        return SalesOrderItemListResult.class;
    }
    protected TTable createTable() {
        // Column attributes are registered before initExtendColumn runs, so that setup sees the
        // full column set.
        HyperElementTable table = new HyperElementTable();
        table.registerElementClassAttributes(createSOListAttribute());
        table.initExtendColumn();
        // The filter inspects each row object, and only a SalesOrderItemListResult whose status is
        // exactly "CANCELLED" is drawn struck through; any other object type is left plain.
        StrikethroughFilter filter = new StrikethroughFilter() {
            public boolean needStrikethrough(Object obj) {
                if (obj instanceof SalesOrderItemListResult) {
                    SalesOrderItemListResult result = (SalesOrderItemListResult) obj;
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
     * Builds one attribute per column, each keyed by the inherited prefix plus a result property
     * name. The four-argument form passes false as the editable flag and adds a renderer, while
     * the two-argument form gives a plain column with a label only.
     */
    private ArrayList<ElementAttribute> createSOListAttribute() {
        ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
        attributes.add(HyperElementTable.createClientProperty(prefix + "soDate", SalesUtil.getString("SalesOrderItemListResult.SODate"), false, new DateRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "originalDelivery", SalesUtil.getString("SalesOrderItemListResult.OriginalShipDate"), false, new DateRenderer()));
        // The delivery, delay days and arrival date columns reuse labels from the purchasing
        // resources rather than the sales ones.
        attributes.add(HyperElementTable.createClientProperty(prefix + "deliveryDate", PurchasingUtil.getString("PurchaseOrderItemListResult.Delivery"), false, new DateRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "delayDays", PurchasingUtil.getString("PurchaseOrderItemListResult.DelayDays"), false, new RightRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "arriveDate", PurchasingUtil.getString("PurchaseOrderItemsTable.ArrivalDate"), false, new DateRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "lastShippedDate", SalesUtil.getString("SalesOrderItemListResult.LastShippedDate"), false, new DateRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "soNumber", SalesUtil.getString("SalesOrderItemListResult.SO"), false, new SORenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "customerPo", SalesUtil.getString("SalesOrderItemListResult.CustomerPO")));

        attributes.add(HyperElementTable.createClientProperty(prefix + "soItemNumber", SalesUtil.getString("SalesOrderItemListResult.Item"), false, new CenteredRenderer()));
        // This key describes a composite value: a BB2Part built from the row's partPk and
        // partFrom, which BB2PartRenderer then draws.
        attributes.add(HyperElementTable.createClientProperty(prefix + "Object:bb.common.BB2Part(bb.common.PartPK,java.lang.String):partPk+partFrom", SalesUtil.getString("SalesOrderItemListResult.Part"), false, new BB2PartRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "salesman", SalesUtil.getString("SalesOrderByDate.Salesman")));

        attributes.add(HyperElementTable.createClientProperty(prefix + "productCode", SalesUtil.getString("SalesOrderItemListResult.ProductCode")));
        attributes.add(HyperElementTable.createClientProperty(prefix + "commodityCode", SalesUtil.getString("SalesOrderItemListResult.CommodityCode")));
        attributes.add(HyperElementTable.createClientProperty(prefix + "itemDescription", SalesUtil.getString("SalesOrderItemListResult.PartDescription")));
        attributes.add(HyperElementTable.createClientProperty(prefix + "shippedQty", SalesUtil.getString("SalesOrderItemListResult.QtyShipped"), false, new RightRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "orderedQty", SalesUtil.getString("SalesOrderItemListResult.QtyOrdered"), false, new RightRenderer()));
        // On-hand quantity gets its own OnHandRenderer. The on-order and on-demand columns that
        // follow are plain text.
        attributes.add(HyperElementTable.createClientProperty(prefix + "onHandQty", SalesUtil.getString("SalesOrderItemListResult.OnHand"), false, new OnHandRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "onOrderQty", SalesUtil.getString("SalesOrderItemListResult.OnOrder")));
        attributes.add(HyperElementTable.createClientProperty(prefix + "onDemandQty", SalesUtil.getString("SalesOrderItemListResult.OnDemand")));
        attributes.add(HyperElementTable.createClientProperty(prefix + "pricePerUnit", SalesUtil.getString("SalesOrderItemListResult.PriceUnit"), false, new PriceControlledDecimalRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "discount", SalesUtil.getString("SalesOrderItemListResult.Disc"), false, new PriceControlledDecimalRenderer()));
        // The extended price uses a two-decimal price renderer, while the unit price and discount
        // use the price-controlled decimal renderer.
        attributes.add(HyperElementTable.createClientProperty(prefix + "extendPrice", SalesUtil.getString("SalesOrderItemListResult.ExtPrice"), false, new PriceNumberwithTwoRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "currency", SalesUtil.getString("SalesOrderItemListResult.Currency")));
        attributes.add(HyperElementTable.createClientProperty(prefix + "accountNumber", SalesUtil.getString("SalesOrderItemListResult.AccountNumber"), false, new ChartOfAccountRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "customerId", SalesUtil.getString("SalesOrderItemListResult.Customer"), false, new CVAddressRenderer()));
        // The status column uses StatusRenderer for display; the struck-through look for
        // "CANCELLED" rows comes from the filter in createTable.
        attributes.add(HyperElementTable.createClientProperty(prefix + "status", SalesUtil.getString("SalesOrderItemListResult.Status"), false, new StatusRenderer()));
        return attributes;
    }
}
