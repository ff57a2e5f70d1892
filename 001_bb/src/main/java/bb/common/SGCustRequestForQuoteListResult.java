/*
 * Flattens a customer request for quote and its customer's contact and address details into one
 * mutable row. Each property is set independently by name, and unset text properties read "". The
 * class declares no equals or hashCode, so rows are compared by identity.
 * SGCustRequestForQuoteResult extends this row with the request's items.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

/**
 * A request for quote of a shopping guide customer with the customer's address; filled by alias
 * from the query.
 */
public class SGCustRequestForQuoteListResult implements Serializable {

	private String crfqNumber = "";
	/**
	 * The only property without a text default. It stays null when the query supplies no date, so
	 * list sorting or formatting must handle null.
	 */
	private Date crfqDate = null;
	/**
	 * Defaults to "" rather than null, so an empty string is how a request with no quote number
	 * reads here.
	 */
	private String quoteNumber = "";
	private String userEmail = "";
	private String contactName = "";
	/**
	 * Identifies the customer, while name and the address fields below describe that customer for
	 * display alongside the request.
	 */
	private String custID = "";
	private String name = "";
	private String addr1 = "";
	private String addr2 = "";
	private String city = "";
	private String state = "";
	private String zip = "";
	private String country = "";
	/**
	 * Text values only. Nothing here checks them against any list of languages or currencies.
	 */
	private String language = "";
	private String currency = "";
	private String phone = "";
	private String fax = "";
	/**
	 * Like the other text fields, starts as "" so display code can concatenate it without a null
	 * check.
	 */
	private String comments = "";

	public SGCustRequestForQuoteListResult() {
	}

	public String getCrfqNumber() {
		return crfqNumber;
	}

	public void setCrfqNumber(String crfqNumber) {
		this.crfqNumber = crfqNumber;
	}

	public Date getCrfqDate() {
		return crfqDate;
	}

	public void setCrfqDate(Date crfqDate) {
		this.crfqDate = crfqDate;
	}

	public String getQuoteNumber() {
		return quoteNumber;
	}

	public void setQuoteNumber(String quoteNumber) {
		this.quoteNumber = quoteNumber;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getCustID() {
		return custID;
	}

	public void setCustID(String custID) {
		this.custID = custID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddr1() {
		return addr1;
	}

	public void setAddr1(String addr1) {
		this.addr1 = addr1;
	}

	public String getAddr2() {
		return addr2;
	}

	public void setAddr2(String addr2) {
		this.addr2 = addr2;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}
}
