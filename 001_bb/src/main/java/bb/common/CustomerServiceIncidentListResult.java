/*
 * Carries one row of an incident list, covering the incident, its customer, the part involved, its
 * dates, status and priority. Strings default to empty and dates to null. The class defines no
 * equals, hashCode or toString, so rows compare by identity; CustomerServiceIncidentItemListResult
 * extends it with more fields.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

/**
 * A row of the customer service incident lists.
 */
public class CustomerServiceIncidentListResult implements Serializable {

	private String csiNumber = "";
	private String description = "";
	private String customerId = "";
	private String partNumber = "";
	private String partType = "";
	private String partFrom = "";
	private String partDescription = "";
	/**
	 * Both dates start null while every string starts empty, so code reading a row must check the
	 * dates for null but can use the strings directly until a setter stores null.
	 */
	private Date openDate = null;
	private Date dueDate = null;
	private String status = "";
	private String priority = "";

	/**
	 * Builds a row with all defaults; values are then filled in through the setters.
	 */
	public CustomerServiceIncidentListResult() {
	}

	public String getCsiNumber() {
		return csiNumber;
	}

	public void setCsiNumber(String csiNumber) {
		this.csiNumber = csiNumber;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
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

	public String getPartFrom() {
		return partFrom;
	}

	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}

	public String getPartDescription() {
		return partDescription;
	}

	public void setPartDescription(String partDescription) {
		this.partDescription = partDescription;
	}

	public Date getOpenDate() {
		return openDate;
	}

	/**
	 * Stores the Date reference itself, not a copy, so later changes to the passed Date show
	 * through this row; the due date setter behaves the same.
	 */
	public void setOpenDate(Date openDate) {
		this.openDate = openDate;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}
}
