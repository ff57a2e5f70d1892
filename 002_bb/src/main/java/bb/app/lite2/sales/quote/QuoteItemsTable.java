/*
 * Displays quote item lines as a table that adds on-hand, on-order and on-demand quantities
 * fetched from the warehouse server. installTableData collects the distinct parts of the incoming
 * items and requests their inventory results in one server call. It fills onhandMap from the
 * result and only then passes the data to the superclass. A data box listener registered in init
 * looks up each added row's part in onhandMap and copies the three quantities into that row's
 * client properties. getDescriptionForRow supplies the description, comments and notes text for
 * each row.
 */
package bb.app.lite2.sales.quote;

import bb.common.BB2Part;
import bb.common.BB2PartInventoryResult;
import bb.common.QuoteItemVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.BB2Node;
import bb.gui.i18n.BB2Translator;
import bb.gui.sales.SalesUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.HyperElementWithDescriptionTable;
import bb.gui.swing.PriceControlledDecimalRenderer;
import bb.gui.swing.PriceNumberwithTwoRenderer;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.renderer.BB2PartWithoutPARenderer;
import bb.gui.swing.renderer.CostRenderer;
import bb.gui.ware.WareHouseUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import calralia.DataBoxAdapter;
import calralia.DataBoxEvent;
import calralia.ElementAttribute;

public class QuoteItemsTable extends HyperElementWithDescriptionTable {

    /**
     * Maps each part to its inventory result; lookups build a fresh BB2Part, so finding an entry
     * depends on BB2Part's equals and hashCode.
     */
    private HashMap<BB2Part, BB2PartInventoryResult> onhandMap = new HashMap<BB2Part, BB2PartInventoryResult>();

    public QuoteItemsTable() {
        init();
    }

    private void init() {

        ArrayList<ElementAttribute> attrs = new ArrayList<ElementAttribute>();

        // Keys starting with "bb2." read from the row's value object, while onHand, onOrder and
        // onDemand below are plain client properties that the listener sets.
        attrs.add(HyperElementTable.createClientProperty(
                "bb2.pk.quoteItemNumber",
                SalesUtil.getString("QuoteItemsTable.Item"), false,
                new QuoteItemDetailRenderer()));
        attrs.add(HyperElementTable.createClientProperty(
                "bb2.Object:bb.common.BB2Part:partNumber+partType+partFrom",
                SalesUtil.getString("QuoteItemsTable.Part"), false,
                new BB2PartWithoutPARenderer()));
        attrs.add(HyperElementTable.createClientProperty("bb2.partType", SalesUtil
                .getString("SalesOrderItemsTable.Type"), false,
                new CenteredRenderer()));
        attrs.add(HyperElementTable.createClientProperty("bb2.quoteQuantity", SalesUtil
                .getString("QuoteItemsTable.Qty"), false,
                new RightRenderer()));
        attrs.add(HyperElementTable.createClientProperty("onHand",
                BB2Translator.getString("OnHand"), false, new RightRenderer()));
        attrs.add(HyperElementTable.createClientProperty("onOrder",
                BB2Translator.getString("OnOrder"), false, new RightRenderer()));
        attrs.add(HyperElementTable.createClientProperty("onDemand",
                BB2Translator.getString("OnDemand"), false, new RightRenderer()));
        // The listener is registered while the attribute list is still being built; it only has to
        // exist before any rows are added.
        getDataBox().addDataBoxListener(new DataBoxAdapter() {
            public void elementAdded(DataBoxEvent e) {
                // The cast requires every added element to carry a QuoteItemVO as its user object.
                QuoteItemVO item = (QuoteItemVO) e.getElement().getUserObject();
                BB2Part part = new BB2Part(item.getPartNumber(), item
                        .getPartType(), item.getPartFrom());
                BB2PartInventoryResult result = onhandMap.get(part);
                // A part with no inventory result leaves its three quantity cells unset instead of
                // showing zero.
                if (result != null) {
                    e.getElement().putClientProperty("onHand",
                            result.getOnhand());
                    e.getElement().putClientProperty("onOrder",
                            result.getOnOrderQty());
                    e.getElement().putClientProperty("onDemand",
                            result.getOnDemandQty());
                }
            }
        });
        attrs.add(HyperElementTable.createClientProperty("bb2.unit", SalesUtil
                .getString("QuoteItemsTable.Unit"), false,
                new CenteredRenderer()));
        attrs.add(HyperElementTable.createClientProperty("bb2.pricePerUnit", SalesUtil
                .getString("QuoteItemsTable.PricePerUnit"), false,
                new PriceControlledDecimalRenderer()));
        attrs.add(HyperElementTable.createClientProperty("bb2.taxRate", WareHouseUtil
                .getString("ReceiverItemTable.Tax"), false,
                new PriceControlledDecimalRenderer()));
        attrs.add(HyperElementTable.createClientProperty("bb2.discount", SalesUtil
                .getString("QuoteItemsTable.Disc"), false,
                new PriceControlledDecimalRenderer()));
        attrs.add(HyperElementTable.createClientProperty("bb2.extendPrice", SalesUtil
                .getString("QuoteItemsTable.ExtPrice"), false,
                new PriceNumberwithTwoRenderer()));
        attrs.add(HyperElementTable.createClientProperty("bb2.delivery", SalesUtil
                .getString("QuoteItemsTable.ShipDateARO"), false,
                new CenteredRenderer()));
        // Status and ship via are combined into one StatusAndShipVia object shown in a single
        // Status column.
        attrs.add(HyperElementTable.createClientProperty(
                "bb2.Object:bb.gui.base.StatusAndShipVia(java.lang.String,java.lang.String):status+shipVia", SalesUtil
                .getString("QuoteItemsTable.Status"), false, null, false,
                false, true));
        // The margin header is looked up with the company currency, which costs one server call
        // each time the table is constructed.
        attrs
                .add(HyperElementTable.createClientProperty(
                        "bb2.Object:bb.gui.base.MarginAndMarginPercent(java.math.BigDecimal,java.math.BigDecimal):margin+marginPercent",
                        SalesUtil.getString("SalesOrderItemsTable.Margin",
                                CompanySettingServerActionManager.getInstance()
                                        .getCompanyCurrency()), false,
                        new CostRenderer(), false, false, true));
        // All attributes are registered for BB2Node elements in one call, and initExtendColumn
        // runs only after that.
        this.registerElementClassAttributes(BB2Node.class, attrs);
        initExtendColumn();
    }

    /**
     * The description is always put, even when it is null; comments and notes are added only when
     * ClientUtil.isNullObject rejects them as null.
     */
    public Map<String, String> getDescriptionForRow(BB2Node node) {
        QuoteItemVO itemVo = (QuoteItemVO) node.getUserObject();
        Map<String, String> lable = new HashMap<String, String>();
        lable.put(description, itemVo.getDescription());
        if (!ClientUtil.isNullObject(itemVo.getQuoteItemComments()))
            lable.put(comments, itemVo.getQuoteItemComments());
        if (!ClientUtil.isNullObject(itemVo.getQuoteItemPrivateNotes()))
            lable.put(notes, itemVo.getQuoteItemPrivateNotes());

        return lable;
    }

    @SuppressWarnings("unchecked")
    public void installTableData(Object tableData) {
        // The map is cleared on every install so quantities from an earlier data set never reach
        // new rows.
        onhandMap.clear();
        if (!ClientUtil.isNullObject(tableData)) {
            HashSet<BB2Part> list = new HashSet<BB2Part>();
            // The data must be a Set of QuoteItemVO. Duplicate parts collapse in the HashSet, so
            // three items with two of them on the same part query just 2 parts.
            for (Object o : (Set) tableData) {
                QuoteItemVO vo = (QuoteItemVO) o;
                BB2Part item = new BB2Part(vo.getPartNumber(),
                                           vo.getPartType(), 
                                           vo.getPartFrom() );
                list.add(item);
            }
            try {

                // If the server call throws, the error is shown, the map stays empty, and the rows
                // are still installed without quantities.
                Collection result = WarehouseServerActionManager.getInstance()
                        .findBB2PartInventoryResults(list);
                if (!ClientUtil.isNullObject(result)) {
                    for (Object ob : result) {

                        BB2PartInventoryResult item = (BB2PartInventoryResult) ob;
                        // Each result is keyed by its own getPart(), which must equal the BB2Part
                        // built from an item's number, type and partFrom for the listener to match
                        // it.
                        onhandMap.put(item.getPart(), item);
                    }

                }

            }
            catch (ServerActionException e) {
                ClientUtil.showException(this, e);
            }
        }

        // The map is filled before super.installTableData runs, so rows added during that call can
        // find their quantities.
        super.installTableData(tableData);
    }

}
