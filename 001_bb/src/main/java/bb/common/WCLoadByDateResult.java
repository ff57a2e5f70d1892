/*
 * Carries one row of a work center load lookup: the key of a work order work instruction sequence
 * with its part, start and end dates, estimated setup, work center id and description. It has no
 * logic of its own, and each setter stores the value it is given for the matching getter to
 * return.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * A work instruction sequence that loads a work center on the days asked for.
 */
public class WCLoadByDateResult implements Serializable {

	/**
	 * pk, part and the two dates start as null, while estSetup starts at zero and the strings
	 * start empty. Only the first four need null checks on read, unless a setter later stores
	 * null.
	 */
	private WorkOrderWorkInstructionSequencePK pk = null;
	private BB2Part part = null;
	private Date startDate = null;
	private Date endDate = null;
	private BigDecimal estSetup = BigDecimal.ZERO;
	private String workCenterId = "";
	private String description = "";

	public WCLoadByDateResult() {
	}

	public WorkOrderWorkInstructionSequencePK getPk() {
		return pk;
	}

	public void setPk(WorkOrderWorkInstructionSequencePK pk) {
		this.pk = pk;
	}

	public BB2Part getPart() {
		return part;
	}

	public void setPart(BB2Part part) {
		this.part = part;
	}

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

	public BigDecimal getEstSetup() {
		return estSetup;
	}

	public void setEstSetup(BigDecimal estSetup) {
		this.estSetup = estSetup;
	}

	public String getWorkCenterId() {
		return workCenterId;
	}

	public void setWorkCenterId(String workCenterId) {
		this.workCenterId = workCenterId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
