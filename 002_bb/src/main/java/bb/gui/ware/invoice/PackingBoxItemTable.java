/*
 * Table of the items in a packing box, built entirely in its constructor. It has nine columns on
 * BB2Node rows, and the description column takes any extra width. One flag marks the quantity and
 * serial columns editable and also sets the editability of the whole table; every other column is
 * always read-only. The table holds no data of its own and defines no hyperlink.
 */
package bb.gui.ware.invoice;

import bb.gui.base.BB2Node;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.renderer.PartWithoutPARenderer;
import bb.gui.swing.renderer.SORenderer;
import bb.gui.ware.WareHouseUtil;

import java.util.ArrayList;

import calralia.ElementAttribute;

/**
 * The items packed in a box (PackingBoxItemVO): the sales order item, the part, its weight and
 * description, the quantity, the customer's order and the serial.
 */
public class PackingBoxItemTable extends HyperElementTable
{
	private static final long serialVersionUID = 1L;

	/**
	 * editable lets the quantity and serial be edited.
	 */
	public PackingBoxItemTable(boolean editable)
	{
		// Columns appear in the order they are added here.
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		// The sales order number is drawn by SORenderer.
		attributes.add(HyperElementTable.createClientProperty("bb2.salesOrderNumber", WareHouseUtil.getString("PackingBoxItemTable.SO"), false,
				new SORenderer()));
		// The part cell is a PartPK made of the row's partNumber and partType.
		attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.common.PartPK:partNumber+partType",
				WareHouseUtil.getString("PackingBoxItemTable.PartNumber"), false, new PartWithoutPARenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.weight", WareHouseUtil.getString("PackingBoxItemTable.Weight"), false,
				new RightRenderer()));
		ElementAttribute attribute = HyperElementTable.createClientProperty("bb2.description", WareHouseUtil.getString("PackingBoxItemTable.Description"),
				false);
		// Only the description column takes up leftover width.
		attribute.setExtraWidthAssignable(true);
		attributes.add(attribute);
		// Quantity can be edited only when editable is true.
		attributes.add(HyperElementTable.createClientProperty("bb2.quantity", WareHouseUtil.getString("PackingBoxItemTable.Quantity"), editable,
				new RightRenderer()));
		// The customer's PO has no renderer of its own, so it uses the default one.
		attributes.add(HyperElementTable.createClientProperty("bb2.purchaseOrderNumber", WareHouseUtil.getString("PackingBoxItemTable.CustomerPO"), false));
		attributes.add(HyperElementTable.createClientProperty("bb2.salesOrderItemNumber", WareHouseUtil.getString("PackingBoxItemTable.Item"), false,
				new CenteredRenderer()));
		// Serial follows the same editable flag as quantity.
		attributes.add(HyperElementTable.createClientProperty("bb2.serial", WareHouseUtil.getString("PackingBoxItemTable.Serial"), editable));
		attributes.add(HyperElementTable.createClientProperty("bb2.status", WareHouseUtil.getString("PackingBoxItemTable.Status"), false,
				new CenteredRenderer()));
		registerElementClassAttributes(BB2Node.class, attributes);
		initExtendColumn();
		// Applied after the columns are registered; when false, the table as a whole cannot be
		// edited either.
		setEditable(editable);
	}
}
