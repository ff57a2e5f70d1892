/*
 * Renders the mobile detail view of one bill of materials as HTML. getServerVO reads partNumber
 * and partType from the request and fetches the bill header through ServerActionManager, and
 * getDetailArea turns that object into property rows through setBom. setBom appends the bill's
 * items through addBillItem. addBillItem queries the server again for those items and, for each
 * item, once more to learn whether that item's part has items of its own; only then does it add a
 * link to BOMItemDetailPage. Server failures in the item lookups are swallowed and produce fewer
 * rows or links rather than an error.
 */
package bb.mobile;

import bb.access.dao.BaseDao;
import bb.access.dao.PartDao;
import bb.common.BillItemWithPartInfoResult;
import bb.common.BillPK;
import bb.common.BillWithPartInfoResult;
import bb.common2.BB2Account;
import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.ClientContext;
import bb.mobile.server.ServerActionException;
import bb.mobile.server.ServerActionManager;

import java.util.Collection;
import java.util.LinkedHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BOMDetailPage extends DetailPage {

    public BOMDetailPage(HttpServletRequest request, HttpServletResponse response) {
        super(request, response);
    }

    /**
     * Maps the flag to the translated YES or NO label. Only "Y" in any letter case gives YES; null
     * or any other value, including "Yes", gives NO.
     */
    private String getSaleable(String yOrN) {
        if (yOrN != null && yOrN.toUpperCase().equalsIgnoreCase("Y"))
            return BB2MobileTranslator.getString("YES");
        else
            return BB2MobileTranslator.getString("NO");
    }

    /**
     * Same pattern as getSaleable: only the text TRACEABLE in any case gives YES, so "traceable"
     * shows YES while "Trace" or null shows NO.
     */
    private String getTracking(String tracble) {
        if (tracble != null && tracble.toUpperCase().equalsIgnoreCase("TRACEABLE"))
            return BB2MobileTranslator.getString("YES");
        else
            return BB2MobileTranslator.getString("NO");
    }

    /**
     * Only the text HOLD in any letter case counts as on hold; null, empty or any other code shows
     * NO.
     */
    private String getHold(String hold) {
        if (hold != null && hold.toUpperCase().equalsIgnoreCase("HOLD"))
            return BB2MobileTranslator.getString("YES");
        else
            return BB2MobileTranslator.getString("NO");
    }

    /**
     * Only "DWG" in any letter case gives YES; every other value, and null, shows NO.
     */
    private String getDrawing(String drawing) {
        if (drawing != null && "DWG".equalsIgnoreCase(drawing))
            return BB2MobileTranslator.getString("YES");
        else
            return BB2MobileTranslator.getString("NO");
    }

    /**
     * Defaults to the Buy label: only "Make" in any case yields Make, so null, empty or an unknown
     * code all display as Buy.
     */
    private String getMakeBuy(String makeBuy) {
        if (makeBuy != null && "Make".equalsIgnoreCase(makeBuy))
            return BB2MobileTranslator.getString("Make");
        else
            return BB2MobileTranslator.getString("Buy");

    }

    /**
     * Builds the HTML for one bill by concatenating property rows in a fixed order. First come the
     * bill number and type, the only rows passed true as the third argument. Then come the part
     * attributes, with flags translated to YES/NO, followed by comments and the audit fields. Last
     * are a tree-view heading and the item list from addBillItem. The markup of each row comes
     * from Util.createPropertyTag.
     */
    private String setBom(BillWithPartInfoResult vo) {
        String html = "";
        html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.BOM"), vo.getBillPk().getBillNumber(),
                true, null);

        html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.PartType"), vo.getBillPk().getBillType(),
                true, null);

        html += Util.createPropertyTag(BB2MobileTranslator.getString("SalesOrderDetailPage.PartDescription"), vo.getDescription(),
                false, null);

        html += Util.createPropertyTag(BB2MobileTranslator.getString("PartDetailPage.Rev"), vo.getRevision(), false, null);
        html += Util.createPropertyTag(BB2MobileTranslator.getString("PartDetailPage.UOM"), vo.getPartUnit(), false, null);
        html += Util.createPropertyTag(BB2MobileTranslator.getString("PartDetailPage.Saleable"), getSaleable(vo.getSaleable()), false, null);
        html += Util.createPropertyTag(BB2MobileTranslator.getString("PartDetailPage.Traceable"), getTracking(vo.getTraceable()), false, null);
        html += Util.createPropertyTag(BB2MobileTranslator.getString("PartDetailPage.Hold"), getHold(vo.getHold()), false, null);
        html += Util.createPropertyTag(BB2MobileTranslator.getString("PartDetailPage.Drawing"), getDrawing(vo.getDrawing()), false, null);
        html += "<p />";
        html += Util.createPropertyTag(BB2MobileTranslator.getString("CVAddressDetailPage.Comments"), vo.getComment(), false, null);
        html += "<hr />";
        html += Util.createPropertyTag(BB2MobileTranslator.getString("CVAddressDetailPage.Origin"), vo.getOrigin(), false, null);
        html += Util.createPropertyTag(BB2MobileTranslator.getString("CVAddressDetailPage.CreateDate"), Util.getTimeString(vo.getCreatedDate()), false, null);
        html += Util.createPropertyTag(BB2MobileTranslator.getString("CVAddressDetailPage.LastChanged"), Util.getTimeString(vo.getLastChangeDate()), false, null);
        html += Util.createPropertyTag(BB2MobileTranslator.getString("CVAddressDetailPage.LastChangedBy"), vo.getLastChangeUser(), false, null);
        html += "<br />";
        // The heading is an empty-valued row whose label carries the bold markup, so the item list
        // that follows has a visible title.
        html += Util.createPropertyTag("<strong>"+BB2MobileTranslator.getString("BOMDetailPage.TreeView")+"</strong>", "", false, null);
        html += addBillItem(vo.getBillPk());

        return html;
    }

    /**
     * Fetches the items of the bill identified by billPk. A ServerActionException is printed and
     * turned into null, so callers must treat null as "no items" rather than expect an exception.
     */
    private Collection<BillItemWithPartInfoResult> findBillItemWithPartInfoByBillPk(BillPK billPk) {
        try {
            return ServerActionManager.getInstance(getRequest()).findBillItemWithPartInfoByBillPk(billPk, "", false);
        } catch (ServerActionException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the concatenated HTML of every item of the bill. Both a failed lookup (null) and an
     * empty collection yield an empty string.
     */
    private String addBillItem(BillPK billPk) {
        String html = "";

        Collection<BillItemWithPartInfoResult> results = findBillItemWithPartInfoByBillPk(billPk);
        if (results == null)
            return html;

        for (BillItemWithPartInfoResult billItem : results) {
            html += "<hr />";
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

            // Second lookup per item: the item's part key is turned into a bill key to see whether
            // that part has items of its own. A bill with n items therefore costs n+1 server calls
            // on this path.
            Collection<BillItemWithPartInfoResult> partInfoResults = findBillItemWithPartInfoByBillPk(new BillPK(billItem.getPartPk()));
            // Only a non-null, non-empty result adds the link. The link targets BOMItemDetailPage
            // with the part's encoded type and number, which that page's getServerVO reads back.
            if (partInfoResults != null && partInfoResults.size() > 0)
                html += "<a href='?pageClass=" + BOMItemDetailPage.class.getSimpleName()
                        + "&partType="+ Util.encodeRequestParameter(billItem.getPartPk().getPartType())
                        + "&partNumber="+ Util.encodeRequestParameter(billItem.getPartPk().getPartNumber())
                        + "'>"+BB2MobileTranslator.getString("BOMDetailPage.LowerMenu")+"</a>";

            html += "<br />";
        }

        return html;
    }



    /**
     * Returns the bill HTML when the loaded object is a BillWithPartInfoResult. A non-null object
     * of any other type leaves html empty, so the body is blank; only a null object reaches the
     * else branch.
     */
    public String getDetailArea() {
        String html = "";
        if (getVO() != null) {
            if (getVO() instanceof BillWithPartInfoResult) {
                BillWithPartInfoResult bom = (BillWithPartInfoResult) getVO();
                html = setBom(bom);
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
     * Breadcrumb trail holding just the home link. LinkedHashMap keeps entries in the order they
     * were put in.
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
     * Builds the bill key from the partNumber and partType request parameters. partType is first
     * passed through Util.getChineseParameter with the response; a missing partType stays null.
     * The bill is fetched with the client's language code and returned unchanged. Unlike the item
     * lookups, failures here are not caught and propagate to the caller.
     */
    public Object getServerVO() throws Exception {
        String partNumber = getRequest().getParameter("partNumber");
        String partType = getRequest().getParameter("partType");
        if (partType != null) {
            partType = Util.getChineseParameter(partType, getResponse());
        }
        BillPK pk = new BillPK(partNumber,partType);

        BillWithPartInfoResult bom = ServerActionManager.getInstance(getRequest()).
                getBillWithPartInfoByBillPk(pk, ClientContext.getLanguageCode());

        return bom;
    }

    
    /**
     * Page title taken from the translator key for BOM properties.
     */
    public String getPageName() {
        return BB2MobileTranslator.getString("PartDetailPage.BOMProperties");
    }
}
