/*
 * Builds the columns of a table of RTV shipper items and supplies the text lines drawn under each
 * row. The constructor assembles the column list, registers it for BB2Node rows and then sets up
 * the extend column. getDescriptionForRow later reads each row's RtvShipperItemVO to fill the
 * lines under it. Column headers come through getI18N from the warehouse resource strings.
 */
package bb.app.lite2.ware.shipping;

import bb.common.RtvShipperItemVO;
import bb.gui.ClientUtil;
import bb.gui.base.BB2Node;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.CostControlledDecimalRenderer;
import bb.gui.swing.CostNumberwithTwoRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.HyperElementWithDescriptionTable;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.renderer.BB2PartWithoutPARenderer;
import bb.gui.swing.renderer.RTVRenderer;
import bb.gui.ware.WareHouseUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import calralia.ElementAttribute;

/**
 * The items of an RTV shipper (RtvShipperItemVO), with their descriptions under them; a
 * selectable table has a check column to pick items.
 */
public class RTVShipperItemTable extends HyperElementWithDescriptionTable {

    public RTVShipperItemTable(boolean selectable) {
        // A selectable table starts from the inherited selection attributes, so the check column
        // comes before the data columns; otherwise the list starts empty and the item number is
        // the first column.
        ArrayList<ElementAttribute> attributes = selectable ? getSelectableAttributes(true, true)
                : new ArrayList<ElementAttribute>();
        attributes.add(HyperElementTable.createClientProperty("bb2.pk.rtvShipperItemNumber", getI18N("Item"), false,
                new CenteredRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.rtvNumber", getI18N("RTV"), false, new RTVRenderer()));
        // The part column reads partNumber, partType and partFrom of a BB2Part together and draws
        // them with the part renderer.
        attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.common.BB2Part:partNumber+partType+partFrom",
                getI18N("Part"), false, new BB2PartWithoutPARenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.partType", getI18N("Type"), false,
                new CenteredRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.qty", getI18N("Qty"), false, new RightRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.qtyShip", getI18N("QtyShipped"), false,
                new RightRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.unit", getI18N("Unit"), false, new CenteredRenderer()));
        // Price and discount use the cost-controlled decimal renderer, while the net column uses
        // the two-place cost renderer.
        attributes.add(HyperElementTable.createClientProperty("bb2.listPrice", getI18N("Price"), false,
                new CostControlledDecimalRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.discount", getI18N("Disc"), false,
                new CostControlledDecimalRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.apNet", getI18N("Net"), false,
                new CostNumberwithTwoRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.status", getI18N("Status"), false,
                new StatusRenderer()));
        // The columns apply to rows whose node class is BB2Node, and initExtendColumn is called
        // only after they are registered.
        registerElementClassAttributes(BB2Node.class, attributes);
        initExtendColumn();
    }

    /**
     * Prefixes the key with the class name, so "Qty" looks up the string
     * "RTVShipperItemTable.Qty".
     */
    private static String getI18N(String key) {
        return WareHouseUtil.getString("RTVShipperItemTable." + key);
    }

    /**
     * The row's user object must be an RtvShipperItemVO, or the cast fails. The description is put
     * under the inherited description key even when it is empty, while comments and notes are
     * added only when ClientUtil.isNullObject does not report them as null, so a row with neither
     * gets only its description line.
     */
    public Map<String, String> getDescriptionForRow(BB2Node node) {
        RtvShipperItemVO item = (RtvShipperItemVO) node.getUserObject();
        Map<String, String> result = new HashMap<String, String>();
        result.put(description, item.getDescription());
        if (!ClientUtil.isNullObject(item.getComments()))
            result.put(comments, item.getComments());
        if (!ClientUtil.isNullObject(item.getNotes()))
            result.put(notes, item.getNotes());
        return result;
    }
}
