/*
 * Holds one row of a purchase order message list as plain bean properties, with no logic beyond
 * get and set. Every String starts as an empty string and the total starts as BigDecimal.ZERO, so
 * a reader sees non-null values until a setter passes null. Only the message date starts null.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * A message of a vendor about a purchase order.
 */
public class PoMessageListResult implements Serializable {

	private String poMessageNumber = "";
	private String poNumber = "";
	private String vendorId = "";
	/**
	 * Starts null rather than at a default date, so callers that format it must handle a value
	 * that was never set.
	 */
	private Date poMessageDate = null;
	private BigDecimal grantTotal = BigDecimal.ZERO;
	private String status = "";
	private String comments = "";

	public PoMessageListResult() {
	}

	public String getPoMessageNumber() {
		return poMessageNumber;
	}

	public void setPoMessageNumber(String poMessageNumber) {
		this.poMessageNumber = poMessageNumber;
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

	public Date getPoMessageDate() {
		return poMessageDate;
	}

	public void setPoMessageDate(Date poMessageDate) {
		this.poMessageDate = poMessageDate;
	}

	public BigDecimal getGrantTotal() {
		return grantTotal;
	}

	public void setGrantTotal(BigDecimal grantTotal) {
		this.grantTotal = grantTotal;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}
}
