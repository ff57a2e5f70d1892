/*
 * Lists purchase orders for the mobile site, filtered by a purchase number taken from the request.
 * initRequestParameters stores that filter in purchaseNumber, and both getServerDataCount and
 * findServerData send the same value to ServerActionManager, so the total and each page of results
 * agree. The item methods each cast the list entry to PurchaseOrderListResult and build HTML
 * property tags, with labels looked up through BB2MobileTranslator. getItemTitleLink turns each
 * order number into a link to its detail page.
 */
package bb.mobile;

import bb.common.PurchaseOrderListResult;
import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.ServerActionManager;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PurchaseOrderListPage extends ListPage {
	/**
	 * Filter value from the request; after initRequestParameters it is never null and is an empty
	 * string when the parameter was not sent.
	 */
	private String purchaseNumber;
	
	public PurchaseOrderListPage(HttpServletRequest request, HttpServletResponse response) {
		super(request, response);
	}
	
	@Override
	public void initRequestParameters() {
		purchaseNumber = getRequest().getParameter("purchaseNumber");
		// A missing parameter becomes "" so the filter input renders empty and the server calls
		// get a non-null value.
		if(purchaseNumber==null){
			purchaseNumber="";
		}
	}

	@Override
	public String getSearchFilters() {
		String html = "";
		// The input is named "purchaseNumber", the same parameter initRequestParameters reads, so
		// a submitted filter is shown again with its current value.
		html = html + createInputFilter(BB2MobileTranslator.getString("PurchaseOrderSearchPage.POID"), "purchaseNumber", purchaseNumber);
		return html;
	}
	
	@Override
	protected String getItemAdditionalArea(Object vo) {
		String html = "";
		// Entries must be PurchaseOrderListResult; any other object makes this cast throw
		// ClassCastException.
		PurchaseOrderListResult item = (PurchaseOrderListResult)vo;
		html = html + Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Comments"),item.getComments(),false,null);
		html = html + Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.PrivateNotes"), item.getPrivateNotes(),false,null);
		return html;
	}

	@Override
	protected String getItemLeftColumn(Object vo) {
		PurchaseOrderListResult item = (PurchaseOrderListResult)vo;
		String html = "";
		// Status is the first tag and replaces the empty start value, turning the raw PO status
		// into display text through the inherited getStatus.
		html = Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Status"), getStatus(item.getPoStatus()), true, null);
		// The vendor id is both the value shown and the key for the address page link.
		html = html + Util.createPropertyTag(BB2MobileTranslator.getString("WorkOrderListPage.Vendor"),item.getVendorId(),false, Util.getCVAddressPageURI(item.getVendorId()));
		html = html + Util.createPropertyTag(BB2MobileTranslator.getString("PurchaseOrderListPage.VendorName"),item.getVendorName(),false,null);
		html = html + Util.createPropertyTag(BB2MobileTranslator.getString("PurchaseOrderListPage.Buyer"),item.getBuyerName(),false,null);
		html = html + Util.createPropertyTag(BB2MobileTranslator.getString("UpdateSalesOrderPage.Requester"),item.getRequester(),false,null);
		return html;
	}

	@Override
	protected String getItemRightColumn(Object vo) {
		PurchaseOrderListResult item = (PurchaseOrderListResult)vo;
		String html = "";
		html = html + Util.createPropertyTag(BB2MobileTranslator.getString("PurchaseOrderDetailPage.PoDate"), item.getPoDate(),false,null);
		html = html + Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderListPage.Project"),item.getProject(),false,null);
		html = html + Util.createPropertyTag(BB2MobileTranslator.getString("PurchaseOrderListPage.Buyer"),item.getBuyerName(),false,null);
		html = html + Util.createPropertyTag(BB2MobileTranslator.getString("UpdateSalesOrderPage.Requester"),item.getRequester(),false,null);	
		return html;
	}

	@Override
	public String[] getItemTitleLink(Object vo) {
		PurchaseOrderListResult item = (PurchaseOrderListResult)vo;
		// Returns a two-element array, href first and link text second; for order number N, the
		// link points to the detail URI for N and reads N.
		String href = Util.getPODetailURI(item.getPoNumber());
		String text = item.getPoNumber();
		String[] link = {href,text};
		return link;
	}

	@Override
	public int getServerDataCount() throws Exception {
		// Same filter as findServerData, so the count matches the rows that paging can reach.
		return ServerActionManager.getInstance(getRequest()).getAllPurchaseOrdersCountWithStart(purchaseNumber);
	}

	@Override
	public Collection findServerData() throws Exception {
		Collection collection = null;
		// Asks for only one page: getPageSize() rows beginning at getListStartIndex().
		collection = ServerActionManager.getInstance(getRequest()).findAllPurchaseOrdersWithStart(purchaseNumber,getListStartIndex(),getPageSize());
		return collection;
	}

	@Override
	public String getPageName() {
		return BB2MobileTranslator.getString("HomePage.SearchPurchaseOrder");
	}
	
	@Override
	public String className() {
		// Returns the bare class name, "PurchaseOrderListPage".
		return PurchaseOrderListPage.class.getSimpleName();
	}
	
}
