/*
 * Holds one work instruction as a mutable bean with a composite key, audit fields, approval fields
 * and a set of sequences. Identity rests on pk alone: equals and hashCode both read only getPk(),
 * so the two stay consistent and any other field can change while the object sits in a HashSet.
 * Field initializers give a new instance a usable starting state: dated when it is built, revision
 * A, marked default, and status NOT APPROVED.
 */
package bb.access.po;

import bb.common.WorkInstructionPK;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent work instruction; PVFactory copies it to and from WorkInstructionVO.
 */
public class WorkInstruction extends PO implements Serializable {

    private WorkInstructionPK pk;
    private String lastChangeUser;
    /**
     * Each Date initializer runs when the instance is built, so lastChangeDate, adate and
     * effectiveDate start at construction time, not at any later save time.
     */
    private Date lastChangeDate = new Date();
    private Date adate = new Date();
    private String workInstructionRev = "A";
    private String defaultWi = "Y";
    private String author = "";
    private String approvedBy = "";
    /**
     * Stays null until an approval date is set, unlike the other dates, so code that reads it must
     * allow for null on records that have not been approved.
     */
    private Date approved = null;
    private Date effectiveDate = new Date();
    private String status = "NOT APPROVED";
    /**
     * Starts as an empty HashSet so callers can add to it without a null check; getSequences
     * returns this same set, so changes made through it change the object directly, while
     * setSequences replaces the reference.
     */
    private Set sequences = new HashSet();
    private Integer version = new Integer(0);
    private String proofreader = "";
    private String description = "";
    private String comment = "";

    public WorkInstruction() {
    }

    public WorkInstructionPK getPk() {
        return this.pk;
    }

    public void setPk(WorkInstructionPK pk) {
        this.pk = pk;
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

    public Set getSequences() {
        return this.sequences;
    }

    public void setSequences(Set sequences) {
        this.sequences = sequences;
    }

    public Integer getVersion() {
        return this.version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getProofreader() {
        return this.proofreader;
    }

    public void setProofreader(String proofreader) {
        this.proofreader = proofreader;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getComment() {
        return this.comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * Uses instanceof, so a null argument returns false and a subclass instance with the same key
     * also compares equal; only pk is compared.
     */
    public boolean equals(Object other) {
        if (!(other instanceof WorkInstruction)) return false;
        WorkInstruction castOther = (WorkInstruction) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Built from the same single field as equals, which keeps equal objects on equal hash codes.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
