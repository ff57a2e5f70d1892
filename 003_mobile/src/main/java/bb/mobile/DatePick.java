/*
 * Renders a month calendar inside a form and sends the browser back to a caller page with the
 * chosen date. init must run first. It reads goToPage and redirects at once when goBack or
 * isReturn is present; otherwise it builds the calendar HTML into bodyHtml from the year and month
 * parameters, defaulting to today. getBodySegment then wraps bodyHtml with login, logo,
 * breadcrumb, a back button and the footer. The caller page travels in goToPage with '|' in place
 * of '&', and getReturnUrl restores it before every redirect and date link.
 */
package bb.mobile;

import bb.mobile.i18n.BB2MobileTranslator;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DatePick extends AbstractPage
{
	/**
	 * Caller page query string in its '|' form, read in init and carried into the form action and
	 * every navigation link so it survives month and year changes.
	 */
	private String goToPage;
	/**
	 * Calendar table built by init; it stays null when init has already redirected.
	 */
	private String bodyHtml;
	/**
	 * Year and month as strings; month is zero-based as in Calendar, so "2" means March.
	 */
	private String year;
	private String month;
	/**
	 * Gives values such as 2012-03-05, used both as the returned date and for the comparison with
	 * today.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	
	public DatePick(HttpServletRequest request, HttpServletResponse response)
	{
		super(request, response);
	}
	
	@Override
	public String getBodySegment()
	{
		String html = "";
		
		html += "<body>" + getLoginArea() + "\n";
		html += getLogoArea() + "\n";
		html += getNativeStyleSheet() + "\n";
		
		//breadCrumbItems
		html += getBreadCrumbArea();
		
		// The form posts back to this class, so the goBack submit button is handled by init;
		// goToPage is escaped for the attribute.
		html += "<form action=\"?pageClass=" + DatePick.class.getSimpleName() + "&goToPage=" + escapeAttribute(goToPage)
				+ "\" method=\"post\">";
		//add bodyHtml
		html += bodyHtml;
		
		html += "<br>";
		
		//add goBack button
		html += getGoBackHtml();
		
		html += "</form>";
		
		html += getFooterArea() + "\n";
		html += "</body></html>";
		
		return html;
	}
	
	private String getGoBackHtml()
	{
		return "<p><input type=\"submit\" value=\"" + BB2MobileTranslator.getString("AddPage.GoBack") +
				"\" id=\"goBack\" name=\"goBack\"></p>";
	}
	
	// The return page is passed with '|' in place of '&'
	private String getReturnUrl(String url)
	{
		// For example "pageClass=Edit|id=7" becomes "pageClass=Edit&id=7"; a null goToPage makes
		// replace throw NullPointerException.
		return url.replace("|", "&");
	}
	
	private String escapeAttribute(String value)
	{
		// String.valueOf turns null into "null"; '&' is replaced first so the entities added
		// afterwards are not escaped a second time.
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}

	@Override
	public String getPageName()
	{
		return BB2MobileTranslator.getString("DatePick.chooseDate");
	}

	@Override
	public void init()
	{
		super.init();
		
		goToPage = this.getRequest().getParameter("goToPage");
		
		String goBack = getRequest().getParameter("goBack");
		// Any goBack value, even an empty one, triggers the redirect, because only its presence is
		// tested.
		if(goBack != null)
		{
			//go to the return page
			try
			{
				getResponse().sendRedirect("?" + getReturnUrl(goToPage));
			} catch (IOException e)
			{
				e.printStackTrace();
			}
			
			return;
		}
		
		String returnValue = this.getRequest().getParameter("isReturn");
		String dateName = getRequest().getParameter("datename");
		if(returnValue != null)
		{
			//go to the return page
			String href = "?";
			href += getReturnUrl(goToPage);
			// With goToPage "pageClass=Edit|id=7", datename "start" and isReturn "2012-03-05", the
			// redirect is "?pageClass=Edit&id=7&start=2012-03-05"; the values are appended without
			// URL encoding.
			href += "&" +  dateName + "=" + returnValue;
			try
			{
				getResponse().sendRedirect(href);
			} catch (IOException e)
			{
				e.printStackTrace();
			}
			
			return;
		}
		
		year = getRequest().getParameter("year");
		month = getRequest().getParameter("month");
		 
		Calendar cal = Calendar.getInstance();
		
				
		if (year == null)
		{
			year = String.valueOf(cal.get(Calendar.YEAR));
		}
		
		if (month == null)
		{
			// Calendar.MONTH is zero-based, so during March the default is "2", which is what
			// Calendar.set expects later.
			month = String.valueOf(cal.get(Calendar.MONTH));
		}
		
		bodyHtml = getDetailTable(year,month);
	}
	
	
	private String getDateLink(int year,int month,int date)
	{
		String html = "";
		
		Calendar cal = Calendar.getInstance();
		// Today is formatted before cal.set moves the same calendar to the requested day.
		String today = format.format(cal.getTime());
		
		cal.set(year, month, date);
		String value = format.format(cal.getTime());
		
		String href = "?" ;
		href += getReturnUrl(goToPage);
		href += "&returnValue=" + value;
		// Escaping after the href is complete turns the restored '&' separators into "&amp;"
		// inside the attribute.
		href = escapeAttribute(href);
		
		// Both values share the yyyy-MM-dd format, so equal strings mean this cell is today and it
		// is drawn in red.
		if(today.equals(value))
		{
			html += " <a href=\"" + href + "\"" + " " + "style=\"color:#FF0000;\">" + date + "</a>";
		}
		else
		{
			html += " <a href=\"" + href + "\">" + date + "</a>";
		}
		
		return html;
	}

	private String getUpAndNextYearOrMonthClumn()
	{
		String html = "";
		
		Calendar cal = Calendar.getInstance();
		cal.set(Integer.parseInt(year),Integer.parseInt(month), 1);
		
		// Fixed English abbreviations such as "Mar" form translation keys like DatePick.Mar
		// whatever the default locale is.
		SimpleDateFormat engFormat = new SimpleDateFormat("MMM",Locale.ENGLISH);
		 
		String englishMonth = engFormat.format(cal.getTime());
		
		cal.add(Calendar.YEAR, 1);
		int nextYear = cal.get(Calendar.YEAR);
		cal.add(Calendar.YEAR, -2);
		int lastYear = cal.get(Calendar.YEAR);
		cal.add(Calendar.MONTH, 1);
		int nextMonth = cal.get(Calendar.MONTH);
		// The calendar sits one year back after the -2 step, so +1 restores it; for year 2012 and
		// month 11, lastYear is 2011, one month on gives January 2012, and nextMonthYear is 2013.
		int nextMonthYear = cal.get(Calendar.YEAR) + 1;
		cal.add(Calendar.MONTH, -2);
		int lastMonth = cal.get(Calendar.MONTH);
		// For year 2012 and month 0, two months back gives December 2010, so lastMonth is 11 and
		// lastMonthYear is 2011.
		int lastMonthYear = cal.get(Calendar.YEAR) + 1;
		
		String returnPage = escapeAttribute(goToPage);
		
		// The previous-year and next-year links keep the month unchanged and shift only the year.
		html += "<tr><td>" 
				+ "<a href=\"?pageClass=" + DatePick.class.getSimpleName() + "&month=" + month + "&year=" + lastYear + "&goToPage=" + returnPage + "\">" 
						+ BB2MobileTranslator.getString("DatePick.LastYear") + "</td>  ";
		
		html += "<td><a href=\"?pageClass=" + DatePick.class.getSimpleName() + "&month=" + lastMonth + "&year=" + lastMonthYear + "&goToPage=" + returnPage + "\">" 
				+ BB2MobileTranslator.getString("DatePick.LastMonth") + "</td>  ";
		
		html += "<td colspan=\"3\" align=\"center\">" +  year + "," 
				+ BB2MobileTranslator.getString("DatePick."+englishMonth) + "</td>";
		
		html += "<td><a href=\"?pageClass=" + DatePick.class.getSimpleName() + "&month=" + nextMonth + "&year=" + nextMonthYear + "&goToPage=" + returnPage+ "\">" 
				+ BB2MobileTranslator.getString("DatePick.NextMonth") + "</td>  ";
		
		html += "<td><a href=\"?pageClass=" + DatePick.class.getSimpleName() + "&month=" + month + "&year=" + nextYear + "&goToPage=" + returnPage + "\">" 
				+ BB2MobileTranslator.getString("DatePick.NextYear") + "</td>  ";
		
		html += "</tr>";
		
		return html;
	}
	
	private String getDetailTable(String year,String  month)
	{
		String html = "<table>";
		
		html += getUpAndNextYearOrMonthClumn();
		
		html += "<tr><td class=\"week\"> " + BB2MobileTranslator.getString("DatePick.Sunday") 
					+ "</td><td class=\"week\"> " + BB2MobileTranslator.getString("DatePick.Monday") + "</td>" 
					+ "<td class=\"week\"> " + BB2MobileTranslator.getString("DatePick.Tuesday") 
					+ "</td><td class=\"week\"> " + BB2MobileTranslator.getString("DatePick.Wednesday") + "</td>" 
					+ "<td class=\"week\"> " + BB2MobileTranslator.getString("DatePick.Thursday") 
					+ "</td><td class=\"week\"> " + BB2MobileTranslator.getString("DatePick.Friday") + "</td>" 
					+ "<td class=\"week\"> " + BB2MobileTranslator.getString("DatePick.Saturday") 
					+ "</td></tr>";
		
		Calendar cal = Calendar.getInstance();
		
		int y = Integer.parseInt(year);
		int m = Integer.parseInt(month);
		
		cal.set(y,m, 1);
		
		//Get monthOfDay 
		int monthOfDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so week - 1 blank cells pad the
		// row before day 1; March 2012 starts on Thursday (5) and gets 4 blanks.
		int week= cal.get(Calendar.DAY_OF_WEEK);
		
		html += "<tr>";
		
		for(int i = 1; i < week; i ++)
		{
			html += "<td class=\"weekcol\"> </td>";
		}
		
		for(int i = 1; i <= monthOfDay; i ++)
		{
			html += "<td class=\"weekcol\">";
			
			//add date link
			html += getDateLink(y,m,i);
			
			// After each day, the row closes when blanks plus days reach a multiple of 7; with
			// week 5, day 3 gives 3 + 4 = 7, so Saturday ends the first row.
			html += "</td>";
			
			//Wrap the string...
			if((i + week - 1) % 7 == 0)
			{
				if(i + 1 < monthOfDay)
				{
					html += "</tr><tr>";
				}
				else
				{
					html += "</tr>";
				}
			}
		}
		
		html += "</table>";
		return html;
	}
	

	private String getPickName()
	{
		return DatePick.class.getSimpleName();
	}
	
	/**
	 * Prints the twelve English short month names that the month-title keys are built from, to
	 * standard output.
	 */
	public static void main(String[] args)
	{
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat engFormat = new SimpleDateFormat("MMM",Locale.ENGLISH);

		for(int i = 0; i < 12; i++)
		{
			cal.set(2012,i, 1);
			String englishMonth = engFormat.format(cal.getTime());
			System.out.println(englishMonth);
		}

	}
	
	
	/**
	 * Only the Home link is listed, so the breadcrumb always holds one link before this page's
	 * name.
	 */
	private LinkedHashMap<String, String> getBreadCrumbItems()
	{
		LinkedHashMap<String, String> items = new LinkedHashMap<String, String>();
		items.put(BB2MobileTranslator.getString("general.home"), Util.getHomePageURI());
		
		return items;
	}
	
	/**
	 * Links are emitted in map insertion order, each followed by " > ", and the current page name
	 * ends the trail without a link.
	 */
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
				
				html += "<a href=\"" + linkHref.toString() + "\">" + linkText + "</a>" + " &gt; ";
			}
			
			html += getPageName();
			
			html += "</div>";
			
			return html;
		}
		
		return html;
	}
}
