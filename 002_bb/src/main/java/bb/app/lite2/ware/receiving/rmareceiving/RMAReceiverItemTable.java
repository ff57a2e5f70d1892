/*
 * Defines the columns of the RMA receiver item table and the text shown under each row. The
 * constructors register column attributes for BB2Node rows and add a receiver-number column only
 * when asked. getDescriptionForRow reads the description, comments and notes from the
 * RMAReceiverItemVO held in each node, and isRowDeleteable allows every row to be deleted.
 */
package bb.app.lite2.ware.receiving.rmareceiving;

import bb.common.RMAReceiverItemVO;
import bb.gui.ClientUtil;
import bb.gui.base.BB2Node;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.ColorfulRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.HyperElementWithDescriptionTable;
import bb.gui.swing.PriceControlledDecimalRenderer;
import bb.gui.swing.PriceNumberwithTwoRenderer;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.renderer.BB2PartWithoutPARenderer;
import bb.gui.swing.renderer.RMAReceiverRenderer;
import bb.gui.ware.WareHouseUtil;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import calralia.ElementAttribute;

public class RMAReceiverItemTable extends HyperElementWithDescriptionTable {

    public RMAReceiverItemTable(boolean isEditable) {
        // By default the receiver-number column is hidden.
        this(isEditable, false);
    }

    /**
     * Columns appear in the order they are added. When showRmaReceiverNumber is true, the
     * receiver-number column sits right after the item ID.
     */
    public RMAReceiverItemTable(boolean isEditable, boolean showRmaReceiverNumber) {
        ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();

        attributes.add(HyperElementTable.createClientProperty("bb2.pk.itemNumber", 
                WareHouseUtil.getString("ReceiverItemTable.ID"), false, new CenteredRenderer()));

        if(showRmaReceiverNumber) {
            attributes.add(HyperElementTable.createClientProperty("bb2.pk.receiverNumber",
                    WareHouseUtil.getString("RMAReceiverItemTable.RMAReceiver"), false, new RMAReceiverRenderer()));
        }

        // The part column combines partNumber, partType and partFrom into one BB2Part and draws it
        // with the renderer variant without PA.
        attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.common.BB2Part:partNumber+partType+partFrom",
                WareHouseUtil.getString("ReceiverItemTable.Part"), false, new BB2PartWithoutPARenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.partType",
                WareHouseUtil.getString("ReceiverItemTable.Type"), false, new CenteredRenderer()));
        // The received quantity is drawn in red.
        attributes.add(HyperElementTable.createClientProperty("bb2.quantityRcv",
                WareHouseUtil.getString("ReceiverItemTable.QtyRec"), false, new ColorfulRenderer(Color.RED)));
        attributes.add(HyperElementTable.createClientProperty("bb2.price",
                WareHouseUtil.getString("ReceiverItemTable.CostUnit"), false, new PriceControlledDecimalRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.taxr",
                WareHouseUtil.getString("ReceiverItemTable.Tax"), false, new RightRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.discount",
                WareHouseUtil.getString("ReceiverItemTable.Disc"), false, new RightRenderer()));

        attributes.add(HyperElementTable.createClientProperty("bb2.serial", 
                WareHouseUtil.getString("ReceiverItemTable.SerialID"), false));
        // Current cost and cost-when-sold use the two-decimal price renderer, while the unit cost
        // uses the price-controlled renderer.
        attributes.add(HyperElementTable.createClientProperty("bb2.CurrentCost",
                WareHouseUtil.getString("RMAReceiverItemTable.CurrentCost"), false, 
                new PriceNumberwithTwoRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.salesCost",
                WareHouseUtil.getString("RMAReceiverItemTable.CostWhenSold"), false, 
                new PriceNumberwithTwoRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.status",
                WareHouseUtil.getString("ReceiverItemTable.Status"), false, new StatusRenderer()));

        // Attributes are bound to BB2Node, so each row is a node whose user object is expected to
        // be an RMAReceiverItemVO.
        registerElementClassAttributes(BB2Node.class, attributes);
        initExtendColumn();

        // The table is made editable only after its columns are set up.
        setEditable(true);
    }

    @Override
    public Map<String, String> getDescriptionForRow(BB2Node node) {
        // Every row gets a description entry, even when the item has no description. Comments and
        // notes are added only when ClientUtil.isNullObject reports a value. The description,
        // comments and notes keys are fields of the base class.
        RMAReceiverItemVO itemVo = (RMAReceiverItemVO) node.getUserObject();
        Map<String, String> result = new HashMap<String, String>();

        result.put(description, itemVo.getDescription());

        if (!ClientUtil.isNullObject(itemVo.getComments())) {
            result.put(comments, itemVo.getComments());
        }

        if (!ClientUtil.isNullObject(itemVo.getNotes())) {
            result.put(notes, itemVo.getNotes());
        }
        return result;
    }

    @Override
    protected boolean isRowDeleteable(BB2Node node) {
        RMAReceiverItemVO itemVo = (RMAReceiverItemVO) node.getUserObject();

        // Returns true for every row.
        return true;
    }

}
