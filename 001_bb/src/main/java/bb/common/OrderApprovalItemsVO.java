/*
 * Holds one order-approval line item as paired values: an "original" snapshot and a current value
 * for part identity, quantities, costs, discount, tax rate, dates, status, extended price,
 * tax-inclusive unit cost and a receiver flag. Only plain getters and setters touch the fields,
 * and no field is computed from another here, so a caller that changes qty or costs must also set
 * extendPrice or costPerUnitWithTax itself. Equality, hash code and string form all read only
 * originalPartNumber, originalPartType and ii. Two items that differ in every current value still
 * compare equal when those three match.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class OrderApprovalItemsVO extends VO implements Serializable {

	/**
	 * One of the three identity fields read by equals and hashCode. It starts null, and
	 * EqualsBuilder treats two nulls as equal, so two new items with the same original part number
	 * and type compare equal before ii is set.
	 */
	private Long ii = null;
	private String action = "";
	/**
	 * Kept apart from orderApproval below: neither setter updates the other, so a caller must keep
	 * the id and the linked object in step.
	 */
	private Long orderApprovalID = null;
	private OrderApprovalVO orderApproval = null;
	private String originalOrderItem = "";
	private String originalPartNumber = "";
	/**
	 * Defaults to "INVENTORY", the same default as partFrom, so an item whose part source is never
	 * set reports that value on both sides.
	 */
	private String originalPartFrom = "INVENTORY";
	private String originalPartType = "";
	private String originalPartDesc = "";

	/**
	 * The numeric fields start at BigDecimal.ZERO rather than null, so a fresh item can be read
	 * and summed without null checks. Any setter can still store null, because none of them checks
	 * its argument.
	 */
	private BigDecimal originalQty = BigDecimal.ZERO;
	private BigDecimal originalPoQty = BigDecimal.ZERO;
	private BigDecimal originalAvgCost = BigDecimal.ZERO;
	private BigDecimal originalStdCost = BigDecimal.ZERO;
	private BigDecimal originalDiscount = BigDecimal.ZERO;
	private BigDecimal originalTaxRate = BigDecimal.ZERO;
	private Date originalStartDate = null;
	private Date originalEndDate = null;
	private String originalStatus = "";

	private String partNumber = "";
	private String partType = "";
	private String partFrom = "INVENTORY";
	private BigDecimal qty = BigDecimal.ZERO;
	private BigDecimal poQty = BigDecimal.ZERO;
	private BigDecimal avgCost = BigDecimal.ZERO;
	private BigDecimal stdCost = BigDecimal.ZERO;
	private BigDecimal discount = BigDecimal.ZERO;
	private BigDecimal taxRate = BigDecimal.ZERO;
	private Date startDate = null;
	private Date endDate = null;
	/**
	 * A primitive int, so it is 0 until set and can never be null, unlike the Date and BigDecimal
	 * fields.
	 */
	private int delayDays = 0;

	private String revision = "";
	private String dwg = "";
	private String unit = "";
	private String poUnit = "";
	/**
	 * Defaults to ONE, unlike the other numbers. Multiplying or dividing a quantity by the default
	 * leaves it unchanged (5 stays 5), where a zero default would zero the product or make a
	 * division fail.
	 */
	private BigDecimal poUnitRate = BigDecimal.ONE;
	private String shipVia = "";
	private String description = "";
	private String itemComments = "";
	private String itemPrivateNotes = "";
	private String mfg = "";
	private String mpn = "";

	/**
	 * Set once, when the object is built, from BB2TimeFactory.getBB2Time(). Later changes to other
	 * fields do not refresh it; only setOriginal replaces it.
	 */
	private Date original = BB2TimeFactory.getBB2Time();
	private BigDecimal originalExtendPrice = BigDecimal.ZERO;
	private BigDecimal extendPrice = BigDecimal.ZERO;

	private String referenceDoc1 = "";
	private String referenceDoc2 = "";
	private String status = "";
	/**
	 * Both flags start true, so an item reports the requirement as on until a caller turns it off.
	 */
	private boolean originalIcrRequiredWhenReceiverNa = true;
	private boolean icrRequiredWhenReceiverNa = true;
	/**
	 * Stored, not derived from cost and taxRate, so it holds whatever the caller last set.
	 */
	private BigDecimal originalCostPerUnitWithTax = BigDecimal.ZERO;
	private BigDecimal costPerUnitWithTax = BigDecimal.ZERO;

	public OrderApprovalItemsVO() {
	}

	public String getOriginalPartFrom() {
		return originalPartFrom;
	}

	public void setOriginalPartFrom(String originalPartFrom) {
		this.originalPartFrom = originalPartFrom;
	}

	public BigDecimal getAvgCost() {
		return avgCost;
	}

	public BigDecimal getDiscount() {
		return discount;
	}

	public Date getEndDate() {
		return endDate;
	}

	public int getDelayDays() {
		return delayDays;
	}

	public void setDelayDays(int delayDays) {
		this.delayDays = delayDays;
	}

	public Long getIi() {
		return ii;
	}

	public Long getOrderApprovalID() {
		return orderApprovalID;
	}

	public BigDecimal getOriginalAvgCost() {
		return originalAvgCost;
	}

	public BigDecimal getOriginalDiscount() {
		return originalDiscount;
	}

	public Date getOriginalEndDate() {
		return originalEndDate;
	}

	public String getOriginalOrderItem() {
		return originalOrderItem;
	}

	public String getOriginalPartDesc() {
		return originalPartDesc;
	}

	public String getOriginalPartNumber() {
		return originalPartNumber;
	}

	public String getOriginalPartType() {
		return originalPartType;
	}

	public BigDecimal getOriginalQty() {
		return originalQty;
	}

	public Date getOriginalStartDate() {
		return originalStartDate;
	}

	public BigDecimal getOriginalStdCost() {
		return originalStdCost;
	}

	public BigDecimal getOriginalTaxRate() {
		return originalTaxRate;
	}

	public BigDecimal getQty() {
		return qty;
	}

	public Date getStartDate() {
		return startDate;
	}

	public BigDecimal getStdCost() {
		return stdCost;
	}

	public BigDecimal getTaxRate() {
		return taxRate;
	}

	public void setAvgCost(BigDecimal decimal) {
		avgCost = decimal;
	}

	public void setDiscount(BigDecimal decimal) {
		discount = decimal;
	}

	public void setEndDate(Date date) {
		endDate = date;
	}

	public void setIi(Long long1) {
		ii = long1;
	}

	public void setOrderApprovalID(Long long1) {
		orderApprovalID = long1;
	}

	public void setOriginalAvgCost(BigDecimal decimal) {
		originalAvgCost = decimal;
	}

	public void setOriginalDiscount(BigDecimal decimal) {
		originalDiscount = decimal;
	}

	public void setOriginalEndDate(Date date) {
		originalEndDate = date;
	}

	public void setOriginalOrderItem(String string) {
		originalOrderItem = string;
	}

	public void setOriginalPartDesc(String string) {
		originalPartDesc = string;
	}

	public void setOriginalPartNumber(String string) {
		originalPartNumber = string;
	}

	public void setOriginalPartType(String string) {
		originalPartType = string;
	}

	public void setOriginalQty(BigDecimal decimal) {
		originalQty = decimal;
	}

	public void setOriginalStartDate(Date date) {
		originalStartDate = date;
	}

	public void setOriginalStdCost(BigDecimal decimal) {
		originalStdCost = decimal;
	}

	public void setOriginalTaxRate(BigDecimal decimal) {
		originalTaxRate = decimal;
	}

	public void setQty(BigDecimal decimal) {
		qty = decimal;
	}

	public void setStartDate(Date date) {
		startDate = date;
	}

	public void setStdCost(BigDecimal decimal) {
		stdCost = decimal;
	}

	public void setTaxRate(BigDecimal decimal) {
		taxRate = decimal;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public OrderApprovalVO getOrderApproval() {
		return orderApproval;
	}

	public void setOrderApproval(OrderApprovalVO orderApproval) {
		this.orderApproval = orderApproval;
	}

	/**
	 * Compares only originalPartNumber, originalPartType and ii, in that order; current values,
	 * action and the approval link are ignored. A null argument or any non-OrderApprovalItemsVO
	 * returns false. Because the fields are mutable, they must not change while the item sits in a
	 * hash-based set or map.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof OrderApprovalItemsVO))
			return false;
		OrderApprovalItemsVO castOther = (OrderApprovalItemsVO) other;
		return new EqualsBuilder()
			.append(this.getOriginalPartNumber(), castOther.getOriginalPartNumber())
			.append(this.getOriginalPartType(), castOther.getOriginalPartType())
			.append(this.getIi(), castOther.getIi())
			.isEquals();
	}

	/**
	 * Built from the same three fields as equals, so items that are equal get the same hash code.
	 */
	public int hashCode() {
		return new HashCodeBuilder()
			.append(getOriginalPartNumber())
			.append(getOriginalPartType())
			.append(getIi())
			.toHashCode();
	}

	/**
	 * The "partnumber" and "parttype" labels show the original part values, not the current
	 * partNumber and partType fields.
	 */
	public String toString() {
		return new ToStringBuilder(this)
			.append("partnumber", this.getOriginalPartNumber())
			.append("parttype", this.getOriginalPartType())
			.append("II", this.getIi())
			.toString();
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

	public BigDecimal getOriginalPoQty() {
		return originalPoQty;
	}

	public void setOriginalPoQty(BigDecimal originalPoQty) {
		this.originalPoQty = originalPoQty;
	}

	public BigDecimal getPoQty() {
		return poQty;
	}

	public void setPoQty(BigDecimal poQty) {
		this.poQty = poQty;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDwg() {
		return dwg;
	}

	public void setDwg(String dwg) {
		this.dwg = dwg;
	}

	public String getItemComments() {
		return itemComments;
	}

	public void setItemComments(String itemComments) {
		this.itemComments = itemComments;
	}

	public String getItemPrivateNotes() {
		return itemPrivateNotes;
	}

	public void setItemPrivateNotes(String itemPrivateNotes) {
		this.itemPrivateNotes = itemPrivateNotes;
	}

	public String getMfg() {
		return mfg;
	}

	public void setMfg(String mfg) {
		this.mfg = mfg;
	}

	public String getMpn() {
		return mpn;
	}

	public void setMpn(String mpn) {
		this.mpn = mpn;
	}

	/**
	 * Returns the stored Date object itself, so changing that Date also changes this item's value.
	 */
	public Date getOriginal() {
		return original;
	}

	public void setOriginal(Date original) {
		this.original = original;
	}

	public String getPoUnit() {
		return poUnit;
	}

	public void setPoUnit(String poUnit) {
		this.poUnit = poUnit;
	}

	public BigDecimal getPoUnitRate() {
		return poUnitRate;
	}

	public void setPoUnitRate(BigDecimal poUnitRate) {
		this.poUnitRate = poUnitRate;
	}

	public String getRevision() {
		return revision;
	}

	public void setRevision(String revision) {
		this.revision = revision;
	}

	public String getShipVia() {
		return shipVia;
	}

	public void setShipVia(String shipVia) {
		this.shipVia = shipVia;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public BigDecimal getOriginalExtendPrice() {
		return originalExtendPrice;
	}

	public void setOriginalExtendPrice(BigDecimal originalExtendPrice) {
		this.originalExtendPrice = originalExtendPrice;
	}

	public BigDecimal getExtendPrice() {
		return extendPrice;
	}

	public void setExtendPrice(BigDecimal extendPrice) {
		this.extendPrice = extendPrice;
	}

	public String getReferenceDoc1() {
		return referenceDoc1;
	}

	public void setReferenceDoc1(String referenceDoc1) {
		this.referenceDoc1 = referenceDoc1;
	}

	public String getReferenceDoc2() {
		return referenceDoc2;
	}

	public void setReferenceDoc2(String referenceDoc2) {
		this.referenceDoc2 = referenceDoc2;
	}

	public String getOriginalStatus() {
		return originalStatus;
	}

	public void setOriginalStatus(String originalStatus) {
		this.originalStatus = originalStatus;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public boolean isOriginalIcrRequiredWhenReceiverNa() {
		return originalIcrRequiredWhenReceiverNa;
	}

	public void setOriginalIcrRequiredWhenReceiverNa(boolean originalIcrRequiredWhenReceiverNa) {
		this.originalIcrRequiredWhenReceiverNa = originalIcrRequiredWhenReceiverNa;
	}

	public boolean isIcrRequiredWhenReceiverNa() {
		return icrRequiredWhenReceiverNa;
	}

	public void setIcrRequiredWhenReceiverNa(boolean icrRequiredWhenReceiverNa) {
		this.icrRequiredWhenReceiverNa = icrRequiredWhenReceiverNa;
	}

	public BigDecimal getOriginalCostPerUnitWithTax() {
		return originalCostPerUnitWithTax;
	}

	public void setOriginalCostPerUnitWithTax(BigDecimal originalCostPerUnitWithTax) {
		this.originalCostPerUnitWithTax = originalCostPerUnitWithTax;
	}

	public BigDecimal getCostPerUnitWithTax() {
		return costPerUnitWithTax;
	}

	public void setCostPerUnitWithTax(BigDecimal costPerUnitWithTax) {
		this.costPerUnitWithTax = costPerUnitWithTax;
	}

	public String getPartFrom() {
		return partFrom;
	}

	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}
}
