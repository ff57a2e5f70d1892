/*
 * Base list of purchase-order item rows, extended as anonymous subclasses by the cancelled search
 * pane and the per-part views in this package. It supplies the row class, an action manager wired
 * back to this list, and a table of fifteen columns keyed by "bb2."-prefixed property names. Data
 * access is left empty, returning 0 and null, so the subclasses override getTotalCount and
 * queryFromServer with server calls. Row actions go through PurchaseOrderItemActionManager, whose
 * detail and edit screens accept PurchaseOrderItemListResult rows.
 */
package bb.app.lite2.pur.po;

import bb.common.PurchaseOrderItemListResult;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.pur.PurchasingUtil;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.CostControlledDecimalRenderer;
import bb.gui.swing.CostNumberwithTwoRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.renderer.BB2PartRenderer;
import bb.gui.swing.renderer.PoRenderer;
import bb.gui.swing.renderer.VendorRenderer;

import java.util.ArrayList;
import java.util.Collection;

import calralia.ElementAttribute;
import calralia.table.TTable;

public class PurchaseOrderItemListUI extends AbstractListUI {

    /**
     * Returns zero by default; the anonymous subclasses in this package override it with a server
     * count.
     */
    public int getTotalCount() throws ServerActionException {
        return 0;
    }

    protected Class getVOClass() {
        return PurchaseOrderItemListResult.class;
    }

    /**
     * Returns null by default; subclasses override it to fetch the page that starts at firstIndex
     * and holds at most maxLength rows.
     */
    @Override
    public Collection queryFromServer(int firstIndex,
                                      int maxLength) throws ServerActionException {
        return null;
    }

    /**
     * Keys are namespaced under "PurchaseOrderItemListResult.", so "Qty" resolves
     * "PurchaseOrderItemListResult.Qty" in the purchasing resources.
     */
    private String getI18NString(String key) {
        return PurchasingUtil.getString("PurchaseOrderItemListResult." + key);
    }

    /**
     * Passing this list lets the manager open add, detail and edit screens for the selected rows.
     */
    protected AbstractActionManager createActionManager() {
        return new PurchaseOrderItemActionManager(this);
    }

    /**
     * Each column is a property name with the "bb2." prefix plus a localized header. Most entries
     * also pass false as a flag and a renderer. The description, quantity, received and discount
     * columns use the two-argument overload with no renderer. The attributes are registered once
     * the list is complete, and initExtendColumn runs only after that.
     */
    protected TTable createTable() {
        HyperElementTable table = new HyperElementTable();
        ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
        // A shared prefix keeps every column key in the same "bb2." namespace. A new column needs
        // the prefix too in order to match the others.
        String prefx = "bb2.";
        attributes.add(HyperElementTable.createClientProperty(prefx + "poNumber",
                                                              getI18NString("PO"),
                                                              false,
                                                              new PoRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefx + "poItemNumber",
                                                              getI18NString("Item"),
                                                              false,
                                                              new CenteredRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefx + "buyer",
                                                              getI18NString("Buyer"),
                                                              false));

        // The part column renders the partPk value through BB2PartRenderer and is not a plain text
        // field.
        attributes.add(HyperElementTable.createClientProperty(prefx + "partPk",
                                                              getI18NString("Part"),
                                                              false,
                                                              new BB2PartRenderer()));

        attributes.add(HyperElementTable.createClientProperty(prefx + "itemDescription",
                                                              getI18NString("PartDescription")));
        attributes.add(HyperElementTable.createClientProperty(prefx + "orderQty",
                                                              getI18NString("Qty")));
        attributes.add(HyperElementTable.createClientProperty(prefx + "receivedQty",
                                                              getI18NString("QtyRec")));
        // Unit cost and extended price use separate cost renderers; the discount column next to
        // them has none.
        attributes.add(HyperElementTable.createClientProperty(prefx + "costPerUnit",
                                                              getI18NString("Cost"),
                                                              false,
                                                              new CostControlledDecimalRenderer()));

        attributes.add(HyperElementTable.createClientProperty(prefx + "discount",
                                                              getI18NString("disc")));
        attributes.add(HyperElementTable.createClientProperty(prefx + "extendPrice",
                                                              getI18NString("ExtPrice"),
                                                              false,
                                                              new CostNumberwithTwoRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefx + "vendorId",
                                                              getI18NString("Vendor"),
                                                              false,
                                                              new VendorRenderer()));
        // The key is spelled "deleveryDate" here. Renaming it changes which property the column
        // reads.
        attributes.add(HyperElementTable.createClientProperty(prefx + "deleveryDate",
                                                              getI18NString("Delivery"),
                                                              false,
                                                              new DateRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefx + "delayDays",
                                                              getI18NString("DelayDays"),
                                                              false,
                                                              new RightRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefx + "lastReceiveDate",
                                                              getI18NString("LastReceivedDate"),
                                                              false,
                                                              new DateRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefx + "poItemStatus",
                                                              getI18NString("Status"),
                                                              false,
                                                              new StatusRenderer()));

        table.registerElementClassAttributes(attributes);
        table.initExtendColumn();
        return table;
    }
}
