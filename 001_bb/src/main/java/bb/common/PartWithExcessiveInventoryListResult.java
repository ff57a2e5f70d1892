/*
 * Holds one row of an excess-inventory listing: part key, stock quantities, min and max limits,
 * usage, unit costs, and the excess quantity and its value. It also supplies the sort expressions
 * a caller can choose from. The ORDER_BY strings are expressions over the aliases pt and ps, so
 * they only work inside a query that defines both. The class does no arithmetic: the excess
 * quantity and the totals are stored as supplied.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class PartWithExcessiveInventoryListResult implements Serializable {

	/**
	 * Sorts by part number only, not by part type.
	 */
	public final static String ORDER_BY_PARTPK = "pt.pk.partNumber";

	public final static String ORDER_BY_ONHAND = "pt.onhand";

	public final static String ORDER_BY_ONORDER = "pt.onOrderQty";

	public final static String ORDER_BY_ONDEMAND = "pt.onDemandQty";

	public final static String ORDER_BY_MINQTY = "pt.minQty";

	public final static String ORDER_BY_MAXQTY = "pt.maxQty";

	public final static String ORDER_BY_YRQTY = "pt.yearUsage";

	public final static String ORDER_BY_QRQTY = "pt.quarterUsage";

	public final static String ORDER_BY_AVGCOST = "pt.averageCost";

	public final static String ORDER_BY_STDCOST = "pt.standardCost";

	public final static String ORDER_BY_DESCRIPTION = "ps.description";

    /**
     * Excess value at average cost; e.g. average cost 2.50 with onhand 10, on order 5 and on
     * demand 12 gives 2.50*(10+5-12) = 7.50.
     */
    public final static String ORDER_BY_EXCESSIVETOTALAVGCOST = "pt.averageCost*(pt.onhand+pt.onOrderQty-pt.onDemandQty)";

    public final static String ORDER_BY_EXCESSIVETOTALSTDCOST = "pt.standardCost*(pt.onhand+pt.onOrderQty-pt.onDemandQty)";

    /**
     * The excess quantity itself. It goes negative when demand exceeds stock plus orders, e.g.
     * 2+0-5 = -3, so in ascending order such rows sort before rows with no excess.
     */
    public final static String ORDER_BY_EXCESSIVEQTY = "pt.onhand+pt.onOrderQty-pt.onDemandQty";

	public final static String ORDER_BY_BUYERCODE= "ps.buyerCode";

	private PartPK partPk;

	private String partFrom;

	private String description;

	private BigDecimal onHand;

	private BigDecimal onOrder;

	private BigDecimal onDemand;

	/**
	 * Set by the caller; nothing here checks that it equals onHand+onOrder-onDemand as in
	 * ORDER_BY_EXCESSIVEQTY.
	 */
	private BigDecimal excessiveQty;

	private BigDecimal minQty;

	private BigDecimal maxQty;

	private BigDecimal yrQty;

	private BigDecimal qrQty;

	private BigDecimal avgCost;

	private BigDecimal stdCost;

    /**
     * Likewise supplied from outside rather than computed from avgCost and excessiveQty.
     */
    private BigDecimal excessiveTotalAvgCost;

    private BigDecimal excessiveTotalStdCost;

    /**
     * The only field with a default; it reads as empty, not null, when never set.
     */
    private String buyerCode = "";

	public String getPartFrom() {
		return partFrom;
	}

	public String getDescription() {
		return description;
	}

	public BigDecimal getExcessiveQty() {
		return excessiveQty;
	}

	public BigDecimal getMinQty() {
		return minQty;
	}

	public BigDecimal getYrQty() {
		return yrQty;
	}

	public BigDecimal getQrQty() {
		return qrQty;
	}

	public BigDecimal getAvgCost() {
		return avgCost;
	}

	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public BigDecimal getOnDemand() {
		return onDemand;
	}

	public void setOnDemand(BigDecimal onDemand) {
		this.onDemand = onDemand;
	}

	public BigDecimal getOnHand() {
		return onHand;
	}

	public void setOnHand(BigDecimal onHand) {
		this.onHand = onHand;
	}

	public BigDecimal getOnOrder() {
		return onOrder;
	}

	public void setOnOrder(BigDecimal onOrder) {
		this.onOrder = onOrder;
	}

	public void setExcessiveQty(BigDecimal excessiveQty) {
		this.excessiveQty = excessiveQty;
	}

	public void setMinQty(BigDecimal minQty) {
		this.minQty = minQty;
	}

	public void setYrQty(BigDecimal yrQty) {
		this.yrQty = yrQty;
	}

	public void setQrQty(BigDecimal qrQty) {
		this.qrQty = qrQty;
	}

	public void setAvgCost(BigDecimal avgCost) {
		this.avgCost = avgCost;
	}

    public BigDecimal getExcessiveTotalAvgCost() {
        return excessiveTotalAvgCost;
    }

    public void setExcessiveTotalAvgCost(BigDecimal excessiveTotalAvgCost) {
        this.excessiveTotalAvgCost = excessiveTotalAvgCost;
    }

    public BigDecimal getExcessiveTotalStdCost() {
        return excessiveTotalStdCost;
    }

    public void setExcessiveTotalStdCost(BigDecimal excessiveTotalStdCost) {
        this.excessiveTotalStdCost = excessiveTotalStdCost;
    }

	public PartPK getPartPk() {
		return partPk;
	}

	public void setPartPk(PartPK partPk) {
		this.partPk = partPk;
	}

	public BigDecimal getStdCost() {
		return stdCost;
	}

	public void setStdCost(BigDecimal stdCost) {
		this.stdCost = stdCost;
	}

	public BigDecimal getMaxQty() {
		return maxQty;
	}

	public void setMaxQty(BigDecimal maxQty) {
		this.maxQty = maxQty;
	}

    public String getBuyerCode() {
        return buyerCode;
    }

    public void setBuyerCode(String buyerCode) {
        this.buyerCode = buyerCode;
    }
}
