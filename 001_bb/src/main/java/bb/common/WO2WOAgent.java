/*
 * Serializable holder tying a work order number to a vendor id and two dates, a start date and a
 * required date. All four fields start null, the setters store values as given, and the class
 * keeps no rule linking the two dates.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

/**
 * Object for storing a work order with its vendor, start date and required date.
 */
@SuppressWarnings("serial")
public class WO2WOAgent implements Serializable {
    private String woNumber;
    private String vendorId;
    private Date startDate;
    private Date dateRequired;

    public String getVendorId() {
	return vendorId;
    }

    public void setVendorId(String vendorId) {
	this.vendorId = vendorId;
    }

    public String getWoNumber() {
	return woNumber;
    }

    public void setWoNumber(String woNumber) {
	this.woNumber = woNumber;
    }

    public Date getDateRequired() {
	return dateRequired;
    }

    public void setDateRequired(Date dateRequired) {
	this.dateRequired = dateRequired;
    }

    public Date getStartDate() {
	return startDate;
    }

    public void setStartDate(Date startDate) {
	this.startDate = startDate;
    }
}
