/*
 * Serves as a three-part key for an unbilled shipper item, made of the shipper number, the item
 * number within it and a GL number. toString, hashCode and equals each use all three fields in the
 * same order, so two keys match only when every part matches. Keys built with the no-argument
 * constructor and setters behave the same as keys built with the three-argument constructor.
 */
package bb.common;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class UnbilledShipperItemPK implements java.io.Serializable {
	private String shipperNumber;
	private String shipperItemNumber;
	private String glNumber;

	/**
	 * All three parts start null here; the setters must fill them before the key is compared or
	 * hashed.
	 */
	public UnbilledShipperItemPK() {
	}

	public UnbilledShipperItemPK(String shipperNumber, String shipperItemNumber, String glNumber) {
		this.shipperNumber = shipperNumber;
		this.shipperItemNumber = shipperItemNumber;
		this.glNumber = glNumber;
	}

	/**
	 * @return Returns the glNumber.
	 */
	public String getGlNumber() {
		return glNumber;
	}

	/**
	 * @param glNumber
	 *            The glNumber to set.
	 */
	public void setGlNumber(String glNumber) {
		this.glNumber = glNumber;
	}

	/**
	 * 
	 * @param shipperNumber
	 * 
	 */
	public void setShipperNumber(String shipperNumber) {
		this.shipperNumber = shipperNumber;
	}

	/**
	 * 
	 * @return shipperNumber
	 * 
	 */
	public String getShipperNumber() {
		return shipperNumber;
	}

	/**
	 * 
	 * 
	 * @param shipperItemNumber
	 *            shipperItemNumber
	 * 
	 */
	public void setShipperItemNumber(String shipperItemNumber) {
		this.shipperItemNumber = shipperItemNumber;
	}

	/**
	 * 
	 * @return shipperItemNumber
	 * 
	 */
	public String getShipperItemNumber() {
		return shipperItemNumber;
	}

	public String toString() {
		return new ToStringBuilder(this).append("shipperNumber", getShipperNumber()).append("shipperItemNumber",
				getShipperItemNumber()).append("glNumber", getGlNumber()).toString();
	}

	/**
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Changing any part after the key is stored in a hash-based collection changes its hash,
		// so the parts should stay fixed once the key is in use.
		return new HashCodeBuilder().append(getShipperNumber()).append(getShipperItemNumber()).append(getGlNumber())
				.toHashCode();
	}

	/**
	 * 
	 * @see java.lang.Object#equals(Object)
	 */
	public boolean equals(Object other) {
		if (!(other instanceof UnbilledShipperItemPK)) {
			return false;
		}
		UnbilledShipperItemPK castOther = (UnbilledShipperItemPK) other;
		// A null part equals only a null part in the other key; a null argument has already been
		// rejected by the instanceof check above.
		return new EqualsBuilder().append(getShipperNumber(), castOther.getShipperNumber()).append(
				getShipperItemNumber(), castOther.getShipperItemNumber()).append(getGlNumber(), castOther.getGlNumber())
				.isEquals();
	}
}
