/*
 * Holds one request for change against a work instruction: which part, work center and sequence it
 * concerns, who raised it and when, what change is asked, when it is due, and its approval and
 * revision outcome. Identity is rfcNumber alone, read by equals, hashCode and toString, so every
 * other field can change while the object sits in a set. Initializers open a new request with
 * status OPEN and set id 01, dated and due at construction time, with the approval and revision
 * dates still null.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent work instruction request for change; PVFactory copies it to and from WorkInstructionRequestForChangeVO.
 */
public class WorkInstructionRequestForChange extends PO implements Serializable {

    /**
     * The only String field without an initializer, so a new request has a null number; all such
     * unnumbered requests are equal to each other and hash alike until a number is assigned.
     */
    private String rfcNumber;
    private String partNumber = "";
    private String partType = "";
    private String workCenterId = "";
    private String partFrom = "";
    private String wiSequence = "";
    private String lastChangeUser = "";
    /**
     * lastChangeDate, adate, originatedDate, dueDate and effectiveDate each get the time the
     * instance is built, so a due date left unchanged equals the creation time.
     */
    private Date lastChangeDate = new Date();
    private Date adate = new Date();
    private String origin = "";
    private String departmentId = "";
    private Date originatedDate = new Date();
    private String originator = "";
    private String wiDescription = "";
    private String descriptionOfChange = "";
    private Date dueDate = new Date();
    /**
     * Starts as OPEN; the class itself places no limit on the values set later.
     */
    private String status = "OPEN";
    /**
     * approvedDate and wiRevisedDate stay null until set, so readers must allow for null here,
     * unlike the other dates.
     */
    private Date approvedDate = null;
    private String approvedBy = "";
    /**
     * Starts empty, so a new request carries no revised flag yet; wiRevisedDate beside it starts
     * null.
     */
    private String wasWiRevised = "";
    private Date wiRevisedDate = null;
    private Date effectiveDate = new Date();
    /**
     * Counter starting at 0; the class never increments it itself, so the count changes only
     * through setLastChangeTimes.
     */
    private int lastChangeTimes = 0;
    /**
     * Defaults to "01" rather than empty, unlike the other identifying strings such as partNumber
     * and workCenterId.
     */
    private String setId = "01";

    public WorkInstructionRequestForChange() {
    }

    public String getRfcNumber() {
        return this.rfcNumber;
    }

    public void setRfcNumber(String rfcNumber) {
        this.rfcNumber = rfcNumber;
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

    public String getWorkCenterId() {
        return this.workCenterId;
    }

    public void setWorkCenterId(String workCenterId) {
        this.workCenterId = workCenterId;
    }

    public String getPartFrom() {
        return this.partFrom;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    public String getWiSequence() {
        return this.wiSequence;
    }

    public void setWiSequence(String wiSequence) {
        this.wiSequence = wiSequence;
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

    public String getOrigin() {
        return this.origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getDepartmentId() {
        return this.departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public Date getOriginatedDate() {
        return this.originatedDate;
    }

    public void setOriginatedDate(Date originatedDate) {
        this.originatedDate = originatedDate;
    }

    public String getOriginator() {
        return this.originator;
    }

    public void setOriginator(String originator) {
        this.originator = originator;
    }

    public String getWiDescription() {
        return this.wiDescription;
    }

    public void setWiDescription(String wiDescription) {
        this.wiDescription = wiDescription;
    }

    public String getDescriptionOfChange() {
        return this.descriptionOfChange;
    }

    public void setDescriptionOfChange(String descriptionOfChange) {
        this.descriptionOfChange = descriptionOfChange;
    }

    public Date getDueDate() {
        return this.dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getApprovedDate() {
        return this.approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        this.approvedDate = approvedDate;
    }

    public String getApprovedBy() {
        return this.approvedBy;
    }

    public void setApprovedBy(String approvedBy) {
        this.approvedBy = approvedBy;
    }

    public String getWasWiRevised() {
        return this.wasWiRevised;
    }

    public void setWasWiRevised(String wasWiRevised) {
        this.wasWiRevised = wasWiRevised;
    }

    public Date getWiRevisedDate() {
        return this.wiRevisedDate;
    }

    public void setWiRevisedDate(Date wiRevisedDate) {
        this.wiRevisedDate = wiRevisedDate;
    }

    public Date getEffectiveDate() {
        return this.effectiveDate;
    }

    public void setEffectiveDate(Date effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public int getLastChangeTimes() {
        return this.lastChangeTimes;
    }

    public void setLastChangeTimes(int lastChangeTimes) {
        this.lastChangeTimes = lastChangeTimes;
    }

    public String getSetId() {
        return this.setId;
    }

    public void setSetId(String setId) {
        this.setId = setId;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("rfcNumber", getRfcNumber())
            .toString();
    }

    /**
     * instanceof returns false for null and accepts subclasses; only rfcNumber is compared, and
     * two null numbers count as equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof WorkInstructionRequestForChange)) return false;
        WorkInstructionRequestForChange castOther = (WorkInstructionRequestForChange) other;
        return new EqualsBuilder()
            .append(this.getRfcNumber(), castOther.getRfcNumber())
            .isEquals();
    }

    /**
     * Hashes only rfcNumber, matching equals, so a request's hash changes if its number is set
     * after it was added to a hash-based set.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getRfcNumber())
            .toHashCode();
    }
}
