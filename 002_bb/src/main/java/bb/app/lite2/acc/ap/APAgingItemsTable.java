/*
 * Builds a table of accounts payable item rows. The constructor fills an ordered list of column
 * attributes, registers that list for BB2Node elements, then sets up the extend column. Each
 * attribute ties a bb2 property key to a header text looked up through AccountingUtil, and most
 * also carry a cell renderer. All setup happens once, at construction, and the class keeps no
 * state of its own beyond what HyperElementTable holds.
 */
package bb.app.lite2.acc.ap;

import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.renderer.APaymentRenderer;
import bb.gui.swing.renderer.BB2PartRenderer;
import bb.gui.swing.renderer.PoRenderer;
import bb.gui.swing.renderer.VendorRenderer;

import java.util.ArrayList;

import calralia.ElementAttribute;

public class APAgingItemsTable extends HyperElementTable {

    public APAgingItemsTable() {
        super();
        // The list keeps insertion order, so the order of the add calls below is the order in
        // which the attributes are registered; every entry passes false as its third argument.
        ArrayList<ElementAttribute> apItemsAttributes = new ArrayList<ElementAttribute>();
                
        apItemsAttributes.add(HyperElementTable.createClientProperty("bb2.vendorInvoiceDate",
                AccountingUtil.getString("APItemListResult.DateReceived"), false, new DateRenderer()));
         apItemsAttributes.add(HyperElementTable.createClientProperty("bb2.payDate",
                AccountingUtil.getString("APItemListResult.DueDate"), false, new DateRenderer()));
        
        apItemsAttributes.add(HyperElementTable.createClientProperty("bb2.apNumber",
                AccountingUtil.getString("APItemListResult.AP"), false, new APaymentRenderer()));
        apItemsAttributes.add(HyperElementTable.createClientProperty("bb2.ourPoNumber",
                AccountingUtil.getString("APItemListResult.PO"), false, new PoRenderer()));
        apItemsAttributes.add(HyperElementTable.createClientProperty("bb2.apItemNumber",
                AccountingUtil.getString("APItemListResult.Item"), false, new CenteredRenderer()));
        // Unlike the plain property keys, this key names the bb.common.BB2Part type and three of
        // its fields joined by plus signs, and it is paired with BB2PartRenderer.
        apItemsAttributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.common.BB2Part:partNumber+partType+partFrom",
                AccountingUtil.getString("APItemListResult.PartNumber"), false, new BB2PartRenderer()));
        // Description is the only column here added without a renderer, so it uses the overload
        // that takes just key, header and flag.
        apItemsAttributes.add(HyperElementTable.createClientProperty("bb2.description",
                AccountingUtil.getString("APItemListResult.Description"), false));
        apItemsAttributes.add(HyperElementTable.createClientProperty("bb2.qtyOrdered",
                AccountingUtil.getString("APItemListResult.QtyOrdered"), false, new RightRenderer()));
        apItemsAttributes.add(HyperElementTable.createClientProperty("bb2.qtyReceived",
                AccountingUtil.getString("APItemListResult.QtyReceived"), false, new RightRenderer()));

        apItemsAttributes.add(HyperElementTable.createClientProperty("bb2.vendorId",
                AccountingUtil.getString("APItemListResult.Vendor"), false, new VendorRenderer()));
        apItemsAttributes.add(HyperElementTable.createClientProperty("bb2.due",
                AccountingUtil.getString("APItemListResult.Due"), false, new CenteredRenderer()));

        registerElementClassAttributes(BB2Node.class, apItemsAttributes);

        // Runs after registerElementClassAttributes, the same order createTable in APAgingListUI
        // follows.
        initExtendColumn();
        
    }
}
