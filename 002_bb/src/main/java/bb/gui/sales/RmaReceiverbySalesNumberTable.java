/*
 * Sets up the table of items received against RMAs, one column per row property. The constructor
 * gathers the column attributes in the order they are added here. Each attribute gets a header
 * text from the sales bundle and a renderer that draws its cells. The attributes are then
 * registered for BB2Node rows and the columns are extended.
 */
package bb.gui.sales;

import bb.gui.base.BB2Node;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.renderer.OrderRenderer;
import bb.gui.swing.renderer.PartRenderer;
import bb.gui.swing.renderer.RMAReceiverRenderer;

import java.util.ArrayList;

import calralia.ElementAttribute;

/**
 * The RMA receiver items returned against a sales order (RMAReceiverItemListResult rows).
 */
@SuppressWarnings("serial")
public class RmaReceiverbySalesNumberTable extends HyperElementTable {

	public RmaReceiverbySalesNumberTable() {
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		attributes.add(HyperElementTable.createClientProperty("bb2.receiverNumber", SalesUtil.getString("RmaReceiverbySalesNumberTable.Receiver"), false, new RMAReceiverRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.itemNumber", SalesUtil.getString("RmaReceiverbySalesNumberTable.Item"), false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.rmaNumber", SalesUtil.getString("RmaReceiverbySalesNumberTable.RMA"), false, new OrderRenderer()));
		// The key names PartPK with two String parameters and the properties partNumber and
		// partType. The cell value is therefore one part key built from both, which PartRenderer
		// draws.
		attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.common.PartPK(java.lang.String,java.lang.String):partNumber+partType", SalesUtil.getString("RmaReceiverbySalesNumberTable.Part"), false, new PartRenderer()));
		// Description is created without a renderer argument. It is the only column here marked as
		// able to take extra width.
		ElementAttribute description = HyperElementTable.createClientProperty("bb2.description", SalesUtil.getString("RmaReceiverbySalesNumberTable.Description"));
		description.setExtraWidthAssignable(true);
		attributes.add(description);
		// The ordered and received quantities use RightRenderer, so both are right-aligned.
		attributes.add(HyperElementTable.createClientProperty("bb2.quantity", SalesUtil.getString("RmaReceiverbySalesNumberTable.Qty"), false, new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.quantityRcv", SalesUtil.getString("RmaReceiverbySalesNumberTable.QtyReceived"), false, new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.unit", SalesUtil.getString("RmaReceiverbySalesNumberTable.Unit"), false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.dateReceived", SalesUtil.getString("RmaReceiverbySalesNumberTable.DateReceived"), false, new DateRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.receivedBy", SalesUtil.getString("RmaReceiverbySalesNumberTable.ReceivedBy"), false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.cm", SalesUtil.getString("RmaReceiverbySalesNumberTable.CM"), false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.status", SalesUtil.getString("RmaReceiverbySalesNumberTable.Status"), false, new StatusRenderer()));
		// The attribute list is registered for elements of class BB2Node. initExtendColumn runs
		// only after that, once every column is known.
		registerElementClassAttributes(BB2Node.class, attributes);
		initExtendColumn();
	}
}
