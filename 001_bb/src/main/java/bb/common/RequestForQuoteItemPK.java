/*
 * Two-part key of quote number and item number, compared and hashed on both parts through
 * commons-lang builders, with a dot-joined text form.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class RequestForQuoteItemPK implements Serializable{
	private String requestForQuoteNumber;
	private String requestForQuoteItemNumber;
	
	public RequestForQuoteItemPK() {
		
	}
	
	/**
	 * The no-argument constructor leaves both parts null; this one sets both at once.
	 */
	public RequestForQuoteItemPK(String requestForQuoteNumber, String requestForQuoteItemNumber) {
		this.requestForQuoteNumber = requestForQuoteNumber;
		this.requestForQuoteItemNumber = requestForQuoteItemNumber;
	}
	
	public void setRequestForQuoteNumber(String requestForQuoteNumber) {
		this.requestForQuoteNumber = requestForQuoteNumber;
	}
	
	public String getRequestForQuoteNumber() {
		return requestForQuoteNumber;
	}
	
	public void setRequestForQuoteItemNumber(String requestForQuoteItemNumber) {
		this.requestForQuoteItemNumber = requestForQuoteItemNumber;
	}
	
	public String getRequestForQuoteItemNumber() {
		return requestForQuoteItemNumber;
	}
	
	/**
	 * Joins with a dot, e.g. ("Q1", "2") gives "Q1.2"; a null part prints as "null".
	 */
	public String toString() {
		return this.requestForQuoteNumber+"."+this.requestForQuoteItemNumber;
	}
	
	/**
	 * Only another RequestForQuoteItemPK can match, so a RequestForQuoteItemManufacturerPK with
	 * the same two numbers is never equal to it; two null parts count as equal.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof RequestForQuoteItemPK)) {
			return false;
		}
		RequestForQuoteItemPK castOther = (RequestForQuoteItemPK) other;
		return new EqualsBuilder()
					.append(this.getRequestForQuoteNumber(), castOther.getRequestForQuoteNumber())
					.append(this.getRequestForQuoteItemNumber(), castOther.getRequestForQuoteItemNumber())
					.isEquals();
	}
	
	public int hashCode() {
		return new HashCodeBuilder()
		.append(this.getRequestForQuoteNumber())
		.append(this.getRequestForQuoteItemNumber())
		.toHashCode();
	}

}
