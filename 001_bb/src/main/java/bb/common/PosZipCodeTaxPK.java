/*
 * Keys a record by a start and an end zip code string; equality and hashing use both strings, and
 * the text form joins them with a dot.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class PosZipCodeTaxPK implements Serializable {

	private String zipCodeStart = "";

	private String zipCodeEnd = "";

	public PosZipCodeTaxPK() {
		super();
	}

	public PosZipCodeTaxPK(String zipCodeStart, String zipCodeEnd) {
		super();
		this.zipCodeStart = zipCodeStart;
		this.zipCodeEnd = zipCodeEnd;
	}

	/**
	 * @return Returns the zipCodeEnd.
	 */
	public String getZipCodeEnd() {
		return zipCodeEnd;
	}

	/**
	 * @param zipCodeEnd
	 *            The zipCodeEnd to set.
	 */
	public void setZipCodeEnd(String zipCodeEnd) {
		this.zipCodeEnd = zipCodeEnd;
	}

	/**
	 * Start 10000 and end 19999 give 10000.19999; a null field set through the constructor or a
	 * setter prints as null.
	 */
	public String toString() {
		return zipCodeStart + "." + zipCodeEnd;
	}

	/**
	 * The order of the pair matters: a key from 10000 to 19999 does not equal one from 19999 to
	 * 10000; null or other-type arguments give false.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof PosZipCodeTaxPK))
			return false;
		PosZipCodeTaxPK cashOther = (PosZipCodeTaxPK) obj;
		return new EqualsBuilder().append(this.getZipCodeStart(),
				cashOther.getZipCodeStart()).append(this.getZipCodeEnd(),
				cashOther.getZipCodeEnd()).isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(getZipCodeStart()).append(
				getZipCodeEnd()).toHashCode();
	}

	/**
	 * @return Returns the zipCodeStart.
	 */
	public String getZipCodeStart() {
		return zipCodeStart;
	}

	/**
	 * @param zipCodeStart
	 *            The zipCodeStart to set.
	 */
	public void setZipCodeStart(String zipCodeStart) {
		this.zipCodeStart = zipCodeStart;
	}
}
