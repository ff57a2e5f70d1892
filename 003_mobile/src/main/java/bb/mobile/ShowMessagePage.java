/*
 * Shows a message page with action buttons and also handles the posts its own buttons make. init
 * reads the request first: if a button name (goReturn, goBack, yes or no) is present, it redirects
 * and returns at once; otherwise it stores the message, labels and flags. getBodySegment then
 * builds the page from those fields, so init must run before it. getButton posts back to this same
 * page class, carrying returnPage, pageName and orderNo as hidden fields, so the next init knows
 * where to go and which button was pressed.
 */
package bb.mobile;

import bb.mobile.i18n.BB2MobileTranslator;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ShowMessagePage extends AbstractPage {
  private String pageName;
  private String returnPage;
  private String message;
  private String buttonMess;
  private String orderNo;
  /**
   * Set from the noHome parameter; when true, getButton leaves out the home button.
   */
  private boolean noHomePageButton = false;
  /**
   * Set only by isYesNoButton=true; it replaces the home and return buttons with a yes/no pair.
   */
  private boolean isYesAndNoButton = false;

  public ShowMessagePage(HttpServletRequest request, HttpServletResponse response) {
      super(request, response);
  }

  public String getBodySegment() {
      String body = "<body>";
      body += getLoginArea() + "\n";
      body += getLogoArea() + "\n";
      body += getNativeStyleSheet() + "\n";
      body += getBreadCrumbArea() + "\n";
      body += showMassage();
      body += getButton();
      body += getFooterArea() + "\n";
      body += "</body></html>";
      return body;
  }

  public String getPageName() {
      return pageName;
  }

  /**
   * When orderNo is present, it comes before the message with a comma, e.g. orderNo A1 and message
   * Saved give A1,Saved. Both values are escaped.
   */
  private String showMassage() {
      if (this.orderNo != null)
          return ("<p>" + escapeHtml(this.orderNo) + "," + escapeHtml(message) + "</p>");
      else
          return ("<p>" + escapeHtml(message) + "</p>");
  }

  /**
   * The ampersand is replaced first so the entities added by the later replacements are not
   * escaped again. String.valueOf turns a null argument into the text null, so this never throws
   * on null.
   */
  private static String escapeHtml(String value) {
      return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
              .replace("\"", "&quot;").replace("'", "&#39;");
  }

  public void init() {
      super.init();
      String returnPage = getRequest().getParameter("returnPage");
      String message = getRequest().getParameter("message");
      String pageName = BB2MobileTranslator.getParameterString(getRequest().getParameter("pageName"));
      String buttonMess = getRequest().getParameter("buttonMess");
      this.orderNo = getRequest().getParameter("orderNo");
      this.pageName = pageName;
      String goBack = getRequest().getParameter("goBack");
      String goReturn = getRequest().getParameter("goReturn");
      String noHome = getRequest().getParameter("noHome");
      String yesAndNo = getRequest().getParameter("isYesNoButton");
      String yes = getRequest().getParameter("yes");
      String no = getRequest().getParameter("no");
      // Any non-empty value counts, but isYesNoButton below must equal the exact text true.
      if (noHome != null && !"".equals(noHome))
          this.noHomePageButton = true;
      if (yesAndNo != null && "true".equals(yesAndNo))
          this.isYesAndNoButton = true;
      // The message is decoded and translated only when present; otherwise the field stays null.
      if (message != null) {
          message = Util.getChineseParameter(message, getResponse());
          message = BB2MobileTranslator.getMultiParameterString(message);
          this.message = message;
      }
      if (buttonMess != null) {
          buttonMess = BB2MobileTranslator.getParameterString(buttonMess);
          this.buttonMess = buttonMess;
      }
      // Only the first button parameter found in this order is acted on. Each branch uses the raw
      // returnPage parameter, returns before the fields below are set, and only prints an
      // IOException.
      if (goReturn != null) {
          String href = "?pageClass=" + returnPage;
          try {
              getResponse().sendRedirect(href);
          } catch (IOException e) {
              e.printStackTrace();
          }
          return;
      } else if (goBack != null) {
          String href = "?pageClass=HomePage";
          try {
              getResponse().sendRedirect(href);
          } catch (IOException e) {
              e.printStackTrace();
          }
          return;
      } else if (yes != null) {
          String href = "?pageClass=" + returnPage + "&yes=" + "true";
          try {
              getResponse().sendRedirect(href);
          } catch (IOException e) {
              e.printStackTrace();
          }
          return;
      } else if (no != null) {
          String href = "?pageClass=" + returnPage + "&no=" + "true";
          try {
              getResponse().sendRedirect(href);
          } catch (IOException e) {
              e.printStackTrace();
          }
          return;
      }
      // The bar stands for an ampersand, so one parameter can carry a page plus its own query.
      // E.g. OrderPage|id=5 is stored as OrderPage&id=5, written as OrderPage&amp;id=5 in the
      // hidden field, posted back as OrderPage&id=5, and the goReturn branch then redirects to
      // ?pageClass=OrderPage&id=5.
      if (returnPage != null) {
          returnPage = BB2MobileTranslator.getParameterString(returnPage);
          this.returnPage = returnPage.replace("|", "&");
      }

  }

  private String getButton() {
      String html = "";
      html += "<form action=\"?pageClass=" + this.getClass().getSimpleName() + "\" method=\"post\" >";
      html += "<input type=\"hidden\" id=\"returnPage\" name=\"returnPage\" value=\"" + escapeHtml(returnPage) + "\">";
      html += "<input type=\"hidden\" id=\"pageName\" name=\"pageName\" value=\"" + escapeHtml(pageName) + "\">";
      html += "<input type=\"hidden\" id=\"orderNo\" name=\"orderNo\" value=\"" + escapeHtml(orderNo) + "\">";
      html += "<p>";
      if (this.isYesAndNoButton) {
          html += "  <input type=\"submit\" id=\"yes\" name=\"yes\" value=\"" + BB2MobileTranslator.getString("YES")
                  + "\">";
          html += " &nbsp;&nbsp;|&nbsp;&nbsp; <input type=\"submit\" id=\"no\" name=\"no\" value=\""
                  + BB2MobileTranslator.getString("NO") + "\">";
      } else {
          if (!this.noHomePageButton)
              html += "<input type =\"submit\" id=\"goBack\" name=\"goBack\" value=\""
                      + BB2MobileTranslator.getString("ShowMessagePage.ToHomePage") + "\"></a>";
          // The return button needs both a non-empty returnPage and a label, since pressing it
          // redirects to returnPage.
          if (returnPage != null && buttonMess != null && !returnPage.equalsIgnoreCase(""))
              html += "  <input type=\"submit\" id=\"goReturn\" name=\"goReturn\" value=\"" + escapeHtml(buttonMess) + "\">";
      }
      html += "</p>";
      html += "</form>";
      return html;
  }

  public void setPageName(String pageName) {
      this.pageName = pageName;
  }

  /**
   * LinkedHashMap keeps insertion order, so links appear in the order getBreadCrumbItems added
   * them, each followed by a separator, and the escaped page name ends the trail. An empty or null
   * map gives no breadcrumb at all.
   */
  public String getBreadCrumbArea() {
      String html = "";
      LinkedHashMap<String, String> items = getBreadCrumbItems();
      if ((items == null) || (items.isEmpty())) {
          return html;
      }
      html = "<div class=\"bd\">";
      html += "<div class=\"box nav\" id=\"ListPathLinks\">";
      Iterator<String> it = items.keySet().iterator();
      while (it.hasNext()) {
          String linkText = it.next();
          String linkHref = items.get(linkText);
          if (linkHref == null) linkHref = "";
          html += "<a href=\"" + linkHref + "\">" + linkText + "</a> &gt; ";
      }
      html += escapeHtml(getPageName());
      html += "</div>";
      return html;
  }

public LinkedHashMap<String, String> getBreadCrumbItems() {
  LinkedHashMap<String, String> items = new LinkedHashMap();
  items.put(BB2MobileTranslator.getString("general.home"), Util.getHomePageURI());
  return items;
}
}
