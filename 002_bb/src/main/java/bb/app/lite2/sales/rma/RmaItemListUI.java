/*
 * Supplies the column set, row class and action manager for a list of return-authorization item
 * results; subclasses and the inherited list base do the rest. createTable builds a
 * HyperElementTable from the attribute list and then calls initExtendColumn. createActionManager
 * links this list's actions through RmaItemActionManager.
 */
package bb.app.lite2.sales.rma;

import bb.common.RMAItemListResult;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.PriceControlledDecimalRenderer;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.renderer.BB2PartRenderer;
import bb.gui.swing.renderer.CVAddressRenderer;
import bb.gui.swing.renderer.ChartOfAccountRenderer;
import bb.gui.swing.renderer.EmployeeRenderer;
import bb.gui.swing.renderer.PoRenderer;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

public abstract class RmaItemListUI extends AbstractListUI {
	/**
	 * Each call creates a new RmaItemActionManager bound to this list.
	 */
	protected AbstractActionManager createActionManager() {
		return new RmaItemActionManager(this);
	}

	public String getHeaderTitle() {
		return SalesUtil.getString("RmaItemListUI.ReturnText");
	}

	/**
	 * Rows are RMAItemListResult objects. The column keys below name their properties, each joined
	 * to the inherited prefix.
	 */
	protected Class getVOClass() {
		return RMAItemListResult.class;
	}

	protected TTable createTable() {
		HyperElementTable table = new HyperElementTable();
		table.registerElementClassAttributes(createSOListAttribute());
		// Attributes are registered before initExtendColumn is called, the same order every table
		// in this package uses.
		table.initExtendColumn();
		return table;
	}

	/**
	 * Builds fourteen columns in list order. Item number and description use the two-argument form
	 * with no renderer; every other column passes false and a renderer.
	 */
	private ArrayList<ElementAttribute> createSOListAttribute() {
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		attributes.add(HyperElementTable.createClientProperty(prefix + "rmaNumber", SalesUtil.getString("ReturnMaterialAuthorizationItemInfoVO.RMA"), false, new PoRenderer()));
		attributes.add(HyperElementTable.createClientProperty(prefix + "rmaItemNumber", SalesUtil.getString("ReturnMaterialAuthorizationItemInfoVO.Item")));
		attributes.add(HyperElementTable.createClientProperty(prefix + "rmaDate", SalesUtil.getString("ReturnMaterialAuthorizationInfoVO.RMADate"), false, new DateRenderer()));
		// The part key names the type bb.common.BB2Part and joins its partPk and partFrom
		// properties with +; BB2PartRenderer draws the result.
		attributes.add(HyperElementTable.createClientProperty(prefix + "Object:bb.common.BB2Part:partPk+partFrom", SalesUtil.getString("ReturnMaterialAuthorizationItemInfoVO.Part"), false,
				new BB2PartRenderer()));
		attributes.add(HyperElementTable.createClientProperty(prefix + "itemDescription", SalesUtil.getString("ReturnMaterialAuthorizationItemInfoVO.Description")));
		attributes.add(HyperElementTable.createClientProperty(prefix + "orderedQty", SalesUtil.getString("ReturnMaterialAuthorizationItemInfoVO.Qty"), false, new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty(prefix + "receivedQty", SalesUtil.getString("ReturnMaterialAuthorizationItemInfoVO.QtyRec"), false, new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty(prefix + "costPerUnit", SalesUtil.getString("ReturnMaterialAuthorizationItemInfoVO.Cost"), false,
				new PriceControlledDecimalRenderer()));
		// Discount is drawn with the plain RightRenderer, while cost per unit uses
		// PriceControlledDecimalRenderer.
		attributes.add(HyperElementTable.createClientProperty(prefix + "discount", SalesUtil.getString("ReturnMaterialAuthorizationItemInfoVO.disc"), false, new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty(prefix + "customerId", SalesUtil.getString("ReturnMaterialAuthorizationItemInfoVO.Vendor"), false, new CVAddressRenderer()));
		attributes.add(HyperElementTable.createClientProperty(prefix + "deliveryDate", SalesUtil.getString("ReturnMaterialAuthorizationItemInfoVO.Return"), false, new DateRenderer()));
		attributes.add(HyperElementTable.createClientProperty(prefix + "salesman", SalesUtil.getString("RMAItemListResult.Salesman"), false, new EmployeeRenderer()));
		// The account column takes its heading from a sales-order item list resource key, not from
		// an RMA one.
		attributes.add(HyperElementTable.createClientProperty(prefix + "debitAccount", SalesUtil.getString("SalesOrderItemListResult.AccountNumber"), false,
				new ChartOfAccountRenderer()));
		attributes.add(HyperElementTable.createClientProperty(prefix + "status", SalesUtil.getString("ReturnMaterialAuthorizationItemInfoVO.Status"), false, new StatusRenderer()));
		return attributes;
	}

}
