/*
 * Renders one work order as an HTML fragment for the mobile detail view. getServerVO reads the
 * woNumber request parameter and fetches the matching work order through ServerActionManager.
 * getDetailArea treats the result of getVO as a WorkOrderVO. It writes header properties first,
 * then each work order item after a horizontal rule. getCustomerString builds the vendor, bill-to
 * and ship-to blocks, escaping every address field before it is embedded. The remaining overrides
 * supply the DAO, breadcrumb and translated page title.
 */
package bb.mobile;

import bb.access.dao.BaseDao;
import bb.access.dao.WorkOrderDao;
import bb.common.CustomerVendorAddressInfoVO;
import bb.common.WorkOrderItemVO;
import bb.common.WorkOrderVO;
import bb.common2.BB2Account;
import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.ServerActionManager;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class WorkOrderDetailPage extends DetailPage
{
	public WorkOrderDetailPage(HttpServletRequest request, HttpServletResponse response)
	{
		super(request,response);
	}

	/**
	 * Each call builds a new WorkOrderDao bound to the given account.
	 */
	public BaseDao createDao(BB2Account account)
	{
		return new WorkOrderDao(account);
	}

	/**
	 * LinkedHashMap keeps insertion order, so breadcrumb links appear in the order they are put;
	 * here only the home link is added.
	 */
	public LinkedHashMap<String, String> getBreadCrumbItems()
	{
		LinkedHashMap<String, String> items = new LinkedHashMap<String, String>();
		items.put(BB2MobileTranslator.getString("general.home"), Util.getHomePageURI());
		return items;
	}

	public String getDetailArea()
	{
		// The cast requires getVO to return a WorkOrderVO or null; null yields an empty string.
		WorkOrderVO vo = (WorkOrderVO)getVO();
		String html = "";
		if (vo != null)
		{
			html += Util.createPropertyTag(BB2MobileTranslator.getString("WorkOrderDetailPage.WO"),vo.getWorkOrderNumber(),true,null);
			html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Status"),getStatus(vo.getStatus()),false,null);
			html += Util.createPropertyTag(BB2MobileTranslator.getString("PartDetailPage.Vendors"),getCustomerString(vo.getVendorAddressInfo()),false,null);
			html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.BillTo"),getCustomerString(vo.getBillToAddressInfo()),false,null);
			html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.ShipTo"),getCustomerString(vo.getShipToAddressInfo()),false,null);
			html += Util.createPropertyTag(BB2MobileTranslator.getString("WorkOrderDetailPage.WoDate"),vo.getEntered(),false,null);
			html += Util.createPropertyTag(BB2MobileTranslator.getString("CVAddressDetailPage.Origin"),vo.getOrigin(),false,null);
			html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Contact"),vo.getContact(),false,null);
			html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Comments"),vo.getWorkOrderComments(),true,null);
			html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.PrivateNotes"),vo.getWorkOrderPrivateNotes(),true,null);

			// The raw Set is cast per element, and items render in the set's iteration order; a
			// null set renders only the header.
			Set items = vo.getWorkOrderItem();
			if (items != null)
			{
				Iterator iter = items.iterator();
				while (iter.hasNext())
				{
					WorkOrderItemVO item = (WorkOrderItemVO)iter.next();
					// line
					html += "<hr />";

					// item
					String itemTitle = item.getPk().getWorkOrderNumber() + "." + item.getPk().getWorkOrderItemNumber();
					// The label joins the key's order and item numbers with a dot. For example,
					// work order 12 item 3 gives "12.3", shown in bold.
					String itemProperty = "<strong>" + itemTitle + "</strong>";
					html += Util.createPropertyTag(BB2MobileTranslator.getString("DetailPage.item"),itemProperty,false,null);
					html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Status"),getStatus(item.getStatus()),true,null);

					// Only the part property carries a link, built from part number, type and
					// source; the other tags pass null for no link.
					html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Part"),
								   item.getPartNumber(),
								   false,
								   Util.getPartDetailPageURI(item.getPartNumber(),item.getPartType(),item.getPartFrom()));

					html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.PartType"),item.getPartType(),false,null);
					html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.MfgStatus"),getStatus(item.getMfgStatus()),true,null);
					// Quantity and unit are joined with one space, so 5 and "EA" display as "5
					// EA".
					html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderListPage.Quantity"),item.getQuantity() + " " + item.getUnit(),true,null);
					html += Util.createPropertyTag(BB2MobileTranslator.getString("WorkOrderDetailPage.QtyAsm"),item.getQuantityAsm() + " " + item.getUnit(),true,null);
					html += Util.createPropertyTag(BB2MobileTranslator.getString("WorkOrderDetailPage.DateStart"),item.getStartDate(),false,null);
					html += Util.createPropertyTag(BB2MobileTranslator.getString("WorkOrderDetailPage.DateRequired"),item.getDateRequired(),false,null);
					html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.Comments"),item.getWorkOrderItemComments(),true,null);
					html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.PrivateNotes"),item.getWorkOrderItemPrivateNotes(),true,null);
					html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.PartDescription"),item.getDescription(),false,null);
				}
			}
		}
		return html;
	}

	private String getCustomerString(CustomerVendorAddressInfoVO vo)
	{
		if (vo != null)
		{
			// The id appears twice: once passed to Util for the link target, and once escaped as
			// the link text.
			return	"<a href=\"" +
					Util.getCVAddressPageURI(vo.getId()) +
					"\">" + escapeHtml(vo.getId()) +
					"</a> - " +
					escapeHtml(vo.getName()) + " " +
					escapeHtml(vo.getAddress()) + " " +
					escapeHtml(vo.getAddress2()) + " " +
					escapeHtml(vo.getCity()) + " " +
					escapeHtml(vo.getState()) + " " +
					escapeHtml(vo.getCountry()) + " " +
					escapeHtml(vo.getZip());
		}
		// A missing address yields an empty string, so the property tag still gets a String value.
		return "";
	}

	private static String escapeHtml(Object value)
	{
		// String.valueOf turns a null field into the text "null", so absent address parts display
		// that way.
		String s = String.valueOf(value);
		// The ampersand is replaced first so the entities added by later replacements are not
		// escaped again; "<" becomes "&lt;", not "&amp;lt;".
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

	public Object getServerVO() throws Exception
	{
		String woNumber = getRequest().getParameter("woNumber");
		// A missing or blank parameter returns null without contacting the server; otherwise the
		// trimmed value is used, so " 42 " looks up "42".
		if (woNumber == null || woNumber.trim().isEmpty())
		{
			return null;
		}
		else
		{
			return ServerActionManager.getInstance(getRequest()).getWorkOrderByWo(woNumber.trim());
		}
	}

	public String getPageName()
	{
		// The title comes from the translator, so it follows the active language resources.
		return BB2MobileTranslator.getString("WorkOrderDetailPage.Title");
	}
}
