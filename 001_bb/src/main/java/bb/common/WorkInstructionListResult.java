/*
 * Flat row for a list of work instructions: the part key fields, revisions, descriptions, author,
 * proofreader, approval and status data, filled through setters and read back through getters. The
 * ORDER_BY constants name the sort expressions a listing can use, drawn from two aliases, wistatus
 * and ps. The class defines no equals or hashCode, so two rows count as equal only when they are
 * the same object.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

public class WorkInstructionListResult
    implements Serializable {

  /**
   * Sorts by the three key parts in this order as one comma-separated expression, so rows with the
   * same part number are grouped by partType and then by partFrom.
   */
  public static final String ORDER_BY_PARTNUMBER = 
      "wistatus.pk.partNumber,wistatus.pk.partType,wistatus.pk.partFrom";
  public static final String ORDER_BY_STATUS = "wistatus.status";
  /**
   * The engineering description comes from the ps alias, while the instruction's own description
   * in ORDER_BY_WIDESCRIPTION comes from wistatus; these are separate columns.
   */
  public static final String ORDER_BY_ENGINEERINGDESCRIPTION = "ps.description";
  public static final String ORDER_BY_AUTHOR = "wistatus.author";
  public static final String ORDER_BY_PROOFREADER = "wistatus.proofreader";
  public static final String ORDER_BY_APPROVEDBY = "wistatus.approvedBy";
  public static final String ORDER_BY_APPROVED = "wistatus.approved";
  public static final String ORDER_BY_EFFECTIVEDATE = "wistatus.effectiveDate";
  public static final String ORDER_BY_WIDESCRIPTION = "wistatus.description"; 


  /**
   * Every field starts as null, the two dates included, so each getter returns null until its
   * setter has run.
   */
  private String partNumber;
  private String partType;
  private String partFrom;
  private String setId;
  private String workInstructionRev;
  private String engineeringDescription;
  private String partRev;
  private String author;
  private String proofreader;
  private String status;
  /**
   * defaultWi and wiNumber have no ORDER_BY constant, so a listing cannot sort on them through
   * this class's keys.
   */
  private String defaultWi;
  private String wiNumber;
  private String approvedBy;
  /**
   * Holds the approval date, while approvedBy holds text; ORDER_BY_APPROVED sorts by this date.
   */
  private Date approved;
  private Date effectiveDate;
  private String wiDescription;

  public WorkInstructionListResult() {

  }

  public String getWiDescription() {
    return wiDescription;
  }

  public void setWiDescription(String wiDescription) {
    this.wiDescription = wiDescription;
  }

  public String getWorkInstructionRev() {
    return workInstructionRev;
  }

  public String getSetId() {
    return setId;
  }

  public String getPartFrom() {
    return partFrom;
  }

  public String getPartType() {
    return partType;
  }

  public void setPartNumber(String partNumber) {
    this.partNumber = partNumber;
  }

  public void setWorkInstructionRev(String workInstructionRev) {
    this.workInstructionRev = workInstructionRev;
  }

  public void setSetId(String setId) {
    this.setId = setId;
  }

  public void setPartFrom(String partFrom) {
    this.partFrom = partFrom;
  }

  public void setPartType(String partType) {
    this.partType = partType;
  }

  public void setDefaultWi(String defaultWi) {
    this.defaultWi = defaultWi;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setAuthor(String author) {
    this.author = author;
  }

  public void setPartRev(String partRev) {
    this.partRev = partRev;
  }

  public void setEngineeringDescription(String engineeringDescription) {
    this.engineeringDescription = engineeringDescription;
  }

  public void setWiNumber(String wiNumber) {
    this.wiNumber = wiNumber;
  }

  public String getPartNumber() {
    return partNumber;
  }

  public String getDefaultWi() {
    return defaultWi;
  }

  public String getStatus() {
    return status;
  }

  public String getAuthor() {
    return author;
  }

  public String getPartRev() {
    return partRev;
  }

  public String getEngineeringDescription() {
    return engineeringDescription;
  }

  public String getWiNumber() {
    return wiNumber;
  }

  public String getProofreader() {
    return proofreader;
  }

  public void setProofreader(String proofreader) {
    this.proofreader = proofreader;
  }

  public Date getApproved() {
    return approved;
  }

  public void setApproved(Date approved) {
    this.approved = approved;
  }

  public String getApprovedBy() {
    return approvedBy;
  }

  public void setApprovedBy(String approvedBy) {
    this.approvedBy = approvedBy;
  }

  public Date getEffectiveDate() {
    return effectiveDate;
  }

  public void setEffectiveDate(Date effectiveDate) {
    this.effectiveDate = effectiveDate;
  }

}
