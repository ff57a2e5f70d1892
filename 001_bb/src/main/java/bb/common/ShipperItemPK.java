/*
 * Holds the two-part key of a shipper item, shipper number plus shipper item number, and bases
 * toString, equals and hashCode on both parts through commons-lang builders. ShipperItemVO takes
 * its own equality and hash from this key.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * ShipperItemPK entity.
 * 
 */

public class ShipperItemPK implements Serializable {

	/** identifier field */
	private String shipperNumber;

	/** identifier field */
	private String shipperItemNumber;

	/** full constructor */
	public ShipperItemPK(String shipperNumber, String shipperItemNumber) {
		this.shipperNumber = shipperNumber;
		this.shipperItemNumber = shipperItemNumber;
	}

	/** default constructor */
	public ShipperItemPK() {
	}

	public void setShipperNumber(String shipperNumber) {
		this.shipperNumber = shipperNumber;
	}

	public String getShipperNumber() {
		return this.shipperNumber;
	}

	/**
	 * Both parts can be changed after construction; doing so while the key is in a hashed
	 * collection moves its hash and strands the entry.
	 */
	public void setShipperItemNumber(String shipperItemNumber) {
		this.shipperItemNumber = shipperItemNumber;
	}

	public String getShipperItemNumber() {
		return this.shipperItemNumber;
	}

	public String toString() {
		return new ToStringBuilder(this).append("shipperNumber",
				getShipperNumber()).append("shipperItemNumber",
				getShipperItemNumber()).toString();
	}

	/**
	 * Hashes the same two fields equals compares, so equal keys land in the same bucket; a null
	 * part adds a fixed contribution instead of throwing.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getShipperNumber()).append(
				getShipperItemNumber()).toHashCode();
	}

	public boolean equals(Object other) {
		if (!(other instanceof ShipperItemPK)) {
			return false;
		}
		ShipperItemPK castOther = (ShipperItemPK) other;
		return new EqualsBuilder()
				.append(getShipperNumber(), castOther.getShipperNumber())
				.append(getShipperItemNumber(),
						castOther.getShipperItemNumber()).isEquals();
	}
}
