/*
 * Carries the fields of one service request as a serializable bean with get/set pairs and no logic
 * of its own. Strings start as empty rather than null, partType and partFrom start with fixed
 * values, and requireDate starts from a helper call. A newly built instance therefore already
 * holds defaults, which the setters overwrite field by field.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

public class CSRAgent implements Serializable{
	private String priority="";
	/**
	 * The field and its accessors are spelled seriveType, so the bean property is seriveType.
	 * Anything that binds by property name must use that spelling, and renaming only the field or
	 * only the accessors breaks the pairing.
	 */
	private String seriveType="";
	private String custID="";
    private String requestor="";
    private String partNumber="";
    /**
     * partType defaults to "P/A" and partFrom to "INVENTORY". A request that never calls these
     * setters keeps those values, not empty strings.
     */
    private String partType="P/A";
    private String partFrom ="INVENTORY";
    private String salesOrderNumber ="";
    private String salesOrderItemNumber ="";
    private String serial="";
    private String equipCondition="";
    private String reqDescription="";
    /**
     * Set through BB2Util.getDateAfter(14) once per instance, when the object is created.
     * setRequireDate replaces it, and getRequireDate returns the stored Date itself, so mutating
     * that Date changes this request.
     */
    private Date requireDate = BB2Util.getDateAfter(14);
    private String location = "";
    private String contact="";
    private String phone="";
    private String email="";  

    /**
     * @return Returns the priority.
     */
    public String getPriority() {
        return priority;
    }

    /**
     * @param priority The priority to set.
     */
    public void setPriority(String priority) {
        this.priority = priority;
    }

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getCustID() {
		return custID;
	}

	public void setCustID(String custID) {
		this.custID = custID;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEquipCondition() {
		return equipCondition;
	}

	public void setEquipCondition(String equipCondition) {
		this.equipCondition = equipCondition;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getPartFrom() {
		return partFrom;
	}

	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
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

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getReqDescription() {
		return reqDescription;
	}

	public void setReqDescription(String reqDescription) {
		this.reqDescription = reqDescription;
	}

	public String getRequestor() {
		return requestor;
	}

	public void setRequestor(String requestor) {
		this.requestor = requestor;
	}

	public Date getRequireDate() {
		return requireDate;
	}

	public void setRequireDate(Date requireDate) {
		this.requireDate = requireDate;
	}

	public String getSalesOrderItemNumber() {
		return salesOrderItemNumber;
	}

	public void setSalesOrderItemNumber(String salesOrderItemNumber) {
		this.salesOrderItemNumber = salesOrderItemNumber;
	}

	public String getSalesOrderNumber() {
		return salesOrderNumber;
	}

	public void setSalesOrderNumber(String salesOrderNumber) {
		this.salesOrderNumber = salesOrderNumber;
	}

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public String getSeriveType() {
		return seriveType;
	}

	public void setSeriveType(String seriveType) {
		this.seriveType = seriveType;
	}

}
