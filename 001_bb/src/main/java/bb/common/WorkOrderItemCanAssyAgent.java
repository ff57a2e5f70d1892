/*
 * A serializable bundle of five values: a work-order number, part number, vendor id, an on-hand
 * flag and an end date. The strings start empty, byOnHand starts false and toDate starts null. The
 * accessors only store and return values, with no checks.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

public class WorkOrderItemCanAssyAgent implements Serializable {

	private String woNumber = "";
	
	private String partNumber = "";
	
	private String vendorID = "";
	
	private boolean byOnHand = false;
	
	/**
	 * Unlike the string fields, this one starts null, so readers must check for null before
	 * comparing dates.
	 */
	private Date toDate= null;

	public boolean isByOnHand() {
		return byOnHand;
	}

	public void setByOnHand(boolean byOnHand) {
		this.byOnHand = byOnHand;
	}

	public String getPartNumber() {
		return partNumber;
	}

	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}


	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	public String getVendorID() {
		return vendorID;
	}

	public void setVendorID(String vendorID) {
		this.vendorID = vendorID;
	}

	public String getWoNumber() {
		return woNumber;
	}

	public void setWoNumber(String woNumber) {
		this.woNumber = woNumber;
	}
	
	
	public WorkOrderItemCanAssyAgent() {
		
	}
	
}
