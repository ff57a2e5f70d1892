/*
 * Holds the header of a work order's work instruction: part references, revision, author and
 * approval data, change tracking, quantity, work order dates, and the set of
 * WorkOrderWorkInstructionSequenceVO steps it contains. The class only stores values, and equals,
 * hashCode and toString rely on pk alone. Most fields start null. The exceptions are qty, which
 * starts at one, and proofreader, description and comment, which start as empty strings.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class WorkOrderWorkInstructionVO extends VO implements Serializable{

	/**
	 * Sole input to equals and hashCode, so two instances that both have a null pk are equal.
	 */
	private WorkOrderWorkInstructionPK pk; 
  private String partNumber;
  private String partType ;
  private String partFrom;
  private String setId;
  private String lastChangeUser ;
  private Date lastChangeDate;
  private Integer version;
  private Date adate; //Added date
  private String workInstructionRev; //WO revision //traveler revision
  private String defaultWi; //default traveler
  private String author; //Author user
  private String approvedBy;
  private Date approved ;
  private Date effectiveDate;
  private String proofreader = "";
  private String status; //status(Created,Open,Close) 
  /**
   * Description(Chinese)
   */
  private String description = ""; 
  /**
   * Sequences
   */
  private Set<WorkOrderWorkInstructionSequenceVO> sequences;
    /**
   * Qty
   */
  private BigDecimal qty = BigDecimal.ONE;  
  
  /** 
   * WorkOrder start Date
   */
  private Date woStartDate = null;  
  
  /** 
   * WorkOrder require Date
   */
  private Date woRequireDate = null;  
  

  private String comment = "";

  public WorkOrderWorkInstructionPK getPk() {
		return pk;
	}

	public void setPk(WorkOrderWorkInstructionPK pk) {
		this.pk = pk;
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

	public String getPartFrom() {
		return partFrom;
	}

	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}

	public String getSetId() {
		return setId;
	}

	public void setSetId(String setId) {
		this.setId = setId;
	}

	public String getLastChangeUser() {
		return lastChangeUser;
	}

	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}

	public Date getLastChangeDate() {
		return lastChangeDate;
	}

	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public Date getAdate() {
		return adate;
	}

	public void setAdate(Date adate) {
		this.adate = adate;
	}

	public String getWorkInstructionRev() {
		return workInstructionRev;
	}

	public void setWorkInstructionRev(String workInstructionRev) {
		this.workInstructionRev = workInstructionRev;
	}

	public String getDefaultWi() {
		return defaultWi;
	}

	public void setDefaultWi(String defaultWi) {
		this.defaultWi = defaultWi;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getApprovedBy() {
		return approvedBy;
	}

	public void setApprovedBy(String approvedBy) {
		this.approvedBy = approvedBy;
	}

	public Date getApproved() {
		return approved;
	}

	public void setApproved(Date approved) {
		this.approved = approved;
	}

	public Date getEffectiveDate() {
		return effectiveDate;
	}

	public void setEffectiveDate(Date effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Returns the field itself as a raw Set, not a copy, so changes made through it alter this
	 * object's steps. It is null until setSequences is called.
	 */
	public Set getSequences() {
		return sequences;
	}

	/**
	 * Assigns a raw Set to the typed field without a check. Callers must put only
	 * WorkOrderWorkInstructionSequenceVO in it, or code that reads elements by that type fails
	 * with ClassCastException. Because steps compare by pk, steps with equal pk occupy one slot in
	 * the set.
	 */
	public void setSequences(Set sequences) {
		this.sequences = sequences;
	}

	public String getProofreader() {
		return proofreader;
	}

	public void setProofreader(String proofreader) {
		this.proofreader = proofreader;
	}

	public Date getWoRequireDate() {
		return woRequireDate;
	}

	public void setWoRequireDate(Date woRequireDate) {
		this.woRequireDate = woRequireDate;
	}

	public Date getWoStartDate() {
		return woStartDate;
	}

	public void setWoStartDate(Date woStartDate) {
		this.woStartDate = woStartDate;
	}

	/**
	 * Defaults to BigDecimal.ONE, and the setter accepts null or zero without any check.
	 */
	public BigDecimal getQty() {
		return qty;
	}

	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}


	/**
	 * Shows only pk, so sequences, dates and approval data never appear in the output.
	 */
	public String toString() {
  	return new ToStringBuilder(this)
        .append("pk", getPk())
        .toString();
  }


  /**
   * The instanceof test makes a null argument return false and lets subclasses match on pk.
   */
  public boolean equals(Object other) {
    if ( !(other instanceof WorkOrderWorkInstructionVO) ) return false;
    WorkOrderWorkInstructionVO castOther = (WorkOrderWorkInstructionVO) other;
    return new EqualsBuilder()
        .append(this.getPk(), castOther.getPk())
        .isEquals();
  }

  /**
   * Hash comes from pk only, so pk must not change while the instance is held in a hash-based set
   * or map.
   */
  public int hashCode() {
    return new HashCodeBuilder()
      .append(getPk())
      .toHashCode();
  }

  public String getComment() {
    return comment;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }
  
  
}
