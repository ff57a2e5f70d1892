/*
 * Represents a corrective action request as a bean keyed by carNumber. It records the origin,
 * entry details, status, department, the part concerned, reference documents, the observed
 * condition, the proposed and approved action, due dates, close-out details, responsibility, root
 * cause and a set of attached document records. Values are stored and returned exactly as given,
 * without validation. Most string fields start as "", three dates start at the moment of
 * construction, and the other dates stay null until set. Equality, hashing and the text form
 * depend only on carNumber, so edits to any other field leave an instance's identity unchanged.
 */
package bb.access.po;

import bb.common.OrderDocumentVO;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class CorrectiveActionRequest extends PO implements Serializable {
    /**
     * Identity key. It stays null until the long constructor or setCarNumber fills it, and two
     * requests whose carNumber is still null are equal.
     */
    private String carNumber;
    /**
     * dueDate and lastChangeUser have no initializer, so after the default constructor their
     * getters return null, unlike the string fields below, which start as "".
     */
    private Date dueDate;
    private String lastChangeUser;
    /**
     * lastChangeDate, adate and dateEntered each get their own new Date taken at construction, so
     * they hold the creation time until a setter replaces them.
     */
    private java.util.Date lastChangeDate = new Date();
    private java.util.Date adate = new Date();
    private String origin = "";
    private Date dateEntered = new Date();
    private String enteredBy = "";
    /**
     * A new request starts as "OPEN"; this class never changes the status on its own.
     */
    private String status = "OPEN";
    private String departmentId = "";
    private String departName = "";
    private String partNumber = "";
    /**
     * Defaults to "P/A"; nothing here checks which strings are allowed.
     */
    private String partType = "P/A";
    private String modelNumber = "";
    private String revision = "";
    private String description = "";
    private String thirdParty = "";
    private String refDoc1 = "";
    private String refDoc2 = "";
    private String conditionDescription = "";
    private String conditionNotedBy = "";
    private String conditionAcknowledgedBy = "";
    private String proposedAction = "";
    private String proposedBy = "";
    /**
     * proposedActionDate, implementionDue and closedOutDate have no initializer, so their getters
     * return null until a value is set.
     */
    private Date proposedActionDate;
    private String approvedBy = "";
    private Date implementionDue;
    private String closedOutBy = "";
    private Date closedOutDate;
    private String closedOutComments = "";
    private String closedOutPrivateNotes = "";
    private String responsibility = "";
    /**
     * Starts at 1. This class never increments it, so it changes only through setVersion.
     */
    private Integer version = new Integer(1);
    private String partFrom = "INVENTORY";
    private String recordedBy = "";
    private String rootCause = "";
    /**
     * Starts as an empty HashSet, so getAcrDocuments on a new object returns an empty set, not
     * null. Membership and duplicate detection follow OrderDocumentVO's equals and hashCode.
     */
    private Set<OrderDocumentVO> acrDocuments = new HashSet<OrderDocumentVO>();

    /**
     * default constructor
     */
    public CorrectiveActionRequest() {
    }

    /**
     * Assigns each argument to its field, replacing the field defaults even with null; passing
     * null for status, for example, gives a null status instead of "OPEN". Fields that are not
     * parameters keep their initial values: description, conditionDescription, proposedAction,
     * closedOutComments, closedOutPrivateNotes, responsibility, recordedBy and rootCause stay "",
     * lastChangeDate and adate keep the construction time, version stays 1, partFrom stays
     * "INVENTORY" and acrDocuments stays an empty set.
     */
    public CorrectiveActionRequest(String carNumber, Date dueDate, String lastChangeUser,
                                   String origin, Date dateEntered, String enteredBy, String status, String departmentId, String departName,
                                   String partNumber, String partType, String modelNumber, String revision, String thirdParty, String refDoc1,
                                   String refDoc2, String conditionNotedBy, String conditionAcknowledgedBy, String proposedBy,
                                   Date proposedActionDate, String approvedBy, Date implementionDue, String closedOutBy,
                                   Date closedOutDate) {
        this.carNumber = carNumber;
        this.dueDate = dueDate;
        this.lastChangeUser = lastChangeUser;
        this.origin = origin;
        // Overwrites the construction-time default, so a null argument leaves dateEntered null.
        this.dateEntered = dateEntered;
        this.enteredBy = enteredBy;
        this.status = status;
        this.departmentId = departmentId;
        this.departName = departName;
        this.partNumber = partNumber;
        this.partType = partType;
        this.modelNumber = modelNumber;
        this.revision = revision;
        this.thirdParty = thirdParty;
        this.refDoc1 = refDoc1;
        this.refDoc2 = refDoc2;
        this.conditionNotedBy = conditionNotedBy;
        this.conditionAcknowledgedBy = conditionAcknowledgedBy;
        this.proposedBy = proposedBy;
        this.proposedActionDate = proposedActionDate;
        this.approvedBy = approvedBy;
        this.implementionDue = implementionDue;
        this.closedOutBy = closedOutBy;
        this.closedOutDate = closedOutDate;
    }

    public String getRecordedBy() {
        return recordedBy;
    }

    public void setRecordedBy(String recordedBy) {
        this.recordedBy = recordedBy;
    }

    public String getRootCause() {
        return rootCause;
    }

    public void setRootCause(String rootCause) {
        this.rootCause = rootCause;
    }

    public String getCarNumber() {
        return this.carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public Date getDueDate() {
        return this.dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public String getLastChangeUser() {
        return this.lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    public java.util.Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(java.util.Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public java.util.Date getAdate() {
        return this.adate;
    }

    public void setAdate(java.util.Date adate) {
        this.adate = adate;
    }


    public String getOrigin() {
        return this.origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public Date getDateEntered() {
        return this.dateEntered;
    }

    public void setDateEntered(Date dateEntered) {
        this.dateEntered = dateEntered;
    }

    public String getEnteredBy() {
        return this.enteredBy;
    }

    public void setEnteredBy(String enteredBy) {
        this.enteredBy = enteredBy;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDepartmentId() {
        return this.departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartName() {
        return this.departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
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

    public String getModelNumber() {
        return this.modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public String getRevision() {
        return this.revision;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public String getThirdParty() {
        return this.thirdParty;
    }

    public void setThirdParty(String thirdParty) {
        this.thirdParty = thirdParty;
    }

    public String getRefDoc1() {
        return this.refDoc1;
    }

    public void setRefDoc1(String refDoc1) {
        this.refDoc1 = refDoc1;
    }

    public String getRefDoc2() {
        return this.refDoc2;
    }

    public void setRefDoc2(String refDoc2) {
        this.refDoc2 = refDoc2;
    }


    public String getConditionDescription() {
        return this.conditionDescription;
    }

    public void setConditionDescription(String conditionDescription) {
        this.conditionDescription = conditionDescription;
    }

    public String getConditionNotedBy() {
        return this.conditionNotedBy;
    }

    public void setConditionNotedBy(String conditionNotedBy) {
        this.conditionNotedBy = conditionNotedBy;
    }

    public String getConditionAcknowledgedBy() {
        return this.conditionAcknowledgedBy;
    }

    public void setConditionAcknowledgedBy(String conditionAcknowledgedBy) {
        this.conditionAcknowledgedBy = conditionAcknowledgedBy;
    }

    public String getProposedAction() {
        return this.proposedAction;
    }

    public void setProposedAction(String proposedAction) {
        this.proposedAction = proposedAction;
    }

    public String getProposedBy() {
        return this.proposedBy;
    }

    public void setProposedBy(String proposedBy) {
        this.proposedBy = proposedBy;
    }

    public Date getProposedActionDate() {
        return this.proposedActionDate;
    }

    public void setProposedActionDate(Date proposedActionDate) {
        this.proposedActionDate = proposedActionDate;
    }

    public String getApprovedBy() {
        return this.approvedBy;
    }

    public void setApprovedBy(String approvedBy) {
        this.approvedBy = approvedBy;
    }

    public Date getImplementionDue() {
        return this.implementionDue;
    }

    public void setImplementionDue(Date implementionDue) {
        this.implementionDue = implementionDue;
    }

    public String getClosedOutBy() {
        return this.closedOutBy;
    }

    public void setClosedOutBy(String closedOutBy) {
        this.closedOutBy = closedOutBy;
    }

    public Date getClosedOutDate() {
        return this.closedOutDate;
    }

    public void setClosedOutDate(Date closedOutDate) {
        this.closedOutDate = closedOutDate;
    }


    public String getClosedOutComments() {
        return closedOutComments;
    }

    public void setClosedOutComments(String closedOutComments) {
        this.closedOutComments = closedOutComments;
    }


    public String getClosedOutPrivateNotes() {
        return closedOutPrivateNotes;
    }

    public Integer getVersion() {
        return version;
    }

    public String getPartFrom() {
        return partFrom;
    }

    public void setClosedOutPrivateNotes(String closedOutPrivateNotes) {
        this.closedOutPrivateNotes = closedOutPrivateNotes;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    /**
     * Uses the commons-lang default style, which gives the class name, an identity hash and only
     * carNumber, for example CorrectiveActionRequest@1a2b[carNumber=C1].
     */
    public String toString() {
        return new ToStringBuilder(this).append("carNumber", getCarNumber()).toString();
    }

    public boolean equals(Object other) {
        // instanceof also rejects null. Only carNumber is compared, so two requests with carNumber
        // "C1" but different statuses are equal.
        if (!(other instanceof CorrectiveActionRequest))
            return false;
        CorrectiveActionRequest castOther = (CorrectiveActionRequest) other;
        return new EqualsBuilder().append(this.getCarNumber(),
                castOther.getCarNumber()).isEquals();
    }

    /**
     * Uses carNumber alone to match equals; changing carNumber while the request is in a
     * hash-based set or is a map key leaves it filed under its old hash.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(getCarNumber()).toHashCode();
    }


    public String getResponsibility() {
        return responsibility;
    }

    public void setResponsibility(String responsibility) {
        this.responsibility = responsibility;
    }

    /**
     * Returns the stored set itself, so adding or removing documents through the result changes
     * this request's collection directly.
     */
    public Set<OrderDocumentVO> getAcrDocuments()
    {
        return acrDocuments;
    }

    /**
     * Replaces the reference rather than copying entries; passing null makes getAcrDocuments
     * return null afterwards.
     */
    public void setAcrDocuments(Set<OrderDocumentVO> acrDocuments)
    {
        this.acrDocuments = acrDocuments;
    }

}
