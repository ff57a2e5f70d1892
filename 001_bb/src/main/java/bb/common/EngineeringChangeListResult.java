/*
 * Holds one row of an engineering change listing as a serializable bean, keyed to a part by
 * PartPK. It stores change number and description, revisions, status, originator, engineer, dates,
 * reference documents, engineering group and import data. There is no logic: each field is written
 * through its setter and read back unchanged, and no field has a default, so anything not set
 * reads as null. The ORDER_BY constants map listing columns to alias-qualified paths under ec. and
 * ps. for a caller to use as a sort key; nothing in this class reads them.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

public class EngineeringChangeListResult  implements Serializable  {

	/**
	 * Part number sorting uses ec.partNumber on the change record rather than a path under the
	 * part alias ps.
	 */
	public static final String ORDER_BY_PARTPK = "ec.partNumber";
	public static final String ORDER_BY_ECNNUMBER = "ec.engineeringChangeNumber";
	/**
	 * Only the part description comes from the ps. alias; every other constant here is under ec.
	 */
	public static final String ORDER_BY_PARTDESCRIPTION = "ps.description";
	public static final String ORDER_BY_ECNDESCRIPTION = "ec.description";
	public static final String ORDER_BY_STATUS = "ec.status";
	public static final String ORDER_BY_ORIGINATOR = "ec.originator";
	public static final String ORDER_BY_DUEDATE = "ec.dueDate";
	public static final String ORDER_BY_ENGINEERINGCHANGEDATE = "ec.engineeringChangeDate";
	public static final String ORDER_BY_LASTCHANGEDATE = "ec.lastChangeDate";
	/**
	 * The engineer column sorts by ec.employeeName, the path that matches the employeeName field.
	 */
	public static final String ORDER_BY_ENGINEER = "ec.employeeName";
	public static final String ORDER_BY_REFDOC1 = "ec.refDoc1";
	public static final String ORDER_BY_REFDOC2 = "ec.refDoc2";

	
	
	private PartPK partPk;
	private String partDescription;
	private String ecnNumber;
	private String ecnDescription;
	/**
	 * newRevision and oldRevision have no ORDER_BY constant, and neither do partFrom,
	 * importEcnNumber, importCompanyId or engGroup.
	 */
	private String newRevision;
	private String oldRevision;
	private String status;
	private String originator;
	private String employeeName;
	private Date dueDate;
	private String partFrom;
	/**
	 * importEcnNumber and importCompanyId are stored apart from ecnNumber; no method here links
	 * them or checks one against another.
	 */
	private String importEcnNumber;
	private String importCompanyId;
	private Date engineeringChangeDate;
	private Date lastChangeDate;
	private String refDoc1;
	private String refDoc2;
	private String engGroup;
	
	
	/**
	 * Each setter stores the reference it is given; a Date passed in is not copied, so changing
	 * that Date later also changes this row.
	 */
	public Date getLastChangeDate() {
		return lastChangeDate;
	}
	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}
	public String getStatus() {
		return status;
	}
	public String getOldRevision() {
		return oldRevision;
	}
	public String getNewRevision() {
		return newRevision;
	}
	public String getEcnDescription() {
		return ecnDescription;
	}

	public String getEcnNumber() {
		return ecnNumber;
	}

	public String getPartDescription() {
		return partDescription;
	}


	/**
	 * setPartPk keeps the PartPK reference as given, null included.
	 */
	public void setPartPk(PartPK partPk) {
		this.partPk = partPk;
	}


	public void setStatus(String status) {
		this.status = status;
	}

	public void setOldRevision(String oldRevision) {
		this.oldRevision = oldRevision;
	}


	public void setNewRevision(String newRevision) {
		this.newRevision = newRevision;
	}

	public void setEcnDescription(String ecnDescription) {
		this.ecnDescription = ecnDescription;
	}


	public void setEcnNumber(String ecnNumber) {
		this.ecnNumber = ecnNumber;
	}



	public void setPartDescription(String partDescription) {
		this.partDescription = partDescription;
	}
	
	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}
	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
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
	public String getOriginator() {
		return originator;
	}
	public void setOriginator(String originator) {
		this.originator = originator;
	}
	/**
	 * @return the importCompanyId
	 */
	public String getImportCompanyId() {
		return importCompanyId;
	}
	/**
	 * @param importCompanyId the importCompanyId to set
	 */
	public void setImportCompanyId(String importCompanyId) {
		this.importCompanyId = importCompanyId;
	}
	/**
	 * @return the importEcnNumber
	 */
	public String getImportEcnNumber() {
		return importEcnNumber;
	}
	/**
	 * @param importEcnNumber the importEcnNumber to set
	 */
	public void setImportEcnNumber(String importEcnNumber) {
		this.importEcnNumber = importEcnNumber;
	}
	/**
	 * @return the engineeringChangeDate
	 */
	public Date getEngineeringChangeDate() {
		return engineeringChangeDate;
	}
	/**
	 * @param engineeringChangeDate the engineeringChangeDate to set
	 */
	public void setEngineeringChangeDate(Date engineeringChangeDate) {
		this.engineeringChangeDate = engineeringChangeDate;
	}
	/**
	 * @return the employeeName
	 */
	public String getEmployeeName() {
		return employeeName;
	}
	/**
	 * @param employeeName the employeeName to set
	 */
	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}
	/**
	 * @return the refDoc1
	 */
	public String getRefDoc1() {
		return refDoc1;
	}
	/**
	 * @param refDoc1 the refDoc1 to set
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
	 * @param refDoc2 the refDoc2 to set
	 */
	public void setRefDoc2(String refDoc2) {
		this.refDoc2 = refDoc2;
	}
	/**
	 * @return the engGroup
	 */
	public String getEngGroup() {
		return engGroup;
	}
	/**
	 * @param engGroup the engGroup to set
	 */
	public void setEngGroup(String engGroup) {
		this.engGroup = engGroup;
	}
	
}
