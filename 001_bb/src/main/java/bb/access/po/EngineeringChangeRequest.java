/*
 * Stores one engineering change request as a bean. The request number alone decides equality,
 * hashing and the printed form. The other fields hold status, dates, people, part details,
 * disposition and review data, plus a set of attached documents. No method reads or changes any
 * other field, so rules linking fields, such as status and closed-out date, belong to whoever
 * calls the setters. Because fields take their defaults at construction, even a bean from the
 * no-argument constructor already has timestamps, status OPEN and priority "3".
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class EngineeringChangeRequest extends PO implements Serializable {

    /**
     * This is the only identity field and starts null. equals, hashCode and toString all read it,
     * so set it before putting the bean in a hash-based collection, and leave it unchanged while
     * it is there.
     */
    private String engineeringChangeRequestNumber;
    /**
     * Each date initialised with new Date() holds the moment this object was built until a setter
     * or loader replaces it. closedOutDate is one of these, so a request that is still open
     * carries a closed-out timestamp too.
     */
    private Date dueDate = new Date();
    private String lastUser = "";
    private Date lastChangeDate = new Date();
    /**
     * Starts at 0 and is only reached through getVersion and setVersion; nothing here increments
     * it.
     */
    private Integer version = new Integer(0);
    /**
     * Default status for a new request; the four-argument constructor replaces it with whatever it
     * is given, null included.
     */
    private String status = "OPEN";
    private Date ecrDate = new Date();
    private String originator = "";
    private String description = "";
    private String approved = "";
    private String partNumber = "";
    /**
     * Has no default, unlike the other text fields, so getPartType returns null until it is set.
     */
    private String partType;
    private String revision = "";
    private String changedByEngineer = "";
    private String engineeringChangeNoticeNumber = "";
    private Date closedOutDate = new Date();
    private String closedOutPrivateNotes = "";
    /**
     * Priority is kept as text starting at "3"; the setter stores any value without a range check.
     */
    private String ecrPriority = "3";
    private String dispositionOfChange = "";
    private String partFrom = "";
    /**
     * Stays null until approval is recorded, unlike the dates that start at construction time.
     */
    private Date approvedDate = null;
    /**
     * Raw Set, so the compiler does not restrict its elements. It starts as an empty HashSet, but
     * the setter can swap in any Set, including null.
     */
    private Set engineeringChangeRequestDocuments = new HashSet();

    private String engGroup = "";
    private String ecrBelongsBom = "";
    private String DispositionStatus = "";
    /**
     * Boxed Boolean starting false. After setCheck(null), getCheck returns null and unboxing that
     * result throws.
     */
    private Boolean check = false;
    private String checkComment = "";

    public EngineeringChangeRequest() {
    }

    /**
     * Sets only the number, status, request date and originator; every other field keeps its
     * declared default.
     */
    public EngineeringChangeRequest(String engineeringChangeRequestNumber, String status, Date ecrDate,
                                    String originator) {
        this.engineeringChangeRequestNumber = engineeringChangeRequestNumber;
        this.status = status;
        this.ecrDate = ecrDate;
        this.originator = originator;
    }

    public String getEngineeringChangeRequestNumber() {
        return this.engineeringChangeRequestNumber;
    }

    public void setEngineeringChangeRequestNumber(String engineeringChangeRequestNumber) {
        this.engineeringChangeRequestNumber = engineeringChangeRequestNumber;
    }

    public Date getDueDate() {
        return this.dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public String getLastUser() {
        return this.lastUser;
    }

    public void setLastUser(String lastUser) {
        this.lastUser = lastUser;
    }

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getEcrDate() {
        return this.ecrDate;
    }

    public void setEcrDate(Date ecrDate) {
        this.ecrDate = ecrDate;
    }

    public String getOriginator() {
        return this.originator;
    }

    public void setOriginator(String originator) {
        this.originator = originator;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getApproved() {
        return this.approved;
    }

    public void setApproved(String approved) {
        this.approved = approved;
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

    public String getRevision() {
        return this.revision;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public String getChangedByEngineer() {
        return this.changedByEngineer;
    }

    public void setChangedByEngineer(String changedByEngineer) {
        this.changedByEngineer = changedByEngineer;
    }

    public String getEngineeringChangeNoticeNumber() {
        return this.engineeringChangeNoticeNumber;
    }

    public void setEngineeringChangeNoticeNumber(String engineeringChangeNoticeNumber) {
        this.engineeringChangeNoticeNumber = engineeringChangeNoticeNumber;
    }

    public Date getClosedOutDate() {
        return this.closedOutDate;
    }

    public void setClosedOutDate(Date closedOutDate) {
        this.closedOutDate = closedOutDate;
    }

    public String getClosedOutPrivateNotes() {
        return this.closedOutPrivateNotes;
    }

    public void setClosedOutPrivateNotes(String closedOutPrivateNotes) {
        this.closedOutPrivateNotes = closedOutPrivateNotes;
    }

    public String getDispositionOfChange() {
        return this.dispositionOfChange;
    }

    public String getPartFrom() {
        return this.partFrom;
    }

    public Integer getVersion() {
        return this.version;
    }

    public void setDispositionOfChange(String dispositionOfChange) {
        this.dispositionOfChange = dispositionOfChange;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    /**
     * Prints only the request number, so two requests with the same number print alike however
     * else they differ.
     */
    public String toString() {
        return new ToStringBuilder(this).append("engineeringChangeRequestNumber",
                getEngineeringChangeRequestNumber()).toString();
    }

    /**
     * Compares only the request number. Two beans with null numbers count as equal, and the
     * instanceof test also lets a subclass instance match.
     */
    public boolean equals(Object other) {
        if (!(other instanceof EngineeringChangeRequest)) {
            return false;
        }
        EngineeringChangeRequest castOther = (EngineeringChangeRequest) other;
    return new EqualsBuilder().append(this.getEngineeringChangeRequestNumber(),
                castOther.getEngineeringChangeRequestNumber()).isEquals();
    }

    /**
     * Uses the same single field as equals, so equal beans hash alike. With a null number,
     * HashCodeBuilder multiplies its start value 17 by 37, so every such bean hashes to 629.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(getEngineeringChangeRequestNumber()).toHashCode();
    }

    /**
     * Returns the held set itself, so adding to it changes this request's documents directly.
     */
    public Set getEngineeringChangeRequestDocuments() {
        return engineeringChangeRequestDocuments;
    }

    public void setEngineeringChangeRequestDocuments(Set engineeringChangeRequestDocuments) {
        this.engineeringChangeRequestDocuments = engineeringChangeRequestDocuments;
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        this.approvedDate = approvedDate;
    }

    public String getEcrPriority() {
        return ecrPriority;
    }

    public void setEcrPriority(String ecrPriority) {
        this.ecrPriority = ecrPriority;
    }

    public String getEngGroup() {
        return engGroup;
    }

    public void setEngGroup(String engGroup) {
        this.engGroup = engGroup;
    }

    public String getDispositionStatus() {
        return DispositionStatus;
    }

    public void setDispositionStatus(String dispositionStatus) {
        DispositionStatus = dispositionStatus;
    }

    public String getEcrBelongsBom() {
        return ecrBelongsBom;
    }

    public void setEcrBelongsBom(String ecrBelongsBom) {
        this.ecrBelongsBom = ecrBelongsBom;
    }

    public Boolean getCheck() {
        return check;
    }

    public void setCheck(Boolean check) {
        this.check = check;
    }

    public String getCheckComment() {
        return checkComment;
    }

    public void setCheckComment(String checkComment) {
        this.checkComment = checkComment;
    }
}
