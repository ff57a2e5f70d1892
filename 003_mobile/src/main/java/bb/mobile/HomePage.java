/*
 * Renders the mobile home page as one HTML string: a menu of links, grouped by business area, each
 * pointing back into the application with a pageClass query parameter naming the target page
 * class. getBodySegment places the inherited login, logo, stylesheet, breadcrumb and footer
 * fragments around the menu that createHome builds. Every label is fetched from
 * BB2MobileTranslator. init reads the request's page parameter and stores a matching sub-menu map
 * in secondModules. The createModuleListArea and createSecondModuleListArea helpers turn such
 * ordered name-to-link maps into a single row of links.
 */
package bb.mobile;

import bb.mobile.i18n.BB2MobileTranslator;

import java.util.Iterator;
import java.util.LinkedHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class HomePage extends AbstractPage {
    /**
     * Ordered label-to-link map for the sales order or quote sub-menu, chosen in init from the
     * page parameter. It is null when that parameter is absent or names neither, and
     * createSecondModuleListArea() then returns an empty string.
     */
    private LinkedHashMap<String, String> secondModules;

    public HomePage(HttpServletRequest request, HttpServletResponse response) {
        super(request, response);
    }

    /**
     * Builds the body in a fixed order: the login area inside the opening body tag, then logo,
     * native stylesheet, breadcrumb, the home menu, a horizontal rule and the footer. Both body
     * and html are closed here, so anything appended after this segment lands outside the html
     * element.
     */
    @Override
    public String getBodySegment() {
        String html = "";
        html += "<body>" + this.getLoginArea() + "\n";
        html += this.getLogoArea() + "\n";
        html += this.getNativeStyleSheet() + "\n";
        html += this.getBreadCrumbArea();
        html += this.createHome();
        html += "<hr>";
        html += this.getFooterArea() + "\n"
                + "</body></html>";
        return html;
    }

    /**
     * Emits one header row (detaillist) and one link row (detailbox) for each area: part master,
     * customer and vendor, sales order, quote, work order, purchase order, shipper and AR. Links
     * within a row are separated by a spaced vertical bar, and the last link of each row carries
     * no separator.
     */
    private String createHome() {
        String html = "";
        html += "<div  class=\"mainhome\">";
        //part master
        html += "<div class = \"detaillist\">";
        html += "<strong>" + BB2MobileTranslator.getString("general.PartMaster") + ":</strong>";
        html += "</div>";
        html += "<div class = \"detailbox\">";
        // Each href is an unquoted query string carrying the target page's simple class name, e.g.
        // ?pageClass=PartMasterListPage, so renaming a page class changes its link.
        html += "<a href=?pageClass=" + PartMasterListPage.class.getSimpleName()
                + "><strong>"
                + BB2MobileTranslator.getString("HomePage.SearchPartMaster")
                + "</strong></a> &nbsp;&nbsp;|&nbsp;&nbsp; ";
        html += "<a href=?pageClass=" + BOMListPage.class.getSimpleName()
                + "><strong>"
                + BB2MobileTranslator.getString("HomePage.SearchBOM")
                + "</strong></a> &nbsp;&nbsp;|&nbsp;&nbsp; ";
        html += "<a href=?pageClass=" + ToolListPage.class.getSimpleName()
                + "><strong>"
                + BB2MobileTranslator.getString("HomePage.SearchTool")
                + "</strong></a>";
        html += "<br></div>";
        html += "</div>";

        html += "<div class = \"detaillist\">";
        html += "<strong>" + BB2MobileTranslator.getString("general.CustomerAndVendor") + ":</strong>";
        html += "</div>";
        html += "<div class = \"detailbox\">";
        html += "<a href=?pageClass=" + CVAddressListPage.class.getSimpleName()
                + "><strong>"
                + BB2MobileTranslator.getString("HomePage.SearchCVAddress")
                + "</strong></a>";
        html += "<br>";
        html += "</div>";

        //so
        html += " <div class = \"detaillist\">";
        html += "<strong>" + BB2MobileTranslator.getString("general.SalesOrder") + ":</strong>";
        html += "</div>";
        html += "<div class = \"detailbox\">";
        html += "<a href=?pageClass=" + SalesOrderListPage.class.getSimpleName()
                + "><strong>"
                + BB2MobileTranslator.getString("HomePage.SearchSalesOrderByPart")
                + "</strong></a> &nbsp;&nbsp;|&nbsp;&nbsp; ";
        html += "<a href=?pageClass=" + SalesOrderListByOpenStatus.class.getSimpleName()
                + "><strong>"
                + BB2MobileTranslator.getString("SalesOrderDetailByOpenStatus.SearchOpenSalesOrder")
                + "</strong></a> &nbsp;&nbsp;|&nbsp;&nbsp; ";
        html += "<a href=?pageClass=" + SalesOrderAddPage.class.getSimpleName()
                + "><strong>"
                + BB2MobileTranslator.getString("general.AddSalesOrder")
                + "</strong></a>";
        html += "<br>";
        html += "</div>";

        //quote
        html += "<div class = \"detaillist\">";
        html += "<strong>" + BB2MobileTranslator.getString("general.Quote") + ":</strong>";
        html += "</div>";
        html += "<div class = \"detailbox\">";
        html += "<a href=?pageClass=" + QuoteListPage.class.getSimpleName()
                + "><strong>"
                + BB2MobileTranslator.getString("HomePage.SearchQuoteByPart")
                + "</strong></a> &nbsp;&nbsp;|&nbsp;&nbsp; ";
        html += "<a href=?pageClass=" + QuoteListByQuoteNumber.class.getSimpleName()
                + "><strong>"
                + BB2MobileTranslator.getString("QuoteListByQuoteNumber.SearchbyQuote")
                + "</strong></a> &nbsp;&nbsp;|&nbsp;&nbsp; ";
        html += "<a href=?pageClass=" + QuoteAddPage.class.getSimpleName()
                + "><strong>"
                + BB2MobileTranslator.getString("general.AddQuote")
                + "</strong></a>";
        html += "<br>";
        html += "</div>";

        //work order
        html += "<div class = \"detaillist\">";
        html += "<strong>" + BB2MobileTranslator.getString("general.WorkOrder") + ":</strong>";
        html += "</div>";
        html += "<div class = \"detailbox\">";
        html += "<a href=?pageClass=" + WorkOrderListPage.class.getSimpleName()
                + "><strong>"
                + BB2MobileTranslator.getString("HomePage.SearchWorkOrder")
                + "</strong></a> &nbsp;&nbsp;|&nbsp;&nbsp; ";
        html += "<a href=?pageClass=" + WorkOrderListPageSearchNotSetupWO.class.getSimpleName()
                + "><strong>"
                + BB2MobileTranslator.getString("WorkOrderListPageSearchNotSetupWO.SearchnotSetupWO")
                + "</strong></a>";
        html += "<br>";
        html += "</div>";

        //po
        html += "<div class = \"detaillist\">";
        html += "<strong>" + BB2MobileTranslator.getString("general.PurchaseOrder") + ":</strong>";
        html += "</div>";
        html += "<div class = \"detailbox\">";
        html += "<a href=?pageClass=" + PurchaseOrderListPage.class.getSimpleName()
                + "><strong>"
                + BB2MobileTranslator.getString("HomePage.SearchPurchaseOrder")
                + "</strong></a> &nbsp;&nbsp;|&nbsp;&nbsp; ";
        html += "<a href=?pageClass=" + PurchaseListByOpenStatus.class.getSimpleName()
                + "><strong>"
                + BB2MobileTranslator.getString("PurchaseListByOpenStatus.SearchOpenPO")
                + "</strong></a>";
        html += "<br>";
        html += "</div>";

        //shipper
        html += "<div class = \"detaillist\">";
        html += "<strong>" + BB2MobileTranslator.getString("general.Shipper") + ":</strong>";
        html += "</div>";
        html += "<div class = \"detailbox\">";
        html += "<a href=?pageClass=" + ShipperListPage.class.getSimpleName()
                + "><strong>"
                + BB2MobileTranslator.getString("HomePage.SearchShipper")
                + "</strong></a>";
        html += "<br>";
        html += "</div>";

        //AR
        html += "<div class = \"detaillist\">";
        html += "<strong>" + BB2MobileTranslator.getString("general.AR") + ":</strong>";
        html += "</div>";
        html += "<div class = \"detailbox\">";
        html += "<a href=?pageClass=" + ARInvoiceListPage.class.getSimpleName()
                + "><strong>"
                + BB2MobileTranslator.getString("HomePage.SearchARInvoice")
                + "</strong></a>";
        html += "<br>";
        html += "</div>";
        html += "<p />";
        // The wrapper is added last by reassigning html, so the box, detail and sub-list
        // containers enclose every section built above.
        html = "<div class=\"box\"><div class=\"detail\"><div class=\"sub-list\">" + html
                + "</div></div></div>";
        return html;
    }

    /**
     * Renders the fixed sales sub-menu from getSubModules as one row. The first entry gets the
     * oran class, a spaced vertical bar follows it, and later entries are joined by ' > '. Three
     * entries A, B, C give A | B > C, where A is the '#' heading entry.
     */
    private String createModuleListArea() {
        String moduleHtml = "";
        LinkedHashMap<String, String> modules = getSubModules();
        if (modules == null) {
            return "";
        }
        // Iteration follows LinkedHashMap insertion order, which fixes the on-screen order. If two
        // translated labels are equal, the later put replaces the earlier link in the first
        // label's position and the row shrinks by one.
        Iterator<String> it = modules.keySet().iterator();
        int index = 0;
        while (it.hasNext()) {
            String name = it.next();
            String link = modules.get(name);

            // index 1 is the second entry, so the bar sits between the first and second links; no
            // separator precedes index 0.
            if (index == 1) {
                moduleHtml = moduleHtml + " &nbsp;&nbsp;|&nbsp;&nbsp; ";
            } else if (index != 0) {
                moduleHtml = moduleHtml + " > ";
            }
            moduleHtml = moduleHtml + "<a ";
            if (index == 0) {
                moduleHtml = moduleHtml + "class=\"oran\"";
            }
            moduleHtml = moduleHtml + "href=\"" + link + "\"><strong>" + name + "</strong></a> ";

            index++;
        }

        // The paragraph break and the three wrapping divs are added even for an empty map, so only
        // a null map yields an empty string; an empty map still produces an empty boxed area.
        moduleHtml += "<p />";
        moduleHtml = "<div class=\"box\"><div class=\"detail\"><div class=\"sub-list\">"
                + moduleHtml
                + "</div></div></div>";
        return moduleHtml;
    }

    /**
     * Same row layout as the no-argument overload but for a caller-supplied map. Every separator,
     * including the one after the first link, is the spaced vertical bar, so entries A, B, C give
     * A | B | C. A null map yields an empty string.
     */
    private String createSecondModuleListArea(LinkedHashMap<String, String> modules) {
        String moduleHtml = "";
        if (modules == null) {
            return "";
        }
        Iterator<String> it = modules.keySet().iterator();
        int index = 0;
        while (it.hasNext()) {
            String name = it.next();
            String link = modules.get(name);

            if (index == 1) {
                moduleHtml = moduleHtml + " &nbsp;&nbsp;|&nbsp;&nbsp; ";
            } else if (index != 0) {
                moduleHtml = moduleHtml + " &nbsp;&nbsp;|&nbsp;&nbsp; ";
            }
            moduleHtml = moduleHtml + "<a ";
            if (index == 0) {
                moduleHtml = moduleHtml + "class=\"oran\"";
            }
            moduleHtml = moduleHtml + "href=\"" + link + "\"><strong>" + name + "</strong></a> ";

            index++;
        }

        moduleHtml += "<p />";
        moduleHtml = "<div class=\"box\"><div class=\"detail\"><div class=\"sub-list\">"
                + moduleHtml
                + "</div></div></div>";
        return moduleHtml;
    }

    /**
     * Renders secondModules as last set by init. The sales order map, for example, gives its '#'
     * heading styled oran, a bar, then the list, by-part search and add links joined by ' > '.
     */
    private String createSecondModuleListArea() {
        String moduleHtml = "";
        // Reads the field through secondModules(), so the result depends on what init stored.
        // Before init runs, the field still holds Java's default null and the method returns an
        // empty string.
        LinkedHashMap<String, String> modules = secondModules();
        if (modules == null) {
            return "";
        }
        Iterator<String> it = modules.keySet().iterator();
        int index = 0;
        while (it.hasNext()) {
            String name = it.next();
            String link = modules.get(name);

            if (index == 1) {
                moduleHtml = moduleHtml + " &nbsp;&nbsp;|&nbsp;&nbsp; ";
            } else if (index != 0) {
                moduleHtml = moduleHtml + " > ";
            }
            moduleHtml = moduleHtml + "<a ";
            if (index == 0) {
                moduleHtml = moduleHtml + "class=\"oran\"";
            }
            moduleHtml = moduleHtml + "href=\"" + link + "\"><strong>" + name + "</strong></a> ";

            index++;
        }

        moduleHtml += "<p />";
        moduleHtml = "<div class=\"box\"><div class=\"detail\"><div class=\"sub-list\">"
                + moduleHtml
                + "</div></div></div>";
        return moduleHtml;
    }

    private LinkedHashMap<String, String> secondModules() {
        return this.secondModules;
    }

    /**
     * Built fresh on each call. The first entry's '#' link makes the heading a non-navigating
     * anchor. The other two link back to HomePage with page=so or page=qt, the values init
     * recognises when choosing a sub-menu.
     */
    private LinkedHashMap<String, String> getSubModules() {
        LinkedHashMap<String, String> modules = new LinkedHashMap<>();
        modules.put(BB2MobileTranslator.getString("general.Sales"), "#");
        modules.put(BB2MobileTranslator.getString("general.SalesOrder"),
                "?pageClass=" + HomePage.class.getSimpleName() + "&" + "page=so");
        modules.put(BB2MobileTranslator.getString("general.Quote"),
                "?pageClass=" + HomePage.class.getSimpleName() + "&" + "page=qt");
        return modules;
    }

    /**
     * Sub-menu for page=so: a '#' heading entry followed by links to the sales order search,
     * by-part list and add pages, in that display order.
     */
    private LinkedHashMap<String, String> getSoModules() {
        LinkedHashMap<String, String> modules = new LinkedHashMap<>();
        modules.put(BB2MobileTranslator.getString("general.SalesOrder"), "#");
        modules.put(BB2MobileTranslator.getString("general.SalesOrderList"),
                "?pageClass=" + SalesOrderSearchPage.class.getSimpleName());
        modules.put(BB2MobileTranslator.getString("HomePage.SearchSalesOrderByPart"),
                "?pageClass=" + SalesOrderListPage.class.getSimpleName());
        modules.put(BB2MobileTranslator.getString("general.AddSalesOrder"),
                "?pageClass=" + SalesOrderAddPage.class.getSimpleName());

        return modules;
    }

    /**
     * Sub-menu for page=qt, laid out like getSoModules: a '#' heading, then the quote search,
     * by-part list and add links.
     */
    private LinkedHashMap<String, String> getQtModules() {
        LinkedHashMap<String, String> modules = new LinkedHashMap<>();
        modules.put(BB2MobileTranslator.getString("general.Quote"), "#");
        modules.put(BB2MobileTranslator.getString("general.QuoteList"),
                "?pageClass=" + QuoteSearchPage.class.getSimpleName());
        modules.put(BB2MobileTranslator.getString("HomePage.SearchQuoteByPart"),
                "?pageClass=" + QuoteListPage.class.getSimpleName());
        modules.put(BB2MobileTranslator.getString("general.AddQuote"),
                "?pageClass=" + QuoteAddPage.class.getSimpleName());

        return modules;
    }

    /**
     * super.init() runs first, so the inherited setup is done before this page reads the request.
     */
    @Override
    public void init() {
        super.init();
        String page = getRequest().getParameter("page");
        // The page parameter is matched case-insensitively, so SO or Qt also select a sub-menu.
        // Any other value, or none, sets secondModules to null.
        if ((page != null) && "so".equalsIgnoreCase(page)) {
            secondModules = getSoModules();
        } else if (page != null && "qt".equalsIgnoreCase(page)) {
            secondModules = getQtModules();
        } else {
            secondModules = null;
        }
    }

    /**
     * The title comes from the general.home translation key, looked up on every call.
     */
    @Override
    public String getPageName() {
        return BB2MobileTranslator.getString("general.home");
    }
}
