/*
 * Shows an editable table of purchase order items from which items can be picked for a return to
 * vendor. The constructor starts from the base class's selectable columns and appends item number,
 * part, part type, ordered, received and SIT quantity columns, each with its own renderer. It then
 * registers them for BB2Node rows, sets up the extend column and turns on editing.
 */
package bb.app.lite2.pur.rtv;

import bb.app.lite2.pur.po.PurchaseOrderItemsTable;
import bb.gui.base.BB2Node;
import bb.gui.pur.PurchasingUtil;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.HyperElementWithDescriptionTable;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.renderer.BB2PartWithoutPARenderer;

import java.util.ArrayList;

import calralia.ElementAttribute;

public class POItemsforAddRTVTable extends HyperElementWithDescriptionTable {
	public POItemsforAddRTVTable() {
		super();
		// The flags passed here pick which base columns lead the list; the columns added below
		// follow them in the order they are added.
		ArrayList<ElementAttribute> attributes = getSelectableAttributes(true, false);
		attributes.add(HyperElementTable.createClientProperty("bb2.pk.purchaseOrderItemNumber",
				PurchasingUtil.getString("PurchaseOrderItemsTable.Item"), false,
				new PurchaseOrderItemsTable.PurchaseOrderItemDetailUIRenderer()));
		// One column is bound to a composite property path that combines part number, part type
		// and source, and BB2PartWithoutPARenderer draws it.
		attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.common.BB2Part:partNumber+partType+partFrom", PurchasingUtil.getString(
				"PurchaseOrderItemsTable.Part"), false, new BB2PartWithoutPARenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.partType", PurchasingUtil.getString("PurchaseOrderItemsTable.Type"),
				false, new CenteredRenderer()));

		attributes
				.add(HyperElementTable.createClientProperty("bb2.quantityOrdered", PurchasingUtil.getString("POItemsforAddRTVTable.QtyOrdered"), false, new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.quantityReceived", PurchasingUtil.getString("POItemsforAddRTVTable.QtyReceived"), false, new RightRenderer()));
		attributes
				.add(HyperElementTable.createClientProperty("bb2.sitQty", PurchasingUtil.getString("PurchaseOrderItemsTable.SIT"), false, new RightRenderer()));
		// All columns are added before the list is registered for BB2Node, and the extend column
		// is set up only after registration.
		registerElementClassAttributes(BB2Node.class, attributes);
		initExtendColumn();
		setEditable(true);
	}

}
