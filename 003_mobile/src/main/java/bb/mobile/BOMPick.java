/*
 * Shows a paged list of BOM parts that the user can pick, and hands the chosen part number back to
 * the calling page. init decodes partFrom and partType and registers them with the Pick base
 * class. getDetailColumn, getServerCount and getNextTagAndCountWithTheOtherTypeAndHead then query
 * UtilDao with the base class's start, pageTag and level. Each entry links back to this page with
 * partValue. saveValueToSession stores that decoded value under the session key "partNumber",
 * which the calling list page reads once.
 */
package bb.mobile;

import bb.common.PartOnHandWithPartBasicInfoResult;
import bb.mobile.dao.UtilDao;
import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.ServerActionException;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BOMPick extends Pick
{

    public BOMPick(HttpServletRequest req, HttpServletResponse res)
    {
        super(req, res);
    }

    private String partType;

    private String partFrom;

    private ClientUtil client = new ClientUtil();

    @Override
    public String getPageName()
    {
        return BB2MobileTranslator.getString("BOMPick.Title");
    }

    /**
     * The link text shows value, name and description HTML-escaped; value and description are also
     * URL-encoded into the link, while goToPage is appended as it is.
     */
    private String createCol(String value, String name, String description)
    {
        String html = "";
        html += "  <a class = \"classa\" href=\"?pageClass="
                + BOMPick.class.getSimpleName() + "&partValue="
                + Util.encodeRequestParameter(value) + "&description="
                + Util.encodeRequestParameter(description)
                + "&goToPage=" + goToPage + "\">" + escapeHtml(value) + ", "
                + escapeHtml(name) + "," + escapeHtml(description) + "</a>";
        return html;
    }

    private int getPartCountByTypeAndHead(String partFrom, String partType,
                                          String pageTag, int level,
                                          String start)
    {
        int count = 0;

        try
        {
            // On a ServerActionException the error is shown through the response and 0 is
            // returned.
            count = new UtilDao(getRequest()).getBOMCountWithOnTypeAndHead(pageTag,
                    partType,
                    level, start);
        }
        catch (ServerActionException e)
        {
            Util.showException(getResponse(), e);
        }

        return count;
    }

    private Collection getPartByTypeAndHead(String pageTag, String partType,
                                            int level, String start,
                                            String partFrom)
    {
        Collection collection = null;
        try
        {
            // The minimum and maximum int bounds request every matching row, not one page. On
            // failure the stack trace is printed and null is returned, which getDetailColumn
            // treats as an empty list.
            collection = new UtilDao(getRequest()).findBOMWithPnRegex(pageTag,
                    partType,
                    level,
                    start, Integer.MIN_VALUE, Integer.MAX_VALUE);
        }
        catch (ServerActionException e)
        {
            e.printStackTrace();
        }
        return collection;
    }

    @Override
    public void init()
    {
        partFrom = getRequest().getParameter("partFrom");
        partType = getRequest().getParameter("partType");
        if (partType != null)
        {
            partType = Util.getChineseParameter(partType, getResponse());
        }
        if (partFrom != null)
        {
            partFrom = Util.getChineseParameter(partFrom, getResponse());
        }
        // partType is stored URL-encoded again so it can be put back into links; both values are
        // set before the call to super.init().
        setParameter(new Object[] { "partFrom", "partType" }, new Object[] {
                partFrom, Util.encodeRequestParameter(partType) });

        super.init();
    }

    public String getDetailColumn()
    {
        String html = "<p>";
        int colNum = 0;
        // partFrom is overwritten with "INVENTORY" whatever the request sent.
        partFrom = "INVENTORY";

        Collection collection = getServerObject(this.start, this.pageTag,
                this.level);

        if (collection != null)
        {
            Iterator iter = collection.iterator();
            while (iter.hasNext())
            {
                PartOnHandWithPartBasicInfoResult part = (PartOnHandWithPartBasicInfoResult) iter.next();
                // Entries are wrapped in <p> and joined by "</p><br><p>"; a null or empty result
                // renders "<p></p>".
                if (colNum != 0)
                    html += "</p><br>" + "<p>";

                html = html
                        + createCol(part.getPartPk().getPartNumber(),
                                part.getPartPk().getPartType(),part.getDescription());
                colNum++;

            }

        }
        html += "</p>";
        return html;
    }

    @Override
    public String getDescription()
    {
        // The description is decoded first and then URL-encoded, so the returned value is ready to
        // place in a URL.
        String desc = getRequest().getParameter("description");
        desc = Util.getChineseParameter(desc,getResponse());
        desc = Util.encodeRequestParameter(desc);
        return desc;
    }

    @Override
    public String getPickName()
    {
        return BOMPick.class.getSimpleName();
    }

    @Override
    protected String getReturnValue()
    {
        return getRequest().getParameter("partValue");
    }

    @Override
    public int getServerCount(String start, String pageTag, int level)
    {
        return getPartCountByTypeAndHead(partFrom, partType, pageTag, level,
                start);
    }

    @Override
    public Collection getServerObject(String start, String pageTag, int level)
    {
        return getPartByTypeAndHead(pageTag, partType, level, start, partFrom);
    }

    @Override
    protected void saveValueToSession()
    {
        // The raw partValue is decoded before it is stored, so the list page receives readable
        // text.
        String partValue = getRequest().getParameter("partValue");
        
        partValue = Util.getChineseParameter(partValue,getResponse());
        getRequest().getSession()
                .setAttribute("partNumber", partValue);

    }

    @Override
    protected Map<String, Integer> getNextTagAndCountWithTheOtherTypeAndHead(String start,
                                                                  int level)
            throws ServerActionException
    {
        Map<String, Integer> tagAndOtherTypeCount = null;
        try
        {
            tagAndOtherTypeCount = new UtilDao(getRequest()).getBOMNextTagWithOnTypeAndHead(partFrom,
                    partType, level,
                    start);
        }
        catch (ServerActionException e)
        {
            // Errors are rethrown unchanged so the base class decides how to report them.
            throw e;
        }
        return tagAndOtherTypeCount;
    }
}
