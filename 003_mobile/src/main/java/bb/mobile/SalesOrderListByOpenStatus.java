/*
 * Shows the sales orders returned by the server's open, not-reviewed queries as a paged,
 * searchable list, filtered by an order-number fragment. initRequestParameters reads and
 * upper-cases the soNumberLike parameter into a field. The search box, the count query and the
 * page query all read that field, so it must be set before they run. Each entry is titled with a
 * link to the order's detail page and shows status, customer, references, grand total and date,
 * with comments below.
 */
package bb.mobile;

import bb.common.SalesOrderListResult;
import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.ServerActionManager;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SalesOrderListByOpenStatus extends ListPage{

 
	/**
	 * Upper-cased order-number filter. It is an empty string when no filter was sent, and null
	 * until initRequestParameters runs.
	 */
	private String soNumberLike;
	
	
	public SalesOrderListByOpenStatus(HttpServletRequest request,
			HttpServletResponse response) {
		super(request, response);
	}

	@Override
	protected String getItemAdditionalArea(Object vo) {
		
		return Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Comments"),((SalesOrderListResult)vo).getComments(),true,null);
	}

	@Override
	protected String getItemLeftColumn(Object vo) 
	{
		SalesOrderListResult item = (SalesOrderListResult)vo;
		String html = "";
		html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Status"),getStatus(item.getStatus()),true,null);
		html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Customer"),item.getCustomerId(),false,Util.getCVAddressPageURI(item.getCustomerId()));
		html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.CustomerName"),item.getCustomerName(),false,null);
		html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.CustomerPO"),item.getCustomerPo(),false,null);
		html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderListByOpenStatus.RelatedDocument"),item.getRelatedDocument(),false,null);
		html += Util.createPropertyTag(BB2MobileTranslator.getString("UpdateSalesOrderPage.Project"),item.getProject(),false,null);
		
	      Object grantTotal=item.getGrantTotal();
	      // The grand total becomes the no-permission text when the user may not view sales
	      // prices.
	      if(!Util.haveViewSalesPricePermission(getRequest()))
	      {
	    	  grantTotal=BB2MobileTranslator.getString("Permission.NoPermission");
	      }
	      html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.GrandTotal"),item.getCurrency()+" "+grantTotal,true,null);
		html += Util.createPropertyTag(BB2MobileTranslator.getString("ShipperListPage.Date"),item.getSoDate(),false,null);
		return html;
	}
	
	@Override
	protected String getItemRightColumn(Object vo) 
	{
		// No right-hand column is shown for these entries.
		return "";
	}

	@Override
	public String[] getItemTitleLink(Object vo) {
		// Returns the link target first and its text second: the detail page URI for the order
		// number, labeled with that number.
		SalesOrderListResult item = (SalesOrderListResult)vo;
		String linkHref = Util.getSalesOrderDetailURI(item.getSoNumber());
		String linkText = item.getSoNumber();
		return new String[] {linkHref,linkText};
	}

	public String getSearchFilters() 
	{
		String inputOption = createInputFilter(
				new String[] {BB2MobileTranslator.getString("UpdateSalesOrderPartOrNACheck.SOId")},
				new String[]{"soNumberLike"},
				new String[]{soNumberLike});
		return inputOption;
	}

	public void initRequestParameters() 
	{

		soNumberLike = getRequest().getParameter("soNumberLike");
		
		if(soNumberLike != null)
		{
			// Upper-cased once here, so the same value is both queried and shown again in the
			// search box.
			soNumberLike = soNumberLike.toUpperCase();
		}
		else
		{
			// A missing parameter is replaced by an empty filter, so the queries and the input box
			// never receive null from this field.
			soNumberLike = "";
		}
	}

	public int getServerDataCount() throws Exception
	{
		// Counts with the same filter as findServerData, so the total refers to the same set of
		// orders that is paged.
		return ServerActionManager.getInstance(getRequest()).getOpenNotReviewedSalesOrdersCount(soNumberLike);
	}

	public Collection findServerData() throws Exception
	{
		// Fetches one page, passing the start index and page size that ListPage supplies.
		return ServerActionManager.getInstance(getRequest()).findOpenNotReviewedSalesOrders(soNumberLike, getListStartIndex(), getPageSize());
	}

	public String getPageName() 
	{
		return BB2MobileTranslator.getString("SalesOrderDetailByOpenStatus.SearchOpenSalesOrder");
	}
}
