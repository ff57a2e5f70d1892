/*
 * Holds the soNumber, customer, bill-to, ship-to, customerPo and contact strings, three dates and
 * a delay count in a Serializable bean. Callers fill it through setters and read it back through
 * getters. No method computes a value or checks its input.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

public class SO2SOAgent implements Serializable {

	private String soNumber;
	private String customerId;
	private String billToId;
	private String shipToId;
	private String customerPo;
	private String contact;
	/**
	 * The date setters keep the caller's Date object itself, so a later change to that object
	 * shows through the matching getter.
	 */
	private Date shipDate;
	private Date arriveDate;
	private Date originalDate;

	/**
	 * Starts at 0, while every other field starts null until set; nothing here ties delayDays to
	 * the three dates.
	 */
	private int delayDays = 0;
	
	/**
	 * The no-argument constructor leaves each field at its declared default.
	 */
	public SO2SOAgent() {
		
	}
	
	
	public int getDelayDays() {
		return delayDays;
	}
	public void setDelayDays(int delayDays) {
		this.delayDays = delayDays;
	}


	public String getBillToId() {
		return billToId;
	}
	public void setBillToId(String billToId) {
		this.billToId = billToId;
	}
	public String getContact() {
		return contact;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public String getCustomerId() {
		return customerId;
	}
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	public String getCustomerPo() {
		return customerPo;
	}
	public void setCustomerPo(String customerPo) {
		this.customerPo = customerPo;
	}
	public String getShipToId() {
		return shipToId;
	}
	public void setShipToId(String shipToId) {
		this.shipToId = shipToId;
	}
	public String getSoNumber() {
		return soNumber;
	}
	public void setSoNumber(String soNumber) {
		this.soNumber = soNumber;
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
	public Date getShipDate() {
		return shipDate;
	}
	public void setShipDate(Date shipDate) {
		this.shipDate = shipDate;
	}

}
