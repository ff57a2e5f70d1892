/*
 * Renders the searchable BOM list page and feeds its filter, paging and item rows from the server.
 * initRequestParameters runs first: it resolves partType and partNumber and redirects to BOMPick
 * when the form's BOMPicker button was pressed. The filter form reads one-shot session values that
 * the pick page leaves behind: "partNumber" from BOMPick.saveValueToSession, and "partType1".
 * Those values override the request parameters for one render. getServerDataCount and
 * findServerData query bills with the same partNumber and partType, so the count and the page rows
 * agree.
 */
package bb.mobile;

import bb.common.BillWithPartInfoResult;
import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.ServerActionManager;

import java.util.Collection;
import java.util.HashSet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BOMListPage extends ListPage
{

    public BOMListPage(HttpServletRequest req, HttpServletResponse res)
    {
        super(req, res);
    }
    /**
     * Fixed source marker sent to the pick page as partFrom.
     */
    private final String partFrom = "INVENTORY";
    
    private String partType;
    
    private String partNumber;
    
    @Override
    public void initRequestParameters() throws Exception
    {
        partType = getRequest().getParameter("partType");
        // Records whether partType came from the request, before it is replaced by the default
        // below, so only a supplied value is decoded on pick.
        boolean isNullPartType = false;
        if (partType == null)
        {
            isNullPartType = true;
        }
        partNumber = getRequest().getParameter("partNumber");
        
        if (partType == null)
        {
            // 首次加载，partType为空时初始化为默认值
            partType = Util.getDefaultPartType(this);
        }
        // 当pick时候，需要对传过来的partType进行解码
        if (getRequest().getParameter("pick") != null && !isNullPartType)
        {
            partType = Util.getChineseParameter(partType, getResponse());
        }
        // An absent partNumber becomes "" so the server queries and the input field never get
        // null.
        if (partNumber == null)
        {
            partNumber = "";
        }
        
        // The part-number field's extra submit button is named BOMPicker, so its presence means
        // the user asked to pick a part instead of searching.
        String partPicker = getRequest().getParameter("BOMPicker");
        if (partPicker != null)
        {
            // goToPage uses "|" rather than "&" so the return target and its partType and
            // pick=pick travel as one value. When the pick returns, pick=pick makes the branch
            // above decode partType again.
            String href = "?pageClass=" + BOMPick.class.getSimpleName()
                    + "&partType=" + Util.encodeRequestParameter(partType)
                    + "&partFrom=" + partFrom
                    + "&goToPage="
                    + className()
                    + "|partType="
                    + Util.encodeRequestParameter(partType) + "|pick=pick";
            // Nothing after this runs in this method, so the page's own processing continues past
            // the redirect.
            getResponse().sendRedirect(href);
        }
    }
    
    /**
     * The labels and the parameter names are parallel arrays; index 0 is partType and index 1 is
     * partNumber.
     */
    public String getSearchFilters()
    {
        String html = "";
        html += createInputFilter(new String[] {
                BB2MobileTranslator.getString("SalesOrderDetailPage.PartType"),
                BB2MobileTranslator.getString("SalesOrderDetailPage.Part") },
                new String[] { "partType", "partNumber" }, new String[] {
                        partType, partNumber });
        return html;
    }

    /**
     * The three arrays must have equal length and matching order; the loop indexes all three with
     * one counter.
     */
    protected String createInputFilter(String[] filterNames,
                                       String[] requestParameterNames,
                                       String[] conditionValues)
    {
       
        String html = "";
        HashSet paramSet = new HashSet();
        for (int i = 0; i < requestParameterNames.length; i++)
        {
            paramSet.add(requestParameterNames[i]);
        }
        // pageIndex is added so a new search is not tied to the current page number.
        paramSet.add("pageIndex");
        // "pick=pick" is stripped from the action, so submitting the form again does not run the
        // pick-decoding branch on an already decoded partType.
        html += "<form name=\"partSearchForm\" action=\""
                + Util.recreateFilteredURI(this, paramSet).replace("pick=pick", "") + "\" " +
                        "method=\"post\" " +
                        ">";
        for (int i = 0; i < requestParameterNames.length; i++)
        {
            String filterName = filterNames[i];
            String requestParameterName = requestParameterNames[i];
            String conditionValue = conditionValues[i];
            // Null or whitespace-only values become "", so the field shows as empty.
            if (conditionValue == null || conditionValue.trim().isEmpty())
            {
                conditionValue = "";
            }
            
            html += filterName + ":<br>";
            
            if (("partNumber").equals(requestParameterName.trim()))
            {
                // A part number left by BOMPick wins over the request value and is removed at
                // once, so it applies to one render only.
                if (getRequest().getSession().getAttribute("partNumber") != null)
                {
                    conditionValue = (String) getRequest().getSession().getAttribute("partNumber");
                    getRequest().getSession().removeAttribute("partNumber");
                }
                html += "<input name=\"" + requestParameterName
                        + "\" type=\"text\" value=\"" + escapeAttribute(conditionValue) + "\" />";
                // Pressing this button submits the form with BOMPicker set, which triggers the
                // redirect in initRequestParameters.
                html += "<input type=\"submit\" value=\""
                        + BB2MobileTranslator.getString("LinkButton") + "\" name=\"BOMPicker\">";
            }
            else if (("partType").equals(requestParameterName.trim()))
            {
                String partTypeFromPick = (String) getRequest().getSession().getAttribute("partType1");
                if(partTypeFromPick != null && !"".equals(partTypeFromPick)){
                    conditionValue = partTypeFromPick;
                    // When "isReturn" is present, only that flag is removed and "partType1"
                    // survives into the next render. Otherwise "partType1" itself is consumed.
                    if (getRequest().getSession().getAttribute("isReturn") != null)
                    {
                        getRequest().getSession().removeAttribute("isReturn");
                    }
                    else
                    {
                        getRequest().getSession().removeAttribute("partType1");
                    }
                }
                // The partType control comes from ClientUtil instead of a text input; it gets the
                // value that is currently selected.
                html += ClientUtil.getPartType(getResponse(), getRequest(), conditionValue);
            }
            else
            {
                html += "<input name=\"" + requestParameterName
                        + "\" type=\"text\" value=\"" + escapeAttribute(conditionValue) + "\" />";
            }
            
            // Fields are separated by "<br>" with none after the last one; the fixed "<br>" below
            // then precedes the Go button.
            if (i < requestParameterNames.length - 1)
            {
                html += "<br>";
            }
        }

        html += "<br>";
        html += "<input type=\"submit\" value=\""
                + BB2MobileTranslator.getString("ListPage.Go")
                + "\" name=\"submit\"/>";
        html += "</form>";
        return html;
    }

    protected String getItemAdditionalArea(Object vo)
    {
        BillWithPartInfoResult item = (BillWithPartInfoResult) vo;

        String html = "";
        html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.PartDescription"),
                item.getDescription(), true, null);
        return html;
    }

    protected String getItemLeftColumn(Object vo)
    {
        BillWithPartInfoResult item = (BillWithPartInfoResult) vo;

        String html = "";
        html += Util.createPropertyTag(BB2MobileTranslator.getString("PartDetailPage.Rev"),
                item.getRevision(), true, null);
        html += Util.createPropertyTag(BB2MobileTranslator.getString("PartDetailPage.UOM"),
                item.getPartUnit(), false, null);
        html += Util.createPropertyTag(BB2MobileTranslator.getString("PartDetailPage.Saleable"),
                this.getSaleable(item.getSaleable()), false, null);
        return html;
    }

    protected String getItemRightColumn(Object vo)
    {
        BillWithPartInfoResult item = (BillWithPartInfoResult) vo;
        String html = "";

        html += Util.createPropertyTag(BB2MobileTranslator.getString("PartMasterListPage.LastUser"),
                item.getLastUser(), false, null);
        html += Util.createPropertyTag(BB2MobileTranslator.getString("CVAddressDetailPage.LastChanged"),
                item.getLastChangeDate(), false, null);
        html += Util.createPropertyTag(BB2MobileTranslator.getString("CVAddressDetailPage.Origin"),
                item.getOrigin(), false, null);
        return html;
    }

    /**
     * Returns a two-element array: index 0 is the detail URI for the bill, and index 1 is the link
     * text "partNumber,partType".
     */
    public String[] getItemTitleLink(Object vo)
    {
        BillWithPartInfoResult item = (BillWithPartInfoResult) vo;
        String href = Util.getBOMDetailPageURI(item.getBillPk(), "INVENTORY");

        String text = item.getPartPk().getPartNumber() + ","
                + item.getPartPk().getPartType();

        return new String[] { href, text };
    }

    /**
     * The arguments mirror findServerData's filter, so the total count matches the rows that are
     * paged.
     */
    public int getServerDataCount() throws Exception
    {
        return ServerActionManager.getInstance(getRequest()).getBillsCountByBillNumberLike(true, null, null, this.partNumber, this.partType,false,"","","");
    }

    public Collection findServerData() throws Exception
    {
        // The start index and the page size limit the result to the current page.
        return ServerActionManager.getInstance(getRequest()).findBillswithPartInfoByBillNumberLike(true, null, null, this.partNumber, this.partType,"",false,"","","",this.getListStartIndex(),this.getPageSize());
    }

    public String getPageName()
    {
        return BB2MobileTranslator.getString("HomePage.SearchBOM");
    }


    public String className()
    {
        return BOMListPage.class.getSimpleName();
    }

    /**
     * "&" is replaced first; otherwise the "&" inside the entities added later would be escaped
     * again. For example, "a\"b" becomes "a&quot;b".
     */
    private static String escapeAttribute(String value)
    {
        if (value == null)
        {
            return "";
        }
        return value.replace("&", "&amp;").replace("<", "&lt;")
                .replace(">", "&gt;").replace("\"", "&quot;")
                .replace("'", "&#39;");
    }

    /**
     * Case-insensitive "Y" or "y" yields YES; null or any other value yields NO.
     */
    private String getSaleable(String YorN)
    {
        if (YorN != null && YorN.toUpperCase().equalsIgnoreCase("Y"))
        {
            return BB2MobileTranslator.getString("YES");
        }
        else
        {
            return BB2MobileTranslator.getString("NO");
        }
    }
}
