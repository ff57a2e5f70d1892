/*
 * Lists work order items found by work order number, as a ListPage subclass. initRequestParameters
 * stores the woNumber request parameter, and getSearchFilters echoes it back into the search form.
 * getServerDataCount and findServerData send it to ServerActionManager, the latter with the list
 * start index and page size. Each WorkOrderItemListResult is rendered as a title link to its work
 * order's detail page, a left column of status, vendor, part and dates, and a right column of
 * quantities and cost. A ServerActionException is written to the response instead of being thrown.
 */
package bb.mobile;

import bb.common.WorkOrderItemListResult;
import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.ServerActionException;
import bb.mobile.server.ServerActionManager;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class WorkOrderListPage extends ListPage
{

	/**
	 * Null until initRequestParameters runs; afterwards it holds the request value as entered, or
	 * "" when the parameter is absent. Unlike WorkOrderListByOpenStatus, this page does not
	 * upper-case it.
	 */
	private String woNumber;

	public WorkOrderListPage(HttpServletRequest request, HttpServletResponse response)
	{
		super(request,response);
	}

	public void initRequestParameters()
	{
		// Request parameters
		woNumber = getRequest().getParameter("woNumber");

		// Set default parameters
		if (woNumber == null)
		{
			woNumber = "";
		}
	}

	public String getSearchFilters()
	{
		String html = "";
		// Uses the array form of createInputFilter with a single label, parameter name and current
		// value.
		String inputOption = createInputFilter(new String[]{BB2MobileTranslator.getString("WorkOrderDetailPage.WO")}, new String[]{"woNumber"}, new String[]{woNumber});
		html += inputOption;
		return html;
	}

	protected String getItemAdditionalArea(Object vo)
	{
		return Util.createPropertyTag(	BB2MobileTranslator.getString("SalesOrderDetailPage.Comments"),
									((WorkOrderItemListResult)vo).getComments(),true,null);
	}

	protected String getItemLeftColumn(Object vo)
	{
		WorkOrderItemListResult item = (WorkOrderItemListResult)vo;
		String html = "";
		html = Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Status"),getStatus(item.getStatus()),true,null);

		html += Util.createPropertyTag(
					BB2MobileTranslator.getString("WorkOrderListPage.Vendor"),
					item.getVendorId(),
					false,
					Util.getCVAddressPageURI(item.getVendorId())
					);

		// The output of Util.getPartAndTypeLable is appended as it is, without a createPropertyTag
		// wrapper.
		html += Util.getPartAndTypeLable(item.getPartPk(), item.getPartFrom());

		html += Util.createPropertyTag(
					BB2MobileTranslator.getString("SalesOrderListPage.PartFrom"),
					Util.getPartForm(item.getPartFrom()),
					false,
					null
				);
		html += Util.createPropertyTag(
					BB2MobileTranslator.getString("WorkOrderListPage.StartDate"),
					item.getStartDate(),
					false,
					null
					);
		html += Util.createPropertyTag(
					BB2MobileTranslator.getString("WorkOrderListPage.DateReq"),
					item.getDueDate(),
					false,
					null
					);
		return html;
	}

	protected String getItemRightColumn(Object vo)
	{
		WorkOrderItemListResult item = (WorkOrderItemListResult)vo;
		String html = "";
		// Each quantity is formatted by ClientUtil.getNumberString with 4 and followed by a space
		// and the item's unit.
		html += Util.createPropertyTag(
					BB2MobileTranslator.getString("SalesOrderListPage.Quantity"),
					ClientUtil.getNumberString(item.getQty(),4) + " " + item.getUnit(),
					true,
					null
					);
		html += Util.createPropertyTag(
					BB2MobileTranslator.getString("WorkOrderListPage.QtyAsm"),
					ClientUtil.getNumberString(item.getAsm(),4) + " " + item.getUnit(),
					true,
					null
					);
		html += Util.createPropertyTag(
					BB2MobileTranslator.getString("WorkOrderListPage.ToBeAsm"),
					ClientUtil.getNumberString(item.getToBeAsm(),4) + " " + item.getUnit(),
					true,
					null
					);
		html += Util.createPropertyTag(
					BB2MobileTranslator.getString("WorkOrderListPage.CanBeAsm"),
					ClientUtil.getNumberString(item.getCanAsm(),4) + " " + item.getUnit(),
					true,
					null
					);
		// The cost per unit is formatted first, then passed with the request through
		// Util.getCostPermission, and the currency is put in front.
		html += Util.createPropertyTag(
					BB2MobileTranslator.getString("WorkOrderListPage.IssueAvgCost"),
					item.getCurrency() + " " + Util.getCostPermission(ClientUtil.getNumberString(item.getCostPerUnit(),4),getRequest()),
					true,
					null
					);
		html += Util.createPropertyTag(
					BB2MobileTranslator.getString("WorkOrderListPage.CompletedDate"),
					item.getCompletedDate(),
					false,
					null
					);
		return html;
	}

	public String[] getItemTitleLink(Object vo)
	{
		WorkOrderItemListResult item = (WorkOrderItemListResult)vo;
		String linkHref = Util.getWODetailURI(item.getWoItemPk().getWorkOrderNumber());
		// The text joins the work order number, item number and part number; for example "W100", 2
		// and "P-7" give "W100.2 P-7". The link itself uses only the work order number.
		String linkText =	item.getWoItemPk().getWorkOrderNumber() + "." +
							item.getWoItemPk().getWorkOrderItemNumber() + " " +
							item.getPartPk().getPartNumber();
		String[] link = new String[2];
		link[0] = linkHref;
		link[1] = linkText;
		return link;
	}

	public int getServerDataCount() throws Exception
	{
		int count = 0;
		try
		{
			count = ServerActionManager.getInstance(getRequest()).getWorkOrderListResultsCountByWoNumber(woNumber);
		}
		catch (ServerActionException e)
		{
			// On a ServerActionException the error is written to the response and the count stays
			// 0; other exceptions propagate to the caller.
			Util.showException(getResponse(), e);
		}
		return count;
	}

	public Collection findServerData() throws Exception
	{
		Collection<WorkOrderItemListResult> result = null;
		try
		{
			result = ServerActionManager.getInstance(getRequest()).findWorkOrderListResultsByWoNumber(
				woNumber,
				getListStartIndex(), getPageSize());
		}
		catch (ServerActionException e)
		{
			// The error is written to the response and null is returned in place of a collection.
			Util.showException(getResponse(), e);
		}
		return result;
	}

	public String getPageName()
	{
		return BB2MobileTranslator.getString("HomePage.SearchWorkOrder");
	}

	public String className()
	{
		 return WorkOrderListPage.class.getSimpleName(); 
	} 
}
