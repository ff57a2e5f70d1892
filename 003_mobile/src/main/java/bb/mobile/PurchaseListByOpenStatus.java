/*
 * Renders a mobile list page of open purchase orders, filtered by an optional PO number typed into
 * a search field. initRequestParameters reads and upper-cases the "qoNumber" request parameter.
 * findServerData and getServerDataCount pass that same filter to the server action manager to
 * fetch one page of results and the total count. The item methods turn each
 * PurchaseOrderListResult into a title link and rows of property HTML.
 */
package bb.mobile;

import bb.common.PurchaseOrderListResult;
import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.ServerActionManager;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PurchaseListByOpenStatus extends ListPage {
	/**
	 * Filter shared by the search field and both server queries; initRequestParameters replaces it
	 * with an upper-cased value or an empty string, never null.
	 */
	private String qoNumber = "";
	
	public PurchaseListByOpenStatus(HttpServletRequest request,	HttpServletResponse response) {
		super(request, response);
	}

	protected String getItemAdditionalArea(Object vo) {
		return Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Comments"), 
				((PurchaseOrderListResult)vo).getComments(), true, null);
	}
	
	protected String getItemLeftColumn(Object vo) {
		PurchaseOrderListResult item = (PurchaseOrderListResult)vo;
		
		String html = "";
		
		html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Status"), getStatus(item.getPoStatus()), true, null);
		// Only the vendor row passes a URI, pointing at the vendor's address page; the other rows
		// pass null.
		html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Customer"), item.getVendorId(), false, Util.getCVAddressPageURI(item.getVendorId()));
		html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.CustomerName"), item.getVendorName(), false, null);
		html += Util.createPropertyTag(BB2MobileTranslator.getString("UpdateSalesOrderPage.Requester"), item.getRequester(), false, null);
		html += Util.createPropertyTag(BB2MobileTranslator.getString("PurchaseOrderListPage.Buyer"), item.getBuyerName(), false, null);
		html += Util.createPropertyTag(BB2MobileTranslator.getString("UpdateSalesOrderPage.Project"), item.getProject(), false, null);
		html += Util.createPropertyTag(BB2MobileTranslator.getString("UpdateSalesOrderPage.RelatedDoc"), item.getRelatedDoc(), false, null);
		html += Util.createPropertyTag(BB2MobileTranslator.getString("PurchaseOrderDetailPage.PoDate"), item.getPoDate(), false, null);
	
		return html;
	}

	protected String getItemRightColumn(Object vo) {
		return "";
	}

	public String[] getItemTitleLink(Object vo) {
		PurchaseOrderListResult item = (PurchaseOrderListResult)vo;
		
		String linkHref = Util.getPODetailURI(item.getPoNumber());
		String linkText = item.getPoNumber();
		
		// Two elements in a fixed order, href then text; for PO "P100" this is the detail URI for
		// P100, then "P100".
		return new String[] {linkHref, linkText};
	}
	
	public String getSearchFilters() {
		return createInputFilter(BB2MobileTranslator.getString("PurchaseOrderSearchPage.POID"), "qoNumber", qoNumber);
	}
	
	public Collection findServerData() throws Exception {
		// The start index and page size choose the window; the count query below uses the same
		// filter, so paging totals match the rows shown.
		return ServerActionManager.getInstance(getRequest()).findOpenPurchaseOrder(qoNumber, getListStartIndex(), getPageSize());
	}
	
	public int getServerDataCount() throws Exception {
		return ServerActionManager.getInstance(getRequest()).getOpenPurchaseOrderCount(qoNumber);
	}

	public void initRequestParameters() {
		qoNumber = getRequest().getParameter("qoNumber");
		// A missing parameter becomes an empty string; a present one is upper-cased, so "po12" is
		// sent as "PO12".
		if (qoNumber != null)
			qoNumber = qoNumber.toUpperCase();
		else 
			qoNumber = "";
	}
	
	public String getPageName() {
	    return BB2MobileTranslator.getString("PurchaseListByOpenStatus.SearchOpenPO");
	}
}
