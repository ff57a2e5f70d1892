/*
 * A serializable record of a quantity issued against a WO: WO and item numbers, customer id,
 * issued quantity and date, and the BB2Part, set and read through plain accessors.
 */
package bb.common;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class StockTransactionWOShipperResult implements Serializable{

	/**
	 * Each field starts null, and issuedQty in particular reads back as null, not zero, until
	 * setIssuedQty is called.
	 */
	private String woNumber;
	private String itemNumber;
	private String customerId;
	private BigDecimal issuedQty;
	private Date issuedDate;
	private BB2Part part;

	/**
	 * Both hooks defer entirely to default serialization; any custom encoding or check on read
	 * would be added here.
	 */
	private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
		ois.defaultReadObject();
	}

	private void writeObject(ObjectOutputStream oos) throws IOException {
		oos.defaultWriteObject();
	}
	
	public void setWoNumber(String woNumber) {
		this.woNumber = woNumber;
	}

	public void setItemNumber(String itemNumber) {
		this.itemNumber = itemNumber;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public void setIssuedQty(BigDecimal issuedQty) {
		this.issuedQty = issuedQty;
	}

	public void setIssuedDate(Date issuedDate) {
		this.issuedDate = issuedDate;
	}

	public void setPart(BB2Part part) {
		this.part = part;
	}
	
	public String getWoNumber() {
		return woNumber;
	}

	public String getItemNumber() {
		return itemNumber;
	}

	public String getCustomerId() {
		return customerId;
	}

	public BigDecimal getIssuedQty() {
		return issuedQty;
	}

	public Date getIssuedDate() {
		return this.issuedDate;
	}

	public BB2Part getPart() {
		return this.part;
	}
}
