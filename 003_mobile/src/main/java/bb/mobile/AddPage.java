/*
 * Abstract base class for "add" pages: getBodySegment() stacks the login bar, logo, native styles,
 * breadcrumb trail, form and footer, then closes body and html. Subclasses supply the page name,
 * the breadcrumb links and the page class that the form posts to.
 */
package bb.mobile;

import java.util.Iterator;
import java.util.LinkedHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class AddPage extends AbstractPage {

	public AddPage(HttpServletRequest request, HttpServletResponse response) {
		super(request, response);

	}

	@Override
	public abstract String getPageName();

	public abstract String followPageName();

	@Override
	public String getBodySegment() {

		String body = "<body>";

		body = body + getLoginArea() + "\n";
		body = body + getLogoArea() + "\n";
		body = body + getNativeStyleSheet() + "\n";
		body = body + getBreadCrumbArea() + "\n";
		body = body + addArea();
		body = body + getFooterArea() + "\n";
		body = body + "</body></html>";

		return body;
	}

	public abstract LinkedHashMap<String, String> getBreadCrumbItems();

	@Override
	public String getBreadCrumbArea() {
		String html = "";
		LinkedHashMap<String, String> items = getBreadCrumbItems();

		// A null or empty map gives an empty string, so no navigation box is written.
		if ((items != null) && (!items.isEmpty())) {
			html = "<div class=\"bd\">";

			html += "<div class=\"box nav\" id=\"ListPathLinks\">";

			// LinkedHashMap keeps insertion order, so {"Home" -> "?p=h"} renders as "<a
			// href="?p=h">Home</a> &gt; " and the current page name is appended afterwards without
			// a link.
			Iterator<String> it = items.keySet().iterator();
			while (it.hasNext()) {
				String linkText = it.next();
				String linkHref = items.get(linkText);
				if (linkHref == null) {
					linkHref = "";
				}

				html += "<a href=\"" + linkHref + "\">" + linkText + "</a> &gt; ";
			}
			html += getPageName();

			html += "</div>";
			return html;
		} else
			return html;

	}

	public String addArea() {
		String html = "";
		// Posts to "?pageClass=" plus followPageName(), so "ContactList" gives
		// "?pageClass=ContactList"; the form itself has no fields here.
		html = "<form action = \"?pageClass=" + followPageName() + "\"" + " method=\"post\">";
		html = html + "</form>";

		return html;

	}

}
