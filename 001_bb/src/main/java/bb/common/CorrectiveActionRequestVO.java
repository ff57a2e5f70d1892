/*
 * Holds one corrective action request: who raised and handled it, the department and part
 * involved, the condition noted, the proposed and approved action, close-out details and attached
 * documents in acrDocuments. Every property is a plain getter and setter pair with no validation,
 * so any value, including null, can be stored. A new request starts as OPEN, with part type P/A,
 * part source INVENTORY, version 1 and timestamps taken when the object is built. Identity rests
 * only on carNumber, since equals, hashCode, toString and uniqueStr read nothing else.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class CorrectiveActionRequestVO extends VO implements Serializable
{
  /**
   * The sort keys are plain property names of this class and match the field names below,
   * including departName and dateEntered.
   */
  public static final String ORDER_BY_CARNUMBER = "carNumber";
  public static final String ORDER_BY_DUEDATE = "dueDate";
  public static final String ORDER_BY_LASTCHANGEUSER = "lastChangeUser";
  public static final String ORDER_BY_LASTCHANGEDATE = "lastChangeDate";
  public static final String ORDER_BY_STATUS = "status";
  public static final String ORDER_BY_DEPARTMENTID = "departmentId";
  public static final String ORDER_BY_PARTNUMBER = "partNumber";
  public static final String ORDER_BY_DEPARTNAME = "departName";
  public static final String ORDER_BY_DATEENTERED = "dateEntered";
  
  
  // Fields    
  private String carNumber;
  
  /**
   * carNumber, dueDate, lastChangeUser and the proposed-action, implementation and close-out dates
   * have no default and stay null until set, unlike the text fields, which start empty.
   */
  private Date dueDate;
  private String lastChangeUser;
  /**
   * Each of these three dates comes from its own call to BB2TimeFactory.getBB2Time() at
   * construction, so every new request carries its own creation-time values; calling the setters
   * overwrites them.
   */
  private Date lastChangeDate = BB2TimeFactory.getBB2Time();
  private Date adate = BB2TimeFactory.getBB2Time();
  private String origin = "";
  private Date dateEntered = BB2TimeFactory.getBB2Time();
  private String enteredBy = "";
  /**
   * A new request begins as OPEN; no method here changes status by itself, and it changes only
   * through setStatus.
   */
  private String status = "OPEN";
  private String departmentId = "";
  private String departName = "";
  private String partNumber = "";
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
  private Date proposedActionDate;
  private String approvedBy = "";
  private Date implementionDue;
  private String closedOutBy = "";
  private Date closedOutDate;
  private String closedOutComments = "";
  private String closedOutPrivateNotes = "";
  /**
   * Starts at 1 for a new request; nothing in this class increments it, so callers set it through
   * setVersion.
   */
  private Integer version = new Integer(1);  
  private String partFrom = "INVENTORY";
  private String responsibility = "";  
  /**
   * Each request gets its own empty HashSet, so new instances never share an attachment set.
   */
  private Set<OrderDocumentVO> acrDocuments = new HashSet<OrderDocumentVO>(); 

  private String recordedBy = "";
  private String rootCause = "";

  public String getRecordedBy() {
	return recordedBy;
 }

 public void setRecordedBy(String recordBy) {
     recordedBy = recordBy;
 }

 public String getRootCause() {
     return rootCause;
 }

 public void setRootCause(String rootCause) {
     this.rootCause = rootCause;
 } 
  
  public String getCarNumber() {
  	return carNumber;
  }
  public void setCarNumber(String carnumber) {
  	this.carNumber = carnumber;
  }
  public Date getDueDate() {
  	return dueDate;
  }
  public void setDueDate(Date duedate) {
  	this.dueDate = duedate;
  }
  public String getLastChangeUser() {
  	return lastChangeUser;
  }
  public void setLastChangeUser(String lastchangeuser) {
  	this.lastChangeUser = lastchangeuser;
  }
  public Date getLastChangeDate() {
  	return lastChangeDate;
  }
  public void setLastChangeDate(Date lastchangedate) {
  	this.lastChangeDate = lastchangedate;
  }
  public Date getAdate() {
  	return adate;
  }
  public void setAdate(Date adates) {
  	this.adate = adates;
  }
  public String getOrigin() {
  	return origin;
  }
  public void setOrigin(String origins) {
  	this.origin = origins;
  }
  public Date getDateEntered() {
  	return dateEntered;
  }
  public void setDateEntered(Date dateentered) {
  	this.dateEntered = dateentered;
  }
  public String getEnteredBy() {
  	return enteredBy;
  }
  public void setEnteredBy(String enteredby) {
  	this.enteredBy = enteredby;
  }
  public String getStatus() {
  	return status;
  }
  public void setStatus(String statuss) {
  	this.status = statuss;
  }
  public String getDepartmentId() {
  	return departmentId;
  }
  public void setDepartmentId(String departmentid) {
  	this.departmentId = departmentid;
  }
  public String getDepartName() {
  	return departName;
  }
  public void setDepartName(String departname) {
  	this.departName = departname;
  }
  public String getPartNumber() {
  	return partNumber;
  }
  public void setPartNumber(String partnumber) {
  	this.partNumber = partnumber;
  }
  public String getPartType() {
  	return partType;
  }
  public void setPartType(String parttype) {
  	this.partType = parttype;
  }
  public String getModelNumber() {
  	return modelNumber;
  }
  public void setModelNumber(String modelnumber) {
  	this.modelNumber = modelnumber;
  }
  public String getRevision() {
  	return revision;
  }
  public void setRevision(String revisions) {
  	this.revision = revisions;
  }
  public String getDescription() {
  	return description;
  }
  public void setDescription(String descriptions) {
  	this.description = descriptions;
  }
  public String getThirdParty() {
  	return thirdParty;
  }
  public void setThirdParty(String thirdparty) {
  	this.thirdParty = thirdparty;
  }
  public String getRefDoc1() {
  	return refDoc1;
  }
  public void setRefDoc1(String refdoc1) {
  	this.refDoc1 = refdoc1;
  }
  public String getRefDoc2() {
  	return refDoc2;
  }
  public void setRefDoc2(String refdoc2) {
  	this.refDoc2 = refdoc2;
  }
  public String getConditionDescription() {
  	return conditionDescription;
  }
  public void setConditionDescription(String conditiondescription) {
  	this.conditionDescription = conditiondescription;
  }
  public String getConditionNotedBy() {
  	return conditionNotedBy;
  }
  public void setConditionNotedBy(String conditionnotedby) {
  	this.conditionNotedBy = conditionnotedby;
  }
  public String getConditionAcknowledgedBy() {
  	return conditionAcknowledgedBy;
  }
  public void setConditionAcknowledgedBy(String conditionacknowledgedby) {
  	this.conditionAcknowledgedBy = conditionacknowledgedby;
  }
  public String getProposedAction() {
  	return proposedAction;
  }
  public void setProposedAction(String proposedaction) {
  	this.proposedAction = proposedaction;
  }
  public String getProposedBy() {
  	return proposedBy;
  }
  public void setProposedBy(String proposedby) {
  	this.proposedBy = proposedby;
  }
  public Date getProposedActionDate() {
  	return proposedActionDate;
  }
  public void setProposedActionDate(Date proposedactiondate) {
  	this.proposedActionDate = proposedactiondate;
  }
  public String getApprovedBy() {
  	return approvedBy;
  }
  public void setApprovedBy(String approvedby) {
  	this.approvedBy = approvedby;
  }
  public Date getImplementionDue() {
  	return implementionDue;
  }
  public void setImplementionDue(Date implementiondue) {
  	this.implementionDue = implementiondue;
  }
  public String getClosedOutBy() {
  	return closedOutBy;
  }
  public void setClosedOutBy(String closedoutby) {
  	this.closedOutBy = closedoutby;
  }
  public Date getClosedOutDate() {
  	return closedOutDate;
  }
  public void setClosedOutDate(Date closedoutdate) {
  	this.closedOutDate = closedoutdate;
  }
  public String getClosedOutComments() {
  	return closedOutComments;
  }
  public void setClosedOutComments(String closedoutcomments) {
  	this.closedOutComments = closedoutcomments;
  }
  public String getClosedOutPrivateNotes() {
  	return closedOutPrivateNotes;
  }  
  public Integer getVersion(){
    return version; 	
  }
  public String getPartFrom(){
	return partFrom;
  }  
  public void setClosedOutPrivateNotes(String closedoutprivatenotes) {
  	this.closedOutPrivateNotes = closedoutprivatenotes;
  }
  public void setVersion(Integer version) {
    this.version = version;
  }  
  public void setPartFrom(String partfrom){
	this.partFrom = partfrom;
  }  
  
  
  public String toString() {
    return new ToStringBuilder(this)
      .append("carNumber", getCarNumber())
      .toString();
  }

  /**
   * Compares only carNumber through EqualsBuilder, which treats two nulls as equal. Two requests
   * whose number is not yet set therefore compare equal, and a HashSet holding both keeps only
   * one. A null or non-request argument fails the instanceof test and returns false.
   */
  public boolean equals(Object other) {
    if ( !(other instanceof CorrectiveActionRequestVO) ) return false;
    CorrectiveActionRequestVO castOther = (CorrectiveActionRequestVO) other;
    return new EqualsBuilder()
    .append(getCarNumber(), castOther.getCarNumber())
    .isEquals();
  }

  /**
   * Hashes the same single field that equals compares, so the two stay consistent. Because
   * carNumber can be changed, setting it after the request is stored in a hashed collection leaves
   * the request under its old hash.
   */
  public int hashCode() {
    return new HashCodeBuilder()
    .append(getCarNumber())
    .toHashCode();
  }
  

  /**
   * Produces classname#carNumber; for number C100 that is
   * bb.common.CorrectiveActionRequestVO#C100, and before a number is set it ends in #null.
   */
  public String uniqueStr() {
    return this.getClass().getName() + "#" + this.getCarNumber();
  }
  
  public String getResponsibility() {
	return responsibility;
  }
  
  public void setResponsibility(String responsibility){
	this.responsibility = responsibility;
  }  
  
  /**
   * Returns the live set rather than a copy, so adding or removing documents through it changes
   * this request directly.
   */
  public Set<OrderDocumentVO> getAcrDocuments() {
    return acrDocuments;
  }
  
  /**
   * Stores the given set reference as is; later changes to that set show through this request, and
   * null is accepted.
   */
  public void setAcrDocuments(Set<OrderDocumentVO> acrdocument){
    this.acrDocuments = acrdocument;	
  }  
}
