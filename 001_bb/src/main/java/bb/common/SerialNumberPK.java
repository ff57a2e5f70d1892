/*
 * Composite key of commanyName and serialNumber, with equals, hashCode and toString all built from
 * these two values through the Commons Lang builders. SerialNumberItemPK holds the same two values
 * plus an item number, but neither class extends the other, so a key of one type never equals a
 * key of the other.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class SerialNumberPK implements Serializable {
    private String commanyName;

    private String serialNumber;

    /**
     * Constructor presented SerialNumberPK.
     */
    public SerialNumberPK(String commanyName, String serialNumber) {
        this.commanyName = commanyName;
        this.serialNumber = serialNumber;
    }

    /**
     * Default constructor.
     */
    public SerialNumberPK() {
    }

    /**
     * Returns the commanyName.
     * 
     * @return String
     */
    public String getCommanyName() {
        return commanyName;
    }

    /**
     * Sets the commanyName.
     * 
     * @param commanyName The commanyName to set
     */
    public void setCommanyName(String commanyName) {
        this.commanyName = commanyName;
    }

    /**
     * Returns the serialNumber.
     * 
     * @return String
     */
    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * Sets the serialNumber.
     * 
     * @param serialNumber The serialNumber to set
     */
    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String toString() {
        return new ToStringBuilder(this).append("commanyName", getCommanyName()).append("serialNumber",
                getSerialNumber()).toString();
    }

    public boolean equals(Object other) {
        // Null or any other type, SerialNumberItemPK included, gives false before any field is
        // compared.
        if (!(other instanceof SerialNumberPK)) {
            return false;
        }
        SerialNumberPK castOther = (SerialNumberPK) other;
        // Two nulls match, so keys left empty by the default constructor are equal to each other.
        return new EqualsBuilder().append(getCommanyName(), castOther.getCommanyName()).append(getSerialNumber(),
                castOther.getSerialNumber()).isEquals();
    }

    public int hashCode() {
        // Hashes the same two fields as equals, so a key changed through a setter while held in a
        // hash collection can no longer be found.
        return new HashCodeBuilder().append(getCommanyName()).append(getSerialNumber()).toHashCode();
    }

}
