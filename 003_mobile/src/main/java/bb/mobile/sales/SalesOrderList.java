/*
 * Builds the two-column detail text for each row of a sales order item list page. Every row object
 * is cast to SalesOrderItemListResult, and each field is turned into a labelled fragment by
 * Util.createPropertyTag, with the label looked up through BB2MobileTranslator. The fragments are
 * joined in a fixed order, and that order is the display order. Separate overrides give the
 * additional area, the left column, the right column and the title link, and the ListPage base
 * class calls them for each row.
 */
package bb.mobile.sales;

import bb.common.SalesOrderItemListResult;
import bb.mobile.ClientUtil;
import bb.mobile.ListPage;
import bb.mobile.Util;
import bb.mobile.i18n.BB2MobileTranslator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Every override here casts its Object argument to SalesOrderItemListResult, so a list fed any
 * other row type fails with ClassCastException.
 */
public abstract class SalesOrderList extends ListPage
{

    /**
     * Hands the servlet request and response unchanged to ListPage.
     */
    public SalesOrderList(HttpServletRequest request,
            HttpServletResponse response)
    {
        super(request, response);
    }

    @Override
    protected String getItemAdditionalArea(Object vo)
    {
        // The additional area holds only the item comment, as a single tag.
        String comment = ((SalesOrderItemListResult) vo).getComment();
        // The third argument is true here and for status, quantity, unit price, item total and
        // discount, and false for the other tags. Only the customer tag gets a non-null fourth
        // argument.
        String commentlabel = Util.createPropertyTag(BB2MobileTranslator
                .getString("SalesOrderDetailPage.Comments"), comment, true,
                null);

        return commentlabel;
    }

    @Override
    protected String getItemLeftColumn(Object vo)
    {
        SalesOrderItemListResult item = (SalesOrderItemListResult) vo;

        // The raw item status goes through getStatus first, so the tag shows that method's string
        // rather than the stored value.
        String status = getStatus(item.getStatus());
        String statusLabel = Util.createPropertyTag(BB2MobileTranslator
                .getString("SalesOrderDetailPage.Status"), status, true, null);

        String customerId = item.getCustomerId();
        // Unlike every other tag, the customer tag gets a non-null fourth argument: the page URI
        // built from the same customer id.
        String customer = Util.createPropertyTag(BB2MobileTranslator
                .getString("SalesOrderDetailPage.Customer"), customerId, false,
                Util.getCVAddressPageURI(customerId));

        String customerPo = item.getCustomerPo();
        String customerPOLabel = Util.createPropertyTag(BB2MobileTranslator
                .getString("SalesOrderDetailPage.CustomerPO"), customerPo,
                false, null);

        // The part fragment comes ready-made from Util.getPartAndTypeLable, built from the part
        // key and its source. It is not wrapped in createPropertyTag and is joined as is.
        String partType = Util.getPartAndTypeLable(item.getPartPk(), item
                .getPartFrom());

        String partFrom = Util.getPartForm(item.getPartFrom());
        String partFromLabel = Util.createPropertyTag(BB2MobileTranslator
                .getString("SalesOrderListPage.PartFrom"), partFrom, false,
                null);

        String commodityCode = item.getCommodityCode();
        String commodityCodeLabel = Util.createPropertyTag(BB2MobileTranslator
                .getString("SalesOrderListPage.CommonityCode"), commodityCode,
                false, null);

        // The ordered quantity goes through the default getNumberString overload and is followed
        // by a space and the unit. For example, a formatted quantity "12" with unit "PCS" gives
        // "12 PCS".
        String quantity = ClientUtil.getNumberString((item.getOrderedQty()))
                + " " + item.getUnit();
        String quantityLabel = Util.createPropertyTag(BB2MobileTranslator
                .getString("SalesOrderListPage.Quantity"), quantity, true, null);

        // Unit price uses the overload with 4 as its second argument and is prefixed with the
        // currency and a space. The item total below uses the default overload.
        String unitPrice = item.getCurrency() + " "
                + ClientUtil.getNumberString((item.getPricePerUnit()), 4);
        String unitPriceLabel = Util.createPropertyTag(BB2MobileTranslator
                .getString("SalesOrderDetailPage.UnitPrice"), unitPrice, true,
                null);

        String itemTotal = item.getCurrency() + " "
                + ClientUtil.getNumberString(item.getExtendPrice());
        String itemTotalLabel = Util.createPropertyTag(BB2MobileTranslator
                .getString("SalesOrderListPage.ItemTotal"), itemTotal, true,
                null);

        // Discount is formatted with the same 4-argument overload as unit price, and a percent
        // sign is appended with no space between.
        String discount = ClientUtil.getNumberString((item.getDiscount()), 4)
                + "%";
        String discountLabel = Util.createPropertyTag(BB2MobileTranslator
                .getString("SalesOrderListPage.Discount"), discount, true, null);

        // The dates and delay days are passed as plain Objects, so turning them into text is left
        // entirely to createPropertyTag.
        Object soDate = item.getSoDate();
        String soDateLabel = Util.createPropertyTag(BB2MobileTranslator
                .getString("SalesOrderListPage.SODate"), soDate, false, null);

        Object deliveryDate = item.getDeliveryDate();
        String deliveryDateLabel = Util.createPropertyTag(BB2MobileTranslator
                .getString("SalesOrderListPage.DeliveryDate"), deliveryDate,
                false, null);

        Object originalDeliveryDate = item.getOriginalDelivery();
        String originalDeliveryDateLabel = Util
                .createPropertyTag(BB2MobileTranslator
                        .getString("SalesOrderListPage.OriginalDeliveryDate"),
                        originalDeliveryDate, false, null);

        Object lastShipDate = item.getLastShippedDate();
        String lastShipDateLabel = Util.createPropertyTag(BB2MobileTranslator
                .getString("SalesOrderListPage.LastShipDate"), lastShipDate,
                false, null);

        Object arriveDate = item.getArriveDate();
        String arriveDateLabel = Util.createPropertyTag(BB2MobileTranslator
                .getString("SalesOrderListPage.ArriveDate"), arriveDate, false,
                null);

        Object DelayDays = item.getDelayDays();
        String DelayDaysLabel = Util.createPropertyTag(BB2MobileTranslator
                .getString("SalesOrderListPage.DelayDays"), DelayDays, false,
                null);

        String salesman = item.getSalesman();
        String salesmanLabel = Util.createPropertyTag(BB2MobileTranslator
                .getString("SalesOrderListPage.Salesman"), salesman, false, null);

        String ProductCode = item.getProductCode();
        String ProductCodeLabel = Util.createPropertyTag(BB2MobileTranslator
                .getString("SalesOrderListPage.ProductCode"), ProductCode,
                false, null);

        // Joined without separators, so any spacing or markup between entries has to come from the
        // tags themselves.
        return statusLabel + customer + customerPOLabel + partType + partFromLabel
                + commodityCodeLabel + quantityLabel + unitPriceLabel
                + itemTotalLabel + discountLabel + soDateLabel
                + deliveryDateLabel + originalDeliveryDateLabel
                + lastShipDateLabel + arriveDateLabel + DelayDaysLabel
                + salesmanLabel + ProductCodeLabel;
    }

    @Override
    protected String getItemRightColumn(Object vo)
    {
        SalesOrderItemListResult item = (SalesOrderItemListResult) vo;

        // The right column holds project, document and sales code references, stock quantities,
        // manufacturer data, location and shipping method.
        String projectName = item.getProjectName();
        String projectNameLabel = Util.createPropertyTag(BB2MobileTranslator
                .getString("SalesOrderListPage.Project"), projectName, false,
                null);

        String relatedDoc = item.getRelatedDoc();
        String relatedDocLabel = Util.createPropertyTag(BB2MobileTranslator
                .getString("SalesOrderListPage.RelatedDoc"), relatedDoc, false,
                null);

        String salesCodeId = item.getSalesCodeId();
        String salesCodeLabel = Util.createPropertyTag(BB2MobileTranslator
                .getString("SalesOrderListPage.SalesCode"), salesCodeId, false,
                null);

        // These quantities are passed raw as Objects. Unlike the ordered quantity in the left
        // column, they are not formatted with getNumberString and get no unit.
        Object onHandQty = item.getOnHandQty();
        String onHandQtyLabel = Util.createPropertyTag(BB2MobileTranslator
                .getString("SalesOrderListPage.OnHand"), onHandQty, false, null);

        Object onOrderQty = item.getOnOrderQty();
        String onOrderQtyLabel = Util.createPropertyTag(BB2MobileTranslator
                .getString("SalesOrderListPage.OnOrder"), onOrderQty, false,
                null);

        Object onDemandQty = item.getOnDemandQty();
        String onDemandQtyLabel = Util.createPropertyTag(BB2MobileTranslator
                .getString("SalesOrderListPage.OnDemand"), onDemandQty, false,
                null);

        Object onSip = item.getSipQty();
        String onSipLabel = Util.createPropertyTag(BB2MobileTranslator
                .getString("SalesOrderListPage.OnSIP"), onSip, false, null);

        Object onSit = item.getSitQty();
        String onSitLabel = Util.createPropertyTag(BB2MobileTranslator
                .getString("SalesOrderListPage.OnSIT"), onSit, false, null);

        Object shippedQty = item.getShippedQty();
        String shippedQtyLabel = Util.createPropertyTag(BB2MobileTranslator
                .getString("SalesOrderListPage.ShippedQty"), shippedQty, false,
                null);

        Object shortQty = item.getShortAgeQty();
        String shortQtyLabel = Util.createPropertyTag(BB2MobileTranslator
                .getString("SalesOrderListPage.ShortQty"), shortQty, false, null);

        String mfg = item.getMfg();
        String mfgLabel = Util.createPropertyTag(BB2MobileTranslator
                .getString("SalesOrderListPage.Mfg"), mfg, false, null);

        String mpn = item.getMpn();
        String mpnLabel = Util.createPropertyTag(BB2MobileTranslator
                .getString("SalesOrderListPage.MfgPN"), mpn, false, null);

        String region = item.getRegion();
        String regionLabel = Util.createPropertyTag(BB2MobileTranslator
                .getString("SalesOrderListPage.Region"), region, false, null);

        String territory = item.getTerritory();
        String territoryLabel = Util.createPropertyTag(BB2MobileTranslator
                .getString("SalesOrderListPage.Territory"), territory, false,
                null);

        String state = item.getState();
        String stateLabel = Util.createPropertyTag(BB2MobileTranslator
                .getString("SalesOrderListPage.State"), state, false, null);

        String country = item.getCountry();
        String countryLabel = Util.createPropertyTag(BB2MobileTranslator
                .getString("SalesOrderListPage.Country"), country, false, null);

        String shipVia = item.getShipVia();
        String shipViaLabel = Util.createPropertyTag(BB2MobileTranslator
                .getString("SalesOrderListPage.ShipVia"), shipVia, false, null);
        // The concatenation order sets the top-to-bottom order of the right column.
        return projectNameLabel + relatedDocLabel + salesCodeLabel
                + onHandQtyLabel + onOrderQtyLabel + onDemandQtyLabel
                + onSipLabel + onSitLabel + shippedQtyLabel + shortQtyLabel
                + mfgLabel + mpnLabel + regionLabel + territoryLabel
                + stateLabel + countryLabel + shipViaLabel;
    }

    @Override
    public String[] getItemTitleLink(Object vo)
    {
        // Callers read the array by position: index 0 is the sales order detail URI and index 1 is
        // the title text.
        String[] result = new String[2];

        SalesOrderItemListResult item = (SalesOrderItemListResult) vo;

        String soNumber = item.getSoNumber();
        String link = Util.getSalesOrderDetailURI(soNumber);
        result[0] = link;

        // The title is the order number and item number joined by a dot, then a space and the part
        // number. For example, order "SO100", item 3 and part "P-7" give "SO100.3 P-7".
        // getPartPk() must not be null, or the part number lookup throws.
        String soId = soNumber + "." + item.getSoItemNumber();
        String partNumber = item.getPartPk().getPartNumber();
        result[1] = soId + " " + partNumber;

        return result;
    }

}
