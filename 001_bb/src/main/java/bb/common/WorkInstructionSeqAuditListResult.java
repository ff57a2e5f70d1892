/*
 * Carries one row of a work instruction sequence audit listing: its key, part and work center
 * descriptions, and the old and new average hours, from which isAudit decides whether the row
 * needs an audit.
 */
package bb.common;

import java.math.BigDecimal;

public class WorkInstructionSeqAuditListResult  implements java.io.Serializable{
	
	/**
	 * Sort keys qualified by alias t; the first sorts on all five key columns in the order
	 * WorkInstructionSequencePK declares them.
	 */
	public static final String ORDER_BY_WISEQPK = "t.partNumber, t.partType, t.partFrom, t.setId, t.sequenceNumber";
	public static final String ORDER_BY_WORKCENTER = "t.workCenter";
	public static final String ORDER_BY_NEWAVGHRS = "t.newAvgHrs";

	private WorkInstructionSequencePK wiSeqPk;
	private String partDesc;
	private String workCenter;
	private String wcDesc;
	private BigDecimal oldAvgHrs;
	private BigDecimal newAvgHrs;

	/**
	 * Both serialization hooks only call the default mechanism, so all six fields are written and
	 * read as usual.
	 */
	private void readObject(java.io.ObjectInputStream ois)
	throws java.io.IOException, ClassNotFoundException {
		ois.defaultReadObject();
	}

	private void writeObject(java.io.ObjectOutputStream oos)
	throws java.io.IOException {
		oos.defaultWriteObject();
	}

	public void setWiSeqPk(WorkInstructionSequencePK wiSeqPk) {
		this.wiSeqPk = wiSeqPk;
	}

	public void setPartDesc(String partDesc) {
		this.partDesc = partDesc;
	}

	public void setWorkCenter(String workCenter) {
		this.workCenter = workCenter;
	}

	public void setWcDesc(String wcDesc) {
		this.wcDesc = wcDesc;
	}

	public void setOldAvgHrs(BigDecimal oldAvgHrs) {
		this.oldAvgHrs = oldAvgHrs;
	}

	public void setNewAvgHrs(BigDecimal newAvgHrs) {
		this.newAvgHrs = newAvgHrs;
	}

	public WorkInstructionSequencePK getWiSeqPk() {
		return wiSeqPk;
	}

	public String getPartDesc() {
		return partDesc;
	}

	public String getWorkCenter() {
		return workCenter;
	}

	public String getWcDesc() {
		return wcDesc;
	}

	public BigDecimal getOldAvgHrs() {
		return oldAvgHrs;
	}

	public BigDecimal getNewAvgHrs() {
		return newAvgHrs;
	}

	/**
	 * A null or zero new average returns false whatever the old one is. For example, new 1.5 and
	 * old 1.2 give a difference of 0.3 and return true; new 1.3 and old 1.2 give 0.1 and return
	 * false; new 0.5 with no old value gives 0.5 and returns true.
	 */
	public boolean isAudit() {
		if (newAvgHrs == null || newAvgHrs.compareTo(BigDecimal.ZERO) == 0)
			return false;

		// A missing old average counts as zero.
		BigDecimal diff = newAvgHrs.subtract(oldAvgHrs == null ? BigDecimal.ZERO : oldAvgHrs).abs();

		// Only differences above 0.2 hours need an audit
		if (diff.compareTo(new BigDecimal(0.2)) <= 0)
			return false;

		return true;
	}

}
