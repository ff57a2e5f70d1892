/*
 * Defines the grid of receiver items, one row per BB2Node, with columns for item number, part,
 * type, ordered and received quantities, locations, cost, tax, discount, extended price, serial,
 * payable number and status. When the item-number cell's action fires, ReceiverItemDetailRenderer
 * opens that item's detail view in a new main-window tab. The description text for each row is
 * built by getDescriptionForRow from the node's ReceiverItemVO, so every row node is expected to
 * carry such an object as its user object.
 */
package bb.app.lite2.ware.receiving;

import bb.common.ReceiverItemVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.base.BB2Node;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.CenteredHyperRenderer;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.ColorfulRenderer;
import bb.gui.swing.CostControlledDecimalRenderer;
import bb.gui.swing.CostNumberwithTwoRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.HyperElementWithDescriptionTable;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.renderer.APaymentRenderer;
import bb.gui.swing.renderer.BB2PartWithoutPARenderer;
import bb.gui.swing.renderer.CustomRenderer;
import bb.gui.ware.WareHouseUtil;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import calralia.ElementAttribute;

public class ReceiverItemTable extends HyperElementWithDescriptionTable {


	public ReceiverItemTable(boolean isEditable) {
		// All keys share the bb2. prefix; the part key lists several part fields joined by + and
		// is drawn by BB2PartWithoutPARenderer.
		List<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		attributes.add(HyperElementTable.createClientProperty("bb2.pk.receiverItemNumber", WareHouseUtil.getString("ReceiverItemTable.ID"), false, new ReceiverItemDetailRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.common.BB2Part:partNumber+partType+partFrom", WareHouseUtil.getString("ReceiverItemTable.Part"), false, new BB2PartWithoutPARenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.partType", WareHouseUtil.getString("ReceiverItemTable.Type"), false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.quantity", WareHouseUtil.getString("ReceiverItemTable.POQty"), false, new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.locations", WareHouseUtil.getString("ReceiverItemTable.Location"), false));
		// The PO received-quantity column exists only when company tracking is enabled, so the
		// number and positions of the later columns differ between the two settings.
		if(CompanySettingsUtil.isEnableTracking()){
			attributes.add(HyperElementTable.createClientProperty("bb2.bb2PoRecQty", WareHouseUtil.getString("ReceiverItemTable.PORec"), false,new RightRenderer()));
		}
		// Received quantity is drawn by a ColorfulRenderer given red.
		attributes.add(HyperElementTable.createClientProperty("bb2.quantityReceived", WareHouseUtil.getString("ReceiverItemTable.QtyRec"), false,new ColorfulRenderer(Color.RED)));
		attributes.add(HyperElementTable.createClientProperty("bb2.costPerUnit", WareHouseUtil.getString("ReceiverItemTable.CostUnit"), false,new CostControlledDecimalRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.taxRate", WareHouseUtil.getString("ReceiverItemTable.Tax"), false,new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.discount", WareHouseUtil.getString("ReceiverItemTable.Disc"), false,new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.extendPrice", WareHouseUtil.getString("ReceiverItemTable.ExtPrice"), false,new CostNumberwithTwoRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.serial", WareHouseUtil.getString("ReceiverItemTable.SerialID"), false));
		attributes.add(HyperElementTable.createClientProperty("bb2.accountPayableNumber", WareHouseUtil.getString("ReceiverItemTable.APNumber"), false,new APaymentRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.status", WareHouseUtil.getString("ReceiverItemTable.POStatus"), false, new StatusRenderer()));
		// Registered for BB2Node, so these columns apply to rows of that class.
		this.registerElementClassAttributes(BB2Node.class, attributes);
		this.initExtendColumn();
		this.setEditable(true);
	}

	public static class ReceiverItemDetailRenderer extends CenteredHyperRenderer implements CustomRenderer {
		public ReceiverItemDetailRenderer() {
			super();
		}

		/**
		 * Assumes the cell value is a ReceiverItemVO; the detail UI receives it through setVO
		 * before the tab is shown.
		 */
		public void actionPerformed(Component parent, Object value) {
            ReceiverItemVO item=(ReceiverItemVO)value;
            ReceiverItemDetailUI ui=new ReceiverItemDetailUI();
            ui.setVO(item);
            AbstractMainUI.getInstance().showTab(ui);
		}
	}

    @Override
    public Map<String, String> getDescriptionForRow(BB2Node node) {
        // The user object must be a ReceiverItemVO or this cast fails.
        ReceiverItemVO itemVo = (ReceiverItemVO) node.getUserObject();
        Map<String, String> result = new HashMap<String, String>();
        // Description is always added, even when empty, while comments and private notes are added
        // only when ClientUtil.isNullObject is false for them; an item with comments but no notes
        // yields two entries.
        result.put(description, itemVo.getDescription());
        if (!ClientUtil.isNullObject(itemVo.getComments()))
            result.put(comments, itemVo.getComments());
        if (!ClientUtil.isNullObject(itemVo.getPrivateNotes()))
            result.put(notes, itemVo.getPrivateNotes());
        return result;
    }


}
