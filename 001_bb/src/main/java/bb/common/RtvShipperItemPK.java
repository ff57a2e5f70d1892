/*
 * Composite key made of a shipper number and an item number, compared by value so that two keys
 * holding the same pair are equal and hash alike. RtvShipperItemVO bases its own equality on this
 * key, so changing which fields take part here changes when two items count as the same.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class RtvShipperItemPK implements Serializable {
	
	private String rtvShipperNumber;
	private String rtvShipperItemNumber;
	
	/**
	 * Constructor that takes arguments
	 * @param rtvShipperNumber
	 * @param rtvShipperItemNumber
	 */
	public RtvShipperItemPK(String rtvShipperNumber, String rtvShipperItemNumber){
		this.rtvShipperNumber = rtvShipperNumber;
		this.rtvShipperItemNumber = rtvShipperItemNumber;
	}
	
	/**
	 * Default constructor.
	 */
	public RtvShipperItemPK(){
	}
	
	/**
	 * @return Returns the rtvShipperNumber.
	 */
	public String getRtvShipperNumber() {
		return rtvShipperNumber;
	}
	/**
	 * @param rtvShipperNumber The rtvShipperNumber to set.
	 */
	public void setRtvShipperNumber(String rtvShipperNumber) {
		this.rtvShipperNumber = rtvShipperNumber;
	}
	/**
	 * @return Returns the rtvShipperItemNumber.
	 */
	public String getRtvShipperItemNumber() {
		return rtvShipperItemNumber;
	}
	/**
	 * @param rtvShipperItemNumber The rtvShipperItemNumber to set.
	 */
	public void setRtvShipperItemNumber(String rtvShipperItemNumber) {
		this.rtvShipperItemNumber = rtvShipperItemNumber;
	}
	
	public String toString() {
        return new ToStringBuilder(this)
            .append("rtvShipperNumber", getRtvShipperNumber())
            .append("rtvShipperItemNumber", getRtvShipperItemNumber())
            .toString();
    }
	
	public boolean equals(Object other) {
        // Null or any other type gives false; an instance of a subclass still passes this check.
        if ( !(other instanceof RtvShipperItemPK) ) return false;
        RtvShipperItemPK castOther = (RtvShipperItemPK) other;
        // EqualsBuilder compares each pair with equals and treats two nulls as equal, so keys
        // whose fields are both unset match each other.
        return new EqualsBuilder().append(this.getRtvShipperNumber(), castOther.getRtvShipperNumber()).append(this.getRtvShipperItemNumber(), castOther.getRtvShipperItemNumber()).isEquals();
    }
	
	public int hashCode() {
        // Uses the same two fields in the same order as equals, so equal keys always hash to one
        // value.
        return new HashCodeBuilder().append(getRtvShipperNumber()).append(getRtvShipperItemNumber()).toHashCode();
    }

}
