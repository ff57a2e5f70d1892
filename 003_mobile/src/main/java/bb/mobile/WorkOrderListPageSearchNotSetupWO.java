/*
 * Renders a paged list of work order items that are not yet set up, filtered by a work order
 * number the user types. initRequestParameters reads the woNumber request parameter into a shared
 * field, and findServerData and getServerDataCount both send that same value to the server
 * actions, so it must run before either one. Until it runs, the filter is the empty string. Each
 * item hook casts its object to WorkOrderItemListResult and builds HTML property tags for the
 * title link, the left and right columns and a comments area.
 */
package bb.mobile;

import bb.common.WorkOrderItemListResult;
import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.ServerActionManager;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Description: WorkOrderListPage
 */
public class WorkOrderListPageSearchNotSetupWO extends ListPage {
	
	/** search filter option for work order number.*/
	private String woNumber = "";
	
    public WorkOrderListPageSearchNotSetupWO(HttpServletRequest request, HttpServletResponse response) {
        super(request, response);
    }
    
    @Override
    protected String getItemAdditionalArea(Object vo) {

    	// The comments area has a single property tag with the item's comments under the
    	// translated comments label.
    	return Util.createPropertyTag(
    			BB2MobileTranslator.getString("SalesOrderDetailPage.Comments"),
                ((WorkOrderItemListResult) vo).getComments(),
                true, null); 
   	
    }

    @Override
    protected String getItemLeftColumn(Object vo) {
        // Any object that is not a WorkOrderItemListResult fails here with a ClassCastException.
        WorkOrderItemListResult item = (WorkOrderItemListResult) vo;

        String html = "";
        
        // The raw status value goes through getStatus before it is shown, so the tag displays that
        // method's text rather than the stored value.
        html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Status"),
        		getStatus(item.getStatus()), true, null);
        
        //vendor
    	html += Util.createPropertyTag(BB2MobileTranslator.getString("WorkOrderListPage.Vendor"),
                 item.getVendorId(), false, 
                 Util.getCVAddressPageURI(item.getVendorId()));
    	
    	// Unlike the vendor id above, the vendor name is passed with a null fourth argument
    	// instead of the address page URI.
    	html += Util.createPropertyTag(BB2MobileTranslator.getString("PurchaseOrderListPage.VendorName"),
                 item.getVendorName(), false, null);
    	
    	// Util builds the part label from the part key and its source, and it is appended as-is
    	// rather than wrapped in createPropertyTag.
    	String partNumber = Util.getPartAndTypeLable(item.getPartPk(), item.getPartFrom());

    	html += partNumber;
    	html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderListPage.PartFrom"),
                Util.getPartForm(item.getPartFrom()), false, null);
        
        //qty
    	html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderListPage.Quantity"),
                ClientUtil.getNumberString(item.getQty(), 4) + " " + item.getUnit(), true,
                 null);
    	
    	// Both quantities use the same getNumberString(..., 4) formatting, followed by a space and
    	// the item's unit, so the quantity and assembled quantity read alike.
    	html += Util.createPropertyTag(BB2MobileTranslator.getString("WorkOrderListPage.QtyAsm"),
                ClientUtil.getNumberString(item.getAsm(), 4) + " " + item.getUnit(), true,
                 null);
    	
    	html += Util.createPropertyTag(BB2MobileTranslator.getString("UpdateSalesOrderPage.Project"),
                item.getProject(), false, null);
        
        return html;
    }

    @Override
    protected String getItemRightColumn(Object vo) {
        WorkOrderItemListResult item = (WorkOrderItemListResult) vo;

        String html = "";
        
        //cost
        String currency = "";
        
        // A null currency becomes "" so the concatenation below never produces the text "null".
        if (item.getCurrency() != null) {
            currency = item.getCurrency();
        }
        
        // The right column shows the originator, related document, cost per unit and the start,
        // required and completed dates, in that order.
        html += Util.createPropertyTag(BB2MobileTranslator.getString("CVAddressDetailPage.Origin"),
                item.getOriginator(), false, null);
        
        html += Util.createPropertyTag(BB2MobileTranslator.getString("UpdateSalesOrderPage.RelatedDoc"),
                item.getOrderRelatedDoc(), false,null);
        
        html += Util.createPropertyTag(BB2MobileTranslator.getString("WorkOrderListPage.IssueAvgCost"),
                (currency + " " + item.getCostPerUnit()) != null ? item.getCostPerUnit() : "" , true,null);

        html += Util.createPropertyTag(BB2MobileTranslator.getString("WorkOrderListPage.StartDate"),
                item.getStartDate(), false,null);

        html += Util.createPropertyTag(BB2MobileTranslator.getString("WorkOrderListPage.DateReq"),
                item.getDueDate(), false,null);

        html += Util.createPropertyTag(BB2MobileTranslator.getString("WorkOrderListPage.CompletedDate"),
                item.getCompletedDate(), false,null);
        
        return html;
    }

    @Override
    public String[] getItemTitleLink(Object vo) {
        WorkOrderItemListResult item = (WorkOrderItemListResult) vo;

        // The link target uses only the work order number, while the text adds the item number
        // after a comma. For example, order WO1 item 2 gives the text "WO1,2", so every item of
        // one order links to the same detail page.
        String linkHref = Util.getWODetailURI(item.getWoItemPk().getWorkOrderNumber());
        String linkText = item.getWoItemPk().getWorkOrderNumber() + "," + item.getWoItemPk().getWorkOrderItemNumber();

        return new String[] {linkHref,linkText};
    }

    @Override
	public String getSearchFilters() {
		// The input is prefilled with the current woNumber, so the entered filter stays in the box
		// while the user pages through results.
		return createInputFilter(BB2MobileTranslator.getString("WorkOrderDetailPage.WO"), "woNumber", woNumber);
	}
	
    @Override
    public Collection findServerData() throws Exception {
        // Only the window starting at getListStartIndex() and holding up to getPageSize() rows is
        // requested.
        return ServerActionManager.getInstance(getRequest())
        		.findNotSetupWorkOrderItemListResults(woNumber, getListStartIndex(), getPageSize());
    }

    @Override
    public int getServerDataCount() throws Exception {
        // The count uses the same woNumber as findServerData, so the paging total matches the
        // filtered rows.
        return ServerActionManager.getInstance(getRequest())
        		.getNotSetupWorkOrderItemListResultsCount(woNumber);
    }
	
	@Override
	public void initRequestParameters() {
    	// A missing parameter becomes "", and a present one is upper-cased. For example, "wo12" is
    	// sent to the server as "WO12".
    	woNumber = getRequest().getParameter("woNumber");
    	if (woNumber != null) {
    		woNumber = woNumber.toUpperCase();
    	} else {
    		woNumber = "";
    	}
	}

    @Override
    public String getPageName() {
        // The page title comes from a translation key, so it falls back to the key text if the
        // bundle lacks it.
        return BB2MobileTranslator.getString("WorkOrderListPageSearchNotSetupWO.SearchnotSetupWO");
    }    
}
