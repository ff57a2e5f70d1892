/*
 * Holds one preventive action request: its number, due and entry dates, department, part and
 * reference details, the condition and proposed action with who noted, proposed and approved them,
 * the close-out fields, a version and a set of item records. A new instance starts with status
 * OPEN at version 1, with its last-change, adate and entry dates taken from BB2TimeFactory when it
 * is created. Identity rests on parNumber alone, since equals, hashCode and toString all use only
 * that field. Two requests with the same number are therefore treated as one in sets and maps,
 * whatever their other fields hold.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PreventiveActionRequestVO extends VO implements Serializable {
	
	/**
	 * Sort expressions over an alias par, whose property names match this class's field names.
	 */
	public static final String ORDER_BY_PARNUMBER = "par.parNumber";
	public static final String ORDER_BY_DUEDATE = "par.dueDate";
	public static final String ORDER_BY_LASTCHANGEUSER = "par.lastChangeUser";
	public static final String ORDER_BY_LASTCHANGEDATE = "par.lastChangeDate";
	public static final String ORDER_BY_STATUS = "par.status";
	public static final String ORDER_BY_DEPARTMENTID = "par.departmentId";
	public static final String ORDER_BY_DEPARTMENTNAME = "par.departmentName";
	public static final String ORDER_BY_DATEENTERED = "par.dateEntered";
		
	/**
	 * parNumber stays null until set, and while it is null the request equals every other request
	 * whose number is also null.
	 */
	private String parNumber;
	private Date dueDate;
	private String lastChangeUser;
	/**
	 * Each of these three dates is set by its own call to BB2TimeFactory.getBB2Time() when the
	 * object is built, and setters replace them.
	 */
	private Date lastChangeDate = BB2TimeFactory.getBB2Time();
	private Date adate = BB2TimeFactory.getBB2Time();
	private String origin = "";
	private Date dateEntered = BB2TimeFactory.getBB2Time();
	private String enteredBy = "";
	/**
	 * New requests start with status "OPEN". The other text fields start as "", except parNumber,
	 * lastChangeUser and partFrom, which start null like the due, proposed-action,
	 * implementation-due and close-out dates and the item set.
	 */
	private String status = "OPEN";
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
	private String proposedAction = "";
	private String proposedBy = "";
	private String approvedBy = "";
	private Date proposedActionDate;
	private Date  implementionDue;
	private String closedOutApproval  = "";
	private Date closedOutDate;
	private String closedOutComments = "";
	private String closedOutPrivateNotes = "";
	/**
	 * Version starts at 1 for a new request, and within this class only setVersion changes it.
	 */
	private Integer version = new Integer(1);
		
	/**
	 * Raw Set of item records with no element type. It starts null, and the getter returns the
	 * stored set itself, so changes made through it affect this request.
	 */
	private Set preventiveActionRequestItems;
	private String partFrom;
	
	public String getParNumber() {
		return parNumber;
	}	
	public void setParNumber(String parNumber) {
		this.parNumber = parNumber;
	}
	public Date getDueDate() {
		return dueDate;
	}
	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}
	public Date getAdate() {
		return adate;
	}
	public void setAdate(java.util.Date adate) {
		this.adate = adate;
	}
	public String getOrigin() {
		return origin;
	}
	public void setOrigin(String origin) {
		this.origin = origin;
	}
	public Date getDateEntered() {
		return dateEntered;
	}
	public void setDateEntered(Date dateEntered) {
		this.dateEntered = dateEntered;
	}
	public String getEnteredBy() {
		return enteredBy;
	}
	
	public void setEnteredBy(String enteredBy) {
		this.enteredBy = enteredBy;
	}	
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getDepartmentId() {
		return departmentId;
	}
	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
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
	public String getModelNumber() {
		return modelNumber;
	}
	public void setModelNumber(String modelNumber) {
		this.modelNumber = modelNumber;
	}
	public String getRevision() {
		return revision;
	}
	public void setRevision(String revision) {
		this.revision = revision;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getThirdParty() {
		return thirdParty;
	}
	public void setThirdParty(String thirdParty) {
		this.thirdParty = thirdParty;
	}
	public String getRefDoc1() {
		return refDoc1;
	}
	public void setRefDoc1(String refDoc1) {
		this.refDoc1 = refDoc1;
	}
	public String getRefDoc2() {
		return refDoc2;
	}
	public void setRefDoc2(String refDoc2) {
		this.refDoc2 = refDoc2;
	}
	public String getConditionDescription() {
		return conditionDescription;
	}
	public void setConditionDescription(String conditionDescription) {
		this.conditionDescription = conditionDescription;
	}
	public String getNotedBy() {
		return notedBy;
	}
	public void setNotedBy(String notedBy) {
		this.notedBy = notedBy;
	}
	public String getAcknowledgedBy() {
		return acknowledgedBy;
	}
	public void setAcknowledgedBy(String acknowledgedBy) {
		this.acknowledgedBy = acknowledgedBy;
	}
	public String getProposedAction() {
		return proposedAction;
	}
	public void setProposedAction(String proposedAction) {
		this.proposedAction = proposedAction;
	}
	public String getProposedBy() {
		return proposedBy;
	}
	public void setProposedBy(String proposedBy) {
		this.proposedBy = proposedBy;
	}
	public String getApprovedBy() {
		return approvedBy;
	}
	public void setApprovedBy(String approvedBy) {
		this.approvedBy = approvedBy;
	}
	public Date getProposedActionDate() {
		return proposedActionDate;
	}
	public void setProposedActionDate(Date proposedActionDate) {
		this.proposedActionDate = proposedActionDate;
	}
	public Date getImplementionDue() {
		return implementionDue;
	}
	public void setImplementionDue(Date implementionDue) {
		this.implementionDue = implementionDue;
	}
	public String getClosedOutApproval() {
		return closedOutApproval;
	}
	public void setClosedOutApproval(String closedOutApproval) {
		this.closedOutApproval = closedOutApproval;
	}
	public Date getClosedOutDate() {
		return closedOutDate;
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
	public void setClosedOutPrivateNotes(String closedOutPrivateNotes) {
		this.closedOutPrivateNotes = closedOutPrivateNotes;
	}
	public Set getPreventiveActionRequestItems() {
		return preventiveActionRequestItems;
	}
	public Integer getVersion() {
		return version;
	}
	public String getLastChangeUser() {
		return lastChangeUser;
	}
	public Date getLastChangeDate() {
		return lastChangeDate;
	}
	public String getDepartmentName() {
		return departmentName;
	}
	public String getPartFrom() {
		return partFrom;
	}
	public void setPreventiveActionRequestItems(
			Set preventiveActionRequestItems) {
		this.preventiveActionRequestItems = preventiveActionRequestItems;
	}
	public void setVersion(Integer version) {
		this.version = version;
	}
	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}
	
	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}
	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}
	
	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}
	

	public String toString() {
		// Shows only parNumber, so two requests that differ only in other fields print the same.
		return new ToStringBuilder(this)
		.append("parNumber", getParNumber())
		.toString();
		}
		
		/**
		* Overrides equals so two objects with same key are same.
		*/
		
		public boolean equals(Object other) {
		// Null or anything that is not a PreventiveActionRequestVO gives false. Otherwise only
		// parNumber is compared, with two null numbers counting as equal.
		if ( !(other instanceof PreventiveActionRequestVO ) ) return false;
			PreventiveActionRequestVO castOther = (PreventiveActionRequestVO) other;
			
			return new EqualsBuilder().append(this.getParNumber(), castOther.getParNumber())
			.isEquals();
		}
		
		/**
		* Overrides hashCode
		*/
		public int hashCode() {
			// Hashes parNumber alone to match equals. Changing parNumber while the request sits in
			// a hash-based set or map leaves it filed under the old hash.
			return new HashCodeBuilder()
			.append(getParNumber())
			.toHashCode();
		}
}
