package bb.access.po;

import java.io.Serializable;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Request record keyed by parNumber, with part details, a proposed action plan and close-out data.
 * New instances start with status OPEN, version 1, and creation and entry dates set to the time of
 * construction.
 */
public class PreventiveActionRequest extends PO implements Serializable {
	private String parNumber;
	private java.util.Date dueDate;
	/**
	 * Unlike most String fields here this one starts as null, as do parNumber and partFrom.
	 */
	private String lastChangeUser;
	private java.util.Date lastChangeDate = new java.util.Date();
	private java.util.Date adate = new java.util.Date();
	private String origin = "";	
	private java.util.Date dateEntered = new java.util.Date();
	private String enteredBy = "";
	private String status = "OPEN";
	// Part information
	private String departmentId = "";
	private String departmentName = "";
	private String partNumber = "";
	private String partType = "";
	private String modelNumber = "";
	private String revision = "";
	private String description = "";
	private String thirdParty = "";
	private String refDoc1 = "";
	private String refDoc2 = "";	
	private String conditionDescription = "";
	private String notedBy = "";
	private String acknowledgedBy = "";
	// Corrective Action Plan Information
	private String proposedAction = "";
	private String proposedBy = "";
	private String approvedBy = "";
	/**
	 * These dates, together with dueDate and closedOutDate, stay null until set.
	 */
	private java.util.Date proposedActionDate;
	private java.util.Date implementionDue;
	// Close out information
	private String closedOutApproval = "";
	private java.util.Date closedOutDate;
	private String closedOutComments = "";
	private String closedOutPrivateNotes = "";
	/**
	 * Starts at 1 for each new instance.
	 */
	private Integer version = new Integer(1);
	/**
	 * Raw Set whose reference is stored and returned as is by its accessors.
	 */
	private Set preventiveActionRequestItems;

	private String partFrom;

	/**
	 * @return the parNumber
	 */
	public String getParNumber() {
		return parNumber;
	}

	/**
	 * @param parNumber
	 *            the parNumber to set
	 */
	public void setParNumber(String parNumber) {
		this.parNumber = parNumber;
	}

	/**
	 * @return the dueDate
	 */
	public java.util.Date getDueDate() {
		return dueDate;
	}

	/**
	 * @param dueDate
	 *            the dueDate to set
	 */
	public void setDueDate(java.util.Date dueDate) {
		this.dueDate = dueDate;
	}

	/**
	 * @return the preventiveActionRequestItems
	 */
	public Set getPreventiveActionRequestItems() {
		return preventiveActionRequestItems;
	}

	/**
	 * @param preventiveActionRequestItems
	 *            the preventiveActionRequestItems to set
	 */
	public void setPreventiveActionRequestItems(Set preventiveActionRequestItems) {
		this.preventiveActionRequestItems = preventiveActionRequestItems;
	}

	/**
	 * @return the acknowledgedBy
	 */
	public String getAcknowledgedBy() {
		return acknowledgedBy;
	}

	/**
	 * @param acknowledgedBy
	 *            the acknowledgedBy to set
	 */
	public void setAcknowledgedBy(String acknowledgedBy) {
		this.acknowledgedBy = acknowledgedBy;
	}

	/**
	 * @return the adate
	 */
	public java.util.Date getAdate() {
		return adate;
	}

	/**
	 * @param adate
	 *            the adate to set
	 */
	public void setAdate(java.util.Date adate) {
		this.adate = adate;
	}

	/**
	 * @return the approvedBy
	 */
	public String getApprovedBy() {
		return approvedBy;
	}

	/**
	 * @param approvedBy
	 *            the approvedBy to set
	 */
	public void setApprovedBy(String approvedBy) {
		this.approvedBy = approvedBy;
	}

	/**
	 * @return the closedOutApproval
	 */
	public String getClosedOutApproval() {
		return closedOutApproval;
	}

	/**
	 * @param closedOutApproval
	 *            the closedOutApproval to set
	 */
	public void setClosedOutApproval(String closedOutApproval) {
		this.closedOutApproval = closedOutApproval;
	}

	/**
	 * @return the closedOutComments
	 */
	public String getClosedOutComments() {
		return closedOutComments;
	}

	/**
	 * @param closedOutComments
	 *            the closedOutComments to set
	 */
	public void setClosedOutComments(String closedOutComments) {
		this.closedOutComments = closedOutComments;
	}

	/**
	 * @return the closedOutDate
	 */
	public java.util.Date getClosedOutDate() {
		return closedOutDate;
	}

	/**
	 * @param closedOutDate
	 *            the closedOutDate to set
	 */
	public void setClosedOutDate(java.util.Date closedOutDate) {
		this.closedOutDate = closedOutDate;
	}

	/**
	 * @return the closedOutPrivateNotes
	 */
	public String getClosedOutPrivateNotes() {
		return closedOutPrivateNotes;
	}

	/**
	 * @param closedOutPrivateNotes
	 *            the closedOutPrivateNotes to set
	 */
	public void setClosedOutPrivateNotes(String closedOutPrivateNotes) {
		this.closedOutPrivateNotes = closedOutPrivateNotes;
	}

	/**
	 * @return the conditionDescription
	 */
	public String getConditionDescription() {
		return conditionDescription;
	}

	/**
	 * @param conditionDescription
	 *            the conditionDescription to set
	 */
	public void setConditionDescription(String conditionDescription) {
		this.conditionDescription = conditionDescription;
	}

	/**
	 * @return the dateEntered
	 */
	public java.util.Date getDateEntered() {
		return dateEntered;
	}

	/**
	 * @param dateEntered
	 *            the dateEntered to set
	 */
	public void setDateEntered(java.util.Date dateEntered) {
		this.dateEntered = dateEntered;
	}

	/**
	 * @return the enteredBy
	 */
	public String getEnteredBy() {
		return enteredBy;
	}

	/**
	 * @param enteredBy
	 *            the enteredBy to set
	 */
	public void setEnteredBy(String enteredBy) {
		this.enteredBy = enteredBy;
	}

	/**
	 * @return the implementionDue
	 */
	public java.util.Date getImplementionDue() {
		return implementionDue;
	}

	/**
	 * @param implementionDue
	 *            the implementionDue to set
	 */
	public void setImplementionDue(java.util.Date implementionDue) {
		this.implementionDue = implementionDue;
	}

	/**
	 * @return the notedBy
	 */
	public String getNotedBy() {
		return notedBy;
	}

	/**
	 * @param notedBy
	 *            the notedBy to set
	 */
	public void setNotedBy(String notedBy) {
		this.notedBy = notedBy;
	}

	/**
	 * @return the origin
	 */
	public String getOrigin() {
		return origin;
	}

	/**
	 * @param origin
	 *            the origin to set
	 */
	public void setOrigin(String origin) {
		this.origin = origin;
	}

	/**
	 * @return the partNumber
	 */
	public String getPartNumber() {
		return partNumber;
	}

	/**
	 * @param partNumber
	 *            the partNumber to set
	 */
	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}

	/**
	 * @return the partType
	 */
	public String getPartType() {
		return partType;
	}

	/**
	 * @param partType
	 *            the partType to set
	 */
	public void setPartType(String partType) {
		this.partType = partType;
	}

	/**
	 * @return the proposedAction
	 */
	public String getProposedAction() {
		return proposedAction;
	}

	/**
	 * @param proposedAction
	 *            the proposedAction to set
	 */
	public void setProposedAction(String proposedAction) {
		this.proposedAction = proposedAction;
	}

	/**
	 * @return the proposedActionDate
	 */
	public java.util.Date getProposedActionDate() {
		return proposedActionDate;
	}

	/**
	 * @param proposedActionDate
	 *            the proposedActionDate to set
	 */
	public void setProposedActionDate(java.util.Date proposedActionDate) {
		this.proposedActionDate = proposedActionDate;
	}

	/**
	 * @return the proposedBy
	 */
	public String getProposedBy() {
		return proposedBy;
	}

	/**
	 * @param proposedBy
	 *            the proposedBy to set
	 */
	public void setProposedBy(String proposedBy) {
		this.proposedBy = proposedBy;
	}

	/**
	 * @return the refDoc1
	 */
	public String getRefDoc1() {
		return refDoc1;
	}

	/**
	 * @param refDoc1
	 *            the refDoc1 to set
	 */
	public void setRefDoc1(String refDoc1) {
		this.refDoc1 = refDoc1;
	}

	/**
	 * @return the refDoc2
	 */
	public String getRefDoc2() {
		return refDoc2;
	}

	/**
	 * @param refDoc2
	 *            the refDoc2 to set
	 */
	public void setRefDoc2(String refDoc2) {
		this.refDoc2 = refDoc2;
	}

	/**
	 * @return the revision
	 */
	public String getRevision() {
		return revision;
	}

	/**
	 * @param revision
	 *            the revision to set
	 */
	public void setRevision(String revision) {
		this.revision = revision;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return the thirdParty
	 */
	public String getThirdParty() {
		return thirdParty;
	}

	/**
	 * @param thirdParty
	 *            the thirdParty to set
	 */
	public void setThirdParty(String thirdParty) {
		this.thirdParty = thirdParty;
	}

	/**
	 * @return the version
	 */
	public java.lang.Integer getVersion() {
		return version;
	}

	/**
	 * @param version
	 *            the version to set
	 */
	public void setVersion(java.lang.Integer version) {
		this.version = version;
	}

	/**
	 * @return the lastChangeUser
	 */
	public String getLastChangeUser() {
		return lastChangeUser;
	}

	/**
	 * @param lastChangeUser
	 *            the lastChangeUser to set
	 */
	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}

	/**
	 * @return the lastChangeDate
	 */
	public java.util.Date getLastChangeDate() {
		return lastChangeDate;
	}

	/**
	 * @param lastChangeDate
	 *            the lastChangeDate to set
	 */
	public void setLastChangeDate(java.util.Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}

	/**
	 * @return the departmentName
	 */

	public String getDepartmentName() {
		return departmentName;
	}

	/**
	 * @param departmentName
	 *            the departmentName to set
	 */

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	/**
	 * @return the departmentId
	 */
	public String getDepartmentId() {
		return departmentId;
	}

	/**
	 * @param departmentId
	 *            the departmentId to set
	 */

	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	/**
	 * Prints only parNumber.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("parNumber", getParNumber())
				.toString();
	}

	/**
	 * Equality uses parNumber alone, which starts as null, so two new unnumbered requests are
	 * equal to each other.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof PreventiveActionRequest))
			return false;
		PreventiveActionRequest castOther = (PreventiveActionRequest) other;
		return new EqualsBuilder().append(this.getParNumber(),
				castOther.getParNumber()).isEquals();
	}

	/**
	 * Uses the same single field as equals; changing parNumber while the object sits in a hashed
	 * collection strands it under its old hash.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getParNumber()).toHashCode();
	}

	/**
	 * @return the partFrom
	 */
	public String getPartFrom() {
		return partFrom;
	}

	/**
	 * @param partFrom
	 *            the partFrom to set
	 */
	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}

}
