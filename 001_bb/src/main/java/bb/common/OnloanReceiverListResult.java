/*
 * Carries one row of an on-loan receiver listing as a plain serializable bean. String fields
 * default to empty, and dateReceived defaults to whatever BB2TimeFactory.getBB2Time() returns when
 * the object is created. Each ORDER_BY constant equals the name of one field, so a caller can name
 * a sort column by property name.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

public class OnloanReceiverListResult implements Serializable {

	/**
	 * Each value is a bean property name. custID, comments and notes have no matching constant.
	 */
	public static final String ORDER_BY_RECEIVERNUMBER = "receiverNumber";
	public static final String ORDER_BY_LNSHIPPERNUMBER = "lnShipperNumber";
	public static final String ORDER_BY_STATUS = "status";
	public static final String ORDER_BY_RECEIVEDBY = "receivedBy";
	public static final String ORDER_BY_DATERECEIVED = "dateReceived";
	public static final String ORDER_BY_PROJECT = "project";	

    private String receiverNumber = "";
    private String lnShipperNumber = "";
    private String custID = "";
    private String status = "";
    private String receivedBy = "";
    /**
     * Evaluated once per instance at construction and kept until setDateReceived replaces it. No
     * equals is defined, so rows compare by identity.
     */
    private Date dateReceived = BB2TimeFactory.getBB2Time();
    private String project = "";    
    private String comments = "";    
    private String notes = "";
    
	public String getComments() {
		return comments;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}
	public String getCustID() {
		return custID;
	}
	public void setCustID(String custID) {
		this.custID = custID;
	}
	public Date getDateReceived() {
		return dateReceived;
	}
	public void setDateReceived(Date dateReceived) {
		this.dateReceived = dateReceived;
	}
	public String getNotes() {
		return notes;
	}
	public void setNotes(String notes) {
		this.notes = notes;
	}	
	public String getProject() {
		return project;
	}
	public void setProject(String project) {
		this.project = project;
	}
	public String getReceivedBy() {
		return receivedBy;
	}
	public void setReceivedBy(String receivedBy) {
		this.receivedBy = receivedBy;
	}
	
	public String getReceiverNumber() {
		return receiverNumber;
	}
	public void setReceiverNumber(String receiverNumber) {
		this.receiverNumber = receiverNumber;
	}
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getLnShipperNumber() {
		return lnShipperNumber;
	}
	public void setLnShipperNumber(String lnShipperNumber) {
		this.lnShipperNumber = lnShipperNumber;
	}

	
}
