/*
 * Plain serializable bean holding a quote's header fields (number, date, customer and reference,
 * bill-to and ship-to ids, contact, carrier, incoterm, terms, comments) and a raw item set. Each
 * accessor only reads or writes its field; no equals or hashCode is defined, so instances compare
 * by identity.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

/**
 * A quote handed on to make a sales order from it; items holds its QOExchangeItem rows.
 */
public class QOExchange implements Serializable {

	private String quoteNumber = "";
	/**
	 * quoteDate and items start null, unlike the string fields, which start as "".
	 */
	private Date quoteDate = null;
	private String customerId = "";
	private String customerRefNumber = "";
	private String billToId = "";
	private String shipToId = "";
	private String contact = "";
	private String carrier = "";
	private String incoterm = "";
	private String terms = "";
	private String quoteComments = "";
	/**
	 * Raw Set with no element type, so the compiler checks nothing about what is stored and
	 * readers must cast each element.
	 */
	private Set items = null;

	public QOExchange() {
	}

	public String getQuoteNumber() {
		return quoteNumber;
	}

	public void setQuoteNumber(String quoteNumber) {
		this.quoteNumber = quoteNumber;
	}

	public Date getQuoteDate() {
		return quoteDate;
	}

	public void setQuoteDate(Date quoteDate) {
		this.quoteDate = quoteDate;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getCustomerRefNumber() {
		return customerRefNumber;
	}

	public void setCustomerRefNumber(String customerRefNumber) {
		this.customerRefNumber = customerRefNumber;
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

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getCarrier() {
		return carrier;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public String getIncoterm() {
		return incoterm;
	}

	public void setIncoterm(String incoterm) {
		this.incoterm = incoterm;
	}

	public String getTerms() {
		return terms;
	}

	public void setTerms(String terms) {
		this.terms = terms;
	}

	public String getQuoteComments() {
		return quoteComments;
	}

	public void setQuoteComments(String quoteComments) {
		this.quoteComments = quoteComments;
	}

	/**
	 * Returns null unless setItems has been called, since the field has no empty default.
	 */
	public Set getItems() {
		return items;
	}

	/**
	 * Keeps the caller's set itself, so later changes to it show through getItems.
	 */
	public void setItems(Set items) {
		this.items = items;
	}
}
