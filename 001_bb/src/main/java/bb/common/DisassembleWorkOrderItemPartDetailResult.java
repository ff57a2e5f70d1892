/*
 * Summarises the received parts of one disassemble work order item: its
 * DisassembleWorkOrderItemPK, the part, quantity, dates, review details and a family of cost
 * totals, together with an ordered set of DisassembleWorkOrderItemPartDetailItemResult lines. The
 * class computes nothing. bomCost, receivedCost and shortageCost, their standard-cost
 * counterparts, sumCost, totControlCost, diffCost and varianceCost all hold whatever the caller
 * stores, so any relation among them must be kept by the code that fills the object. All numeric
 * fields start at zero, and the status starts as "OPEN".
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class DisassembleWorkOrderItemPartDetailResult implements Serializable {

	/**
	 * Key and part are null until set; every other field has a default.
	 */
	private DisassembleWorkOrderItemPK disassembleWorkOrderItemPk;
	private PartPK partPk;
	private String partFrom = "INVENTORY";
	private String description = "";
	private BigDecimal quantity = BigDecimal.ZERO;
	private BigDecimal bomCost = BigDecimal.ZERO;
	/**
	 * Both dates hold whatever BB2TimeFactory.getBB2Time() returned when the object was
	 * constructed, so an unset start or receive date is never null.
	 */
	private Date startDate = BB2TimeFactory.getBB2Time();
	private Date receiveDate = BB2TimeFactory.getBB2Time();
	private String wiSetId = "";
	/**
	 * Starts as "OPEN"; setStatus accepts any string.
	 */
	private String status = "OPEN";
	/**
	 * Starts false and changes only through setCostAlarm.
	 */
	private boolean costAlarm = false;
	
	private String reviewedBy = "";
	/**
	 * Stays null until setReviewedDate is called, while reviewedBy and reviewedDesc start as empty
	 * strings.
	 */
	private Date reviewedDate = null;
	private String reviewedDesc = "";
	
	private BigDecimal varianceCost = BigDecimal.ZERO;
	private BigDecimal sumCost = BigDecimal.ZERO;
	private BigDecimal totControlCost = BigDecimal.ZERO;
	private BigDecimal diffCost = BigDecimal.ZERO;
	/**
	 * A raw HashSet: its elements are unordered and untyped, unlike items below.
	 */
	private Set refDocTwoes = new HashSet();
	
	/**
	 * LinkedHashSet keeps item lines in the order they were added; the item class does not
	 * override equals, so each distinct object is kept even when two hold the same data.
	 */
	private Set<DisassembleWorkOrderItemPartDetailItemResult> items = new LinkedHashSet<DisassembleWorkOrderItemPartDetailItemResult>();
	
	private BigDecimal receivedCost = BigDecimal.ZERO;
	private BigDecimal shortageCost = BigDecimal.ZERO;
	private BigDecimal bomStdCost = BigDecimal.ZERO;
	private BigDecimal receivedStdCost = BigDecimal.ZERO;
	private BigDecimal shortageStdCost = BigDecimal.ZERO;

	
	public void setDisassembleWorkOrderItemPk(DisassembleWorkOrderItemPK disassembleWorkOrderItemPk) {
		this.disassembleWorkOrderItemPk = disassembleWorkOrderItemPk;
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
	
	public void setReceiveDate(Date receiveDate) {
		this.receiveDate = receiveDate;
	}
	
	public void setWiSetId(String wiSetId) {
		this.wiSetId = wiSetId;
	}
	
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	/**
	 * Replaces the set reference; passing a HashSet loses the ordering, and passing null makes
	 * getItems return null.
	 */
	public void setItems(Set<DisassembleWorkOrderItemPartDetailItemResult> items) {
		this.items = items;
	}
	public void setBomCost(BigDecimal bomCost) {
		this.bomCost = bomCost;
	}
	public void setReceivedCost(BigDecimal receivedCost) {
		this.receivedCost = receivedCost;
	}
	public void setShortageCost(BigDecimal shortageCost) {
		this.shortageCost = shortageCost;
	}
	
	
	public DisassembleWorkOrderItemPK getDisassembleWorkOrderItemPk() {
		return disassembleWorkOrderItemPk;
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
	
	/**
	 * Reads receiveDate, the field set by setReceiveDate.
	 */
	public Date getReceivedDate() {
		return receiveDate;
	}
	
	public String getWiSetId() {
		return wiSetId;
	}
	
	public String getStatus() {
		return status;
	}
	
	/**
	 * Returns the live set, so adding lines through it changes this result.
	 */
	public Set<DisassembleWorkOrderItemPartDetailItemResult> getItems() {
		return items;
	}
	
	public BigDecimal getBomCost() {
		return bomCost;
	}
	
	public BigDecimal getReceivedCost() {
		return receivedCost;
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

	public BigDecimal getReceivedStdCost() {
		return receivedStdCost;
	}

	public void setReceivedStdCost(BigDecimal receivedStdCost) {
		this.receivedStdCost = receivedStdCost;
	}

	public BigDecimal getShortageStdCost() {
		return shortageStdCost;
	}

	public void setShortageStdCost(BigDecimal shortageStdCost) {
		this.shortageStdCost = shortageStdCost;
	}
	
	
	/**
	 * Returns the same receiveDate field as getReceivedDate, so both names always agree.
	 */
	public Date getReceiveDate() {
		return receiveDate;
	}
}
