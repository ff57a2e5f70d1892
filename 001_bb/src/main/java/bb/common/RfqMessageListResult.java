/*
 * Holds one row of a vendor's RFQ message list as independent properties with plain getters and
 * setters, with no validation or links between them. The text fields start as empty strings, so a
 * row whose query leaves a column unset reads as "" rather than null, while the date starts null.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

/**
 * A message of a vendor about a request for quote.
 */
public class RfqMessageListResult implements Serializable {

	private String rfqMessageNumber = "";
	private String rfqNumber = "";
	private String vendorId = "";
	/**
	 * Unlike the text fields, this stays null until set, so code that formats or sorts messages by
	 * date must handle a message that has no date.
	 */
	private Date rfqMessageDate = null;
	private String status = "";
	private String comments = "";

	public RfqMessageListResult() {
	}

	public String getRfqMessageNumber() {
		return rfqMessageNumber;
	}

	public void setRfqMessageNumber(String rfqMessageNumber) {
		this.rfqMessageNumber = rfqMessageNumber;
	}

	public String getRfqNumber() {
		return rfqNumber;
	}

	public void setRfqNumber(String rfqNumber) {
		this.rfqNumber = rfqNumber;
	}

	public String getVendorId() {
		return vendorId;
	}

	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}

	public Date getRfqMessageDate() {
		return rfqMessageDate;
	}

	public void setRfqMessageDate(Date rfqMessageDate) {
		this.rfqMessageDate = rfqMessageDate;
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
