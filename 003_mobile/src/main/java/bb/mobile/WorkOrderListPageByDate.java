/*
 * Searches work order items by date type, date range, part, part type, customerID and status, as a
 * ListPage subclass. initRequestParameters fills the filter fields with defaults. getSearchFilters
 * passes their current values to an overridden createInputFilter that writes the HTML form.
 * findServerData and getServerDataCount send the same criteria to ServerActionManager, and only
 * the former adds paging. The form adds a part picker button beside the part number field and can
 * prefill that field once from a session attribute.
 */
package bb.mobile;

import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.ServerActionManager;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class WorkOrderListPageByDate extends ListPage
{
	private String				dateType;
	private Date				fromDate;
	private Date				toDate;
	private String				partNumber;
	private String				partType;
	private String				customerID;
	private String				status;
	/**
	 * These six criteria keep their initial values, because no code in this class assigns them,
	 * yet both server calls send them.
	 */
	private String				project				= "";
	private String				originator			= "";
	private String				relatedDoc			= "";
	private String				contact				= "";
	private String				accountNumber		= "";
	private String				companyUnit			= "";
	private boolean				isHold				= false;

	public WorkOrderListPageByDate(HttpServletRequest request,HttpServletResponse response)
	{
		super(request,response);
	}

	/*
	 * Search form with a part picker button next to the part number field
	 */
	protected String createInputFilter(String[] filterNames,String[] requestParameterNames,String[] conditionValues)
	{
		String html = "";

		// The names of the form's own fields plus "pageIndex" go to Util.recreateFilteredURI to
		// build the form action, and any "pick=pick" text is then cut out of that URI.
		HashSet paramSet = new HashSet();
		for (int i = 0; i < requestParameterNames.length; i++)
		{
			paramSet.add(requestParameterNames[i]);
		}
		paramSet.add("pageIndex");

		html += "<form name=\"partSearchForm\" action=\""
				+ Util.recreateFilteredURI(this, paramSet).replace("pick=pick", "")
				+ "\" method=\"post\" >";

		// The three arrays are read by the same index, so filterNames and conditionValues must be
		// at least as long as requestParameterNames.
		for (int i = 0; i < requestParameterNames.length; i++)
		{
			String filterName = filterNames[i];
			String requestParameterName = requestParameterNames[i];
			String conditionValue = conditionValues[i];

			// Null or blank values become "", so escapeAttribute is never given null from this
			// branch.
			if (conditionValue == null || conditionValue.trim().isEmpty())
			{
				conditionValue = "";
			}

			html += filterName + ":<br>";
			if("partNumber".equals(requestParameterName.trim()))
			{
				// A part number held in the session overrides the shown value and is removed at
				// once, so it prefills the field only on this one rendering.
				if (getRequest().getSession().getAttribute("partNumber") != null)
				{
					conditionValue = (String) getRequest().getSession().getAttribute("partNumber");
					getRequest().getSession().removeAttribute("partNumber");
				}
				html += "<input name=\"" + requestParameterName
						+ "\" type=\"text\" value=\"" + escapeAttribute(conditionValue) + "\" />";
				html += "<input type=\"submit\" value=\"" + BB2MobileTranslator.getString("LinkButton") + "\" name=\"partPicker\">";
			}
			else if("partType".equals(requestParameterName.trim()))
			{
				html += ClientUtil.getPartType(getResponse(), getRequest(), conditionValue);
			}
			else
			{
				html += "<input name=\"" + requestParameterName
						+ "\" type=\"text\" value=\"" + escapeAttribute(conditionValue) + "\" />";
			}

			// Line breaks go between fields only. With seven fields that gives six breaks, and the
			// single break after the loop separates the last field from the Go button.
			if(i < requestParameterNames.length - 1)
			{
				html += "<br>";
			}
		}
		html += "<br>";
		html += "<input type=\"submit\" value=\"" + BB2MobileTranslator.getString("ListPage.Go") + "\" name=\"submit\"/>";
		html += "</form>";

		return html;
	}

	/**
	 * Replaces the five HTML-special characters with entities, so that a"b becomes a&quot;b and a
	 * value cannot close the attribute early. The value must not be null, because value.length()
	 * is read first.
	 */
	private static String escapeAttribute(String value)
	{
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	protected String getItemAdditionalArea(Object vo)
	{
		return null;
	}

	protected String getItemLeftColumn(Object vo)
	{
		return null;
	}

	protected String getItemRightColumn(Object vo)
	{
		return null;
	}

	public String[] getItemTitleLink(Object vo)
	{
		return null;
	}

	public String getSearchFilters()
	{
		// Labels, parameter names and values are three parallel arrays in the same order, as
		// createInputFilter requires.
		String[] filterNames = {
				BB2MobileTranslator.getString("WorkOrderListPageByDate.DateType"),
				BB2MobileTranslator.getString("WorkOrderListPageByDate.FromDate"),
				BB2MobileTranslator.getString("WorkOrderListPageByDate.ToDate"),
				BB2MobileTranslator.getString("SalesOrderDetailPage.Part"),
				BB2MobileTranslator.getString("UpdateSalesOrderPartType.PartType"),
				BB2MobileTranslator.getString("PartDetailPage.Vendor"),
				BB2MobileTranslator.getString("UpdateSalesOrderPartOrNACheck.Status")
				};

		String[] requestParameterNames = {
				"dateType",
				"fromDate",
				"toDate",
				"partNumber",
				"partType",
				"customerID",
				"status"
				};

		String[] conditionValues = {
				dateType,
				fromDate.toString(),
				toDate.toString(),
				partNumber,
				partType,
				customerID,
				status
				};

		return createInputFilter(filterNames, requestParameterNames, conditionValues);
	}

	public Collection findServerData() throws Exception
	{
		return ServerActionManager.getInstance(getRequest()).findWorkOrderItemListResultsByDate(
				dateType,
				fromDate,
				toDate,
				partNumber,
				partType,
				customerID,
				new String[] {status},
				project,
				originator,
				relatedDoc,
				contact,
				accountNumber,
				companyUnit,
				isHold,
				getListStartIndex(),
				getPageSize());
	}

	public int getServerDataCount() throws Exception
	{
		// Sends the same criteria as findServerData but without the start index and page size.
		return ServerActionManager.getInstance(getRequest()).getWorkOrderItemListResultsCountByDate(
				dateType,
				fromDate,
				toDate,
				partNumber,
				partType,
				customerID,
				new String[] {status},
				project,
				originator,
				relatedDoc,
				contact,
				accountNumber,
				companyUnit,
				isHold);
	}

	public void initRequestParameters()
	{
		// Default values
		dateType = "";
		// Both dates default to the current moment and the other five filters to ""; no request
		// parameter is read here.
		fromDate = new Date();
		toDate = new Date();
		partNumber = "";
		partType = "";
		customerID = "";
		status = "";
	}

	public String getPageName()
	{
		return BB2MobileTranslator.getString("WorkOrderListPageByDate.SearchWObyDate");
	}

}
