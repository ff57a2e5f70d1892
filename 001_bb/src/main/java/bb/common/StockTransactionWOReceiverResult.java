/*
 * A serializable record of a receipt against a WO: the WO and item numbers, vendor id, received
 * quantity and date, and the BB2Part, set and read through plain accessors.
 */
package bb.common;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class StockTransactionWOReceiverResult implements Serializable{

	/**
	 * All fields start null, and recQty and receivedDate in particular stay null until set.
	 */
	private String woNumber;
	private String itemNumber;
	private String vendorId;
	private BigDecimal recQty;
	private Date receivedDate;
	private BB2Part part;
	
	public String getWoNumber() {
		return woNumber;
	}

	public String getItemNumber() {
		return itemNumber;
	}

	public String getVendorId() {
		return vendorId;
	}

	public BigDecimal getRecQty() {
		return recQty;
	}

	public Date getReceivedDate() {
		return receivedDate;
	}

	public BB2Part getPart() {
		return part;
	}

	public void setWoNumber(String woNumber) {
		this.woNumber = woNumber;
	}

	public void setItemNumber(String itemNumber) {
		this.itemNumber = itemNumber;
	}

	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}

	public void setRecQty(BigDecimal recQty) {
		this.recQty = recQty;
	}

	public void setReceivedDate(Date receivedDate) {
		this.receivedDate = receivedDate;
	}

	public void setPart(BB2Part part) {
		this.part = part;
	}
	
	/**
	 * These hooks just delegate to default serialization, so adding a field changes the stream
	 * form with no custom handling.
	 */
	private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
		ois.defaultReadObject();
	}

	private void writeObject(ObjectOutputStream oos) throws IOException {
		oos.defaultWriteObject();
	}
}
