/*
 * Looks up a user from the submitted userID. A blank ID or an unknown user sets a message that
 * getBackMessage returns. A found user is redirected to Util.getUserURI.
 */
package bb.mobile;

import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.ServerActionManager;

import java.util.LinkedHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class UserSearchPage extends SearchPage
{
  private String message;

  public UserSearchPage(HttpServletRequest request, HttpServletResponse response)
  {
    super(request, response);
  }

  public void init() {
    super.init();
    String userID = getRequest().getParameter("userID");

    // A missing userID means the page is shown for the first time, so no lookup or message
    // happens. An ID of only spaces counts as incomplete.
    if ((userID != null) && ("".equals(userID.trim())))
    {
      this.message = BB2MobileTranslator.getString("ErrorMsg.RequiredFieldsIncomplete");

      return;
    }if (userID != null)
      try {
        Object vo = ServerActionManager.getInstance(getRequest()).getUserByPk(userID);
        if (vo == null) {
          this.message = (userID + BB2MobileTranslator.getString("ErrorMsg.DoseNotExist"));

          return;
        }

        // Redirects only after the lookup finds a record for the exact ID submitted.
        getResponse().sendRedirect(Util.getUserURI(userID));
      }
      catch (Exception e) {
        // Any lookup or redirect failure is passed to Util.showException, and message stays unset.
        Util.showException(getResponse(), e);
      }
  }

  protected String getBackMessage()
  {
    return this.message;
  }

  public String getSearchFilters()
  {
    return createInputFilter(new String[] { BB2MobileTranslator.getString("UserName") }, new String[] { "userID" });
  }

  public LinkedHashMap<String, String> getBreadCrumbItems() {
    // The breadcrumb trail holds only the home entry.
    LinkedHashMap items = new LinkedHashMap();
    items.put(BB2MobileTranslator.getString("general.home"), Util.getHomePageURI());
    return items;
  }

  public String getPageName()
  {
    return BB2MobileTranslator.getString("HomePage.LookUpUser");
  }
}
