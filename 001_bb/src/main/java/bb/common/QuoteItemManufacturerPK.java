/*
 * A composite key of quote number, quote item number and ii, whose equals, hashCode and toString
 * are built with Commons Lang builders over the same three fields.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Wrapper class for the ID of a QuoteItemManufacturer entity. QuoteItemManufacturer
 * has a primary key consisting of 3 fields.
 *
 */
public class QuoteItemManufacturerPK implements Serializable {

	private String quoteNumber;
	private String quoteItemNumber;
	/**
	 * A Short wrapper that is null after the no-arg constructor; the three-argument constructor
	 * autoboxes its short.
	 */
	private java.lang.Short ii;

	//constructor with all key fields
	public QuoteItemManufacturerPK(String quoteNumber, String quoteItemNumber, short ii) {
		this.quoteNumber = quoteNumber;
		this.quoteItemNumber = quoteItemNumber;
		this.ii = ii;
	}

	public QuoteItemManufacturerPK() {

	}

	public String getQuoteNumber() {
		return quoteNumber;
	}

	public void setQuoteNumber(String quoteNumber) {
		this.quoteNumber = quoteNumber;
	}

	public String getQuoteItemNumber() {
		return quoteItemNumber;
	}

	public void setQuoteItemNumber(String quoteItemNumber) {
		this.quoteItemNumber = quoteItemNumber;
	}

	public java.lang.Short getIi() {
		return ii;
	}

	public void setIi(java.lang.Short ii) {
		this.ii = ii;
	}

	/**
	 * Method toString.
	 * @return String
	 */
	public String toString() {
		// Lists all three fields after the class name and identity hash that ToStringBuilder
		// prints, e.g. quoteNumber=Q1, quoteItemNumber=001, ii=2.
		return new ToStringBuilder(this)
		.append("quoteNumber", this.getQuoteNumber())
		.append("quoteItemNumber", this.getQuoteItemNumber())
		.append("ii", this.getIi())
		.toString();
	}

	/**
	 * Method equals.
	 * @param other
	 * @return boolean
	 */
	public boolean equals(Object other) {
		// The instanceof test rejects null and other types, but subclass instances pass it.
		if (!(other instanceof QuoteItemManufacturerPK)) {
			return false;
		}
		QuoteItemManufacturerPK castOther = (QuoteItemManufacturerPK) other;
		// Fields are compared with equals, and two nulls count as equal, so two keys built with
		// the no-arg constructor are equal.
		return new EqualsBuilder()
		.append(this.getQuoteNumber(), castOther.getQuoteNumber())
		.append(this.getQuoteItemNumber(), castOther.getQuoteItemNumber())
		.append(this.getIi(), castOther.getIi())
		.isEquals();
	}

	/**
	 * Method hashCode.
	 * @return int
	 */
	public int hashCode() {
		// Uses the same three fields as equals, so equal keys hash alike; a field added to one
		// method must be added to the other.
		return new HashCodeBuilder()
		.append(getQuoteNumber())
		.append(getQuoteItemNumber())
		.append(getIi())
		.toHashCode();
	}

}
