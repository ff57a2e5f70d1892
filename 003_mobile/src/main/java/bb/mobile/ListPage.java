/*
 * Renders a paged, sortable, filterable HTML list page for the mobile site by concatenating
 * strings. init() reads the page size and page index, or redirects to a picker page when a picker
 * button was submitted. It then has the subclass parse its parameters, fetch one page of data and
 * the total count, and works out the page count. getBodySegment() builds the page from the
 * breadcrumb, filter and sort area, list items, paging links and quick links, all of which read
 * fields that init() fills, so init() must run first. Session attributes carry picker results
 * across the redirect and back.
 */
package bb.mobile;

import bb.common.OrderBy;
import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.ServerActionUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Subclasses supply per-item markup, data fetching and parameter parsing; the public getters for
 * paging and order let them read the state init() computes.
 */
public abstract class ListPage extends AbstractPage
{
    /**
     * Used only when neither a pageSize parameter nor the page-size cookie gives a value.
     */
    public static final int DEFAULT_COUNT_PER_PAGE = 2;
    /**
     * Each size is offered as a link in the paging area, except the current size, which is shown
     * as plain text.
     */
    public static final int PAGE_COUNT_OPTIONS[] = {2,5,10,20,40};

    /**
     * Zero-based offset of the first item on the current page, set in init() as
     * (pageIndex-1)*pageSize; page 3 at 5 per page gives 10.
     */
    private int listStartIndex=0;
    private int pageSize=0;
    private int listTotalCount=0;
    /**
     * One-based; stays 1 when the pageIndex parameter is absent, blank or not an integer.
     */
    private int pageIndex=1;
    /**
     * Ceiling of listTotalCount/pageSize, so 11 items at 5 per page gives 2, plus 1 for the
     * remainder, which makes 3.
     */
    private int totalPageCount=0;
    /**
     * Raw request values stored by setupOrderBy; null when the request does not carry them.
     */
    private String orderby = null;
    private String orderDirection = null;
    /**
     * Items of the current page from findServerData; while it is null or empty, getListArea shows
     * the no-data text.
     */
    private Collection listData = null;

    /**
     * Returns the name of ListPage itself, not of the runtime subclass, and is sent as goToPage in
     * picker redirects, so a subclass must override it for a picker to return to that subclass.
     */
    public String className()
    {
        return ListPage.class.getSimpleName();
    }

    public ListPage(final HttpServletRequest request, final HttpServletResponse response)
    {
        super(request, response);
    }

    /**
     * Keys are link texts and values are hrefs, kept in insertion order; putting a text that is
     * already present replaces its href instead of adding a second crumb.
     */
    public LinkedHashMap<String, String> getBreadCrumbItems()
    {
        LinkedHashMap<String, String> items = new LinkedHashMap<String, String>();
        items.put(BB2MobileTranslator.getString("general.home"), Util.getHomePageURI());
        return items;
    }
    
    /**
     * Null means no sort area is rendered at all; keys are the shown texts and values are the
     * orderby parameter values.
     */
    public LinkedHashMap<String,String> getOrderbyItems()
    {
    	return null;
    }
    
    /**
     * Null or an empty map means no quick links box is rendered.
     */
    public LinkedHashMap<String,String> getQuickSearchItems()
    {
    	return null;
    }

    public abstract String getSearchFilters();

    /**
     * Index 0 is the href and index 1 is the link text; returning null gives an item with an empty
     * title.
     */
    public abstract String[] getItemTitleLink(Object vo);

    
	protected abstract String getItemLeftColumn(Object vo);
	protected abstract String getItemRightColumn(Object vo);
	
	protected abstract String getItemAdditionalArea(Object vo);

    /**
     * Called after initRequestParameters and setupOrderBy, and before getServerDataCount.
     */
    public abstract Collection findServerData() throws Exception;

    public abstract int getServerDataCount() throws Exception;

    /**
     * Runs after the paging fields are set; if it throws, init() shows the error and skips the
     * data fetch.
     */
    public abstract void initRequestParameters() throws Exception;

    public String getItemAreaTitle(Object vo)
    {
        // A null result becomes an empty string, so the title div is still written.
        String[] linkInfo = getItemTitleLink(vo);
        if (linkInfo != null)
        {
            String linkHref = linkInfo[0];
            String linkText = linkInfo[1];
            return "<a href=\""+linkHref+"\">"+linkText+"</a>";
        }
        else
        {
            return "";
        }
    }

    public String getBodySegment()
    {
    	// The areas appear in this fixed order, each followed by a newline, and this method also
    	// writes the closing body and html tags.
    	return "<body>" + 
    	getLoginArea() + "\n" +
    	getLogoArea()+ "\n" +
    	getNativeStyleSheet() + "\n" +
    	getBreadCrumbArea()+ "\n" +

    	getSearchOptionArea()+ "\n" +
    	getListArea() + "\n"+

    	getPagingArea()+"\n" +
    	getQuickSearchArea() + "\n" +

    	getFooterArea()+ "\n" +
    	"</body></html>";
    }
    
    /**
     * Builds one item box: the title link, a one-row table holding the left and right column
     * hooks, the additional area, and a horizontal rule as the separator.
     */
    public String getListItemArea(Object vo)
    {
    	String head = "<div class=\"box searchlist\"><div class=\"detail\">";
    	
    	String title = "<div>"+getItemAreaTitle(vo) + "</div>";
    	
    	String tableHead = "<table  border=\"0\" cellspacing=\"5\" cellpadding=\"0\">";
    	String leftColumn = "<tr><td>"+getItemLeftColumn(vo) + "</td>";
    	String rightColumn = "<td>"+getItemRightColumn(vo) + "</td>" +
    			"</tr>";

    	String tableTail = "</table>";
    	
    	String comments ="<div>"+getItemAdditionalArea(vo) + "</div>";

    	String tail = "</div></div><hr>";
    	
    	return head + "\n" + 
    	title+ "\n" + 
    	tableHead + "\n" +
    	leftColumn + "\n" +
    	rightColumn+ "\n" +
    	tableTail+ "\n" +
    	comments+ "\n" +
    	tail;
    }

    /**
     * Writes one link per option, with the option matching conditionValue (ignoring case)
     * highlighted by class oran. With null options only the label is returned.
     */
    protected String createSearchFilter(final String filterName, final String[] options, final String conditionValue, final Generator urlGenerator)
    {
        String html = filterName + ":<br>";
        if (options != null)
        {
            for (int i=0 ; i < options.length ; i++)
            {
                String option = options[i];
                html+="<a ";
                if (conditionValue!=null && conditionValue.equalsIgnoreCase(option))
                {
                	html+="class=\"oran\"";
                }
                // The link text is the translation of "ListPage." plus the option with spaces
                // turned into underscores, so "In Progress" looks up "ListPage.In_Progress";
                // charsetfrom=a is the marker that createInputFilter checks before decoding
                // partType.
                html += " href=\""+urlGenerator.generate(option)+ "&charsetfrom=a\">"+BB2MobileTranslator.getString("ListPage."+option.replace(" ", "_"))+"</a>";
                // A separator goes between options and a line break after the last one.
                if(i < options.length -1)
                {
                	html += " &nbsp;&nbsp;|&nbsp;&nbsp; ";
                }
                else
                {
                	html += "<br>";
                }
            }
            return html;
        }
        else
        {
            return html;
        }
    }


    /**
     * Single-field form that wraps each argument in a one-element array.
     */
    protected String createInputFilter(final String filterName, final String requestParameterName, final String conditionValue)
	{
		return this.createInputFilter(new String[]{filterName},
									  new String[]{requestParameterName},
									  new String[]{conditionValue}
									 );
	}

    /**
     * The three arrays are matched by index and must be at least as long as requestParameterNames;
     * all fields share one form with one Go button.
     */
    protected String createInputFilter(final String[] filterNames, final String[] requestParameterNames, final String[] conditionValues)
    {
        String html = "";
        // The form's own field names plus pageIndex, given with the partFrom/partType set to
        // Util.recreateFilteredURI to build the form action.
        HashSet paramSet = new HashSet();

        for (int i=0; i<requestParameterNames.length; i++)
        {
            paramSet.add(requestParameterNames[i]);
        }
        paramSet.add("pageIndex");

        HashSet removePara = new HashSet();
        removePara.add("partFrom");
        removePara.add("partType");

        html += "<form action=\""+Util.recreateFilteredURI(this, paramSet, removePara)+"\" method=\"post\" >";
        
        for (int i=0 ; i < requestParameterNames.length ; i++)
        {
            String filterName = filterNames[i];
            String requestParameterName = requestParameterNames[i];
            String conditionValue = conditionValues[i];
            // Null or blank becomes empty, so the value attribute is always written.
            if(conditionValue == null || conditionValue.trim().isEmpty()){
            	conditionValue = "";
            }
            // A partNumber field adds part-source radio buttons, a part-type selector, the text
            // box and a partPicker button that init() turns into a redirect.
            if ("partNumber".equals(requestParameterName.trim())){
            	String partFrom = "";
                String partType = "";
            	// A session partNumber means the page has come back from the part picker: the
            	// value, source and type come from the session and are then removed, so they are
            	// used only once. Otherwise source and type come from the request.
            	if(getRequest().getSession().getAttribute("partNumber") != null){
            		conditionValue = (String)getRequest().getSession().getAttribute("partNumber");
            		getRequest().getSession().removeAttribute("partNumber");
            		partFrom = (String)getRequest().getSession().getAttribute("partFrom1");
            		partType = (String)getRequest().getSession().getAttribute("partType1");
            		
            		getRequest().getSession().removeAttribute("partFrom1");
            		getRequest().getSession().removeAttribute("partType1");
            	}else{
            		partFrom = getRequest().getParameter("partFrom");
            		partType = getRequest().getParameter("partType");
            		String charsetfrom= getRequest().getParameter("charsetfrom");
                   	// partType is decoded only when charsetfrom is present and non-empty, as it is
                   	// on links this class builds.
                   	if(charsetfrom != null && !charsetfrom.equalsIgnoreCase("")){
                      partType = Util.getChineseParameter(partType, getResponse()); 
                  	}
            		
            	}
            	html += BB2MobileTranslator.getColonString("QuoteUpdatePartType.PartFrom");
                html += "<br>";
                // TOOL ROOM is checked only for that exact value; null or any other source checks
                // INVENTORY.
                if(partFrom !=null && partFrom.equals("TOOL ROOM")){
                	html += "<input type=\"radio\" id = \"partFrom\" name = \"partFrom\" value = \"INVENTORY\">"+ Util.getPartForm("INVENTORY");
                   html += "  <input type=\"radio\" id = \"partFrom\" name = \"partFrom\" value = \"TOOL ROOM\" checked>"+ Util.getPartForm("TOOL ROOM");
                }else{
                	html += "<input type=\"radio\" id = \"partFrom\" name = \"partFrom\" value = \"INVENTORY\" checked>"+ Util.getPartForm("INVENTORY");
                	html += "  <input type=\"radio\" id = \"partFrom\" name = \"partFrom\" value = \"TOOL ROOM\">"+ Util.getPartForm("TOOL ROOM");
                }
                html += "<br>";
            	html += BB2MobileTranslator.getColonString("UpdateSalesOrderPartType.PartType");
                html += "<br>";
            	html += ClientUtil.getPartType(getResponse(),getRequest(),partType);
            	html += "<br>";
            	html += filterName + ":<br>";
            	html += "<input name=\"" + requestParameterName + "\" type=\"text\" value=\""+escapeAttribute(conditionValue)+"\" />";
            	html += "<input type=\"submit\" value=\""+BB2MobileTranslator.getString("LinkButton")+"\" name=\"partPicker\">";
            }else if("customerNumber".equals(requestParameterName.trim())||"addressID".equals(requestParameterName.trim())){
            	html += filterName + ":<br>";
            	if(getRequest().getSession().getAttribute("customer") != null){
            		conditionValue = (String)getRequest().getSession().getAttribute("customer");
            		getRequest().getSession().removeAttribute("customer");
            	}
            	html += "<input name=\"" + requestParameterName + "\" type=\"text\" value=\""+escapeAttribute(conditionValue)+"\" />";
        		html += "<input type=\"submit\" value=\""+BB2MobileTranslator.getString("LinkButton")+"\" name=\"addressPicker\">";
            }else{
               html += filterName + ":<br>";
               html += "<input name=\"" + requestParameterName + "\" type=\"text\" value=\""+escapeAttribute(conditionValue)+"\" />";
        	}
            
            // Line breaks go between fields, and an extra one goes before the Go button only when
            // there is more than one field.
            if(i < requestParameterNames.length-1)
            {
            	html+= "<br>";
            }
        }
        
        if(requestParameterNames.length > 1)
        {
        	html+= "<br>";
        }
        html+="<input type=\"submit\" value=\""+BB2MobileTranslator.getString("ListPage.Go")+"\" name=\"submit\"/>";
        html += "</form>";
        return html;
    }

    /**
     * Replaces &, <, >, double and single quotes with entities for use inside a quoted attribute,
     * so a"b becomes a&quot;b; null gives an empty string.
     */
    private static String escapeAttribute(final String value)
    {
        if (value == null)
        {
            return "";
        }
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

    /**
     * The subclass filters sit in their own box, followed by the sort area, which is empty when
     * getOrderbyItems returns null.
     */
    public String getSearchOptionArea()
    {
    	String header = "<div class=\"box\"><div class=\"detail\"><div id=\"sub-list\">";
    	String filters = getSearchFilters();
    	String tail = "</div></div></div>";
    	String sort = getOrderOptionArea();
    	return header+ filters + tail+ sort;
    }

    /**
     * Returns an empty string when there are no items. On page 1 of 3 only Next is shown, on page
     * 3 of 3 only Previous, and on page 2 both, with a separator.
     */
    public String getPagingArea()
    {
        String html = "";

        if (getListTotalCount() > 0)
        {
        	if (getPageIndex() > 1)
        	{
        		html += "<a href=\"" + Util.recreatePageURI(this, new String[]{"pageIndex", "pick"}, new String[]{getPageIndex() - 1 + "", "pick"}, true) + "" + "&charsetfrom=a" + "\">" + BB2MobileTranslator.getString("ListPage.Previous") + "</a>";
        	}

        	if (getPageIndex() > 1 && getPageIndex() < getTotalPageCount())
        	{
        		html += " &nbsp;&nbsp;|&nbsp;&nbsp; ";
        	}

        	if (getPageIndex() < getTotalPageCount())
        	{
        		html += " <a href=\"" + Util.recreatePageURI(this, new String[]{"pageIndex", "pick"}, new String[]{getPageIndex() + 1 + "", "pick"}, true) + "" + "&charsetfrom=a" + "\">" + BB2MobileTranslator.getString("ListPage.Next") + "</a>";
        	}
       
        	html += " (" + BB2MobileTranslator.getString("ListPage.Page") + " " + getPageIndex() + "/" + getTotalPageCount() + ")";
            // Lets the user type a page number; the hidden pick and charsetfrom fields match what
            // the Previous and Next links carry.
            html += "<form action=\"" + Util.recreateFilteredURI(this, "pageIndex") + "\" method=\"post\" name=\"pageForm\">";
            html += BB2MobileTranslator.getString("ListPage.GotoPage") + " <input maxlength=\"3\" name=\"pageIndex\" size=\"3\" type=\"input\" value=" + getPageIndex() + ">";
            html += " <input type =\"hidden\" name=\"pick\" id=\"pick\" value=\"pick\">";
            html+= " <input type =\"hidden\" name=\"charsetfrom\" id=\"charsetfrom\" value=\"a\">";
            html += "<input type=\"submit\" value=\"" + BB2MobileTranslator.getString("ListPage.Go") + "\">";
            html += "</form></div>";
            
            html += "<div style=\"margin-top:1px;\">"+BB2MobileTranslator.getString("ListPage.ItemsperPage");
            // Each size other than the current one links to the rebuilt URI with pageSize, pick
            // and charsetfrom appended; a separator follows every entry, including the last.
            for (int i=0; i < PAGE_COUNT_OPTIONS.length ; i++)
        	{
        		int pageCount = PAGE_COUNT_OPTIONS[i];
        		if (getPageSize() != pageCount)
        		{
        			HashSet names = new HashSet();
        			names.add("pageIndex");
        			names.add("pageSize");
            		String uri = Util.recreateFilteredURI(this, names);
            		uri+="&pageSize="+pageCount+"&pick=pick&charsetfrom=a";
            		html+="<a href=\"" + uri + "\">" + pageCount + "</a> &nbsp;&nbsp;|&nbsp;&nbsp; ";
        		}
        		else
        		{
        			html+= pageCount+" &nbsp;&nbsp;|&nbsp;&nbsp; ";
        		}
        	}
            
            html+="</div></div>";
            return html;
        }
        else
        {
            return html;
        }
    }

    /**
     * Order matters: picker redirects return early, then page size and index, the subclass
     * parameters, the sort order, the data and count, and finally the page total.
     */
    public void init()
    {
        super.init();
        HttpServletRequest request = getRequest();

        // Sends the user to the address picker. The current query is rebuilt, and & and ? are
        // replaced by | (with || collapsed) so it travels inside the goToPage value; returning
        // here means no data is fetched.
        String addressPicker = request.getParameter("addressPicker");
        if(addressPicker != null){
        	try
        	{
        		HashSet paramSet = new HashSet();
                paramSet.add("pageIndex");
                HashSet removePara = new HashSet();
                removePara.add("pageClass");
                removePara.add("addressPicker");
        		String href = "?pageClass="+CVAddressPick.class.getSimpleName()+"&address=customer&goToPage="+className()+
                               "|charsetfrom=a"+Util.recreateFilteredURI(this, paramSet, removePara).replace("&", "|").replace("?", "|").replace("||", "|");
	            getResponse().sendRedirect(href);
        	}
        	catch (IOException e)
        	{
        		Util.showException(getResponse(), e);
        	}
        	return;
        }
        
        String partPicker = request.getParameter("partPicker");
        if(partPicker != null){
        	// Source and type are kept in the session as partType1 and partFrom1, which
        	// createInputFilter reads back when the session also holds partNumber.
        	String partType = getRequest().getParameter("partType");
        	String partFrom = getRequest().getParameter("partFrom");
        	try
        	{
        		getRequest().getSession().setAttribute("partType1", partType);
        		getRequest().getSession().setAttribute("partFrom1", partFrom);
        		HashSet paramSet = new HashSet();
                paramSet.add("pageIndex");
                HashSet removePara = new HashSet();
                removePara.add("pageClass");
                removePara.add("partPicker");
                removePara.add("partFrom");
                removePara.add("partType");
                removePara.add("partNumber");
        		String href = "?pageClass="+PartPick.class.getSimpleName()+"&partType="+URLEncoder.encode(partType) + "&partFrom="+partFrom+"&goToPage="+className()+
                               "|charsetfrom=a"+Util.recreateFilteredURI(this, paramSet, removePara).replace("&", "|").replace("?", "|").replace("||", "|");
	            getResponse().sendRedirect(href);
        	}
        	catch (IOException e)
        	{
        		Util.showException(getResponse(), e);
        	}
        	// Set whether or not sendRedirect succeeded.
        	getRequest().getSession().setAttribute("isReturn", "true");
        	return;
        }
        

        // Page size comes first from the parameter, then from the cookiepagsize cookie, then from
        // DEFAULT_COUNT_PER_PAGE.
        String pageSizeString = request.getParameter("pageSize");
        if (pageSizeString==null || pageSizeString.trim().isEmpty())
        {
        	Cookie[] cookies = getRequest().getCookies();
        	if(cookies != null){
        		for(int i=0;i<cookies.length;i++){
        			if("cookiepagsize".equals(cookies[i].getName())){
        				pageSizeString = cookies[i].getValue();
        				break;
        			}
        		}
        	}
        	if(pageSizeString==null || pageSizeString.trim().isEmpty())
        		pageSizeString = DEFAULT_COUNT_PER_PAGE+"";
        }
        else{
        	// Remember the user's chosen page size in a cookie.
        	Cookie cookiepagsize = new Cookie("cookiepagsize", pageSizeString);
        	cookiepagsize.setPath("/");
			// 30*24*60*60 is 2,592,000 seconds, or 30 days; path "/" makes the cookie reach every
			// page of the site.
			cookiepagsize.setMaxAge(30*24*60*60);
			getResponse().addCookie(cookiepagsize);
        }
        String pageIndexString = request.getParameter("pageIndex");
        if (pageIndexString==null || pageIndexString.trim().isEmpty())
        {
        	pageIndexString = "1";
        }
        try 
        {
        	// A non-numeric value leaves pageIndex at its initial 1.
        	pageIndex = Integer.valueOf(pageIndexString);
		} catch (NumberFormatException e) 
		{
			// keep the default page index
		}
		pageSize = Integer.valueOf(pageSizeString);

		// Computed before initRequestParameters and findServerData so both can read it through
		// getListStartIndex.
		listStartIndex=(pageIndex-1)*pageSize;

		try
		{
			initRequestParameters();
		}
		catch (Exception e)
		{

			Util.showException(getResponse(), e);
			return;
		}
		// Runs before findServerData so the order given to ServerActionUtil is already set when
		// data is fetched.
		setupOrderBy(request);
		
		try 
		{
			listData = findServerData();
			listTotalCount = getServerDataCount();
		}
		catch (Exception e) 
		{
			Util.showException(getResponse(), e);
			return;
		}

		// Integer division plus one for a partial last page; 10 items at 5 per page gives exactly
		// 2.
		totalPageCount = listTotalCount/pageSize;
		if (listTotalCount%pageSize>0)
		{
			totalPageCount+=1;
		}
	}


    /**
     * Each crumb is a link followed by "&gt;", then the page name and the total item count. A null
     * href becomes an empty href, and an empty map gives an empty string.
     */
    public String getBreadCrumbArea()
    {
        String html = "";
        LinkedHashMap<String, String> items = getBreadCrumbItems();
        if (!items.isEmpty())
        {
        	html = "<div class=\"bd\">";
        	html +=  "<div class=\"box nav\" id=\"ListPathLinks\">";
        	Iterator<String> it = items.keySet().iterator();
        	while(it.hasNext())
        	{
        		String linkText = it.next();
                String linkHref = items.get(linkText);
                if (linkHref == null)
                {
                	linkHref = "";
                }
                html += "<a href=\""+linkHref+"\">"+linkText + "</a> &gt; ";
        	}
        	html += getPageName();
        	html += " <i>(" + BB2MobileTranslator.getString("ListPage.Total") + " <strong class=\"oran\">" + listTotalCount + "</strong> " + BB2MobileTranslator.getString("ListPage.items") + ")</i>";
            html += "</div>";

            return html;
        }
        else
        {
            return html;
        }
    }


    private String getListArea() throws RuntimeException
	{
		String content = null;
		// The first item is added with no trailing newline and each later item with one; a null or
		// empty list shows Util.getNoData().
		if (listData!=null && !listData.isEmpty())
		{
			Iterator it = listData.iterator();
			while(it.hasNext())
			{
				Object vo = it.next();
				if (content == null)
				{
					content = (getListItemArea(vo));
				}
				else
				{
					content+=(getListItemArea(vo)+"\n");
				}
				
			}
			return content;
		}
		else
		{
			return Util.getNoData();
		}
	 }


	public int getPageSize()
	{
		return pageSize;
	}

	/**
	 * Zero-based offset for subclasses to use when fetching the current page.
	 */
	public int getListStartIndex()
	{
		return listStartIndex;
	}


	public int getPageIndex()
	{
		return pageIndex;
	}


	public int getTotalPageCount()
	{
		return totalPageCount;
	}


	public int getListTotalCount()
	{
		return listTotalCount;
	}


	public String getOrderDirection()
	{
		return orderDirection;
	}


	public String getOrderby()
	{
		return orderby;
	}
	
	
	public String getQuickSearchArea()
	{
		LinkedHashMap<String,String> items = getQuickSearchItems();
		
		if (items == null)
		{
			return "";
		}
		
		String html = "";
		
		// The closing div tags are added only after the last link, so they appear only when the
		// map has entries.
		if (!items.isEmpty())
		{
			html = "<div class=\"box\"><div class=\"detail oranbox\"><div class=\"filt\">Quick Links:<br>";
			Iterator<String> it = items.keySet().iterator();
			while (it.hasNext())
			{
				String linkText = it.next();
				String linkHref = items.get(linkText);
				html+="<a href=\"" + linkHref + "\">" + linkText + "</a>";
				if(it.hasNext())
				{
					html +=" &nbsp;&nbsp;|&nbsp;&nbsp; ";
				}else{
					html +="</div></div></div>";
				}
			}
			
			return html;
		}
		else
		{
			return html;
		}
	}
	
	/**
	 * Always stores the raw parameters in the fields, but gives ServerActionUtil a one-entry
	 * OrderBy only when both are non-blank; otherwise nothing is set there.
	 */
	public void setupOrderBy(final HttpServletRequest request)
	{
		OrderBy orderbyObject = new OrderBy();
		orderby = request.getParameter("orderby");
		orderDirection = request.getParameter("orderDirection");
		if (orderby != null && !orderby.trim().isEmpty() && orderDirection != null && !orderDirection.trim().isEmpty())
		{
			LinkedHashMap map = new LinkedHashMap();
			map.put(orderby, orderDirection);
			orderbyObject.setOrderBy(map);
			ServerActionUtil.setOrderBy(orderbyObject);
		}
	}
	
	private String getOrderOptionArea()
	{
		// orderby is read from the request again here, while orderDirection keeps the value
		// setupOrderBy stored.
		orderby = getRequest().getParameter("orderby");
		String newOrderDirectionParam = null;
		String newOrderDirectionText  = null;
		// Links offer the opposite of the current direction: any value other than asc (such as
		// desc) offers asc with the "up" text, while null or asc offers desc with the "down" text.
		if (orderDirection != null && !orderDirection.equalsIgnoreCase("asc"))
		{
			newOrderDirectionParam = "asc";
			newOrderDirectionText = BB2MobileTranslator.getString("ListPage.up");
		}
		else
		{
			newOrderDirectionParam = "desc";
			newOrderDirectionText = BB2MobileTranslator.getString("ListPage.down");
		}

		String html = "<div class=\"box\"><div class=\"detail oranbox\"><div class=\"filt\"><p class=\"sort\"><span class=\"gray\">"+ BB2MobileTranslator.getString("ListPage.OrderBy") + ": </span>";

		// Without sort items the whole area is dropped, including the header built above.
		if (getOrderbyItems() == null)
		{
			return "";
		}
		
		LinkedHashMap<String,String> options = getOrderbyItems();
		
        Iterator<String> it = options.keySet().iterator();
        while (it.hasNext())
        {
        	String orderbyText = it.next();
        	String orderbyValue = options.get(orderbyText);
        	
        	html+= ("<a ");

        	// The column currently sorted on is highlighted and its link text gets the direction
        	// text added.
        	if (orderby != null && orderby.equalsIgnoreCase(orderbyValue))
        	{
        		html+="class=\"oran\"";
        	}

        	// Each link rebuilds the current page URI with this column and the toggled direction.
        	String[] names = {"orderby", "orderDirection"};
        	String[] values = {orderbyValue, newOrderDirectionParam};
        	
        	html+=(" href=\"" + Util.recreatePageURI(this, names, values, true) + "" + "&charsetfrom=a" + "\">" + orderbyText);

        	if (orderby != null && orderby.equalsIgnoreCase(orderbyValue))
        	{
        		html += (newOrderDirectionText);
        	}
        	
        	html += "</a>";
        	
        	if (it.hasNext())
        	{
        		html += (" &nbsp;&nbsp;|&nbsp;&nbsp; ");
        	}
        }
        html +="</p></div></div></div>";
        return html;
	}

	/**
	 * Looks up "ListPage." plus the status with spaces turned into underscores, then passes that
	 * translated text to getString a second time. Null or empty status gives an empty string.
	 */
	public String getStatus(String status){

		if(status != null && !status.equalsIgnoreCase("")){
			return BB2MobileTranslator.getString(BB2MobileTranslator.getString("ListPage."+status.replace(" ", "_")));
		}
		return "";
	}
	
}
