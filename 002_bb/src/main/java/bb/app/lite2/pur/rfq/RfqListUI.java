/*
 * Builds the list screen for request-for-quote results. It supplies an RfqActionManager for this
 * UI, RequestForQuoteListResult as the row class, and a table of seven columns, each keyed by the
 * inherited prefix. Quick search passes the typed text to the purchasing server action manager
 * twice, once for a page of rows and once for the total count, and builds a title from it. The
 * mrfq flag is fixed when the object is built and is only read back through isMrfq.
 */
package bb.app.lite2.pur.rfq;

import bb.common.RequestForQuoteListResult;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.renderer.RfqRenderer;
import bb.gui.swing.renderer.VendorRenderer;

import java.util.ArrayList;
import java.util.Collection;

import calralia.ElementAttribute;
import calralia.table.TTable;

public abstract class RfqListUI extends AbstractListUI {

	/**
	 * Set only by the constructor, so a concrete subclass chooses it through its super call; it is
	 * read only through isMrfq.
	 */
	private boolean mrfq = false;

	public RfqListUI(boolean mfrq) {
		this.mrfq = mfrq;
	}

	protected AbstractActionManager createActionManager() {
		return new RfqActionManager(this);
	}

	public String getHeaderTitle() {
		return PurchasingUtil.getString("RfqListUI.ReturnText");
	}

	protected Class getVOClass() {
		return RequestForQuoteListResult.class;
	}

	/**
	 * Columns are registered first and initExtendColumn runs afterwards, once the full column set
	 * from getTableAttributes is in place.
	 */
	protected TTable createTable() {
		HyperElementTable table = new HyperElementTable();

		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		table.registerElementClassAttributes(getTableAttributes());

		table.initExtendColumn();
		return table;
	}

	/**
	 * Each key is the inherited prefix plus a RequestForQuoteListResult property, and each header
	 * comes from a RequestForQuoteInfoVO resource key. The list order sets the column order:
	 * number, date, vendor, delivery, buyer, comments, status.
	 */
	private ArrayList<ElementAttribute> getTableAttributes() {
		ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
		att.add(HyperElementTable.createClientProperty(prefix + "rfqNumber", PurchasingUtil
				.getString("RequestForQuoteInfoVO.RFQ"), false, new RfqRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "rfqDate", PurchasingUtil
				.getString("RequestForQuoteInfoVO.Date"), false, new DateRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "vendorId", PurchasingUtil
				.getString("RequestForQuoteInfoVO.Vendor"), false, new VendorRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "delivery", PurchasingUtil
				.getString("RequestForQuoteInfoVO.Delivery"), false, new DateRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "buyer", PurchasingUtil
				.getString("RequestForQuoteInfoVO.Buyer")));
		ElementAttribute elementAttribute = HyperElementTable.createClientProperty(prefix + "comments",
				PurchasingUtil.getString("RequestForQuoteInfoVO.Comments"));
		// Comments is the only column here marked as able to take extra width, so spare table
		// width can go to it.
		elementAttribute.setExtraWidthAssignable(true);
		att.add(elementAttribute);
		att.add(HyperElementTable.createClientProperty(prefix + "status", PurchasingUtil
				.getString("RequestForQuoteInfoVO.Status"), false, new StatusRenderer()));
		return att;
	}

	/**
	 * Asks the server for up to length rows starting at firstIndex, matched on RFQ number by
	 * searchText; no filtering is done on the client.
	 */
	@Override
	public Collection getDataOnQuickSearch(String searchText, int firstIndex, int length) throws ServerActionException {
		return PurchasingServerActionManager.getInstance().findRequestForQuoteListResultsByRfqNumber(searchText,
				firstIndex, length);
	}

	/**
	 * Sends the same searchText as getDataOnQuickSearch, so the count covers the same matches the
	 * pages come from.
	 */
	@Override
	public int getCountOnQuickSearch(String searchText) throws ServerActionException {
		return PurchasingServerActionManager.getInstance().getRequestForQuoteListResultsCountByRfqNumber(searchText);
	}

	/**
	 * The text is appended after one space, so a search for R100 gives the localized label
	 * followed by " R100".
	 */
	@Override
	public String getQuickSearchTitle(String searchText) {
		return PurchasingUtil.getString("RfqListUI.RFQwhoseRFQnumbersstartwith") + " " + searchText;
	}

	public boolean isMrfq() {
		return mrfq;
	}

}
