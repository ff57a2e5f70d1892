/*
 * Carries the planned dates, actual dates, hours, complete percent and work center item of one
 * work instruction sequence, identified by its pk. Setters store values exactly as given and
 * getters return them; no value is derived from another here.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * The planned and actual dates of a work instruction sequence: the end date follows from hours
 * when they are given; a complete percent of 100 finishes the sequence.
 */
public class WorkOrderWorkInstructionSequenceDateAgent implements Serializable {

	/**
	 * Null until set. The class has no equals or hashCode of its own, so two agents with the same
	 * pk are still unequal objects.
	 */
	private WorkOrderWorkInstructionSequencePK pk = null;
	private Date startDate = null;
	private Date endDate = null;
	private Date actualStartDate = null;
	private Date actualEndDate = null;
	/**
	 * Null means no hours were given, which stays distinct from a BigDecimal zero.
	 */
	private BigDecimal hours = null;
	/**
	 * Plain int with no range check: the setter accepts any value, and the default 0 cannot be
	 * told apart from a real 0 percent.
	 */
	private int completePercent = 0;
	private int workCenterItem = 0;

	public WorkOrderWorkInstructionSequenceDateAgent() {
	}

	public WorkOrderWorkInstructionSequencePK getPk() {
		return pk;
	}

	public void setPk(WorkOrderWorkInstructionSequencePK pk) {
		this.pk = pk;
	}

	/**
	 * Returns the stored Date instance, so a caller changing it changes this agent.
	 */
	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Date getActualStartDate() {
		return actualStartDate;
	}

	public void setActualStartDate(Date actualStartDate) {
		this.actualStartDate = actualStartDate;
	}

	public Date getActualEndDate() {
		return actualEndDate;
	}

	public void setActualEndDate(Date actualEndDate) {
		this.actualEndDate = actualEndDate;
	}

	public BigDecimal getHours() {
		return hours;
	}

	public void setHours(BigDecimal hours) {
		this.hours = hours;
	}

	public int getCompletePercent() {
		return completePercent;
	}

	public void setCompletePercent(int completePercent) {
		this.completePercent = completePercent;
	}

	public int getWorkCenterItem() {
		return workCenterItem;
	}

	public void setWorkCenterItem(int workCenterItem) {
		this.workCenterItem = workCenterItem;
	}
}
