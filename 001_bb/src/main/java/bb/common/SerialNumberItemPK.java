/*
 * Composite key of commanyName, serialNumber and serialNumberItemNumber. Equality, hash code and
 * text form are all built from these same three values through the Commons Lang builders. As a
 * result, two keys holding equal values act as the same key in hash-based collections.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class SerialNumberItemPK implements Serializable {
    /**
     * The name is spelled commanyName here and in the getter and setter, so callers and any
     * property mapping must use that spelling.
     */
    private String commanyName;

    private String serialNumber;

    private String serialNumberItemNumber;

    /**
     * Constructor presented SerialNumberItemPK.
     */
    public SerialNumberItemPK(String commanyName, String serialNumber, String serialNumberItemNumber) {
        this.commanyName = commanyName;
        this.serialNumber = serialNumber;
        this.serialNumberItemNumber = serialNumberItemNumber;
    }

    /**
     * Default constructor.
     */
    public SerialNumberItemPK() {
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

    /**
     * Returns the serialNumberItemNumber.
     * 
     * @return String
     */
    public String getSerialNumberItemNumber() {
        return serialNumberItemNumber;
    }

    /**
     * Sets the serialNumberItemNumber.
     * 
     * @param serialNumberItemNumber The serialNumberItemNumber to set
     */
    public void setSerialNumberItemNumber(String serialNumberItemNumber) {
        this.serialNumberItemNumber = serialNumberItemNumber;
    }

    /**
     * Uses ToStringBuilder's default style: the class name and identity hash, then the three named
     * values in brackets.
     */
    public String toString() {
        return new ToStringBuilder(this).append("commanyName", getCommanyName()).append("serialNumber",
                getSerialNumber()).append("serialNumberItemNumber", getSerialNumberItemNumber()).toString();
    }

    public boolean equals(Object other) {
        // A null argument fails instanceof and gives false. A subclass instance passes and is then
        // compared by the three fields.
        if (!(other instanceof SerialNumberItemPK)) {
            return false;
        }
        SerialNumberItemPK castOther = (SerialNumberItemPK) other;
        // EqualsBuilder counts two nulls as equal, so two keys from the default constructor with
        // nothing set are equal.
        return new EqualsBuilder().append(getCommanyName(), castOther.getCommanyName()).append(getSerialNumber(),
                castOther.getSerialNumber()).append(getSerialNumberItemNumber(),
                castOther.getSerialNumberItemNumber()).isEquals();
    }

    public int hashCode() {
        // Hashes the same fields in the same order as equals, which keeps equal keys hashing
        // alike; a field added to one must be added to the other. A key changed through a setter
        // while stored in a HashSet or HashMap can no longer be found.
        return new HashCodeBuilder().append(getCommanyName()).append(getSerialNumber()).append(
                getSerialNumberItemNumber()).toHashCode();
    }

}
