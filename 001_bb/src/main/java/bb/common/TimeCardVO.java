/*
 * Time card record for one employee's work on one work order sequence, holding identity, part,
 * work center, quantities, costs and clock times as independent fields. Nothing here keeps related
 * values in step: totalCost is not computed from hours and cost, seqFinished does not follow
 * seqFinishedPercent, and timeUsed is not derived from timeOn and timeOff. getSeqTimeUsedPercent
 * is the only computed value, and it reads timeUsed and timeEstimated as millisecond counts, so
 * both must be set before it is called.
 */
package bb.common;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Unlike the other beans in this package it neither extends VO nor implements Serializable.
 */
public class TimeCardVO {
	/**
	 * Primitive long, so it is 0 rather than null when unset.
	 */
	private long id = 0;

	private String empID = null;
	private String empName = null;
	private String workOrderNumber = null;
	private String workOrderItemNumber = null;
	private String workOrderItemStatus = null;
	private String vendor = null;
	private String seq = null;
	private String seqDescription = null;
	/**
	 * The flag and the percentage are set separately; setting the percentage to 100 does not flip
	 * the flag.
	 */
	private boolean seqFinished = false;
	private float seqFinishedPercent = 0;
	/**
	 * All quantities start null, and no rule links the entry's finishedQty or rejectedQty to the
	 * sequence totals.
	 */
	private BigDecimal workOrderQty = null;
	private BigDecimal seqTotalFinishedQty = null;
	private BigDecimal seqTotalRejectedQty = null;
	private BigDecimal finishedQty = null;
	private BigDecimal rejectedQty = null;
	/**
	 * hours, cost and totalCost are each set directly; totalCost is not worked out from the other
	 * two.
	 */
	private BigDecimal hours = null;
	private BigDecimal cost = null;
	private BigDecimal totalCost = null;
	private String workCenter = null;
	private String workCenterDescription = null;
	private String partNumber = null;
	private String partType = null;
	private String partDescription = null;
	private Date requiredDate = null;
	private Date timeOn = null; // time card time in
	private Date timeOff = null; // time card time out
	/**
	 * These two Dates serve as durations: getSeqTimeUsedPercent takes their getTime() milliseconds
	 * and divides one by the other.
	 */
	private Date timeUsed = null;
	private Date timeEstimated = null;
	private String type = null;
	private String comments = null;
	private Date lastChangeTime = null;
	private String lastChangeBy = null;

	public TimeCardVO() {
	}

	public String getEmpID() {
		return empID;
	}

	public void setEmpID(String empID) {
		this.empID = empID;
	}

	public String getEmpName() {
		return empName;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public String getWorkOrderNumber() {
		return workOrderNumber;
	}

	public void setWorkOrderNumber(String workOrderNumber) {
		this.workOrderNumber = workOrderNumber;
	}

	public String getWorkOrderItemNumber() {
		return workOrderItemNumber;
	}

	public void setWorkOrderItemNumber(String workOrderItemNumber) {
		this.workOrderItemNumber = workOrderItemNumber;
	}

	public String getVendor() {
		return vendor;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	public String getSeq() {
		return seq;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public String getWorkCenter() {
		return workCenter;
	}

	public void setWorkCenter(String workCenter) {
		this.workCenter = workCenter;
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

	public Date getTimeOn() {
		return timeOn;
	}

	public void setTimeOn(Date timeOn) {
		this.timeOn = timeOn;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public BigDecimal getWorkOrderQty() {
		return workOrderQty;
	}

	public void setWorkOrderQty(BigDecimal workOrderQty) {
		this.workOrderQty = workOrderQty;
	}

	public String getPartDescription() {
		return partDescription;
	}

	public void setPartDescription(String partDescription) {
		this.partDescription = partDescription;
	}

	public String getSeqDescription() {
		return seqDescription;
	}

	public void setSeqDescription(String seqDescription) {
		this.seqDescription = seqDescription;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public boolean isSeqFinished() {
		return seqFinished;
	}

	public void setSeqFinished(boolean seqFinished) {
		this.seqFinished = seqFinished;
	}

	public float getSeqFinishedPercent() {
		return seqFinishedPercent;
	}

	public void setSeqFinishedPercent(float seqFinishedPercent) {
		this.seqFinishedPercent = seqFinishedPercent;
	}

	/**
	 * Returns timeUsed as a percentage of timeEstimated; for example, 5,400,000 ms used against
	 * 7,200,000 ms estimated gives 540,000,000 / 7,200,000 = 75.
	 */
	public float getSeqTimeUsedPercent() {
		// A zero estimate returns 0 instead of dividing by zero, but if either Date is null the
		// getTime() call throws a NullPointerException.
		if (timeEstimated.getTime() != 0)
			return timeUsed.getTime() * 100 / timeEstimated.getTime();
		else
			return 0;
	}

	public String getWorkOrderItemStatus() {
		return workOrderItemStatus;
	}

	public void setWorkOrderItemStatus(String workOrderItemStatus) {
		this.workOrderItemStatus = workOrderItemStatus;
	}

	public BigDecimal getSeqTotalFinishedQty() {
		return seqTotalFinishedQty;
	}

	public void setSeqTotalFinishedQty(BigDecimal seqTotalFinishedQty) {
		this.seqTotalFinishedQty = seqTotalFinishedQty;
	}

	public BigDecimal getSeqTotalRejectedQty() {
		return seqTotalRejectedQty;
	}

	public void setSeqTotalRejectedQty(BigDecimal seqTotalRejectedQty) {
		this.seqTotalRejectedQty = seqTotalRejectedQty;
	}

	public Date getTimeOff() {
		return timeOff;
	}

	public void setTimeOff(Date timeOff) {
		this.timeOff = timeOff;
	}

	public Date getTimeUsed() {
		return timeUsed;
	}

	/**
	 * Stores the Date reference itself, so mutating it later changes the percentage this object
	 * reports.
	 */
	public void setTimeUsed(Date timeUsed) {
		this.timeUsed = timeUsed;
	}

	public Date getTimeEstimated() {
		return timeEstimated;
	}

	public void setTimeEstimated(Date timeEstimated) {
		this.timeEstimated = timeEstimated;
	}

	public String getWorkCenterDescription() {
		return workCenterDescription;
	}

	public void setWorkCenterDescription(String workCenterDescription) {
		this.workCenterDescription = workCenterDescription;
	}

	public BigDecimal getFinishedQty() {
		return finishedQty;
	}

	public void setFinishedQty(BigDecimal finishedQty) {
		this.finishedQty = finishedQty;
	}

	public BigDecimal getRejectedQty() {
		return rejectedQty;
	}

	public void setRejectedQty(BigDecimal rejectedQty) {
		this.rejectedQty = rejectedQty;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public Date getLastChangeTime() {
		return lastChangeTime;
	}

	public void setLastChangeTime(Date lastChangeTime) {
		this.lastChangeTime = lastChangeTime;
	}

	public String getLastChangeBy() {
		return lastChangeBy;
	}

	public void setLastChangeBy(String lastChangeBy) {
		this.lastChangeBy = lastChangeBy;
	}

	public Date getRequiredDate() {
		return requiredDate;
	}

	public void setRequiredDate(Date requiredDate) {
		this.requiredDate = requiredDate;
	}

	public BigDecimal getHours() {
		return hours;
	}

	public void setHours(BigDecimal hours) {
		this.hours = hours;
	}

	public BigDecimal getCost() {
		return cost;
	}

	public void setCost(BigDecimal cost) {
		this.cost = cost;
	}

	public BigDecimal getTotalCost() {
		return totalCost;
	}

	/**
	 * Stored as given, without being checked against hours or cost.
	 */
	public void setTotalCost(BigDecimal totalCost) {
		this.totalCost = totalCost;
	}

}
