/*
 * Defines the columns of the purchase-order table that lists a part's on-order lines: order
 * number, item number, ordered, on-order and received quantities, delivery and arrival dates, and
 * vendor. Each column is bound by a property path to the data of BB2Node rows and given a
 * renderer.
 */
package bb.app.lite2.eng.part;

import bb.gui.base.BB2Node;
import bb.gui.eng.EngineeringUtil;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.renderer.PoRenderer;
import bb.gui.swing.renderer.VendorRenderer;

import java.util.ArrayList;

import calralia.ElementAttribute;

public class PartOnOrderPurchaseOrderTable extends HyperElementTable {
	  public PartOnOrderPurchaseOrderTable() {
		  ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		  // Each entry pairs a property path starting at bb2 with a localized header and a
		  // renderer. The item number is centered and quantities are right-aligned; dates, order
		  // numbers and vendor ids use their own renderers.
		  attributes.add(HyperElementTable.createClientProperty("bb2.purchaseOrderItemPk.purchaseOrderNumber",EngineeringUtil.getString("PartOnOrderPurchaseOrderTable.PO"),false,new PoRenderer()));
          attributes.add(HyperElementTable.createClientProperty("bb2.purchaseOrderItemPk.purchaseOrderItemNumber",EngineeringUtil.getString("PartOnOrderPurchaseOrderTable.Item"),false,new CenteredRenderer()));
          attributes.add(HyperElementTable.createClientProperty("bb2.quantityOrdered",EngineeringUtil.getString("PartOnOrderPurchaseOrderTable.Ordered"),false,new RightRenderer()));
          attributes.add(HyperElementTable.createClientProperty("bb2.quantityOnOrder",EngineeringUtil.getString("PartOnOrderPurchaseOrderTable.OnOrder"),false,new RightRenderer()));
          attributes.add(HyperElementTable.createClientProperty("bb2.quantityReceived",EngineeringUtil.getString("PartOnOrderPurchaseOrderTable.Received"),false,new RightRenderer()));
          attributes.add(HyperElementTable.createClientProperty("bb2.deliveryDate",EngineeringUtil.getString("PartOnOrderPurchaseOrderTable.Delivery"),false,new DateRenderer()));
          attributes.add(HyperElementTable.createClientProperty("bb2.arriveDate",EngineeringUtil.getString("PartOnOrderPurchaseOrderTable.arrivalDate"),false,new DateRenderer()));
          attributes.add(HyperElementTable.createClientProperty("bb2.vendorId",EngineeringUtil.getString("PartOnOrderPurchaseOrderTable.Vendor"),false,new VendorRenderer()));
          // The column list is registered for BB2Node rows before initExtendColumn is called.
          registerElementClassAttributes(BB2Node.class, attributes);
	    initExtendColumn();
	  }

	}
