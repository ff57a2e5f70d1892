/*
 * Sets up the table of a sales order's shipper items. Each column reads one row property, some of
 * them nested, and draws it with its own renderer. After the columns are registered for BB2Node
 * rows, a filter strikes through every row whose status reads cancelled.
 */
package bb.gui.sales;

import bb.common.SOShipperItemListResult;
import bb.gui.base.BB2Node;
import bb.gui.base.StrikethroughFilter;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.renderer.InvoiceRenderer;
import bb.gui.swing.renderer.PartRenderer;
import bb.gui.swing.renderer.ShipperRenderer;

import java.util.ArrayList;

import calralia.ElementAttribute;

/**
 * The shipper items of a sales order (SOShipperItemListResult rows): shipper, part, quantities,
 * ship date and the invoice they were billed on.
 */
@SuppressWarnings("serial")
public class ShipperTable extends HyperElementTable {

	public ShipperTable() {
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		// Dotted keys reach into nested objects: the shipper number and item number are both read
		// from the row's shipperItemPk.
		attributes.add(HyperElementTable.createClientProperty("bb2.shipperItemPk.shipperNumber", SalesUtil.getString("ShipperTable.Shipper"), false, new ShipperRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.shipperItemPk.shipperItemNumber", SalesUtil.getString("ShipperTable.Item"), false, new CenteredRenderer()));
		// The key builds a PartPK from partNumber and partType through its two-String constructor,
		// so PartRenderer gets one part key per row.
		attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.common.PartPK(java.lang.String,java.lang.String):partNumber+partType", SalesUtil.getString("ShipperTable.Part"), false, new PartRenderer()));
		// Description has no renderer argument and is the only column marked as able to take extra
		// width.
		ElementAttribute description = HyperElementTable.createClientProperty("bb2.partDescription", SalesUtil.getString("ShipperTable.Description"));
		description.setExtraWidthAssignable(true);
		attributes.add(description);
		attributes.add(HyperElementTable.createClientProperty("bb2.soQuantity", SalesUtil.getString("ShipperTable.QtyOrdered"), false, new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.quantityShipped", SalesUtil.getString("ShipperTable.QtyShipped"), false, new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.dateShipped", SalesUtil.getString("ShipperTable.DateShipped"), false, new DateRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.invoiceNumber", SalesUtil.getString("ShipperTable.Invoice"), false, new InvoiceRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.dateInvoiced", SalesUtil.getString("ShipperTable.DateInvoiced"), false, new DateRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.status", SalesUtil.getString("ShipperTable.Status"), false, new StatusRenderer()));
		registerElementClassAttributes(BB2Node.class, attributes);
		initExtendColumn();
		// The filter is asked once per row object. Rows that are not SOShipperItemListResult are
		// never struck through.
		setStrikethroughFilter(new StrikethroughFilter() {
			public boolean needStrikethrough(Object obj) {
				// Status is compared ignoring case, so "Cancelled" or "cancelled" also strikes the
				// row. A null status gives false, because equalsIgnoreCase returns false for null.
				return obj instanceof SOShipperItemListResult
						&& "CANCELLED".equalsIgnoreCase(((SOShipperItemListResult) obj).getStatus());
			}
		});
	}
}
