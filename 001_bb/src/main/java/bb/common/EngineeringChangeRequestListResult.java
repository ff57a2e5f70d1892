/*
 * Holds one row of an engineering change request listing as a serializable bean. It stores request
 * number and description, status and disposition fields, due date, engineer, originator, priority,
 * private close-out notes, a BOM membership text and the part concerned. Each setter writes one
 * field and its getter returns it; there is no other work. ORDER_BY constants give alias-qualified
 * names under ecr. and ps. for a caller to use as a sort key, and nothing in this class reads
 * them.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

public class EngineeringChangeRequestListResult  implements Serializable  {

	
	
	/**
	 * These paths use column-style names such as due_date and Disposition_Status, unlike the
	 * camel-case property paths in EngineeringChangeListResult.
	 */
	public static final String ORDER_BY_PARTPK = "ps.pn";
	public static final String ORDER_BY_PARTDESCRIPTION = "ps.ed";
	public static final String ORDER_BY_ECRNUMBER = "ecr.ecr";
	public static final String ORDER_BY_ECRDESCRIPTION = "ecr.description";
	public static final String ORDER_BY_STATUS = "ecr.status";
	public static final String ORDER_BY_Disposition_Status = "ecr.Disposition_Status";
	public static final String ORDER_BY_DUEDATE = "ecr.due_date";
	public static final String ORDER_BY_ECRENGINEER = "ecr. ecr_engineer";	
	public static final String ORDER_BY_ORIGINATOR = "ecr.originator";
	public static final String ORDER_BY_CLOSEOUTPRIVATENOTES = "ecr.closed_out_private_notes";
	public static final String ORDER_BY_DISPOSITIONOFCHANGE = "ecr.disposition_of_change";
	public static final String ORDER_BY_ECRPRIORITY = "ecr.ecr_priority";

	/**
	 * partPk through originator start null, while the five fields from closedOutPrivateNotes on
	 * start as "".
	 */
	private PartPK partPk;
	private String partDescription;
	private String ecrNumber;
	private String ecrDescription;
	private String status;
	private Date dueDate;
	private String partFrom;
	private String ecrEngineer;
	private String originator;
	private String closedOutPrivateNotes = "";
	private String ecrPriority = "";
	private String dispositionOfChange = "";
	private String dispositionStatus = "";
	/**
	 * ecrBelongsBom and partFrom are the only fields with no ORDER_BY constant.
	 */
	private String ecrBelongsBom = "";



	public String getEcrBelongsBom() {
		return ecrBelongsBom;
	}
	/**
	 * Passing null replaces the "" default, after which the getter returns null.
	 */
	public void setEcrBelongsBom(String ecrBelongsBom) {
		this.ecrBelongsBom = ecrBelongsBom;
	}
	public String getEcrPriority() {
		return ecrPriority;
	}
	public void setEcrPriority(String ecrPriority) {
		this.ecrPriority = ecrPriority;
	}
	public String getClosedOutPrivateNotes() {
		return closedOutPrivateNotes;
	}
	public void setClosedOutPrivateNotes(String closedOutPrivateNotes) {
		this.closedOutPrivateNotes = closedOutPrivateNotes;
	}
	public String getDispositionOfChange() {
		return dispositionOfChange;
	}
	public void setDispositionOfChange(String dispositionOfChange) {
		this.dispositionOfChange = dispositionOfChange;
	}
	public String getStatus() {
		return status;
	}

	public String getPartDescription() {
		return partDescription;
	}


	/**
	 * setPartPk stores the key as given, without copying or checking it.
	 */
	public void setPartPk(PartPK partPk) {
		this.partPk = partPk;
	}


	public void setStatus(String status) {
		this.status = status;
	}


	public void setPartDescription(String partDescription) {
		this.partDescription = partDescription;
	}
	
	/**
	 * setDueDate keeps the caller's Date object rather than a copy, so later changes to that
	 * object show through getDueDate.
	 */
	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}
	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}
	public void setEcrNumber(String ecrNumber) {
		this.ecrNumber = ecrNumber;
	}
	public void setEcrDescription(String ecrDescription) {
		this.ecrDescription = ecrDescription;
	}
	public void setOriginator(String originator) {
		this.originator = originator;
	}

	
	
	public PartPK getPartPk() {
		return partPk;
	}
	public Date getDueDate() {
		return dueDate;
	}
	public String getPartFrom() {
		return partFrom;
	}
	public String getEcrNumber() {
		return ecrNumber;
	}
	public String getEcrDescription() {
		return ecrDescription;
	}
	public String getOriginator() {
		return originator;
	}
	public String getEcrEngineer() {
		return ecrEngineer;
	}
	public void setEcrEngineer(String ecrEngineer) {
		this.ecrEngineer = ecrEngineer;
	}
	/**
	 * @return the dispositionStatus
	 */
	public String getDispositionStatus() {
		return dispositionStatus;
	}
	/**
	 * @param dispositionStatus the dispositionStatus to set
	 */
	public void setDispositionStatus(String dispositionStatus) {
		this.dispositionStatus = dispositionStatus;
	}

}
