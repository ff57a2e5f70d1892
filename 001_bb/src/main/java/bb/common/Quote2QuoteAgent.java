/*
 * Bean of four strings, each defaulting to "": the quote number to copy from and the customer,
 * bill-to and ship-to ids; its accessors only store and return them.
 */
package bb.common;

import java.io.Serializable;

/**
 * Copies the quote quoteNumber to a new quote for the customer and its addresses.
 */
public class Quote2QuoteAgent implements Serializable {

	/**
	 * An unset field reads as "" rather than null.
	 */
	private String quoteNumber = "";
	private String customerId = "";
	private String billToId = "";
	private String shipToId = "";

	public Quote2QuoteAgent() {
	}

	public String getQuoteNumber() {
		return quoteNumber;
	}

	public void setQuoteNumber(String quoteNumber) {
		this.quoteNumber = quoteNumber;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getBillToId() {
		return billToId;
	}

	public void setBillToId(String billToId) {
		this.billToId = billToId;
	}

	public String getShipToId() {
		return shipToId;
	}

	public void setShipToId(String shipToId) {
		this.shipToId = shipToId;
	}
}
