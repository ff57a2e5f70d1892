/*
 * Serializable data holder for a work instruction, identified by a WorkOrderWorkInstructionPK. It
 * carries part identification, who changed it and when, a version number, authoring and approval
 * details, an effective date, a status, and a set of WorkOrderWorkInstructionSequence children.
 * Callers build it through one of two constructors or the no-arg constructor plus setters.
 * Identity, equality, hashing and toString all read pk and nothing else.
 */
package bb.access.po;

import bb.common.WorkOrderWorkInstructionPK;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * An object that represents a row in the WORK_ORDER_WORK_INSTRUCTION table.
 * 
 */
public class WorkOrderWorkInstruction extends PO implements Serializable {

	/**
	 * The only field that toString, equals and hashCode read, so it must be set before an instance
	 * is put in a hash set or map. Changing it afterwards leaves the instance filed under its old
	 * hash.
	 */
	private WorkOrderWorkInstructionPK pk;

	private String partNumber;

	private String partType;

	private String partFrom;// 01_P02

	private String setId;// 00ZZ

	private String lastChangeUser;

	private Date lastChangeDate;

	private Integer version;

	private Date adate;

	private String workInstructionRev;

	private String defaultWi;

	private String author;

	private String approvedBy;

	private Date approved;

	private Date effectiveDate;

	/**
	 * proofreader, description and comment start as empty strings and no constructor assigns them,
	 * so they stay empty until their setters are called.
	 */
	private String proofreader="";
	
	private String status;

	private String description="";

	/**
	 * The constructors and setSequences store the caller's Set reference itself, so later changes
	 * made through that set also show up here.
	 */
	private Set<WorkOrderWorkInstructionSequence> sequences;
	
	private String comment="";

	/**
	 * Fills every field except the three that default to empty strings.
	 */
	public WorkOrderWorkInstruction(WorkOrderWorkInstructionPK pk,
			String partNumber, String partType, String partFrom, String setId,
			String lastChangeUser, Date lastChangeDate, Integer version,
			Date adate, String workInstructionRev, String defaultWi,
			String author, String approvedBy, Date approved, Date effectiveDate,
			String status, Set sequences) {
		this.pk = pk;
		this.partNumber = partNumber;
		this.partType = partType;
		this.partFrom = partFrom;
		this.setId = setId;
		this.lastChangeUser = lastChangeUser;
		this.lastChangeDate = lastChangeDate;
		this.version = version;
		this.adate = adate;
		this.workInstructionRev = workInstructionRev;
		this.defaultWi = defaultWi;
		this.author = author;
		this.approvedBy = approvedBy;
		this.approved = approved;
		this.effectiveDate = effectiveDate;
		this.status = status;
		this.sequences = sequences;
	}

	public WorkOrderWorkInstruction() {
	}

	/**
	 * Unlike the full constructor, this one leaves lastChangeDate, adate and approved null.
	 */
	public WorkOrderWorkInstruction(WorkOrderWorkInstructionPK pk,
			String partNumber, String partType, String partFrom, String setId,
			String lastChangeUser, Integer version, String workInstructionRev,
			String defaultWi, String author, String approvedBy,
			Date effectiveDate, String status, Set sequences) {
		this.pk = pk;
		this.partNumber = partNumber;
		this.partType = partType;
		this.partFrom = partFrom;
		this.setId = setId;
		this.lastChangeUser = lastChangeUser;
		this.version = version;
		this.workInstructionRev = workInstructionRev;
		this.defaultWi = defaultWi;
		this.author = author;
		this.approvedBy = approvedBy;
		this.effectiveDate = effectiveDate;
		this.status = status;
		this.sequences = sequences;
	}

	public WorkOrderWorkInstructionPK getPk() {
		return this.pk;
	}

	public void setPk(WorkOrderWorkInstructionPK pk) {
		this.pk = pk;
	}

	public String getPartNumber() {
		return this.partNumber;
	}

	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}

	public String getPartType() {
		return this.partType;
	}

	public void setPartType(String partType) {
		this.partType = partType;
	}

	public String getPartFrom() {
		return this.partFrom;
	}

	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}

	public String getSetId() {
		return this.setId;
	}

	public void setSetId(String setId) {
		this.setId = setId;
	}

	public String getLastChangeUser() {
		return this.lastChangeUser;
	}

	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}

	public Date getLastChangeDate() {
		return this.lastChangeDate;
	}

	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}

	public Integer getVersion() {
		return this.version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public Date getAdate() {
		return this.adate;
	}

	public void setAdate(Date adate) {
		this.adate = adate;
	}

	public String getWorkInstructionRev() {
		return this.workInstructionRev;
	}

	public void setWorkInstructionRev(String workInstructionRev) {
		this.workInstructionRev = workInstructionRev;
	}

	public String getDefaultWi() {
		return this.defaultWi;
	}

	public void setDefaultWi(String defaultWi) {
		this.defaultWi = defaultWi;
	}

	public String getAuthor() {
		return this.author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getApprovedBy() {
		return this.approvedBy;
	}

	public void setApprovedBy(String approvedBy) {
		this.approvedBy = approvedBy;
	}

	public Date getApproved() {
		return this.approved;
	}

	public void setApproved(Date approved) {
		this.approved = approved;
	}

	public Date getEffectiveDate() {
		return this.effectiveDate;
	}

	public void setEffectiveDate(Date effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	public String getStatus() {
		return this.status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Returns the same set object this instance holds, so adding or removing through it changes
	 * this instance's children.
	 */
	public Set getSequences() {
		return this.sequences;
	}

	public void setSequences(Set sequences) {
		this.sequences = sequences;
	}

	public String getProofreader() {
		return proofreader;
	}

	public void setProofreader(String proofreader) {
		this.proofreader = proofreader;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String toString() {
		return new ToStringBuilder(this).append("pk", getPk()).toString();
	}

	/**
	 * Equality rests on pk alone through EqualsBuilder, so two instances with equal pk are equal
	 * whatever their other fields hold. Two instances whose pk are both null also compare equal,
	 * and a subclass instance passes the instanceof check.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof WorkOrderWorkInstruction)) {
			return false;
		}
		WorkOrderWorkInstruction castOther = (WorkOrderWorkInstruction) other;
		return new EqualsBuilder().append(this.getPk(), castOther.getPk())
				.isEquals();
	}

	/**
	 * Hashes pk only, matching equals, so equal instances share a hash code.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getPk()).toHashCode();
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

}
