/*
 * Renders one level of a bill-of-materials tree. getServerVO turns the partNumber and partType
 * request parameters into a bill key and fetches that bill's items, and getDetailArea lists each
 * item as property rows through setBom. For each item, a further lookup checks whether its part
 * has items of its own; if so, it adds a link back to this same page for that part, so the user
 * walks the tree one level per page. Failed lookups become null and show the no-data or NA
 * message.
 */
package bb.mobile;

import bb.access.dao.BaseDao;
import bb.access.dao.PartDao;
import bb.common.BillItemWithPartInfoResult;
import bb.common.BillPK;
import bb.common2.BB2Account;
import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.ServerActionException;
import bb.mobile.server.ServerActionManager;

import java.util.Collection;
import java.util.LinkedHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BOMItemDetailPage extends DetailPage {
    public BOMItemDetailPage(HttpServletRequest request, HttpServletResponse response) {
        super(request, response);
    }

    /**
     * Only "Make" in any letter case yields Make; null and every other value show Buy.
     */
    private String getMakeBuy(String makeBuy) {
        if (makeBuy != null && "Make".equalsIgnoreCase(makeBuy))
            return BB2MobileTranslator.getString("Make");
        else
            return BB2MobileTranslator.getString("Buy");

    }

    /**
     * Concatenates the rows for every item in the order the collection yields them; an empty
     * collection gives an empty string. It must not receive null, which getDetailArea rules out.
     */
    private String setBom(Collection<BillItemWithPartInfoResult> results) {
        String html = "";
        for (BillItemWithPartInfoResult billItem : results) {
            html += "<hr />";
            html += "<br />";
            html += Util.createPropertyTag(BB2MobileTranslator.getString("BOMDetailPage.Item"), "<strong>"+ billItem.getBillItemPk().getBillItemNumber()+"</strong>", false, null);
            html += Util.createPropertyTag(BB2MobileTranslator.getString("BOMDetailPage.Part"), billItem.getPartPk().getPartNumber(), true, null);
            html += Util.createPropertyTag(BB2MobileTranslator.getString("BOMDetailPage.Type"), billItem.getPartPk().getPartType(), false, null);
            html += Util.createPropertyTag(BB2MobileTranslator.getString("BOMDetailPage.CommodityCode"), billItem.getCommodityCode(), false, null);
            html += Util.createPropertyTag(BB2MobileTranslator.getString("BOMDetailPage.Saleable"), billItem.getSaleable(), false, null);
            html += Util.createPropertyTag(BB2MobileTranslator.getString("BOMDetailPage.SparePart"), billItem.getSparePart(), false, null);
            html += Util.createPropertyTag(BB2MobileTranslator.getString("BOMDetailPage.MakeBuy"), getMakeBuy(billItem.getMakeBuy()), false, null);
            html += Util.createPropertyTag(BB2MobileTranslator.getString("BOMDetailPage.Qty"), billItem.getPartQuantity(), false, null);
            html += Util.createPropertyTag(BB2MobileTranslator.getString("BOMDetailPage.UOM"), billItem.getPartUnit(), false, null);
            html += Util.createPropertyTag(BB2MobileTranslator.getString("BOMDetailPage.WT/UOM"), billItem.getWeight() + " " + billItem.getWeightUnit(), false, null);
            html += Util.createPropertyTag(BB2MobileTranslator.getString("BOMDetailPage.Descripton"), billItem.getDescription(), false, null);
            html += Util.createPropertyTag(BB2MobileTranslator.getString("BOMDetailPage.MakeLeadTime"), billItem.getLeadTime(), false, null);
            html += Util.createPropertyTag(BB2MobileTranslator.getString("BOMDetailPage.ItemComments"), billItem.getComments(), false, null);
            html += Util.createPropertyTag(BB2MobileTranslator.getString("BOMDetailPage.BuyerCode"), billItem.getBuyerCode(), false, null);

            // Per-item lookup that decides whether to add the drill-down link. A failed (null) or
            // empty result omits the link.
            Collection<BillItemWithPartInfoResult> partInfoResults = findBillItemWithPartInfoByBillPk(new BillPK(billItem.getPartPk()));
            // The link points at this page class and carries the child part's encoded type and
            // number, which getServerVO reads back on the next request.
            if (partInfoResults != null && partInfoResults.size() > 0)
                html += "<a href='?pageClass=" + BOMItemDetailPage.class.getSimpleName()
                        + "&partType="+ Util.encodeRequestParameter(billItem.getPartPk().getPartType())
                        + "&partNumber="+ Util.encodeRequestParameter(billItem.getPartPk().getPartNumber())
                        + "'>"+BB2MobileTranslator.getString("BOMDetailPage.LowerMenu")+"</a>";
        }

        return html;
    }

    /**
     * A non-null Collection is rendered. An empty one therefore yields an empty body rather than
     * the no-data text, because only a null object reaches the else branch.
     */
    public String getDetailArea() {
        String html = "";
        if (getVO() != null) {
            if (getVO() instanceof Collection) {
                // Unchecked cast: if the elements are not BillItemWithPartInfoResult, setBom
                // throws ClassCastException while iterating.
                Collection<BillItemWithPartInfoResult> results = (Collection<BillItemWithPartInfoResult>) getVO();
                html = setBom(results);
            } }else {
            String partNumber = getRequest().getParameter("partNumber");
            if (partNumber != null && partNumber.trim().equalsIgnoreCase("NA"))
                return "<p>Hi buddy, you know what 'NA' means.</p>";
            else
                return Util.getNoData();
        }

        return html;
    }

    /**
     * Fetches the items of the bill identified by billPk. A ServerActionException is printed and
     * becomes null, which callers read as no items or no data.
     */
    private Collection<BillItemWithPartInfoResult> findBillItemWithPartInfoByBillPk(BillPK billPk) {
        try {
            return ServerActionManager.getInstance(getRequest()).
                    findBillItemWithPartInfoByBillPk(billPk, "", false);
        } catch (ServerActionException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Breadcrumb trail holding only the home link, kept in insertion order by LinkedHashMap.
     */
    public LinkedHashMap<String,String> getBreadCrumbItems()
    {
        LinkedHashMap<String,String> items = new LinkedHashMap<String, String>();
        items.put(BB2MobileTranslator.getString("general.home"), Util.getHomePageURI());
        return items;
    }

    
    /**
     * Supplies a PartDao bound to the given account.
     */
    public BaseDao createDao(BB2Account account)
    {
        return new PartDao(account);
    }

    
    /**
     * Builds the bill key from the request parameters as BOMDetailPage does, but returns the item
     * collection directly. A server failure therefore comes back as null instead of an exception.
     */
    public Object getServerVO() throws Exception {
        String partNumber = getRequest().getParameter("partNumber");
        String partType = getRequest().getParameter("partType");
        if (partType != null) {
            partType = Util.getChineseParameter(partType, getResponse());
        }
        BillPK pk = new BillPK(partNumber,partType);

        return findBillItemWithPartInfoByBillPk(pk);
    }

    
    /**
     * Page title reuses the tree-view label shown as the heading on BOMDetailPage.
     */
    public String getPageName() {
        return BB2MobileTranslator.getString("BOMDetailPage.TreeView");
    }
}
