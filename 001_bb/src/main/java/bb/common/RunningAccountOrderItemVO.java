/*
 * Holds one line of a running account order as a mutable bean: part identity and codes, quantity
 * and pricing, on-hand figures, totals, cost and profit figures, and unit choices. Numeric fields
 * start at BigDecimal.ZERO and text fields at an empty string, except lastSOPrice, which starts
 * null. Nothing here computes a value; each setter stores exactly what it receives, so totals and
 * profit stay consistent only if the caller recomputes them. Identity rests on pk alone, because
 * equals, hashCode and toString read only the key.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class RunningAccountOrderItemVO extends VO implements Serializable{

	/**
	 * Each sort key joins the prefix raoi with a property name; the description key uses the word
	 * description, while the field below is named desc.
	 */
	private static final String ORDER_BY_PARTNUMBER = "raoi.partNumber";
	private static final String ORDER_BY_PARTTYPE = "raoi.partType";
	private static final String ORDER_BY_DESCRIPTION = "raoi.description";
	private static final String ORDER_BY_QUANTITY = "raoi.quantity";
	private static final String ORDER_BY_PRICE = "raoi.price";
	private static final String ORDER_BY_DISCOUNT = "raoi.discount";
	private static final String ORDER_BY_REALTIMEONHAND = "raoi.realTimeOnhand";
	private static final String ORDER_BY_SUBTOTAL = "raoi.subTotal";
	private static final String ORDER_BY_NETTOTAL = "raoi.netTotal";
	private static final String ORDER_BY_TAXTOTAL = "raoi.taxTotal";
	private static final String ORDER_BY_AVGCOST = "raoi.avgCost";
	private static final String ORDER_BY_STDCOST = "raoi.stdCost";
	private static final String ORDER_BY_PROFIT = "raoi.profit";
	private static final String ORDER_BY_PROFITPERCENT = "raoi.profitPercent";
	private static final String ORDER_BY_PROFITBYSTDCOST = "raoi.profitByStdCost";
	private static final String ORDER_BY_PROFITPERCENTBYSTDCOST = "raoi.profitPercentByStdCost";
	private static final String ORDER_BY_DUTYFREE = "raoi.dutyFree";
	private static final String ORDER_BY_MFGPARTNUMBER = "raoi.mfgPartNumber";
	private static final String ORDER_BY_TAX = "raoi.tax";
	private static final String ORDER_BY_MODELNUMBER = "raoi.modelNumber";
	private static final String ORDER_BY_COMMODITYCODE = "raoi.commodityCode";
	private static final String ORDER_BY_PRODUCTCODE = "raoi.productCode";
	
	/**
	 * Starts as a fresh key object rather than null, so equals and hashCode have a key to read on
	 * a new item; setPk can still replace it with null.
	 */
	private RunningAccountOrderItemPK pk = new RunningAccountOrderItemPK();
	
	//part number
	private String partNumber="";
	
	private String partType = "";
	
	//description	
	private String desc = "";
	
	//quantity
	private BigDecimal quantity = BigDecimal.ZERO;
	
	//price for every parts
	private BigDecimal price = BigDecimal.ZERO;
	
	//discount for this item
	private BigDecimal discount = BigDecimal.ZERO;
	
	/**
	 * Three separate on-hand figures are kept (realTimeOnhand, tempOnhand, partOnhand); no code in
	 * this class links them, so updating one leaves the others unchanged.
	 */
	private BigDecimal realTimeOnhand = BigDecimal.ZERO;
	
	private BigDecimal tempOnhand = BigDecimal.ZERO;
	
	/**
	 * The line totals and the cost and profit fields below are plain stored values; none is
	 * derived from quantity, price or discount inside this class.
	 */
	private BigDecimal subTotal = BigDecimal.ZERO;
	
	private BigDecimal netTotal = BigDecimal.ZERO;
	
	private BigDecimal taxTotal = BigDecimal.ZERO;
	
	private BigDecimal freight = BigDecimal.ZERO;
	
	private BigDecimal avgCost = BigDecimal.ZERO;
	
	private BigDecimal stdCost = BigDecimal.ZERO;
	
	private BigDecimal profit = BigDecimal.ZERO;
	
	private BigDecimal profitPercent = BigDecimal.ZERO;
	
	private BigDecimal profitByStdCost = BigDecimal.ZERO;
	
	private BigDecimal profitPercentByStdCost = BigDecimal.ZERO;
	
	private BigDecimal boughtQty = BigDecimal.ZERO;
	
	private BigDecimal partOnhand = BigDecimal.ZERO; 
	
	private boolean dutyFree = false; 
	
	private String mfgPartNumber = "";
	
	private BigDecimal poPrice = BigDecimal.ZERO;
	
	private BigDecimal poPriceProfit = BigDecimal.ZERO;
	
	private BigDecimal poPriceProfitPercent = BigDecimal.ZERO;
	
	private BigDecimal salesPrice = BigDecimal.ZERO;
	
	/**
	 * A raw Set, so the compiler does not check what is put in it; the getter hands out this same
	 * set, and callers that add to it change the item directly.
	 */
	private Set refDoc = new HashSet();
	
	/**
	 * The unit, unitQty and unitPrice fields sit beside quantity and price with no conversion
	 * between them here; a caller that changes one pair must set the other itself.
	 */
	private String unit = "";
	
	private BigDecimal unitQty = BigDecimal.ZERO;
	
	private BigDecimal unitPrice = BigDecimal.ZERO;
	
	/**
	 * Starts as an empty set rather than null, so callers can iterate it on a new item without a
	 * null check.
	 */
	private Set<PartUnitVO> units = new HashSet<PartUnitVO>();
	
	private BigDecimal tax = BigDecimal.ZERO;
	
	private String modelNumber = "";
	
	private String commodityCode = "";
	
	private String productCode = "";
	
	/**
	 * Defaults differ in direction: an item is discountable unless told otherwise, and is not tax
	 * exempt unless told otherwise.
	 */
	private boolean discountable = true;
	
	private boolean partTaxExempt = false;
	
	/**
	 * The only price held as a String, and the only field here that starts null, so readers must
	 * check for null before parsing or showing it.
	 */
	private String lastSOPrice = null;
	
	private BigDecimal priceWhenSold = BigDecimal.ZERO;
	
	private BigDecimal unitPriceWhenSold = BigDecimal.ZERO;
	public RunningAccountOrderItemPK getPk() {
		return pk;
	}
	/**
	 * Replacing the key of an item that already sits in a hashed set changes its hash code, so the
	 * set can no longer find or remove it; set the key before adding the item to any set.
	 */
	public void setPk(RunningAccountOrderItemPK pk) {
		this.pk = pk;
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
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public BigDecimal getQuantity() {
		return quantity;
	}
	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}
	public BigDecimal getPrice() {
		return price;
	}
	public void setPrice(BigDecimal price) {
		this.price = price;
	}
	public BigDecimal getDiscount() {
		return discount;
	}
	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}
	public BigDecimal getRealTimeOnhand() {
		return realTimeOnhand;
	}
	public void setRealTimeOnhand(BigDecimal realTimeOnhand) {
		this.realTimeOnhand = realTimeOnhand;
	}
	public BigDecimal getSubTotal() {
		return subTotal;
	}
	public void setSubTotal(BigDecimal subTotal) {
		this.subTotal = subTotal;
	}
	public BigDecimal getNetTotal() {
		return netTotal;
	}
	public void setNetTotal(BigDecimal netTotal) {
		this.netTotal = netTotal;
	}
	public BigDecimal getTaxTotal() {
		return taxTotal;
	}
	public void setTaxTotal(BigDecimal taxTotal) {
		this.taxTotal = taxTotal;
	}
	public BigDecimal getAvgCost() {
		return avgCost;
	}
	public void setAvgCost(BigDecimal avgCost) {
		this.avgCost = avgCost;
	}
	public BigDecimal getProfit() {
		return profit;
	}
	public void setProfit(BigDecimal profit) {
		this.profit = profit;
	}
	public BigDecimal getProfitPercent() {
		return profitPercent;
	}
	public void setProfitPercent(BigDecimal profitPercent) {
		this.profitPercent = profitPercent;
	}
	public boolean isDutyFree() {
		return dutyFree;
	}
	public void setDutyFree(boolean dutyFree) {
		this.dutyFree = dutyFree;
	}
	   
	public BigDecimal getProfitByStdCost() {
		return profitByStdCost;
	}
	public void setProfitByStdCost(BigDecimal profitByStdCost) {
		this.profitByStdCost = profitByStdCost;
	}
	public BigDecimal getProfitPercentByStdCost() {
		return profitPercentByStdCost;
	}
	public void setProfitPercentByStdCost(BigDecimal profitPercentByStdCost) {
		this.profitPercentByStdCost = profitPercentByStdCost;
	}
	
	public BigDecimal getStdCost() {
		return stdCost;
	}
	public void setStdCost(BigDecimal stdCost) {
		this.stdCost = stdCost;
	}
	/**
	 * Two items are equal when their keys are equal, whatever their part, quantity or price. For
	 * example, two items with equal keys but quantities 1 and 5 count as one entry in a HashSet.
	 */
	public boolean equals(Object obj) {
        if(!(obj instanceof RunningAccountOrderItemVO))
            return false;
        RunningAccountOrderItemVO castOter = (RunningAccountOrderItemVO) obj;
        // EqualsBuilder treats two null keys as equal, so two items whose keys were both set to
        // null also compare equal.
        return new EqualsBuilder().append(getPk(), castOter.getPk()).isEquals();
    }

    /**
     * Reads the same single field as equals, which keeps the equals and hashCode contract for use
     * in hashed collections.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(getPk()).toHashCode();
    }

    /**
     * Only the key is printed, so log output does not show part number, quantity or price.
     */
    public String toString() {
        return new ToStringBuilder(this).append("pk", getPk()).toString();
    }
	public BigDecimal getTempOnhand() {
		return tempOnhand;
	}
	public void setTempOnhand(BigDecimal tempOnhand) {
		this.tempOnhand = tempOnhand;
	}
	/**
	 * Returns the stored set itself, not a copy.
	 */
	public Set getRefDoc() {
		return refDoc;
	}
	public void setRefDoc(Set refDoc) {
		this.refDoc = refDoc;
	}
	public BigDecimal getFreight() {
		return freight;
	}
	public void setFreight(BigDecimal freight) {
		this.freight = freight;
	}
	public String getMfgPartNumber() {
		return mfgPartNumber;
	}
	public void setMfgPartNumber(String mfgPartNumber) {
		this.mfgPartNumber = mfgPartNumber;
	}
	public BigDecimal getBoughtQty() {
		return boughtQty;
	}
	public void setBoughtQty(BigDecimal boughtQty) {
		this.boughtQty = boughtQty;
	}
	public BigDecimal getPartOnhand() {
		return partOnhand;
	}
	public void setPartOnhand(BigDecimal partOnhand) {
		this.partOnhand = partOnhand;
	}
	public BigDecimal getPoPrice() {
		return poPrice;
	}
	public void setPoPrice(BigDecimal poPrice) {
		this.poPrice = poPrice;
	}
	public BigDecimal getPoPriceProfit() {
		return poPriceProfit;
	}
	public void setPoPriceProfit(BigDecimal poPriceProfit) {
		this.poPriceProfit = poPriceProfit;
	}
	public BigDecimal getPoPriceProfitPercent() {
		return poPriceProfitPercent;
	}
	public void setPoPriceProfitPercent(BigDecimal poPriceProfitPercent) {
		this.poPriceProfitPercent = poPriceProfitPercent;
	}
	public BigDecimal getSalesPrice() {
		return salesPrice;
	}
	public void setSalesPrice(BigDecimal salesPrice) {
		this.salesPrice = salesPrice;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	/**
	 * Returns the stored set itself, so adding or removing units here changes the item.
	 */
	public Set<PartUnitVO> getUnits() {
		return units;
	}
	public void setUnits(Set<PartUnitVO> units) {
		this.units = units;
	}
	public BigDecimal getUnitQty() {
		return unitQty;
	}
	public void setUnitQty(BigDecimal unitQty) {
		this.unitQty = unitQty;
	}
	public BigDecimal getUnitPrice() {
		return unitPrice;
	}
	public void setUnitPrice(BigDecimal unitPrice) {
		this.unitPrice = unitPrice;
	}
	public BigDecimal getTax() {
		return tax;
	}
	public void setTax(BigDecimal tax) {
		this.tax = tax;
	}
	public String getModelNumber() {
		return modelNumber;
	}
	public void setModelNumber(String modelNumber) {
		this.modelNumber = modelNumber;
	}
	public String getCommodityCode() {
		return commodityCode;
	}
	public void setCommodityCode(String commodityCode) {
		this.commodityCode = commodityCode;
	}
	public String getProductCode() {
		return productCode;
	}
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	public boolean isDiscountable() {
		return discountable;
	}
	public void setDiscountable(boolean discountable) {
		this.discountable = discountable;
	}
	public String getLastSOPrice() {
		return lastSOPrice;
	}
	public void setLastSOPrice(String lastSOPrice) {
		this.lastSOPrice = lastSOPrice;
	}
	public boolean isPartTaxExempt() {
		return partTaxExempt;
	}
	public void setPartTaxExempt(boolean partTaxExempt) {
		this.partTaxExempt = partTaxExempt;
	}
	public BigDecimal getPriceWhenSold() {
		return priceWhenSold;
	}
	public void setPriceWhenSold(BigDecimal priceWhenSold) {
		this.priceWhenSold = priceWhenSold;
	}
	public BigDecimal getUnitPriceWhenSold() {
		return unitPriceWhenSold;
	}
	public void setUnitPriceWhenSold(BigDecimal unitPriceWhenSold) {
		this.unitPriceWhenSold = unitPriceWhenSold;
	}
	
}
