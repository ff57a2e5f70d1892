/*
 * Defines the shipper-item list window: it supplies the action manager that handles its rows,
 * declares ShipperItemListResult as the row type, and builds the table whose columns come from
 * getTableAttributes. createTable registers those column attributes on a HyperElementTable before
 * calling initExtendColumn, so the column set is fixed when the table is created. The class is
 * abstract, leaving the rest of the list behavior to subclasses and AbstractListUI.
 */
package bb.app.lite2.ware.shipping;

import bb.common.ShipperItemListResult;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.CostControlledDecimalRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberRenderer;
import bb.gui.swing.PriceControlledDecimalRenderer;
import bb.gui.swing.PriceNumberwithTwoRenderer;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.renderer.BB2PartRenderer;
import bb.gui.swing.renderer.CVAddressRenderer;
import bb.gui.swing.renderer.ChartOfAccountRenderer;
import bb.gui.swing.renderer.SORenderer;
import bb.gui.swing.renderer.ShipperRenderer;
import bb.gui.ware.WareHouseUtil;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

public abstract class ShipperItemListUI extends AbstractListUI {

	public ShipperItemListUI() {
		super(false);
	}

	/**
	 * Each call creates a new ShipperItemActionManager bound to this list; its edit, detail and
	 * customer actions work on the rows of this table.
	 */
	public AbstractActionManager createActionManager() {
		return new ShipperItemActionManager(this);
	}

	protected Class getVOClass() {
		return ShipperItemListResult.class;
	}

	public TTable createTable() {
		HyperElementTable table = new HyperElementTable();
		// Registers the columns in the order getTableAttributes lists them, then calls
		// initExtendColumn, the same order ShipperItemTable uses.
		table.registerElementClassAttributes(getTableAttributes());
		table.initExtendColumn();
		return table;
	}

	/**
	 * Builds one attribute per column; each key is the inherited prefix plus a result property
	 * name, paired with a localized header from WareHouseUtil or SalesUtil and, for most columns,
	 * a renderer that formats or links the value.
	 */
	private ArrayList<ElementAttribute> getTableAttributes() {
		ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
		att.add(HyperElementTable.createClientProperty(prefix + "shipperNumber", WareHouseUtil.getString("ShipperItemListResult.Shipper"), false, new ShipperRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "shipperItemNumber", SalesUtil.getString("SalesOrderItemListResult.Item"), false, new CenteredRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "salesOrderNumber", SalesUtil.getString("SalesOrderItemListResult.SO"), false, new SORenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "salesOrderItemNumber", SalesUtil.getString("SalesOrderItemListResult.SOItem"), false,
							new CenteredRenderer()));
		// A composite key: the Object: form names BB2Part and joins partNumber, partType and
		// partFrom with '+', so three properties feed one part column drawn by BB2PartRenderer.
		att.add(HyperElementTable.createClientProperty(prefix + "Object:bb.common.BB2Part:partNumber+partType+partFrom", SalesUtil.getString("SalesOrderItemListResult.Part"), false,
							new BB2PartRenderer()));
		// The description column is built separately so it can be marked as able to take extra
		// width; it uses the two-argument form with no renderer, as the location and customerName
		// columns do.
		ElementAttribute elementAttribute = HyperElementTable.createClientProperty(prefix + "description",
							SalesUtil.getString("SalesOrderItemListResult.PartDescription"));
		elementAttribute.setExtraWidthAssignable(true);
		att.add(elementAttribute);
		att.add(HyperElementTable.createClientProperty(prefix + "quantity", SalesUtil.getString("SalesOrderItemListResult.QtyOrdered"), false, new RightRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "totalQtyShip", SalesUtil.getString("SalesOrderItemListResult.TotalQtyShip"), false, new RightRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "quantityShip", SalesUtil.getString("SalesOrderItemListResult.QtyShipped"), false, new RightRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "location", WareHouseUtil.getString("ShipperItemListResult.Location")));
		att.add(HyperElementTable.createClientProperty(prefix + "currency", WareHouseUtil.getString("ShipperItemListResult.Currency"), false, new RightRenderer()));
		// Unit price, extended price and average cost each get a different numeric renderer, while
		// the tax and discount rate columns share NumberRenderer.
		att.add(HyperElementTable.createClientProperty(prefix + "listPrice", SalesUtil.getString("SalesOrderItemListResult.PriceUnit"), false, new PriceControlledDecimalRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "taxRate", WareHouseUtil.getString("ShipperItemListResult.TaxRate"), false, new NumberRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "DiscRate", WareHouseUtil.getString("ShipperItemListResult.Disc"), false, new NumberRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "extPrice", WareHouseUtil.getString("ShipperItemListResult.ExtPrice"), false, new PriceNumberwithTwoRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "averageCost", WareHouseUtil.getString("ShipperItemListResult.AverageCost"), false,
							new CostControlledDecimalRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "accountNumber", WareHouseUtil.getString("ShipperItemListResult.AccountNumber"), false,
							new ChartOfAccountRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "DateShipped", WareHouseUtil.getString("ShipperListResul.Date"), false, new DateRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "deliveryDate", WareHouseUtil.getString("ShipperListResul.DeliveryDate"), false, new DateRenderer()));
		// customerId is drawn by CVAddressRenderer while customerName is plain text; the same
		// customer id is what the action manager's customer action passes to the address view.
		att.add(HyperElementTable.createClientProperty(prefix + "customerId", SalesUtil.getString("SalesOrderItemListResult.Customer"), false, new CVAddressRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "customerName", WareHouseUtil.getString("ShipperListResul.CustomerName")));
		att.add(HyperElementTable.createClientProperty(prefix + "status", SalesUtil.getString("SalesOrderItemListResult.Status"), false, new StatusRenderer()));
		return att;
	}

}
