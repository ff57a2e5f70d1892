/*
 * Abstract list screen for shipper records: it supplies the action manager, header title and row
 * type, runs quick searches through the shared WarehouseServerActionManager instance, and builds
 * the result table. Quick search fetches a page of rows and a total count with the same search
 * text, and the table's columns come from an attribute list registered before the extend column is
 * set up.
 */
package bb.app.lite2.ware.shipping;

import bb.common.ShipperListResult;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.TimeRenderer;
import bb.gui.swing.renderer.CVAddressRenderer;
import bb.gui.swing.renderer.SORenderer;
import bb.gui.swing.renderer.ShipperRenderer;
import bb.gui.ware.WareHouseUtil;

import java.util.ArrayList;
import java.util.Collection;

import calralia.ElementAttribute;
import calralia.table.TTable;

public abstract class ShipperListUI extends AbstractListUI {

	public AbstractActionManager createActionManager() {
		return new ShipperActionManager(this);
	}

	public String getHeaderTitle() {
		return WareHouseUtil.getString("ShipperListUI.ReturnText");
	}

	public Class getVOClass() {
		return ShipperListResult.class;
	}

	/**
	 * The search text, start offset and limit are passed unchanged to the server lookup named for
	 * shipper numbers; server failures surface as ServerActionException.
	 */
	public Collection getDataOnQuickSearch(String quickSearchText, int startAt, int limit) throws ServerActionException {
		return WarehouseServerActionManager.getInstance().findShipperListResultsByShipperNumber(quickSearchText, startAt, limit);
	}

	/**
	 * Takes the same search text as getDataOnQuickSearch but returns a count instead of rows.
	 */
	public int getCountOnQuickSearch(String quickSearchText) throws ServerActionException {
		return WarehouseServerActionManager.getInstance().getShipperListResultsCountByShipperNumber(quickSearchText);
	}

	public String getQuickSearchTitle(String quickSearchText) {
		return WareHouseUtil.getString("ShipperHomePageByShipperSearchPane.HeaderTitle", quickSearchText);
	}

	/**
	 * Column attributes are registered on the table first, and initExtendColumn is called only
	 * after the table already holds them.
	 */
	public TTable createTable() {
		HyperElementTable table = new HyperElementTable();
		table.registerElementClassAttributes(getTableAttributes());
		table.initExtendColumn();
		return table;
	}

	/**
	 * Builds one attribute per column, in the order they are added; each key is the inherited
	 * prefix plus a property name of the result row.
	 */
	private ArrayList<ElementAttribute> getTableAttributes() {
		final ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();

		// Columns with a custom renderer use the four-argument form with false, while plain text
		// columns use the two-argument form.
		att.add(HyperElementTable.createClientProperty(prefix + "shipperNumber", WareHouseUtil.getString("ShipperListResul.Shipper"), false, new ShipperRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "shipperDate", WareHouseUtil.getString("ShipperListResul.Date"), false, new TimeRenderer(false)));
		att.add(HyperElementTable.createClientProperty(prefix + "customerId", WareHouseUtil.getString("ShipperListResul.Customer"), false, new CVAddressRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "customerName", WareHouseUtil.getString("ShipperListResul.CustomerName")));
		att.add(HyperElementTable.createClientProperty(prefix + "salesOrderNumber", WareHouseUtil.getString("ShipperListResul.SO"), false, new SORenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "salesman", WareHouseUtil.getString("ShipperListResul.Salesman")));

		// the comments column takes up any remaining width
		ElementAttribute elementAttribute = HyperElementTable.createClientProperty(prefix + "comments", WareHouseUtil.getString("ShipperListResul.Comments"));
		elementAttribute.setExtraWidthAssignable(true);
		att.add(elementAttribute);

		// Status is added after comments, so it is the last column in the list.
		att.add(HyperElementTable.createClientProperty(prefix + "status", WareHouseUtil.getString("ShipperListResul.Status"), false, new StatusRenderer()));

		return att;
	}
}
