/*
 * Holds one received RMA line as a plain serializable bean: receiver and item numbers, customer,
 * part key, source, description, quantity and receipt date. Callers fill it through the
 * no-argument constructor and setters, and nothing is checked. equals and hashCode are not
 * overridden, so two results are equal only when they are the same object.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * An RMA receiver item that makes demand for a part, a row of the part's on-demand detail.
 */
public class RMAReceiverResult implements Serializable {

	/**
	 * Text fields start as empty strings rather than null, so reading one before its setter runs
	 * returns "". The setters store null if given null.
	 */
	private String receiverNumber = "";
	private String receiverItemNumber = "";
	private String customerId = "";
	/**
	 * Left null until set, unlike the text fields, so code reading it must allow for a result with
	 * no part key.
	 */
	private PartPK partPk = null;
	private String partFrom = "";
	private String description = "";
	/**
	 * Starts at BigDecimal.ZERO, so summing over unset results adds nothing instead of failing on
	 * null.
	 */
	private BigDecimal quantity = BigDecimal.ZERO;
	/**
	 * Null until set; no receipt date is assumed.
	 */
	private Date dateReceived = null;

	public RMAReceiverResult() {
	}

	public String getReceiverNumber() {
		return receiverNumber;
	}

	public void setReceiverNumber(String receiverNumber) {
		this.receiverNumber = receiverNumber;
	}

	public String getReceiverItemNumber() {
		return receiverItemNumber;
	}

	public void setReceiverItemNumber(String receiverItemNumber) {
		this.receiverItemNumber = receiverItemNumber;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public PartPK getPartPk() {
		return partPk;
	}

	public void setPartPk(PartPK partPk) {
		this.partPk = partPk;
	}

	public String getPartFrom() {
		return partFrom;
	}

	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public Date getDateReceived() {
		return dateReceived;
	}

	public void setDateReceived(Date dateReceived) {
		this.dateReceived = dateReceived;
	}
}
