/*
 * Shows one user's account record as a list of labelled property rows. getServerVO picks the user
 * from the userName parameter, or the current user when that is absent, and loads it through
 * ServerActionManager; createDao supplies a UserDao for an account. getDetailArea casts the value
 * object that getVO returns to BizboxUserVO and turns its numeric codes into translated text via
 * the small helpers below.
 */
package bb.mobile;

import bb.access.dao.BaseDao;
import bb.access.dao.UserDao;
import bb.common.BizboxUserVO;
import bb.common2.BB2Account;
import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.ServerActionManager;

import java.util.LinkedHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class UserDetailPage extends DetailPage
{
  public UserDetailPage(HttpServletRequest request, HttpServletResponse response)
  {
    super(request, response);
  }

  public String getDetailArea()
  {
    BizboxUserVO userVO = (BizboxUserVO)getVO();
    // A missing user gives an empty detail area, not an error.
    if (userVO == null)
      return "";
    // The first five rows pass true as the third argument and the rest pass false; only the
    // employee id row passes # as the last one.
    String html = Util.createPropertyTag(BB2MobileTranslator.getString("UserName"), userVO.getUserName(), true, null);
    html = html + Util.createPropertyTag(BB2MobileTranslator.getString("UpdateSalesOrderPartOrNACheck.Status"), getStatus(userVO.getStatus()), true, null);
    html = html + Util.createPropertyTag(BB2MobileTranslator.getString("UserDetailPage.Type"), getType(userVO.getType()), true, null);
    html = html + Util.createPropertyTag(BB2MobileTranslator.getString("UserDetailPage.Locked"), Util.getBooleanString(userVO.isLocked()), true, null);
    html = html + Util.createPropertyTag(BB2MobileTranslator.getString("UserDetailPage.EmployeeID"), userVO.getRefId(), true, "#");
    html = html + Util.createPropertyTag(BB2MobileTranslator.getString("UserDetailPage.CanUpdateAnything"), getCanUpdateAnything(userVO.getCanUpdateAnything()), false, null);
    html = html + Util.createPropertyTag(BB2MobileTranslator.getString("UserDetailPage.LoginIP"), userVO.getIp(), false, null);
    html = html + Util.createPropertyTag(BB2MobileTranslator.getString("UserDetailPage.LoginLANIP"), userVO.getLanIp(), false, null);
    html = html + Util.createPropertyTag(BB2MobileTranslator.getString("UserDetailPage.LoginMacAddress"), userVO.getMacAddress(), false, null);
    html = html + Util.createPropertyTag(BB2MobileTranslator.getString("UserDetailPage.PasswordLastChangedTime"), Util.getTimeString(userVO.getLastChangePassword()), false, null);
    html = html + Util.createPropertyTag(BB2MobileTranslator.getString("UserDetailPage.LastLoginTime"), Util.getTimeString(userVO.getLastLogin()), false, null);
    html = html + Util.createPropertyTag(BB2MobileTranslator.getString("UserDetailPage.LastLogoutTime"), Util.getTimeString(userVO.getLastLogout()), false, null);
    html = html + Util.createPropertyTag(BB2MobileTranslator.getString("UserDetailPage.CreatedTime"), Util.getTimeString(userVO.getCreateTime()), false, null);
    html = html + Util.createPropertyTag(BB2MobileTranslator.getString("UserDetailPage.ExpiredTime"), Util.getTimeString(userVO.getExpireDate()), false, null);
    html = html + Util.createPropertyTag(BB2MobileTranslator.getString("CVAddressDetailPage.Comments"), userVO.getComment(), false, null);

    return html;
  }

  /**
   * Only exactly 1 counts as true; 0, 2 or any other value shows as false.
   */
  private String getCanUpdateAnything(int value) {
    return Util.getBooleanString(1 == value);
  }

  /**
   * Codes other than 0 and 1, e.g. 2 or -1, show as Unknown.
   */
  private String getType(int type) {
    if (type == 1) {
      return BB2MobileTranslator.getString("UserDetailPage.Customer");
    }
    if (type == 0) {
      return BB2MobileTranslator.getString("UserDetailPage.Employee");
    }

    return BB2MobileTranslator.getString("Unknown");
  }

  /**
   * Same mapping style as getType: 1 is Online, 0 is Offline, and any other code is Unknown.
   */
  private String getStatus(int status)
  {
    if (status == 1)
      return BB2MobileTranslator.getString("Online");
    if (status == 0) {
      return BB2MobileTranslator.getString("Offline");
    }

    return BB2MobileTranslator.getString("Unknown");
  }

  public LinkedHashMap<String, String> getBreadCrumbItems()
  {
    LinkedHashMap items = new LinkedHashMap();
    items.put(BB2MobileTranslator.getString("general.home"), Util.getHomePageURI());
    return items;
  }

  public BaseDao createDao(BB2Account account) {
    return new UserDao(account);
  }

  public Object getServerVO()
    throws Exception
  {
    String id = getRequest().getParameter("userName");
    // Only a missing parameter falls back to the logged-in user; an empty userName is still passed
    // on as the key.
    if (id == null) {
      id = getUserName();
    }
    return ServerActionManager.getInstance(getRequest()).getUserByPk(id);
  }

  public String getPageName()
  {
    return BB2MobileTranslator.getString("UserDetailPage.UserDetail");
  }
}
