/*
 * Carries one row of a per-part summary of sales order items: the part key (number, type, from),
 * description, commodity code and several quantity figures. The string constants are sort
 * expressions over columns with the aliases soi, ps and pt, one per sortable figure, for callers
 * to pick from; this class only stores them. All fields start null, since none has a default, and
 * each setter stores its value as given without cross-checking the others.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class SalesOrderItemGroupByPartListResult implements Serializable  {
    /**
     * Sorts by all three parts of the part key in turn, so rows sharing a part number are further
     * ordered by partType and then by partFrom.
     */
    public static final String ORDER_BY_PARTNUMBER= "soi.partNumber,soi.partType,soi.partFrom";
    public static final String ORDER_BY_DESCRIPTION= "ps.description";
    public static final String ORDER_BY_ONHAND= "pt.onhand";
    public static final String ORDER_BY_ONORDER= "pt.onOrderQty";
    public static final String ORDER_BY_ONDEMAND= "pt.onDemandQty";
    /**
     * Sorting by on-demand-in-order uses the ordered quantity of the item rows, and
     * in-SIP-in-order below uses their sipQty.
     */
    public static final String ORDER_BY_ONDEMANDINSO= "soi.quantityOrdered";
    public static final String ORDER_BY_INSIP= "pt.shipInProcessQty";
    public static final String ORDER_BY_INSIPINSO= "soi.sipQty";
    /**
     * Computes the open amount rather than naming a single column: with 10 ordered, 4 shipped and
     * 3 in sipQty, rows sort on 10 - 4 - 3 = 3.
     */
    public static final String ORDER_BY_NOTSHIPPEDQTY = "soi.quantityOrdered - soi.quantityShipped-soi.sipQty";
    public static final String ORDER_BY_SHIPPEDQTY = "soi.quantityShipped";
    
    private String partNumber;
    private String partType;
    private String partFrom;
    private String description;
    private String commodityCode;
    private BigDecimal quantityOrdered;
    private BigDecimal onhand;
    private BigDecimal onOrder;
    private BigDecimal quantityShipped;
    private BigDecimal onDemand;
    private BigDecimal onDemandInSO;
    private BigDecimal inSIP;
    private BigDecimal inSIPInSO;
    /**
     * Set from outside and not recalculated from quantityOrdered or quantityShipped here;
     * shippedQty below is likewise a separate field from quantityShipped.
     */
    private BigDecimal notShippedQty;
    private BigDecimal shippedQty;
    
    public BigDecimal getOnOrder() {
		return onOrder;
	}

	public void setOnOrder(BigDecimal onOrder) {
		this.onOrder = onOrder;
	}

	public BigDecimal getOnDemand() {
		return onDemand;
	}

	public void setOnDemand(BigDecimal onDemand) {
		this.onDemand = onDemand;
	}

	public BigDecimal getOnDemandInSO() {
		return onDemandInSO;
	}

	public void setOnDemandInSO(BigDecimal onDemandInSO) {
		this.onDemandInSO = onDemandInSO;
	}

	public BigDecimal getInSIP() {
		return inSIP;
	}

	public void setInSIP(BigDecimal inSIP) {
		this.inSIP = inSIP;
	}

	public BigDecimal getInSIPInSO() {
		return inSIPInSO;
	}

	public void setInSIPInSO(BigDecimal inSIPInSO) {
		this.inSIPInSO = inSIPInSO;
	}

	public BigDecimal getNotShippedQty() {
		return notShippedQty;
	}

	public void setNotShippedQty(BigDecimal notShippedQty) {
		this.notShippedQty = notShippedQty;
	}

	public BigDecimal getShippedQty() {
		return shippedQty;
	}

	public void setShippedQty(BigDecimal shippedQty) {
		this.shippedQty = shippedQty;
	}

	public String getCommodityCode() {
		return commodityCode;
	}

	public void setCommodityCode(String commodityCode) {
		this.commodityCode = commodityCode;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public BigDecimal getOnhand() {
		return onhand;
	}

	public void setOnhand(BigDecimal onhand) {
		this.onhand = onhand;
	}

	public String getPartFrom() {
		return partFrom;
	}

	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}

	public String getPartNumber() {
		return partNumber;
	}

	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}

	public String getPartType() {
		return partType;
	}

	public void setPartType(String partType) {
		this.partType = partType;
	}

	public BigDecimal getQuantityOrdered() {
		return quantityOrdered;
	}

	public void setQuantityOrdered(BigDecimal quantityOrdered) {
		this.quantityOrdered = quantityOrdered;
	}

	public BigDecimal getQuantityShipped() {
		return quantityShipped;
	}

	public void setQuantityShipped(BigDecimal quantityShipped) {
		this.quantityShipped = quantityShipped;
	}

    
    
}
