/*
 * Shows the item lines of a purchase order, with columns that depend on setType, editability and
 * the user's cost permission. The constructor registers the columns from createAttributes and a
 * filter that strikes through cancelled lines. For setType 2, installTableData first asks the
 * warehouse server for the inventory of all distinct parts in one call and stores it in onhandMap.
 * A listener added in createAttributes then copies those figures onto each row as it is added.
 * Each row's description shows the line's description, plus its comments and notes when present,
 * and the item cell opens a detail window.
 */
package bb.gui.pur.po;

import bb.common.BB2Part;
import bb.common.BB2PartInventoryResult;
import bb.common.PurchaseOrderItemVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.BB2Node;
import bb.gui.base.StrikethroughFilter;
import bb.gui.i18n.BB2Translator;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.CenteredHyperRenderer;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.CostControlledDecimalRenderer;
import bb.gui.swing.CostNumberwithTwoRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.HyperElementWithDescriptionTable;
import bb.gui.swing.PermissionPanel;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.StatusTextField;
import bb.gui.swing.renderer.BB2PartWithoutPARenderer;
import bb.gui.swing.renderer.CustomRenderer;
import bb.gui.swing.renderer.OnDemandRenderer;
import bb.gui.swing.renderer.OnHandRenderer;
import bb.gui.swing.renderer.OnOrderRenderer;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import calralia.DataBoxAdapter;
import calralia.DataBoxEvent;
import calralia.ElementAttribute;

/**
 * The item lines of a purchase order. setType 1 shows the lines, setType 2 adds the parts' on
 * hand, on order and on demand quantities; the columns come from createAttributes.
 */
@SuppressWarnings("serial")
public class PurchaseOrderItemsTable extends HyperElementWithDescriptionTable {

	/**
	 * Inventory figures of the shown parts (setType 2), keyed by part; filled by installTableData
	 * before the rows are added.
	 */
	protected HashMap<BB2Part, BB2PartInventoryResult> onhandMap = new HashMap<BB2Part, BB2PartInventoryResult>();

	/**
	 * Only 2 is tested for; any other value gives the basic columns and no inventory lookup.
	 */
	private int setType = 1;

	public PurchaseOrderItemsTable(int setType, boolean isEditable) {
		// installTableData reads this later to decide whether to fetch inventory.
		this.setType = setType;
		setEditable(isEditable);
		registerElementClassAttributes(BB2Node.class, createAttributes(setType, isEditable));
		initExtendColumn();
		setStrikethroughFilter(new StrikethroughFilter() {
			public boolean needStrikethrough(Object obj) {
				// Lines whose status is "CANCELLED", in any case, are struck through; rows of
				// other types never are.
				return obj instanceof PurchaseOrderItemVO && "CANCELLED".equalsIgnoreCase(((PurchaseOrderItemVO) obj).getStatus());
			}
		});
	}

	/**
	 * The columns of the table; an edition may show others.
	 */
	protected ArrayList<ElementAttribute> createAttributes(int setType, boolean isEditable) {
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		attributes.add(HyperElementTable.createClientProperty("bb2.pk.purchaseOrderItemNumber", PurchasingUtil.getString("PurchaseOrderItemsTable.Item"), false, new PurchaseOrderItemDetailRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.common.BB2Part:partNumber+partType+partFrom", PurchasingUtil.getString("PurchaseOrderItemsTable.Part"), false, new BB2PartWithoutPARenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.partType", PurchasingUtil.getString("PurchaseOrderItemsTable.Type"), false, new CenteredRenderer()));
		// Ordered quantity, cost, discount and tax follow isEditable; the other columns stay
		// read-only.
		attributes.add(HyperElementTable.createClientProperty("bb2.quantityOrdered", PurchasingUtil.getString("PurchaseOrderItemsTable.QtyOrdered"), isEditable, new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.quantityReceived", PurchasingUtil.getString("PurchaseOrderItemsTable.QtyReceived"), false, new RightRenderer()));
		// The three inventory columns appear after the received quantity only for setType 2.
		if (setType == 2) {
			attributes.add(HyperElementTable.createClientProperty("onHand", BB2Translator.getString("OnHand"), false, new OnHandRenderer()));
			attributes.add(HyperElementTable.createClientProperty("onOrder", BB2Translator.getString("OnOrder"), false, new OnOrderRenderer()));
			attributes.add(HyperElementTable.createClientProperty("onDemand", BB2Translator.getString("OnDemand"), false, new OnDemandRenderer()));
			// Each call adds another listener. The constructor calls createAttributes once, so
			// each added row is looked up in onhandMap once.
			getDataBox().addDataBoxListener(new DataBoxAdapter() {
				public void elementAdded(DataBoxEvent event) {
					// Assumes every added row wraps a PurchaseOrderItemVO.
					PurchaseOrderItemVO vo = (PurchaseOrderItemVO) event.getElement().getUserObject();
					// The key is a new BB2Part built from the same three fields as in
					// installTableData. It is found only if BB2Part's equals and hashCode match it
					// to the part stored from the server result.
					BB2PartInventoryResult result = onhandMap.get(new BB2Part(vo.getPartNumber(), vo.getPartType(), vo.getPartFrom()));
					// Parts missing from the result leave the three inventory cells empty.
					if (result != null) {
						event.getElement().putClientProperty("onHand", result.getOnhand());
						event.getElement().putClientProperty("onOrder", result.getOnOrderQty());
						event.getElement().putClientProperty("onDemand", result.getOnDemandQty());
					}
				}
			});
		}
		attributes.add(HyperElementTable.createClientProperty("bb2.unit", PurchasingUtil.getString("PurchaseOrderItemsTable.Unit"), false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.poUnit", PurchasingUtil.getString("PurchaseOrderItemsTable.PurchaseUnit"), false, new PurchaseUnitAndQtyRenderer()));
		// The cost, discount, tax and extended price columns appear only for users with cost
		// permission.
		if (PermissionPanel.haveCostPermission()) {
			attributes.add(HyperElementTable.createClientProperty("bb2.costPerUnit", PurchasingUtil.getString("PurchaseOrderItemsTable.CostUnit"), isEditable, new CostControlledDecimalRenderer()));
			attributes.add(HyperElementTable.createClientProperty("bb2.discount", PurchasingUtil.getString("PurchaseOrderItemsTable.Disc"), isEditable, new RightRenderer()));
			attributes.add(HyperElementTable.createClientProperty("bb2.taxRate", PurchasingUtil.getString("PurchaseOrderItemsTable.Tax"), isEditable, new RightRenderer()));
			attributes.add(HyperElementTable.createClientProperty("bb2.apNet", PurchasingUtil.getString("PurchaseOrderItemsTable.ExtPrice"), false, new CostNumberwithTwoRenderer()));
		}
		// The ship date cell combines dateRequired, delayDays and original into one
		// DeliveryAndOriginalDate value.
		attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.gui.base.DeliveryAndOriginalDate(java.util.Date,java.lang.Integer,java.util.Date):dateRequired+delayDays+original", PurchasingUtil.getString("PurchaseOrderItemsTable.ShipDate"), false, new CenteredRenderer(), false, false, true));
		// The status cell builds a PurchaseOrderItemTableStatus from status, shipVia and
		// shippingStatus; the $ names the nested class.
		attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.gui.pur.po.PurchaseOrderItemsTable$PurchaseOrderItemTableStatus(java.lang.String,java.lang.String,java.lang.String):status+shipVia+shippingStatus", PurchasingUtil.getString("PurchaseOrderItemsTable.Status"), false, new CenteredRenderer(), false, false, true));
		return attributes;
	}

	/**
	 * For setType 2 the inventory of the lines' parts is read first, in one call.
	 */
	public void installTableData(Object data) {
		// Cleared on every install, so figures from earlier data never reach the new rows.
		onhandMap.clear();
		// Data that is not a collection, or an empty collection, skips the server call.
		if (setType == 2 && data instanceof Collection && !((Collection) data).isEmpty()) {
			// A set, so a part that appears on several lines is requested only once.
			HashSet<BB2Part> parts = new HashSet<BB2Part>();
			for (Iterator it = ((Collection) data).iterator(); it.hasNext();) {
				PurchaseOrderItemVO item = (PurchaseOrderItemVO) it.next();
				parts.add(new BB2Part(item.getPartNumber(), item.getPartType(), item.getPartFrom()));
			}
			try {
				// One server call covers all parts. A null result leaves the map empty.
				Collection result = WarehouseServerActionManager.getInstance().findBB2PartInventoryResults(parts);
				if (result != null) {
					for (Iterator it = result.iterator(); it.hasNext();) {
						BB2PartInventoryResult item = (BB2PartInventoryResult) it.next();
						onhandMap.put(item.getPart(), item);
					}
				}
			} catch (ServerActionException e) {
				// On a server error the message is shown, and the rows are still installed without
				// inventory figures.
				ClientUtil.showException(this, e);
			}
		}
		// Must come after the map is filled, because adding rows fires the listener that reads it.
		super.installTableData(data);
	}

	/**
	 * The description is always put, even when null. Comments and notes are put only when
	 * ClientUtil.isNullObject rejects them as empty.
	 */
	public Map<String, String> getDescriptionForRow(BB2Node node) {
		PurchaseOrderItemVO item = (PurchaseOrderItemVO) node.getUserObject();
		Map<String, String> result = new HashMap<String, String>();
		result.put(description, item.getDescription());
		if (!ClientUtil.isNullObject(item.getItemComments()))
			result.put(comments, item.getItemComments());
		if (!ClientUtil.isNullObject(item.getItemPrivateNotes()))
			result.put(notes, item.getItemPrivateNotes());
		return result;
	}

	/**
	 * The item number cell: opens the line's detail tab.
	 */
	public static class PurchaseOrderItemDetailRenderer extends CenteredHyperRenderer implements CustomRenderer {
		/**
		 * A line whose partFrom is "TOOL ROOM", in any case, opens the detail window with the
		 * tool's vendors.
		 */
		public void actionPerformed(Component parent, Object element) {
			PurchaseOrderItemVO item = (PurchaseOrderItemVO) element;
			PurchaseOrderItemUI ui = new PurchaseOrderItemUI("TOOL ROOM".equalsIgnoreCase(item.getPartFrom()));
			ui.setVO(item);
			AbstractMainUI.getInstance().showTab(ui);
		}
	}

	/**
	 * The status cell of a line: its status, the ship via and the shipping status under it.
	 */
	public static class PurchaseOrderItemTableStatus {
		private String status;
		private String shipVia;
		private String shippingStatus;

		public PurchaseOrderItemTableStatus(String status, String shipVia, String shippingStatus) {
			this.status = status;
			this.shipVia = shipVia;
			this.shippingStatus = shippingStatus;
		}

		public String getStatus() {
			return status;
		}

		public String getShipVia() {
			return shipVia;
		}

		public String getShippingStatus() {
			return shippingStatus;
		}

		/**
		 * Builds HTML so the cell shows up to three centered lines. For example, a status with
		 * ship via "UPS" and no shipping status gives the status text, then the ship-via label
		 * followed by UPS. A null status gives an empty cell even when the other two values are
		 * set.
		 */
		public String toString() {
			if (status == null)
				return "";
			String text = "<html><center>" + StatusTextField.getShowingText(status);
			if (!ClientUtil.isNullObject(shipVia))
				text += "<br>" + PurchasingUtil.getString("PurchaseOrderItemsTable.ShipVia") + " " + shipVia;
			if (!ClientUtil.isNullObject(shippingStatus))
				text += "<br>" + shippingStatus;
			return text + "</center></html>";
		}
	}
}
