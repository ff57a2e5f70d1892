package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * A quantity of one tracking number of a part received or shipped, with its due date.
 */
public class ReceiverItemTrackingLogAgent implements Serializable {

	/**
	 * This class has no equals or hashCode, so the HashSets that hold it compare by identity. Two
	 * entries with the same tracking number both stay.
	 */
	private String trackingNumber = "";
	private BigDecimal qty = BigDecimal.ZERO;
	/**
	 * dueDate has no default and stays null until set. qty starts at zero.
	 */
	private Date dueDate = null;

	public ReceiverItemTrackingLogAgent() {
	}

	public String getTrackingNumber() {
		return trackingNumber;
	}

	public void setTrackingNumber(String trackingNumber) {
		this.trackingNumber = trackingNumber;
	}

	public BigDecimal getQty() {
		return qty;
	}

	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}
}
