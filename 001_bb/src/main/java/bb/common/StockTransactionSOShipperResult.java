/*
 * A serializable record of a shipment against an SO: shipper, item and SO numbers, customer id,
 * who shipped it, shipped quantity and date, plus the BB2Part, all held as plain fields behind
 * setters and getters.
 */
package bb.common;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class StockTransactionSOShipperResult implements Serializable{

	/**
	 * None of these fields has a default, so any value not set through its setter reads back as
	 * null, shippedQty included.
	 */
	private String shipperNumber;
	private String itemNumber;
	private String soNumber;
	private String customerId;
	private String shippedBy;
	private BigDecimal shippedQty;
	private Date shippedDate;
	private BB2Part part;

	/**
	 * The readObject and writeObject hooks only call the defaults, so the serialized form is what
	 * default serialization writes; a set part is written too, which requires BB2Part itself to be
	 * serializable.
	 */
	private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
		ois.defaultReadObject();
	}

	private void writeObject(ObjectOutputStream oos) throws IOException {
		oos.defaultWriteObject();
	}
	
	public void setShipperNumber(String shipperNumber) {
		this.shipperNumber = shipperNumber;
	}

	public void setItemNumber(String itemNumber) {
		this.itemNumber = itemNumber;
	}

	public void setSoNumber(String soNumber) {
		this.soNumber = soNumber;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public void setShippedBy(String shippedBy) {
		this.shippedBy = shippedBy;
	}

	public void setShippedQty(BigDecimal shippedQty) {
		this.shippedQty = shippedQty;
	}

	public void setShippedDate(Date shippedDate) {
		this.shippedDate = shippedDate;
	}


	public void setPart(BB2Part part) {
		this.part = part;
	}


	public String getShipperNumber() {
		return shipperNumber;
	}

	public String getItemNumber() {
		return itemNumber;
	}

	public String getSoNumber() {
		return soNumber;
	}

	public String getCustomerId() {
		return customerId;
	}

	public String getShippedBy() {
		return shippedBy;
	}

	public BigDecimal getShippedQty() {
		return shippedQty;
	}

	public Date getShippedDate() {
		return this.shippedDate;
	}


	public BB2Part getPart() {
		return part;
	}
}
