/*
 * Only stores the request. The copying itself happens in code that reads these getters, and this
 * class validates none of the values.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

/**
 * Copies the purchase order poNumber to a new order for the vendor, with the given dates on its
 * items.
 */
public class PO2POAgent implements Serializable {

	private String poNumber = "";
	private String vendorId = "";
	/**
	 * The three dates start null and delayDays starts at 0, so a reader cannot tell an unset delay
	 * from a zero one.
	 */
	private Date shipDate = null;
	private Date arriveDate = null;
	private Date originalDate = null;
	private int delayDays = 0;

	public PO2POAgent() {
	}

	public String getPoNumber() {
		return poNumber;
	}

	public void setPoNumber(String poNumber) {
		this.poNumber = poNumber;
	}

	public String getVendorId() {
		return vendorId;
	}

	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}

	public Date getShipDate() {
		return shipDate;
	}

	public void setShipDate(Date shipDate) {
		this.shipDate = shipDate;
	}

	public Date getArriveDate() {
		return arriveDate;
	}

	public void setArriveDate(Date arriveDate) {
		this.arriveDate = arriveDate;
	}

	public Date getOriginalDate() {
		return originalDate;
	}

	public void setOriginalDate(Date originalDate) {
		this.originalDate = originalDate;
	}

	public int getDelayDays() {
		return delayDays;
	}

	public void setDelayDays(int delayDays) {
		this.delayDays = delayDays;
	}
}
