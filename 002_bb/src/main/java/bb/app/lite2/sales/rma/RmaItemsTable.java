/*
 * Shows the items of one return authorization as BB2Node rows, each holding a
 * ReturnMaterialAuthorizationItemVO as its user object. The constructor registers the columns for
 * BB2Node and then calls initExtendColumn. getDescriptionForRow supplies each row's description,
 * comments and private notes. The item-number column's renderer opens a RmaItemDetailUI tab for
 * that item. Both paths cast straight to ReturnMaterialAuthorizationItemVO, so a row holding
 * another type throws ClassCastException.
 */
package bb.app.lite2.sales.rma;

import bb.common.ReturnMaterialAuthorizationItemVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.base.BB2BigDecimalEditor;
import bb.gui.base.BB2Node;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.CenteredHyperRenderer;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.CostControlledDecimalRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.HyperElementWithDescriptionTable;
import bb.gui.swing.PermissionPanel;
import bb.gui.swing.PriceControlledDecimalRenderer;
import bb.gui.swing.PriceNumberwithTwoRenderer;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.renderer.BB2PartWithoutPARenderer;
import bb.gui.swing.renderer.CustomRenderer;

import java.awt.Component;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import calralia.ElementAttribute;

public class RmaItemsTable extends HyperElementWithDescriptionTable {
	public RmaItemsTable() {
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		// Every key starts with bb2. and is registered for BB2Node. The item-number column uses
		// the nested RmaItemDetailRenderer defined below.
		attributes.add(HyperElementTable.createClientProperty("bb2.pk.rmaItemNumber", SalesUtil.getString("RmaItemsTable.Item"), false, new RmaItemDetailRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.common.BB2Part:partNumber+partType+partFrom", SalesUtil.getString("RmaItemsTable.Part"), false, new BB2PartWithoutPARenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.partType", SalesUtil.getString("RmaItemsTable.Type"), false, new CenteredRenderer()));
		// Quantity passes true as the third argument, price and discount pass
		// PermissionPanel.havePricePermission(), and every other column passes false.
		attributes.add(HyperElementTable.createClientProperty("bb2.quantity", SalesUtil.getString("RmaItemsTable.Qty"), true, new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.receivedQuantity", SalesUtil.getString("RmaItemsTable.Rec"), false, new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.unit", SalesUtil.getString("RmaItemsTable.Unit"), false, new CenteredRenderer()));
		// The editor spec is the editor class name, then "@true|", then the company decimal
		// length. With a decimal length of 4 it reads "bb.gui.base.BB2BigDecimalEditor@true|4".
		attributes.add(HyperElementTable.createClientProperty("bb2.costPerUnit", SalesUtil.getString("RmaItemsTable.PriceUnit"), PermissionPanel.havePricePermission(),
				BigDecimal.class, new PriceControlledDecimalRenderer(), BB2BigDecimalEditor.class.getName() + "@" + true + "|" + CompanySettingsUtil.getDecimalLength()));
		attributes.add(HyperElementTable.createClientProperty("bb2.discount", SalesUtil.getString("RmaItemsTable.Disc"), PermissionPanel.havePricePermission(),
				new PriceControlledDecimalRenderer()));
		// Current cost is the only column drawn with CostControlledDecimalRenderer; cost when sold
		// uses the price-controlled renderer.
		attributes.add(HyperElementTable.createClientProperty("bb2.currentCost", SalesUtil.getString("RmaItemsTable.CurrentCost"), false,
				new CostControlledDecimalRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.salesCost", SalesUtil.getString("RmaItemsTable.CostWhenSold"), false, new PriceControlledDecimalRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.extendPrice", SalesUtil.getString("RmaItemsTable.ExtendedPrice"), false,
				new PriceNumberwithTwoRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.delivery", SalesUtil.getString("RmaItemsTable.DateReq"), false, new DateRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.status", SalesUtil.getString("RmaItemsTable.Status"), false, new StatusRenderer()));

		registerElementClassAttributes(BB2Node.class, attributes);
		initExtendColumn();
	}

	/**
	 * The description entry is always added, even when the item's description is null. Comments
	 * and notes are added only when ClientUtil.isNullObject returns false for them, so callers
	 * must allow either key to be missing. The keys are the inherited fields description, comments
	 * and notes.
	 */
	public Map<String, String> getDescriptionForRow(BB2Node parent) {
		ReturnMaterialAuthorizationItemVO itemVo = (ReturnMaterialAuthorizationItemVO) parent.getUserObject();
		Map<String, String> result = new HashMap<String, String>();
		result.put(description, itemVo.getDescription());
		if (!ClientUtil.isNullObject(itemVo.getRmaItemComments()))
			result.put(comments, itemVo.getRmaItemComments());
		if (!ClientUtil.isNullObject(itemVo.getRmaItemPrivateNotes()))
			result.put(notes, itemVo.getRmaItemPrivateNotes());
		return result;
	}

	public static class RmaItemDetailRenderer extends CenteredHyperRenderer implements CustomRenderer {
		/**
		 * value is cast directly, so it must be an item value object. Each call builds a new
		 * detail window, fills it through setVO and hands it to
		 * AbstractMainUI.getInstance().showTab.
		 */
		public void actionPerformed(Component parent, Object value) {
			ReturnMaterialAuthorizationItemVO item = (ReturnMaterialAuthorizationItemVO) value;
			RmaItemDetailUI ui = new RmaItemDetailUI();
			ui.setVO(item);
			AbstractMainUI.getInstance().showTab(ui);
		}
	}
}
