/*
 * Base for pages that show one object fetched from the server. init stores the result of the
 * subclass's getServerVO for getVO. getBodySegment then assembles login, logo, style sheet, an
 * optional permission notice, the breadcrumb and the subclass's getDetailArea inside nested boxes.
 * Subclasses supply the detail HTML, breadcrumb items and loader.
 */
package bb.mobile;

import bb.mobile.i18n.BB2MobileTranslator;

import java.util.Iterator;
import java.util.LinkedHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class DetailPage extends AbstractPage
{
	/**
	 * Null until init loads it; it stays null when getServerVO throws.
	 */
	private Object vo = null;
	
	public DetailPage(HttpServletRequest request, HttpServletResponse response)
	{
		super(request, response);
	}

	public abstract String getDetailArea();
	public abstract LinkedHashMap<String, String> getBreadCrumbItems();
	public abstract Object getServerVO() throws Exception;
	
	
	public Object getVO()
	{
		return this.vo;
	}
	
	@Override
	public String getBodySegment()
	{
		return "<body>" + getLoginArea() + "\n"
				+ getLogoArea() + "\n"
				+ getNativeStyleSheet() + "\n" 
				+ getRequired() 
				+ getBreadCrumbArea() + "\n"
				+ createMainArea() 
				+ "<hr>" 
				+ getFooterArea() + "\n"
				+ "</body></html>";
	}
	
	private String createMainArea()
	{
		return "<div class=\"box\"><div class=\"detail\"><div class=\"sub-list\">" 
					+ getDetailArea() +"</div></div></div>";
	}
	
	public String getRequired()
	{
		// The match ignores case, so "TRUE" also shows the notice; a missing parameter yields an
		// empty string.
		if(this.getRequest().getParameter("powerRequired") != null && this.getRequest().getParameter("powerRequired").equalsIgnoreCase("true")){
			return "<span class=\"oran\">" + BB2MobileTranslator.getString("DetailPage.PermissionRequired") + "</span>";
		}else{
			return "";
		}
	}
	
	@Override
	public String getBreadCrumbArea()
	{
		String html = "";
		LinkedHashMap<String, String> items = getBreadCrumbItems();
		
		if(!items.isEmpty())
		{
			html = "<div class=\"bd\">";
			html += "<div class=\"box nav\" id=\"ListPathLinks\">";
			
			Iterator<String> it = items.keySet().iterator();
			
			while(it.hasNext())
			{
				String linkText = it.next();
				String linkHref = items.get(linkText);
				
				if(linkHref == null)
				{
					linkHref = "";
				}
				
				// A null href has already become an empty string, so the link points at the
				// current page.
				html += "<a href=\"" + linkHref.toString() + "\">" + linkText + "</a>" + " &gt; ";
			}
			
			html += getPageName();
			
			html += "</div></div>";
			
			return html;
		}
		
		return html;
	}

	@Override
	public void init()
	{
		super.init();
		
		try
		{
			this.vo = getServerVO();
		} catch (Exception e)
		{
			// The exception goes to Util.showException and is not rethrown, so vo keeps its
			// previous value.
			Util.showException(getResponse(),e);
		}
	}
	
	public String getStatus(String status){
		// "In Progress" becomes the key "ListPage.IN_PROGRESS", and the translation found there is
		// looked up again as a key; a null status throws NullPointerException.
		return BB2MobileTranslator.getString(BB2MobileTranslator.getString("ListPage."+status.replace(" ", "_").toUpperCase()));
	}

}
