/*
 * Extends the part master data with list price, a new list price, an average cost and a standard
 * cost, each a BigDecimal that starts null, unlike the zero defaults in the base class. Its
 * ORDER_BY constants repeat the ps paths, add a two-column key sort and add pt paths for price and
 * cost. Identity stays with the inherited partPk, so these values never affect equality.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class PartBasicInfoWithNewListPrice extends PartBasicInfo implements Serializable {
    /**
     * Comma-separated pair, ordering by part number first and part type second.
     */
    public static final String ORDER_BY_PARTPK = "ps.pk.partNumber,ps.pk.partType";
    public static final String ORDER_BY_DESCRIPTION = "ps.description";
    public static final String ORDER_BY_WEIGHT = "ps.shippingWeight";
    public static final String ORDER_BY_BUYERCODE = "ps.buyerCode";
    public static final String ORDER_BY_HOLD = "ps.hold";
    public static final String ORDER_BY_DRAWING = "ps.drawing";
    public static final String ORDER_BY_MODELNUMBER = "ps.modelNumber";
    public static final String ORDER_BY_COMMODITYCODE = "ps.commodityCode";
    public static final String ORDER_BY_PARTUNIT = "ps.partUnit";
    public static final String ORDER_BY_ORGANIZATION = "ps.engGroup";
    public static final String ORDER_BY_SECURITYLEVEL = "ps.securityLevel";

    public static final String ORDER_BY_LISTPRICE = "pt.listPrice";
    public static final String ORDER_BY_AVGCOST = "pt.averageCost";
    public static final String ORDER_BY_STDCOST = "pt.standardCost";

    /**
     * No initializers, so each getter returns null until its setter runs.
     */
    private BigDecimal listPrice;
    private BigDecimal newListPrice;
    /**
     * A separate field from the inherited averageCost; setting one leaves the other unchanged.
     */
    private BigDecimal avgCost;
    private BigDecimal stdCost;

    public BigDecimal getAvgCost() {
        return avgCost;
    }

    public void setAvgCost(BigDecimal avgCost) {
        this.avgCost = avgCost;
    }

    public BigDecimal getListPrice() {
        return listPrice;
    }

    public void setListPrice(BigDecimal listPrice) {
        this.listPrice = listPrice;
    }

    public BigDecimal getNewListPrice() {
        return newListPrice;
    }

    public void setNewListPrice(BigDecimal newListPrice) {
        this.newListPrice = newListPrice;
    }

    public BigDecimal getStdCost() {
        return stdCost;
    }

    public void setStdCost(BigDecimal stdCost) {
        this.stdCost = stdCost;
    }
}
