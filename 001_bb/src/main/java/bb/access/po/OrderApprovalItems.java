/*
 * Holds one line of an order approval as a serializable persistence object. Most values are kept
 * twice: an original* copy and a current copy of the part number, type, source, quantities, costs,
 * tax, discount, AP amounts, extended price, dates, status and flags. This lets the before and
 * after state of a line travel together. Every member is a plain field with a getter and setter,
 * and nothing here computes, validates or links values, so callers decide which side to fill and
 * when. Equality, hashing and text output rest only on the original part number, the original part
 * type and ii.
 */
package bb.access.po;

import bb.common.BB2TimeFactory;
import bb.common.OrderApprovalItemsVO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class OrderApprovalItems extends bb.access.po.PO implements Serializable {

	/**
	 * Null until assigned. Because equals and hashCode use it, changing it after the item is
	 * placed in a hash set, or used as a map key, leaves the item under its old hash.
	 */
	private Long                ii                                  = null;
	/**
	 * orderApprovalID and orderApproval are stored independently. Setting one does not update the
	 * other, so the caller must keep them in step.
	 */
	private Long                orderApprovalID                     = null;
	private OrderApproval       orderApproval                       = null;
	/**
	 * The String fields start as empty strings rather than null. Each setter stores whatever it is
	 * given, null included.
	 */
	private String              action                              = "";
	private String              originalOrderItem                   = "";
	private String              originalPartNumber                  = "";
	private String              originalPartType                    = "";
	/**
	 * Both part-source fields start as INVENTORY rather than empty. An item never passed through
	 * setOriginalPartFrom or setPartFrom still reports INVENTORY on both sides.
	 */
	private String              originalPartFrom                    = "INVENTORY";
	private String              originalPartDesc                    = "";
	/**
	 * Amounts start at BigDecimal.ZERO, so arithmetic on a fresh item does not meet null. The
	 * setters do no checks, so passing null removes that guarantee for the field concerned.
	 */
	private BigDecimal          originalQty                         = BigDecimal.ZERO;
	private BigDecimal          originalPoQty                       = BigDecimal.ZERO;
	private BigDecimal          originalAvgCost                     = BigDecimal.ZERO;
	private BigDecimal          originalStdCost                     = BigDecimal.ZERO;
	private BigDecimal          originalDiscount                    = BigDecimal.ZERO;
	private BigDecimal          originalTaxRate                     = BigDecimal.ZERO;
	private BigDecimal          originalAPNet                       = BigDecimal.ZERO;
	private BigDecimal          originalAPOpen                      = BigDecimal.ZERO;
	private BigDecimal          originalExtendPrice                 = BigDecimal.ZERO;
	/**
	 * The four period dates have no default and read null until set.
	 */
	private Date                originalStartDate                   = null;
	private Date                originalEndDate                     = null;
	private String              originalStatus                      = "";
	private String              partNumber                          = "";
	private String              partType                            = "";
	private String              partFrom                            = "INVENTORY";
	private BigDecimal          qty                                 = BigDecimal.ZERO;
	private BigDecimal          poQty                               = BigDecimal.ZERO;
	private BigDecimal          avgCost                             = BigDecimal.ZERO;
	private BigDecimal          stdCost                             = BigDecimal.ZERO;
	private BigDecimal          discount                            = BigDecimal.ZERO;
	private BigDecimal          taxRate                             = BigDecimal.ZERO;
	private BigDecimal          apNet                               = BigDecimal.ZERO;
	private BigDecimal          apOpen                              = BigDecimal.ZERO;
	private BigDecimal          extendPrice                         = BigDecimal.ZERO;
	private Date                startDate                           = null;
	private Date                endDate                             = null;
	/**
	 * Primitive int, so it reads 0 when unset and can never be null, unlike the boxed ii.
	 */
	private int                 delayDays                           = 0;
	private String              revision                            = "";
	private String              dwg                                 = "";
	private String              unit                                = "";
	private String              poUnit                              = "";
	/**
	 * This is the only decimal that starts at BigDecimal.ONE instead of ZERO.
	 */
	private BigDecimal          poUnitRate                          = BigDecimal.ONE;
	private String              shipVia                             = "";
	private String              description                         = "";
	private String              itemComments                        = "";
	private String              itemPrivateNotes                    = "";
	private String              mfg                                 = "";
	private String              mpn                                 = "";
	private String              wiFlag                              = "";
	private String              setId                               = "";
	/**
	 * Filled per instance from BB2TimeFactory.getBB2Time() when the object is constructed,
	 * including through the no-arg constructor. After that it changes only through setOriginal.
	 */
	private Date                original                            = BB2TimeFactory.getBB2Time();
	private String              referenceDoc1                       = "";
	private String              referenceDoc2                       = "";
	private String              status                              = "";
	/**
	 * Both flags start true, so an item nobody touched reports true on the original side and the
	 * current side.
	 */
	private boolean             originalIcrRequiredWhenReceiverNa   = true;
	private boolean             icrRequiredWhenReceiverNa           = true;
	/**
	 * Both start at ZERO. Nothing here derives them from the cost and tax rate fields; they hold
	 * only what a setter put in.
	 */
	private BigDecimal 			originalCostPerUnitWithTax			= BigDecimal.ZERO;
	private BigDecimal 			costPerUnitWithTax					= BigDecimal.ZERO;
	
	/**
	 * Does no work. Every field keeps the initial value given at its declaration, and original
	 * takes the factory time at this point.
	 */
	public OrderApprovalItems() {
	}
		
	public BigDecimal getAvgCost() {
		return avgCost;
	}
	
	/**
	 * Stores the reference as given. A null here replaces the ZERO default, so callers doing
	 * arithmetic on getAvgCost must then guard for it.
	 */
	public void setAvgCost(BigDecimal avgCost) {
		this.avgCost = avgCost;
	}
	

	public BigDecimal getDiscount() {
		return discount;
	}
	
	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}
	
	public Date getEndDate() {
		return this.endDate;
	}
	
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}


	/**
	 * Returned as stored. Nothing here computes it from startDate and endDate, so keeping it
	 * consistent with them is up to the caller.
	 */
	public int getDelayDays() {
		return this.delayDays;
	}
	public void setDelayDays(int delayDays) {
		this.delayDays = delayDays;
	}

	
	public Long getIi() {
		return ii;
	}

	public void setIi(Long ii) {
		this.ii = ii;
	}

	public Long getOrderApprovalID() {
		return orderApprovalID;
	}

	public void setOrderApprovalID(Long orderApprovalID) {
		this.orderApprovalID = orderApprovalID;
	}

	public BigDecimal getOriginalAvgCost() {
		return originalAvgCost;
	}

	/**
	 * Writes only the original side; the current avgCost keeps its own value.
	 */
	public void setOriginalAvgCost(BigDecimal originalAvgCost) {
		this.originalAvgCost = originalAvgCost;
	}
	
	public BigDecimal getOriginalDiscount() {
		return originalDiscount;
	}

	public void setOriginalDiscount(BigDecimal originalDiscount) {
		this.originalDiscount = originalDiscount;
	}

	public Date getOriginalEndDate() {
		return this.originalEndDate;
	}
	public void setOriginalEndDate(Date originalEndDate) {
		this.originalEndDate = originalEndDate;
	}
	
	public String getOriginalOrderItem() {
		return originalOrderItem;
	}

	public void setOriginalOrderItem(String originalOrderItem) {
		this.originalOrderItem = originalOrderItem;
	}

	public String getOriginalPartDesc() {
		return originalPartDesc;
	}
	
	public void setOriginalPartDesc(String originalPartDesc) {
		this.originalPartDesc = originalPartDesc;
	}
	
	public String getOriginalPartNumber() {
		return originalPartNumber;
	}
	
	public void setOriginalPartNumber(String originalPartNumber) {
		this.originalPartNumber = originalPartNumber;
	}
	
	public String getOriginalPartType() {
		return originalPartType;
	}
	
	public void setOriginalPartType(String originalPartType) {
		this.originalPartType = originalPartType;
	}
	
	public BigDecimal getOriginalQty() {
		return originalQty;
	}
	/**
	 * qty and originalQty are separate fields. Setting one leaves the other unchanged, so the
	 * original snapshot survives edits to the current value.
	 */
	public void setOriginalQty(BigDecimal originalQty) {
		this.originalQty = originalQty;
	}
	
	public Date getOriginalStartDate() {
		return this.originalStartDate;
	}
	
	public void setOriginalStartDate(Date originalStartDate) {
		this.originalStartDate = originalStartDate;
	}
	
	public BigDecimal getOriginalStdCost() {
		return this.originalStdCost;
	}
	
	public void setOriginalStdCost(BigDecimal originalStdCost) {
		this.originalStdCost = originalStdCost;
	}
	
	public BigDecimal getOriginalTaxRate() {
		return originalTaxRate;
	}
	
	public void setOriginalTaxRate(BigDecimal originalTaxRate) {
		this.originalTaxRate = originalTaxRate;
	}

	public BigDecimal getQty() {
		return qty;
	}

	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}

	public Date getStartDate() {
		return this.startDate;
	}
	
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	
	public BigDecimal getStdCost() {
		return this.stdCost;
	}
	
	public void setStdCost(BigDecimal stdCost) {
		this.stdCost = stdCost;
	}

	public BigDecimal getTaxRate() {
		return taxRate;
	}

	public void setTaxRate(BigDecimal taxRate) {
		this.taxRate = taxRate;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public OrderApproval getOrderApproval() {
		return orderApproval;
	}

	/**
	 * Stores the reference only. orderApprovalID is neither read from it nor updated.
	 */
	public void setOrderApproval(OrderApproval orderApproval) {
		this.orderApproval = orderApproval;
	}

	/**
	 * Compares originalPartNumber, originalPartType and ii through EqualsBuilder, where two nulls
	 * in the same position count as a match. Current part data, quantities, costs, dates and
	 * status take no part.
	 */
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof OrderApprovalItemsVO))
			return false;
		OrderApprovalItemsVO castOther = (OrderApprovalItemsVO)other;
		return new EqualsBuilder().append(this.getOriginalPartNumber(), castOther.getOriginalPartNumber())
		.append(this.getOriginalPartType(), castOther.getOriginalPartType())
		.append(this.getIi(), castOther.getIi())
		.isEquals();
	}

	/**
	 * Built from the same three values equals compares, in the same order. Current values can
	 * change without moving the hash, but changing ii or the original part fields does move it.
	 */
	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(getOriginalPartNumber()).append(getOriginalPartType()).append(getIi()).toHashCode();
	}

	/**
	 * Shows only the original part number, original part type and ii, under the labels partnumber,
	 * parttype and II. Current values are left out, so two lines with different edits can print
	 * alike.
	 */
	@Override
	public String toString() {
		return new ToStringBuilder(this).append("partnumber", this.getOriginalPartNumber()).append("parttype", this.getOriginalPartType())
		.append("II", this.getIi()).toString();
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
	 * Returns the factory time captured at construction unless setOriginal replaced it.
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

	/**
	 * Reads ONE on a new item, not ZERO. Unlike most amounts here, it has no original*
	 * counterpart.
	 */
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
	
	/**
	 * The AP net, AP open and extended price values follow the same original/current split. Each
	 * side is read and written separately.
	 */
	public BigDecimal getOriginalAPNet() {
		return this.originalAPNet;
	}
	
	public void setOriginalAPNet(BigDecimal originalAPNet) {
		this.originalAPNet = originalAPNet;
	}
	
	public BigDecimal getApNet() {
		return this.apNet;
	}
	
	public void setApNet(BigDecimal apNet) {
		this.apNet = apNet;
	}
	
	public BigDecimal getOriginalExtendPrice() {
		return this.originalExtendPrice;
	}
	
	public void setOriginalExtendPrice(BigDecimal originalExtendPrice) {
		this.originalExtendPrice = originalExtendPrice;
	}
	
	public BigDecimal getExtendPrice() {
		return this.extendPrice;
	}
	
	public void setExtendPrice(BigDecimal extendPrice) {
		this.extendPrice = extendPrice;
	}
	
	public BigDecimal getOriginalAPOpen() {
		return this.originalAPOpen;
	}
	
	public void setOriginalAPOpen(BigDecimal originalAPOpen) {
		this.originalAPOpen = originalAPOpen;
	}
	
	public BigDecimal getApOpen() {
		return this.apOpen;
	}
	
	public void setApOpen(BigDecimal apOpen) {
		this.apOpen = apOpen;
	}

	
	/**
	 * Reads INVENTORY until set, as does getPartFrom.
	 */
	public String getOriginalPartFrom() {
		return originalPartFrom;
	}

	public void setOriginalPartFrom(String originalPartFrom) {
		this.originalPartFrom = originalPartFrom;
	}

	
	public String getPartFrom() {
		return partFrom;
	}

	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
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

	public String getWiFlag() {
		return wiFlag;
	}

	public void setWiFlag(String wiFlag) {
		this.wiFlag = wiFlag;
	}

	public String getSetId() {
		return setId;
	}

	public void setSetId(String setId) {
		this.setId = setId;
	}
	
	public String getStatus() {
		return status;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	/**
	 * The status pair starts empty on both sides. As with the other pairs, setting status does not
	 * touch originalStatus.
	 */
	public String getOriginalStatus() {
		return originalStatus;
	}
	
	public void setOriginalStatus(String originalStatus) {
		this.originalStatus = originalStatus;
	}

	/**
	 * Boolean flags use the is prefix for their getters; both pairs start true.
	 */
	public boolean isOriginalIcrRequiredWhenReceiverNa() {
		return originalIcrRequiredWhenReceiverNa;
	}

	public void setOriginalIcrRequiredWhenReceiverNa(
			boolean originalIcrRequiredWhenReceiverNa) {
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

}
