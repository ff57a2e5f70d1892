/*
 * Carries one work order item's step at a work center for load display: sequence number, planned
 * and actual dates, hours and progress flags. Every member is a plain field with accessors, and
 * nothing here computes progress from the dates.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class WorkOrderItemSeqWCLoadResult implements Serializable{

	private WorkOrderItemPK pk = null;
	private String seqNumber = "";
	private String workCenter = "";
	/**
	 * All four dates start null, so a row with no plan or actual dates reads as null rather than
	 * as some default time.
	 */
	private Date startDate = null;
	private Date endDate = null;
	private Date actualStartDate = null;
	private Date actualEndDate   = null;

	private BigDecimal hours = BigDecimal.ZERO;
	private boolean finish = false;
	private boolean focusWC = false;
	/**
	 * Outsourcing is kept as text starting at NO, not as a boolean like finish and focusWC.
	 */
	private String outSourcing="NO";
	/**
	 * Primitive fields default to 0 and can never be null, so a percent of 0 cannot be told apart
	 * from one that was never set.
	 */
	private double completePercent= 0;
	private int workCenterItem=0;

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public boolean isFinish() {
		return finish;
	}

	public void setFinish(boolean finish) {
		this.finish = finish;
	}

	public boolean isFocusWC() {
		return focusWC;
	}

	public void setFocusWC(boolean focusWC) {
		this.focusWC = focusWC;
	}

	public WorkOrderItemPK getPk() {
		return pk;
	}

	public void setPk(WorkOrderItemPK pk) {
		this.pk = pk;
	}

	public String getSeqNumber() {
		return seqNumber;
	}

	public void setSeqNumber(String seqNumber) {
		this.seqNumber = seqNumber;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public String getWorkCenter() {
		return workCenter;
	}

	public void setWorkCenter(String workCenter) {
		this.workCenter = workCenter;
	}

	public BigDecimal getHours() {
		return hours;
	}

	public void setHours(BigDecimal hours) {
		this.hours = hours;
	}

	public Date getActualEndDate() {
		return actualEndDate;
	}

	public void setActualEndDate(Date actualEndDate) {
		this.actualEndDate = actualEndDate;
	}

	public Date getActualStartDate() {
		return actualStartDate;
	}

	public void setActualStartDate(Date actualStartDate) {
		this.actualStartDate = actualStartDate;
	}

	public double getCompletePercent() {
		return completePercent;
	}

	public void setCompletePercent(double completePercent) {
		this.completePercent = completePercent;
	}

	public String getOutSourcing() {
		return outSourcing;
	}

	public void setOutSourcing(String outSourcing) {
		this.outSourcing = outSourcing;
	}

	public int getWorkCenterItem() {
		return workCenterItem;
	}

	public void setWorkCenterItem(int workCenterItem) {
		this.workCenterItem = workCenterItem;
	}


}
