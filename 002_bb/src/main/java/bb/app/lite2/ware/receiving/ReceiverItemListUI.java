/*
 * Abstract paged table of POReceiverItemListResult rows, whose subclasses supply the server
 * queries and counts, as ReceiverItemActionManager.showReceiversOfPart does. Each instance makes
 * its own ReceiverItemActionManager, so opening or editing a row goes back through that manager
 * with the selected row object. The table columns come from a list of property attributes, each
 * with a localized header and usually a renderer, registered before the extended columns are set
 * up.
 */
package bb.app.lite2.ware.receiving;

import bb.common.POReceiverItemListResult;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.CostControlledDecimalRenderer;
import bb.gui.swing.CostNumberwithTwoRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberRenderer;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.renderer.BB2PartRenderer;
import bb.gui.swing.renderer.ChartOfAccountRenderer;
import bb.gui.swing.renderer.CurrencyExchangeRenderer;
import bb.gui.swing.renderer.PoRenderer;
import bb.gui.swing.renderer.ReceiverRenderer;
import bb.gui.swing.renderer.VendorRenderer;
import bb.gui.ware.WareHouseUtil;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

public abstract class ReceiverItemListUI extends AbstractListUI {
	public ReceiverItemListUI() {
		super();
	}

	/**
	 * The base is given false for every instance built here.
	 */
	public ReceiverItemListUI(boolean needQuickSearch) {
		super(false);
	}

	/**
	 * The manager is bound to this list, so detail and edit messages appear on this list and use
	 * its rows.
	 */
	public AbstractActionManager createActionManager() {
		return new ReceiverItemActionManager(this);
	}

	/**
	 * Names the row class whose properties the column attributes refer to.
	 */
	protected Class getVOClass() {
		return POReceiverItemListResult.class;
	}

	/**
	 * Default quick-search title, the localized text followed by the search text and a period.
	 * Subclasses may replace it, as the part-based lists do.
	 */
	public String getQuickSearchTitle(String searchText) {
		return WareHouseUtil.getString("ReceiverItemListUI.ReceiverItemsofreceiverNumberstart")
				+ searchText + ".";
	}

	protected TTable createTable() {
		// The column attributes are registered before initExtendColumn runs.
		HyperElementTable table = new HyperElementTable();
		table.registerElementClassAttributes(this.createListAttribute());
		table.initExtendColumn();
		return table;
	}

	/**
	 * Each entry pairs prefix plus a row property path with a localized header, and most also take
	 * a false flag and a renderer. Entries without a renderer use the two-argument form.
	 */
	private ArrayList<ElementAttribute> createListAttribute() {
		ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
		att.add(HyperElementTable.createClientProperty(prefix + "receiverNumber", WareHouseUtil.getString("ReceiverItemVO.Receiver"), false,
				new ReceiverRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "itemNumber", WareHouseUtil.getString("ReceiverItemVO.Item"), false, new CenteredRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "status", WareHouseUtil.getString("ReceiverItemVO.Status"), false, new StatusRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "buyer", WareHouseUtil.getString("ReceiverItemVO.Buyer")));
		// This column's path is a composite: part number, type and source combined, shown through
		// BB2PartRenderer.
		att.add(HyperElementTable.createClientProperty(prefix + "Object:bb.common.BB2Part:partNumber+partType+partFrom",
				WareHouseUtil.getString("ReceiverItemVO.Part"),false, new BB2PartRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "description", WareHouseUtil.getString("ReceiverItemVO.Description")));
		att.add(HyperElementTable.createClientProperty(prefix + "receivedDate", WareHouseUtil.getString("ReceiverItemVO.ReceivedDate"), false,
				new DateRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "poNumber", WareHouseUtil.getString("ReceiverItemVO.PO"), false,
				new PoRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "vendorId", WareHouseUtil.getString("ReceiverItemVO.ID"), false,
				new VendorRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "vendorPackage", WareHouseUtil.getString("ReceiverItemVO.VendorShipper")));
		att.add(HyperElementTable.createClientProperty(prefix + "poShipDate", WareHouseUtil.getString("ReceiverItemVO.POShipDate"), false,
				new DateRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "origialShipDate", WareHouseUtil.getString("ReceiverItemVO.OriginalShipDate"),
				false, new DateRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "vendorShipDate", WareHouseUtil.getString("ReceiverItemVO.VendorShipDate"),
				false, new DateRenderer()));
		// Quantities are right-aligned. Unit cost uses the controlled-decimal renderer, the same
		// kind of formatting as the cost field in the detail panel.
		att.add(HyperElementTable.createClientProperty(prefix + "qtyOrdered", WareHouseUtil.getString("ReceiverItemVO.POQty"), false, new RightRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "poReceived", WareHouseUtil.getString("ReceiverItemVO.PORec"), false, new RightRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "qtyReceived",WareHouseUtil.getString("ReceiverItemVO.TotalQty"), false, new RightRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "locations", WareHouseUtil.getString("ReceiverItemVO.Location")));
		att.add(HyperElementTable.createClientProperty(prefix + "costPerUnit", WareHouseUtil.getString("ReceiverItemVO.CostUnit"), false,
				new CostControlledDecimalRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "taxRate",WareHouseUtil.getString("ReceiverItemTable.Tax"), false, new RightRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "discount",WareHouseUtil.getString("POReceiverItemListResultbyDate.Discount"), false, new NumberRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "extendedCost",WareHouseUtil.getString("ReceiverItemVO.ExtendedCost"), false, new CostNumberwithTwoRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "currency",WareHouseUtil.getString("ReceiverItemVO.Currency"), false, new CenteredRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "exchangeRate",WareHouseUtil.getString("ReceiverItemVO.ExchangeRate"), false, new CurrencyExchangeRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "accountNumber", WareHouseUtil.getString("ReceiverItemVO.AccountNumber"), false,
				new ChartOfAccountRenderer()));
		return att;
	}
}
