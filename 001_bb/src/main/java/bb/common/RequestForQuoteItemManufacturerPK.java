/*
 * Three-part composite key of quote number, quote item number and ii, whose equals, hashCode and
 * toString all go through commons-lang builders over the same three getters, so equal keys always
 * hash alike.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class RequestForQuoteItemManufacturerPK implements Serializable {
	private String requestForQuoteNumber;
	private String requestForQuoteItemNumber;
	/**
	 * Changing any of the three fields changes hashCode, so all three should be set before an
	 * instance goes into a hash-based set or map.
	 */
	private Short ii;

	public void setRequestForQuoteNumber(String requestForQuoteNumber) {
		this.requestForQuoteNumber = requestForQuoteNumber;
	}

	public String getRequestForQuoteNumber() {
		return this.requestForQuoteNumber;
	}

	public void setRequestForQuoteItemNumber(String requestForQuoteItemNumber) {
		this.requestForQuoteItemNumber = requestForQuoteItemNumber;
	}

	public String getRequestForQuoteItemNumber() {
		return this.requestForQuoteItemNumber;
	}

	public void setIi(Short ii) {
		this.ii = ii;
	}

	public Short getIi() {
		return this.ii;
	}

	/**
	 * Uses the default ToStringBuilder style: class name and identity hash, then the three named
	 * values in brackets.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("requestForQuoteNumber",
				getRequestForQuoteNumber()).append("requestForQuoteItemNumber",
				getRequestForQuoteItemNumber()).append("ii", getIi()).toString();
	}

	/**
	 * A null or differently typed argument fails the instanceof test; null fields match only null
	 * in the other key.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof RequestForQuoteItemManufacturerPK))
			return false;
		RequestForQuoteItemManufacturerPK castOther = (RequestForQuoteItemManufacturerPK) other;
		return new EqualsBuilder().append(getRequestForQuoteNumber(),
				castOther.getRequestForQuoteNumber()).append(
				getRequestForQuoteItemNumber(),
				castOther.getRequestForQuoteItemNumber()).append(getIi(),
				castOther.getIi()).isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(getRequestForQuoteNumber()).append(
				getRequestForQuoteItemNumber()).append(getIi()).toHashCode();
	}

}
