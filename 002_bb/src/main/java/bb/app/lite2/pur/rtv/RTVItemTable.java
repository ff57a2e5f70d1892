/*
 * Table of the items of a return to vendor, with eleven data columns: item number, part, type,
 * quantity, unit, shipped, unit cost, discount, net, delivery and status. When the table is
 * selectable, the superclass's selection columns come before these. For each row,
 * getDescriptionForRow builds the text lines shown under it: the description is always included,
 * while comments and private notes are included only when present. Each row's user object must be
 * a ReturnToVendorItemVO, or the cast in getDescriptionForRow throws.
 */
package bb.app.lite2.pur.rtv;

import bb.common.ReturnToVendorItemVO;
import bb.gui.ClientUtil;
import bb.gui.base.BB2Node;
import bb.gui.pur.PurchasingUtil;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.CostControlledDecimalRenderer;
import bb.gui.swing.CostNumberwithTwoRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.HyperElementWithDescriptionTable;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.renderer.BB2PartWithoutPARenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import calralia.ElementAttribute;

/**
 * The items of a return to vendor (ReturnToVendorItemVO), with their descriptions under them; a
 * selectable table has a check column to pick items.
 */
public class RTVItemTable extends HyperElementWithDescriptionTable {

    public RTVItemTable(boolean selectable) {
        // A selectable table starts from getSelectableAttributes(true, false), so the check column
        // comes before the item columns. Otherwise the list starts empty.
        ArrayList<ElementAttribute> attributes = selectable ? getSelectableAttributes(true, false)
                : new ArrayList<ElementAttribute>();
        attributes.add(HyperElementTable.createClientProperty("bb2.pk.returnToVendorItemNumber", getI18N("Item"), false,
                new CenteredRenderer()));
        // The Part column reads a composite property built from three fields of the part object,
        // and shows it with BB2PartWithoutPARenderer.
        attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.common.BB2Part:partNumber+partType+partFrom",
                getI18N("Part"), false, new BB2PartWithoutPARenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.partType", getI18N("Type"), false,
                new CenteredRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.quantity", getI18N("Qty"), false, new RightRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.unit", getI18N("Unit"), false, new CenteredRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.ship", getI18N("Shipped"), false, new RightRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.costPerUnit", getI18N("CostUnit"), false,
                new CostControlledDecimalRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.discount", getI18N("Disc"), false,
                new CostControlledDecimalRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.apNet", getI18N("Net"), false,
                new CostNumberwithTwoRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.delivery", getI18N("Delivery"), false,
                new DateRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.status", getI18N("Status"), false,
                new StatusRenderer()));
        // Registering the columns for BB2Node makes every node row use them. initExtendColumn is
        // called only after the full column list is registered.
        registerElementClassAttributes(BB2Node.class, attributes);
        initExtendColumn();
    }

    /**
     * Localized labels use the prefix "RTVItemTable.", so "Qty" is looked up as
     * "RTVItemTable.Qty".
     */
    private static String getI18N(String key) {
        return PurchasingUtil.getString("RTVItemTable." + key);
    }

    public Map<String, String> getDescriptionForRow(BB2Node node) {
        ReturnToVendorItemVO item = (ReturnToVendorItemVO) node.getUserObject();
        Map<String, String> result = new HashMap<String, String>();
        // The description entry is added even when the item's description is null. The keys
        // description, comments and notes are fields inherited from the superclass.
        result.put(description, item.getDescription());
        // Comments and private notes are left out of the map when ClientUtil.isNullObject reports
        // them as null.
        if (!ClientUtil.isNullObject(item.getItemComments()))
            result.put(comments, item.getItemComments());
        if (!ClientUtil.isNullObject(item.getItemPrivateNotes()))
            result.put(notes, item.getItemPrivateNotes());
        return result;
    }
}
