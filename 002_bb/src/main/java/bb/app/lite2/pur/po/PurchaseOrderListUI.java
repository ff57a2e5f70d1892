/*
 * Builds an abstract list screen of purchase orders. createTable defines its columns from nine
 * attributes, groups the two vendor columns under one heading and installs a strikethrough filter.
 * Quick search asks the purchasing server action manager for a page of orders, and for a total
 * count, matching the typed PO number. When the mpo flag is set, the constructor relabels the
 * first two columns with the MPO caption, and isMpo exposes the flag.
 */
package bb.app.lite2.pur.po;

import bb.common.PurchaseOrderListResult;
import bb.common.SalesOrderListResult;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.StrikethroughFilter;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.renderer.PoRenderer;
import bb.gui.swing.renderer.VendorRenderer;

import java.util.ArrayList;
import java.util.Collection;

import calralia.ElementAttribute;
import calralia.table.TTable;

public abstract class PurchaseOrderListUI extends AbstractListUI {

	private boolean mpo = false;

	/**
	 * Columns 0 and 1 are the PO number and PO date, in the order getAttributes adds them. In MPO
	 * mode their headers become the MPO caption plus " #", and the MPO caption plus the date
	 * caption.
	 */
	public PurchaseOrderListUI(boolean mpo) {
		this.mpo = mpo;
		if (mpo) {
			 getTable().getColumnByIndex(0).setDisplayName(PurchasingUtil.getString("PurchaseOrderHomePageByPOSearchPane.MPO") + " #");
			 getTable().getColumnByIndex(1).setDisplayName(PurchasingUtil.getString("PurchaseOrderHomePageByPOSearchPane.MPO") + " " + PurchasingUtil.getString("PurchaseOrderListUI.Date"));
		 }
	}
	
	protected AbstractActionManager createActionManager() {
		return new PurchaseOrderActionManager(this);
	}

	public String getHeaderTitle() {
		return PurchasingUtil.getString("PurchaseOrderListUI.ReturnText");
	}

	protected Class getVOClass() {
		return PurchaseOrderListResult.class;
	}

	protected TTable createTable() {
		HyperElementTable table = new HyperElementTable();
		table.registerElementClassAttributes(getAttributes());
		table.initExtendColumn();
		// Indices 2 and 3 are vendorId and vendorName as getAttributes adds them. Reordering that
		// list would place other columns under the Vendor heading.
		ClientUtil.setGroupColumnForTable(table, new int[] { 2, 3 },
				PurchasingUtil.getString("PurchaseOrderListUI.Vendor"));
		StrikethroughFilter filter = new StrikethroughFilter() {
			public boolean needStrikethrough(Object obj) {
				if (obj instanceof SalesOrderListResult) {
					SalesOrderListResult result = (SalesOrderListResult) obj;
					if (result.getStatus().equals("CANCELLED"))
						return true;
				}
				return false;
			}
		};
		table.setStrikethroughFilter(filter);
		return table;
	}

	private ArrayList<ElementAttribute> getAttributes() {
		ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();

		// The property string names bb.gui.base.OrderAndStatus with a two-String signature fed by
		// poNumber and poStatus. This one column therefore carries both values to PoRenderer.
		att.add(HyperElementTable.createClientProperty(prefix
				+ "Object:bb.gui.base.OrderAndStatus(java.lang.String,java.lang.String):poNumber+poStatus",
				PurchasingUtil.getString("PurchaseOrderListResult.PO"), false, new PoRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "poDate",
				PurchasingUtil.getString("PurchaseOrderListResult.Date"), false, new DateRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "vendorId",
				PurchasingUtil.getString("PurchaseOrderListResult.ID"), false, new VendorRenderer()));
		ElementAttribute attribute = HyperElementTable.createClientProperty(prefix + "vendorName",
				PurchasingUtil.getString("PurchaseOrderListResult.Name"));
		// Only the vendor name column is marked to take extra width.
		attribute.setExtraWidthAssignable(true);
		att.add(attribute);
		att.add(HyperElementTable.createClientProperty(prefix + "requester",
				PurchasingUtil.getString("PurchaseOrderListResult.Requester")));
		att.add(HyperElementTable.createClientProperty(prefix + "buyerName",
				PurchasingUtil.getString("PurchaseOrderListResult.Buyer")));
		
		att.add(HyperElementTable.createClientProperty(prefix + "relatedDoc",
				PurchasingUtil.getString("PurchaseOrderUIGeneralPane.RelateDoc")));
		
		att.add(HyperElementTable.createClientProperty(prefix + "comments",
				PurchasingUtil.getString("PurchaseOrderListResult.Comments")));
		att.add(HyperElementTable.createClientProperty(prefix + "poStatus",
				PurchasingUtil.getString("PurchaseOrderListResult.Status"), false, new StatusRenderer()));

		return att;
	}

	/**
	 * firstIndex is the offset and length is the page size, both passed straight to the server
	 * lookup by PO number. A server failure surfaces as ServerActionException.
	 */
	public Collection getDataOnQuickSearch(String searchText, int firstIndex,
			int length) throws ServerActionException {
		return PurchasingServerActionManager.getInstance()
				.findPurchaseOrderByPoNumber(searchText, firstIndex, length);
	}

	/**
	 * Counts the same PO-number matches that getDataOnQuickSearch pages through, so the two
	 * results stay consistent.
	 */
	public int getCountOnQuickSearch(String searchText)
			throws ServerActionException {
		return PurchasingServerActionManager.getInstance()
				.getPurchaseOrderCountByPoNumber(searchText);
	}

	/**
	 * The search text is appended unchanged to the localized caption.
	 */
	public String getQuickSearchTitle(String searchText) {
		return PurchasingUtil.getString("PurchaseOrderListUI.AllPurchaseOrdersthatstartwith") + searchText;
	}

	public boolean isMpo() {
		return mpo;
	}	
}
