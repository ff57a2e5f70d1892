/*
 * Shows the items of one shipper as a table of BB2Node rows whose user object is a ShipperItemVO,
 * with a text block under each row. The constructor registers the columns for BB2Node,
 * getDescriptionForRow fills the text block from the item's description, comments, private notes
 * and serial numbers, and isRowDeleteable keeps unbilled items from being removed. Clicking the
 * item number opens a detail window through ShipperItemDetailRenderer.
 */
package bb.app.lite2.ware.shipping;

import bb.common.ShipperItemVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.base.ControlledDecimalPriceAndTotal;
import bb.gui.base.QtyAndQty;
import bb.gui.swing.CenteredHyperRenderer;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementWithDescriptionTable;
import bb.gui.swing.PriceControlledDecimalRenderer;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.renderer.BB2PartWithoutPARenderer;
import bb.gui.swing.renderer.CustomRenderer;
import bb.gui.swing.renderer.InvoiceRenderer;
import bb.gui.ware.WareHouseUtil;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import calralia.ElementAttribute;

public class ShipperItemTable extends HyperElementWithDescriptionTable {

	public ShipperItemTable(boolean isEditable) {
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		// Column keys carry the bb2. prefix and read properties of the row's item; the item column
		// uses ShipperItemDetailRenderer, so clicking the number opens ShipperItemUI.
		attributes.add(createClientProperty("bb2.pk.shipperItemNumber", WareHouseUtil.getString("ShipperItemTable.Item"), false, new ShipperItemDetailRenderer()));
		attributes.add(createClientProperty("bb2.Object:bb.common.BB2Part:partNumber+partType+partFrom", WareHouseUtil.getString("ShipperItemTable.Part"), false,
							new BB2PartWithoutPARenderer()));
		attributes.add(createClientProperty("bb2.partType", AccountingUtil.getString("ARInvoiceItemTable.PartType"), false, new CenteredRenderer()));
		// Two Object: keys each combine two quantities into one QtyAndQty cell: ordered with
		// shipped-on-order quantity, and quantity shipped with back-ordered quantity.
		attributes.add(createClientProperty("bb2.Object:bb.gui.base.QtyAndQty:soQuantity+bb2SoShippedQty", WareHouseUtil.getString("ReceiverItemTable.SOShipped"), false,
							QtyAndQty.class, new RightRenderer()));
		attributes.add(createClientProperty("bb2.Object:bb.gui.base.QtyAndQty:quantityShip+bb2BackOrderQty", WareHouseUtil.getString("ShipperItemTable.BackOrdered"), false,
							QtyAndQty.class, new RightRenderer()));
		attributes.add(createClientProperty("bb2.unit", WareHouseUtil.getString("ShipperItemTable.Unit"), false, new CenteredRenderer()));
		attributes.add(createClientProperty("bb2.Object:bb.gui.base.ControlledDecimalPriceAndTotal:listPrice+arNet", WareHouseUtil.getString("ShipperItemTable.Price"), false,
							ControlledDecimalPriceAndTotal.class, new PriceControlledDecimalRenderer()));
		// Discount and tax rate share one cell through the same QtyAndQty pairing, here through
		// the overload that takes three extra flags.
		attributes.add(createClientProperty("bb2.Object:bb.gui.base.QtyAndQty:discount+taxRate", WareHouseUtil.getString("ShipperItemTable.Discount"), false,
						new RightRenderer(),false,false,true));
		attributes.add(createClientProperty("bb2.dateShipped", WareHouseUtil.getString("ShipperItemTable.DateReq"), false, new DateRenderer()));
		attributes.add(createClientProperty("bb2.invoiceNumber", WareHouseUtil.getString("ShipperItemTable.InvoiceNumber"), false, new InvoiceRenderer()));
		attributes.add(createClientProperty("bb2.status", WareHouseUtil.getString("ShipperItemTable.Status"), false, new StatusRenderer()));
		registerElementClassAttributes(BB2Node.class, attributes);
		initExtendColumn();
		setEditable(true);
	}

	public Map<String, String> getDescriptionForRow(BB2Node node) {
		ShipperItemVO itemVo = (ShipperItemVO) node.getUserObject();

		// description is always added, even when empty; comments, private notes and serial numbers
		// are added only when ClientUtil.isNullObject reports them present, so an item with only a
		// description yields a one-entry map.
		Map<String, String> result = new HashMap<String, String>();

		result.put(this.description, itemVo.getDescription());

		if (!ClientUtil.isNullObject(itemVo.getShipperItemComments())) {
			result.put(this.comments, itemVo.getShipperItemComments());
		}

		if (!ClientUtil.isNullObject(itemVo.getShipperItemPrivateNotes())) {
			result.put(this.notes, itemVo.getShipperItemPrivateNotes());
		}
		
		if (!ClientUtil.isNullObject(itemVo.getSerialNumber())) {
			result.put(this.serials, itemVo.getSerialNumber());
		}		

		return result;
	}

	public static class ShipperItemDetailRenderer extends CenteredHyperRenderer implements CustomRenderer {

		/**
		 * value is the row's ShipperItemVO; a new ShipperItemUI is filled from it and opened as a
		 * tab in the main window, so each click opens a new window.
		 */
		public void actionPerformed(Component parent, Object value) {
			ShipperItemVO item = (ShipperItemVO) value;
			ShipperItemUI ui = new ShipperItemUI();
			ui.setVO(item);
			AbstractMainUI.getInstance().showTab(ui);
		}
	}

	protected boolean isRowDeleteable(BB2Node node) {
		ShipperItemVO itemVo = (ShipperItemVO) node.getUserObject();
		// Only an item whose status equals UNBILLED exactly (case-sensitive) is protected; any
		// other status value returns true and the row can be deleted.
		if (itemVo.getStatus().equals("UNBILLED")) {
			return false;
		}

		return true;
	}
}
