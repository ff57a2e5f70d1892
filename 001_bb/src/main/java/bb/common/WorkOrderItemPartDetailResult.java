/*
 * Groups one work order item's part with its per-issue detail rows and the cost totals shown
 * against it. The header fields name the item and part, while items holds one
 * WorkOrderItemPartDetailItemResult per issue, in the order they were added. Cost totals, their
 * standard-cost counterparts and the review fields are only stored: nothing in this class derives
 * them from the rows, so whoever fills the object must keep them consistent.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class WorkOrderItemPartDetailResult implements Serializable{
	private WorkOrderItemPK woItemPk;
	private PartPK partPk;
	/**
	 * A newly built result reads as an inventory part in OPEN status, with empty text fields and
	 * zero quantity and cost.
	 */
	private String partFrom = "INVENTORY";
	private String description = "";
	private BigDecimal quantity = BigDecimal.ZERO;
	private BigDecimal bomCost = BigDecimal.ZERO;
	/**
	 * Both dates are stamped from BB2TimeFactory when each instance is constructed, not when they
	 * are later read.
	 */
	private Date startDate = BB2TimeFactory.getBB2Time();
	private Date deliveryDate = BB2TimeFactory.getBB2Time();
	private String wiFlag = "";  //work instruction flag
	private String wiSetId = "";
	private String status = "OPEN";

	/**
	 * Plain flag with no logic here; it stays false unless a caller sets it.
	 */
	private boolean costAlarm = false;
	
	private String reviewedBy         = "";
	/**
	 * Only the review date starts as null; the other review fields start empty or zero.
	 */
	private Date  reviewedDate        = null;
	private String reviewedDesc      = "";
	private BigDecimal   varianceCost = BigDecimal.ZERO;
	private BigDecimal   sumCost      = BigDecimal.ZERO;
	private BigDecimal   totControlCost = BigDecimal.ZERO;
	private BigDecimal   diffCost     = BigDecimal.ZERO;
	
	/**
	 * Raw HashSet, so the iteration order of reference documents is not kept, unlike the ordered
	 * items set below.
	 */
	private Set refDocTwoes = new HashSet();
	
	
	/**
	 * LinkedHashSet keeps rows in insertion order; the item class shows no equals override, so two
	 * distinct row objects are both kept even when they wrap the same issue.
	 */
	private Set<WorkOrderItemPartDetailItemResult> items = new LinkedHashSet<WorkOrderItemPartDetailItemResult>();
	private BigDecimal issuedCost = BigDecimal.ZERO;
	private BigDecimal shortageCost = BigDecimal.ZERO;
	
	/**
	 * Standard-cost versions of the BOM, issued and shortage totals, held apart from the totals
	 * above and likewise set only from outside.
	 */
	private BigDecimal bomStdCost      = BigDecimal.ZERO;
	private BigDecimal issuedStdCost   = BigDecimal.ZERO;
	private BigDecimal shortageStdCost = BigDecimal.ZERO;
	

	public void setWoItemPk(WorkOrderItemPK woItemPk) {
		this.woItemPk = woItemPk;
	}

	public void setPartPk(PartPK partPk) {
		this.partPk = partPk;
	}

	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public void setDeliveryDate(Date deliveryDate) {
		this.deliveryDate = deliveryDate;
	}

	public void setWiSetId(String wiSetId) {
		this.wiSetId = wiSetId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Replaces the whole set; the getter returns this same instance, so later changes made by the
	 * caller show up here.
	 */
	public void setItems(Set<WorkOrderItemPartDetailItemResult> items) {
		this.items = items;
	}

	public void setBomCost(BigDecimal bomCost) {
		this.bomCost = bomCost;
	}

	public void setIssuedCost(BigDecimal issuedCost) {
		this.issuedCost = issuedCost;
	}

	public void setShortageCost(BigDecimal shortageCost) {
		this.shortageCost = shortageCost;
	}

	  public WorkOrderItemPK getWoItemPk() {
		return woItemPk;
	}

	public PartPK getPartPk() {
		return partPk;
	}

	public String getPartFrom() {
		return partFrom;
	}

	public String getDescription() {
		return description;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	public Date getStartDate() {
		return startDate;
	}

	public Date getDeliveryDate() {
		return deliveryDate;
	}

	public String getWiSetId() {
		return wiSetId;
	}

	public String getStatus() {
		return status;
	}

	public Set<WorkOrderItemPartDetailItemResult> getItems() {
		return items;
	}

	  public BigDecimal getBomCost() {
		return bomCost;
	}

	public BigDecimal getIssuedCost() {
		return issuedCost;
	}

	public BigDecimal getShortageCost() {
		return shortageCost;
	}

	public Set getRefDocTwoes() {
		return refDocTwoes;
	}

	public void setRefDocTwoes(Set refDocTwoes) {
		this.refDocTwoes = refDocTwoes;
	}
	
	public boolean isCostAlarm() {
		return costAlarm;
	}

	public void setCostAlarm(boolean costAlarm) {
		this.costAlarm = costAlarm;
	}

	public String getReviewedBy() {
		return reviewedBy;
	}

	public void setReviewedBy(String reviewedBy) {
		this.reviewedBy = reviewedBy;
	}

	public Date getReviewedDate() {
		return reviewedDate;
	}

	public void setReviewedDate(Date reviewedDate) {
		this.reviewedDate = reviewedDate;
	}

	public String getReviewedDesc() {
		return reviewedDesc;
	}

	public void setReviewedDesc(String reviewedDesc) {
		this.reviewedDesc = reviewedDesc;
	}

	public BigDecimal getDiffCost() {
		return diffCost;
	}

	public void setDiffCost(BigDecimal diffCost) {
		this.diffCost = diffCost;
	}

	public BigDecimal getSumCost() {
		return sumCost;
	}

	public void setSumCost(BigDecimal sumCost) {
		this.sumCost = sumCost;
	}

	public BigDecimal getTotControlCost() {
		return totControlCost;
	}

	public void setTotControlCost(BigDecimal totControlCost) {
		this.totControlCost = totControlCost;
	}

	public BigDecimal getVarianceCost() {
		return varianceCost;
	}

	public void setVarianceCost(BigDecimal varianceCost) {
		this.varianceCost = varianceCost;
	}

	public BigDecimal getBomStdCost() {
		return bomStdCost;
	}

	public void setBomStdCost(BigDecimal bomStdCost) {
		this.bomStdCost = bomStdCost;
	}

	public BigDecimal getIssuedStdCost() {
		return issuedStdCost;
	}

	public void setIssuedStdCost(BigDecimal issuedStdCost) {
		this.issuedStdCost = issuedStdCost;
	}

	public BigDecimal getShortageStdCost() {
		return shortageStdCost;
	}

	public void setShortageStdCost(BigDecimal shortageStdCost) {
		this.shortageStdCost = shortageStdCost;
	}

	/*是否有work instruction的标志*/
	public String getWiFlag() {
		return wiFlag;
	}

	public void setWiFlag(String wiFlag) {
		this.wiFlag = wiFlag;
	}

}
