/*
 * Lists tools matching a part type and part number, one page of server results at a time.
 * initRequestParameters must run first: it reads the request into partType and partNumber, fills
 * in a default type and an empty number, and redirects to the part picker when its button was
 * pressed. The filter form, the count, the page fetch and the row renderers then all read those
 * two fields. The filter form also reads and clears the session values "partNumber", "partType1"
 * and "isReturn", so each stored value is used on only a limited number of renders.
 */
package bb.mobile;

import bb.common.PartBasicInfo;
import bb.common.ToolBasicInfo;
import bb.mobile.dao.UtilDao;
import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.ServerActionManager;

import java.util.Collection;
import java.util.HashSet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ToolListPage extends ListPage
{
  /**
   * Sent as a hidden form field. The same literal is written directly into the picker redirect and
   * the detail link.
   */
  private final String partFrom = "TOOL ROOM";

  private String partType;
  private String partNumber;
  public ToolListPage(HttpServletRequest request, HttpServletResponse response)
  {
    super(request, response);
  }

  public void initRequestParameters() throws Exception {
    this.partType = getRequest().getParameter("partType");
    // Records whether partType came from the request before the default replaces it. This keeps
    // the conversion below from being applied to the default value.
    boolean isNullPartType = false;
    if (this.partType == null) {
      isNullPartType = true;
    }
    this.partNumber = getRequest().getParameter("partNumber");
    if (this.partType == null) {
      this.partType = Util.getDefaultPartType(this);
    }

    // The "pick" parameter comes back through the goToPage return address built below. Only then
    // is a submitted type passed through Util.getChineseParameter.
    if ((getRequest().getParameter("pick") != null) && (!isNullPartType)) {
      this.partType = Util.getChineseParameter(this.partType, getResponse());
    }
    // Gives the count, the fetch and the filter form a non-null part number.
    if (this.partNumber == null) {
      this.partNumber = "";
    }
    String partPicker = getRequest().getParameter("partPicker");
    if (partPicker != null) {
      // goToPage joins its own parameters with "|" rather than "&", so they stay inside one
      // PartPick parameter. For type "A" the URL ends
      // "goToPage=ToolListPage|partType=A|pick=pick".
      String href = "?pageClass=" + PartPick.class.getSimpleName() + "&" + "partType" + "=" + Util.encodeRequestParameter(this.partType) + "&" + "partFrom" + "=" + "TOOL ROOM" + "&" + "goToPage" + "=" + className() + "|" + "partType" + "=" + Util.encodeRequestParameter(this.partType) + "|" + "pick" + "=" + "pick";
      getResponse().sendRedirect(href);
    }
  }

  public String getSearchFilters()
  {
    String html = "";
    html = html + createInputFilter(new String[] { BB2MobileTranslator.getString("SalesOrderDetailPage.PartType"), BB2MobileTranslator.getString("SalesOrderDetailPage.Part") }, new String[] { "partType", "partNumber" }, new String[] { this.partType, this.partNumber });

    return html;
  }

  /**
   * The three arrays are read by the same index and must be at least as long as
   * requestParameterNames. The form action comes from Util.recreateFilteredURI, which receives the
   * filter names plus pageIndex to keep and partFrom and pick to drop.
   */
  protected String createInputFilter(String[] filterNames, String[] requestParameterNames, String[] conditionValues)
  {
    String html = "";
    HashSet paramSet = new HashSet();
    HashSet removePara = new HashSet();
    removePara.add("partFrom");
    removePara.add("pick");

    for (int i = 0; i < requestParameterNames.length; i++) {
      paramSet.add(requestParameterNames[i]);
    }
    paramSet.add("pageIndex");
    html = html + "<form name=\"partSearchForm\" action=\"" + Util.recreateFilteredURI(this, paramSet, removePara) + "\" method=\"post\" >";
    for (int i = 0; i < requestParameterNames.length; i++) {
      String filterName = filterNames[i];
      String requestParameterName = requestParameterNames[i];
      String conditionValue = conditionValues[i];
      // A value of only spaces becomes empty, so "  " renders as value="".
      if ((conditionValue == null) || (conditionValue.trim().isEmpty())) {
        conditionValue = "";
      }
      html = html + filterName + ":" + "<br>";
      if ("partNumber".equals(requestParameterName.trim())) {
        // A part number stored in the session overrides the request value. It is removed at once,
        // so it fills the field only once.
        if (getRequest().getSession().getAttribute("partNumber") != null) {
          conditionValue = (String)getRequest().getSession().getAttribute("partNumber");
          getRequest().getSession().removeAttribute("partNumber");
        }
        html = html + "<input name=\"" + requestParameterName + "\" type=\"text\" value=\"" + escapeHtml(conditionValue) + "\" />";
        // Pressing this button sends "partPicker", which makes initRequestParameters redirect to
        // the picker.
        html = html + "<input type=\"submit\" value=\"" + BB2MobileTranslator.getString("LinkButton") + "\" name=\"" + "partPicker" + "\">";
      }
      else if ("partType".equals(requestParameterName.trim())) {
        String partTypeFromPick = (String)getRequest().getSession().getAttribute("partType1");
        if ((partTypeFromPick != null) && (!"".equals(partTypeFromPick))) {
          conditionValue = partTypeFromPick;
          // If isReturn is set, only isReturn is removed, so partType1 stays in the session and
          // fills the field on the next render too. Otherwise partType1 itself is removed.
          if (getRequest().getSession().getAttribute("isReturn") != null)
            getRequest().getSession().removeAttribute("isReturn");
          else
            getRequest().getSession().removeAttribute("partType1");
        }
        html = html + ClientUtil.getPartType(getResponse(), getRequest(), conditionValue);
        // Only the partType branch adds the hidden partFrom field.
        html = html + "<input name=\"" + "partFrom" + "\" type=\"hidden\" value=\"" + this.partFrom + "\" />";
      } else {
        html = html + "<input name=\"" + requestParameterName + "\" type=\"text\" value=\"" + escapeHtml(conditionValue) + "\" />";
      }

      // Puts a break between fields but not after the last one.
      if (i < requestParameterNames.length - 1) {
        html = html + "<br>";
      }
    }
    html = html + "<br>";
    html = html + "<input type=\"submit\" value=\"" + BB2MobileTranslator.getString("ListPage.Go") + "\" name=\"" + "submit" + "\"/>";
    html = html + "</form>";
    return html;
  }

  protected String getItemAdditionalArea(Object vo)
  {
    PartBasicInfo item = (PartBasicInfo)vo;
    String html = "";
    html = html + Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.PartDescription"), item.getDescription(), false, null);
    return html;
  }

  protected String getItemLeftColumn(Object vo)
  {
    ToolBasicInfo item = (ToolBasicInfo)vo;
    String html = "";

    html = html + Util.createPropertyTag(BB2MobileTranslator.getString("PartDetailPage.Rev"), item.getRevision(), true, null);
    html = html + Util.createPropertyTag(BB2MobileTranslator.getString("PartDetailPage.UOM"), item.getPartUnit(), false, null);
    html = html + Util.createPropertyTag(BB2MobileTranslator.getString("PartDetailPage.Saleable"), getSaleable(item.getSaleable()), false, null);
    html = html + Util.createPropertyTag(BB2MobileTranslator.getString("PartMasterListPage.Model"), item.getModelNumber(), false, null);
    html = html + Util.createPropertyTag(BB2MobileTranslator.getString("PartMasterListPage.CommodityCode"), item.getCommodityCode(), false, null);
    return html;
  }

  protected String getItemRightColumn(Object vo)
  {
    ToolBasicInfo item = (ToolBasicInfo)vo;
    String html = "";

    html = html + Util.createPropertyTag(BB2MobileTranslator.getString("PartDetailPage.Make/Buy/X"), Util.getMakeBuy(item.getMakeBuy()), false, null);
    html = html + Util.createPropertyTag(BB2MobileTranslator.getString("PartMasterListPage.LastUser"), item.getLastUser(), false, null);
    html = html + Util.createPropertyTag(BB2MobileTranslator.getString("CVAddressDetailPage.LastChanged"), item.getLastChangeDate(), false, null);
    html = html + Util.createPropertyTag(BB2MobileTranslator.getString("CVAddressDetailPage.Origin"), item.getOrigin(), false, null);
    return html;
  }

  public String[] getItemTitleLink(Object vo)
  {
    ToolBasicInfo item = (ToolBasicInfo)vo;

    // The detail link carries the "TOOL ROOM" origin. The title reads number then type, for
    // example "T100,JIG".
    String href = Util.getPartDetailPageURI(item.getPartPk(), "TOOL ROOM");
    String text = item.getPartPk().getPartNumber() + "," + item.getPartPk().getPartType();
    return new String[] { href, text };
  }


  public int getServerDataCount()
    throws Exception
  {
    // The count and the fetch pass the same partNumber, partType and empty middle argument, so the
    // total matches the rows that are paged.
    return ServerActionManager.getInstance(getRequest()).getToolsCountByToolLike(this.partNumber, "", this.partType);
  }
  public Collection findServerData()
    throws Exception
  {
    // The window starts at getListStartIndex and holds at most getPageSize rows.
    return new UtilDao(getRequest()).findTool(this.partNumber, "", this.partType, getListStartIndex(), getPageSize());
  }

  public String getPageName()
  {
    return BB2MobileTranslator.getString("HomePage.SearchTool");
  }

  public String className()
  {
    return ToolListPage.class.getSimpleName();
  }

  /**
   * String.valueOf turns null into "null". "&" is replaced first so the entities added later are
   * not escaped again; "a<b" becomes "a&lt;b".
   */
  private static String escapeHtml(String value) {
    return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
      .replace("\"", "&quot;").replace("'", "&#39;");
  }

  private String getSaleable(String yOrN) {
    // Only "y" or "Y" gives YES; null or any other value gives NO.
    if ((yOrN != null) && (yOrN.toUpperCase().equalsIgnoreCase("Y"))) {
      return BB2MobileTranslator.getString("YES");
    }
    return BB2MobileTranslator.getString("NO");
  }
}
