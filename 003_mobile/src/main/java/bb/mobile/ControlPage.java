/*
 * Renders the control panel page. Its body joins the logo, the native style sheet, the breadcrumb,
 * an empty content area and the footer, then closes the html document. The breadcrumb shows a home
 * link followed by the translated control panel page name.
 */
package bb.mobile;

import bb.mobile.i18n.BB2MobileTranslator;

import java.util.Iterator;
import java.util.LinkedHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ControlPage extends AbstractPage {
    public ControlPage(HttpServletRequest request,
            HttpServletResponse response) {
        super(request, response);
    }

    @Override
    public String getBodySegment() {
        String html = "<body>"
            + getLogoArea()
            + "\n" + getNativeStyleSheet()
            + "\n" + getBreadCrumbArea()
            + "\n" + getBody()
            + "\n" + getFooterArea()
            + "\n" + "</body></html>";

        return html;
    }

    /**
     * The content area is empty, so the page shows only navigation and footer.
     */
    private String getBody() {
        String html = "";

        return html;
    }

    @Override
    public String getBreadCrumbArea() {
        String html = "";

        LinkedHashMap<String, String> items = getBreadCrumbItems();

        // With no items the breadcrumb is an empty string.
        if (!items.isEmpty()) {
            html = "<div class=\"bd\">";

            html += "<div class=\"box nav\" id=\"ListPathLinks\">";

            String linkText;
            String linkHref;
            Iterator<String> it = items.keySet().iterator();

            while (it.hasNext()) {
                linkText = it.next();
                linkHref = items.get(linkText);

                if (linkHref == null) {
                    linkHref = "";
                }

                // Link text and href are written without escaping, and a null href becomes an
                // empty href. Each link is followed by "&gt;" before the page name.
                html += "<a href=\"" + linkHref + "\">" + linkText + "</a> &gt; ";
            }

            html += getPageName();
            html += "</div>";

            return html;
        }

        return html;
    }

    /**
     * LinkedHashMap keeps insertion order, which is the order the links render in; home is the
     * only entry here.
     */
    public LinkedHashMap<String, String> getBreadCrumbItems() {
        LinkedHashMap<String, String> items = new LinkedHashMap<String, String>();
        items.put(BB2MobileTranslator.getString("general.home"),
            Util.getHomePageURI());

        return items;
    }

    @Override
    public String getPageName() {
        return BB2MobileTranslator.getString("AbstractPage.ControlPanel");
    }
}
