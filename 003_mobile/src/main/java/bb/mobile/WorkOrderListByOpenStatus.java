/*
 * Lists open work orders for the mobile client, optionally narrowed by a work order number, as a
 * ListPage subclass. initRequestParameters reads that number from the request. findServerData and
 * getServerDataCount send the same value to ServerActionManager, the first with the list start
 * index and page size and the second without paging. The getItem hooks turn each
 * WorkOrderCheckListResult into HTML property tags and a title link to the work order detail page.
 */
package bb.mobile;

import bb.common.WorkOrderCheckListResult;
import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.ServerActionManager;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class WorkOrderListByOpenStatus extends ListPage
{
	/**
	 * Search value shared by the filter form and both server queries; it starts as "" and
	 * initRequestParameters only assigns non-null values, so it is never null.
	 */
	private String woNumber = "";

	public WorkOrderListByOpenStatus(HttpServletRequest request, HttpServletResponse response)
	{
		super(request,response);
	}

	protected String getItemAdditionalArea(Object vo)
	{
		return Util.createPropertyTag(	BB2MobileTranslator.getString("SalesOrderDetailPage.Comments"),
									((WorkOrderCheckListResult)vo).getComments(),true,null);
	}

	protected String getItemLeftColumn(Object vo)
	{
		WorkOrderCheckListResult item = (WorkOrderCheckListResult)vo;
		String html = "";
		html += Util.createPropertyTag(
					BB2MobileTranslator.getString("SalesOrderDetailPage.Status"),
					getStatus(item.getStatus()),
					true,
					null
					);
		html += Util.createPropertyTag(
					BB2MobileTranslator.getString("WorkOrderListPage.Vendor"),
					item.getVendorId(),
					false,
					Util.getCVAddressPageURI(item.getVendorId())
					);
		html += Util.createPropertyTag(
					BB2MobileTranslator.getString("PurchaseOrderListPage.VendorName"),
					item.getVendorName(),
					false,
					null
					);
		html += Util.createPropertyTag(
					BB2MobileTranslator.getString("UpdateSalesOrderPage.Project"),
					item.getProject(),
					false,
					null
					);
		// Currency code and AP total are joined with one space into a single shown value.
		html += Util.createPropertyTag(
					BB2MobileTranslator.getString("SalesOrderDetailPage.GrandTotal"),
					item.getCurrency() + " " + item.getApTotal(),
					true,
					null
					);
		html += Util.createPropertyTag(
					BB2MobileTranslator.getString("WorkOrderDetailPage.WoDate"),
					item.getWoDate(),
					false,
					null
					);
		return html;
	}

	protected String getItemRightColumn(Object vo)
	{
		// The right column stays empty; every shown field goes into the left column or the
		// comments area.
		return "";
	}

	public String[] getItemTitleLink(Object vo)
	{
		WorkOrderCheckListResult item = (WorkOrderCheckListResult)vo;
		String linkHref = Util.getWODetailURI(item.getWoNumber());
		String linkText = item.getWoNumber();
		// Index 0 holds the link target and index 1 the shown text.
		String[] link = new String[2];
		link[0] = linkHref;
		link[1] = linkText;
		return link;
	}

	public String getSearchFilters()
	{
		return createInputFilter(BB2MobileTranslator.getString("WorkOrderDetailPage.WO"), "woNumber", woNumber);
	}

	public Collection findServerData() throws Exception
	{
		return ServerActionManager.getInstance(getRequest()).findWorkOrderOpenListResults(
				woNumber,
				getListStartIndex(), getPageSize());
	}

	public int getServerDataCount() throws Exception
	{
		return ServerActionManager.getInstance(getRequest()).getWorkOrderOpenListResultsCount(woNumber);
	}

	public void initRequestParameters()
	{
		// Request parameters
		woNumber = getRequest().getParameter("woNumber");

		// Set default parameters
		if (woNumber != null)
		{
			// Upper-cased so that "wo123" is sent to the server as "WO123"; an absent parameter
			// becomes "" instead.
			woNumber = woNumber.toUpperCase();
		}
		else
		{
			woNumber = "";
		}
	}

	public String getPageName()
	{
		return BB2MobileTranslator.getString("WorkOrderListByOpenStatus.SearchOpenWO");
	}

}
