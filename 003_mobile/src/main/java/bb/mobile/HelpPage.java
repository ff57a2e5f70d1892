/*
 * Renders a static help page: logo, style sheet, a breadcrumb with a Home link followed by the
 * translated Help title, a fixed heading and the footer. Unlike the date picker, the body includes
 * no login area.
 */
package bb.mobile;

import bb.mobile.i18n.BB2MobileTranslator;

import java.util.Iterator;
import java.util.LinkedHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class HelpPage extends AbstractPage
{

	public HelpPage(HttpServletRequest request, HttpServletResponse response)
	{
		super(request, response);
	}

	@Override
	public String getBodySegment()
	{
		return "<body>" + getLogoArea() + "\n" 
				+ getNativeStyleSheet() + "\n" 
				+ getBreadCrumbArea()+ "\n" 
				+ getBody() + "\n" 
				+ getFooterArea()+ "\n" 
				+ "</body></html>";
	}

	private String getBody()
	{
		String html = "";
		
		// The heading is a literal and is not passed through the translator.
		html += "<h2>HELP</h2>";
		
		return html;
	}

	@Override
	public String getBreadCrumbArea()
	{
		String html = "";
		LinkedHashMap<String, String> items = getBreadCrumbItems();
		
		// getBreadCrumbItems always adds Home, so this branch is always taken for this class.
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
				
				// Link text and href are inserted without escaping, with a null href replaced by
				// an empty one.
				html += "<a href=\"" + linkHref.toString() + "\">" + linkText + "</a>" + " &gt; ";
			}
			
			html += getPageName();
			
			html += "</div>";
			
			return html;
		}
		
		return html;
	}

	/**
	 * Public, unlike the date picker's private copy; the only entry links the translated Home
	 * label to Util.getHomePageURI().
	 */
	public LinkedHashMap<String, String> getBreadCrumbItems()
	{
		LinkedHashMap<String, String> items = new LinkedHashMap<String, String>();
		items.put(BB2MobileTranslator.getString("general.home"), Util.getHomePageURI());
		
		return items;
	}

	@Override
	public String getPageName()
	{
		return BB2MobileTranslator.getString("AbstractPage.Help");
	}



}
