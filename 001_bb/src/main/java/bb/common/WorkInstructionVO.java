/*
 * A value object for a work instruction, keyed by a WorkInstructionPK. It carries revision,
 * default flag, author, approver and approval date, proofreader, status, description, comment, a
 * version number and a set of WorkInstructionSequenceVO entries. Field initializers give a new
 * instance working defaults: revision "A", defaultWi "Y", status "NOT APPROVED", empty strings,
 * version 0, an empty sequence set, and three dates taken from BB2TimeFactory at construction.
 * Identity rests on the key alone: equals, hashCode and toString read only pk, so two instances
 * with the same key are equal whatever else they hold.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class WorkInstructionVO extends VO implements Serializable {

    private WorkInstructionPK pk;

    private String lastChangeUser;

    /**
     * This date, adate and effectiveDate are each filled by a call to BB2TimeFactory.getBB2Time()
     * when the instance is built, not when a getter is called.
     */
    private Date lastChangeDate = BB2TimeFactory.getBB2Time();

    private Date adate = BB2TimeFactory.getBB2Time();

    private String workInstructionRev = "A";

    private String defaultWi = "Y";

    private String author = "";

    private String approvedBy = "";

    /**
     * Unlike the other three dates, approved has no initializer, so it stays null until
     * setApproved is called.
     */
    private Date approved = null;

    private Date effectiveDate = BB2TimeFactory.getBB2Time();

    private String proofreader = "";
    
    private String status = "NOT APPROVED";
    
    private String description = "";
    
    /**
     * The version starts at 0. new Integer(0) builds a fresh boxed value rather than reusing the
     * cached one.
     */
    private Integer version = new Integer(0);

    /**
     * Because this is a HashSet, duplicate sequences are judged by the elements' own equals and
     * hashCode.
     */
    private Set<WorkInstructionSequenceVO> sequences = new HashSet<WorkInstructionSequenceVO>();
    
    private String comment = "";
    
    public WorkInstructionVO() {
    }
    
    /**
     * Each listed argument replaces its field's default, including with null. lastChangeDate,
     * adate, approved, proofreader, description, version and comment keep their initializer
     * values. The given set is stored by reference, so later changes to it show through this
     * object. It is a raw Set, so element types are not checked.
     */
    public WorkInstructionVO(WorkInstructionPK pk, String lastChangeUser,
            String workInstructionRev, String defaultWi, String author,
            String approvedBy, Date effectiveDate, String status, Set sequences) {
        super();
        this.pk = pk;
        this.lastChangeUser = lastChangeUser;
        this.workInstructionRev = workInstructionRev;
        this.defaultWi = defaultWi;
        this.author = author;
        this.approvedBy = approvedBy;
        this.effectiveDate = effectiveDate;
        this.status = status;
        this.sequences = sequences;
    }
    
    public WorkInstructionPK getPk() {
        return pk;
    }

    public void setPk(WorkInstructionPK pk) {
        this.pk = pk;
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
     * Returns the stored set itself, not a copy. The getter and setSequences use a raw Set even
     * though the field is generic.
     */
    public Set getSequences() {
        return sequences;
    }

	public Integer getVersion() {
		return version;
	}

	public void setSequences(Set sequences) {
        this.sequences = sequences;
    }

	public void setVersion(Integer version) {
		this.version = version;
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
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }
    
    /**
     * Only pk is compared, and EqualsBuilder treats two null keys as equal, so two unkeyed
     * instances are equal. Changing pk while the object sits in a hash set or serves as a map key
     * breaks later lookups.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof WorkInstructionVO) ) return false;
        WorkInstructionVO castOther = (WorkInstructionVO) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }
    
    /**
     * This uses only pk, matching equals, so equal objects always produce the same hash.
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
