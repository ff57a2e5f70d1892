/*
 * Shows the sales order items that demand a part, one row per item. The constructor lists the
 * columns as attributes, each a property path into the row object with a header and, for most, a
 * renderer, then registers them for BB2Node rows and sets up the extended column. The customer
 * column is the only optional one.
 */
package bb.gui.eng.part;

import bb.gui.base.BB2Node;
import bb.gui.eng.EngineeringUtil;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.renderer.SORenderer;

import java.util.ArrayList;

import calralia.ElementAttribute;

/**
 * The sales order items that demand a part (SalesOrderOnDemandResult), one row an item.
 */
public class PartOnDemandSalesOrderTable extends HyperElementTable
{
	private static final long serialVersionUID = 1L;

	/**
	 * With showCustomer set, the customer of each order is shown too.
	 */
	public PartOnDemandSalesOrderTable(boolean showCustomer)
	{
		// Columns are added in display order: order, item, an optional customer, ordered, shipped,
		// on demand and delivery date.
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		attributes.add(HyperElementTable.createClientProperty("bb2.salesOrderItemPk.salesOrderNumber",
				EngineeringUtil.getString("PartOnDemandSalesOrderTable.SO"), false, new SORenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.salesOrderItemPk.salesOrderItemNumber",
				EngineeringUtil.getString("PartOnDemandSalesOrderTable.Item"), false, new CenteredRenderer()));
		// With showCustomer false the customer column is left out and the ones after it move left;
		// it is the only column created without a renderer.
		if (showCustomer)
			attributes.add(HyperElementTable.createClientProperty("bb2.customerId", EngineeringUtil.getString("PartOnDemandSalesOrderTable.Customer"),
					false));
		attributes.add(HyperElementTable.createClientProperty("bb2.quantityOrdered", EngineeringUtil.getString("PartOnDemandSalesOrderTable.Ordered"),
				false, new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.quantityShipped", EngineeringUtil.getString("PartOnDemandSalesOrderTable.Shipped"),
				false, new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.quantityOnDemand", EngineeringUtil.getString("PartOnDemandSalesOrderTable.OnDemand"),
				false, new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.deliveryDate", EngineeringUtil.getString("PartOnDemandSalesOrderTable.Delivery"),
				false, new DateRenderer()));
		// Registration binds these columns to BB2Node rows and comes before initExtendColumn, so
		// the columns are in place when the extended column is set up.
		registerElementClassAttributes(BB2Node.class, attributes);
		initExtendColumn();
	}
}
