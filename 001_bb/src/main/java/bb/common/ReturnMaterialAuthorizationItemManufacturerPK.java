/*
 * Composite key made of an RMA number, an RMA item number and a Short item number, with value
 * equality built by Commons Lang builders. equals compares all three fields, but hashCode and
 * toString use only the two strings. Keys that differ only in itemNumber therefore share a hash
 * and print alike, yet stay unequal. The strings start empty and itemNumber starts null.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ReturnMaterialAuthorizationItemManufacturerPK implements Serializable {

    private String rmaNumber = "";
    private String rmaItemNumber = "";
    private java.lang.Short itemNumber;

    public String getRmaItemNumber() {
        return rmaItemNumber;
    }

    public void setRmaItemNumber(String rmaItemNumber) {
        this.rmaItemNumber = rmaItemNumber;
    }

    public String getRmaNumber() {
        return rmaNumber;
    }

    public void setRmaNumber(String rmaNumber) {
        this.rmaNumber = rmaNumber;
    }

    public void setItemNumber(java.lang.Short itemNumber) {
        this.itemNumber = itemNumber;
    }

    public java.lang.Short getItemNumber() {
        return itemNumber;
    }

    /**
     * Leaves itemNumber out, so keys for different item numbers of the same RMA item print
     * identically.
     */
    public String toString() {
        return new ToStringBuilder(this).append("rmaNumber", getRmaNumber()).append("rmaItemNumber", getRmaItemNumber()).toString();
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReturnMaterialAuthorizationItemManufacturerPK)) {
            return false;
        }

        ReturnMaterialAuthorizationItemManufacturerPK castOther = (ReturnMaterialAuthorizationItemManufacturerPK) other;

        // EqualsBuilder treats two nulls as equal, so keys whose itemNumber was never set match
        // whenever their strings match.
        return new EqualsBuilder().append(this.getRmaNumber(), castOther.getRmaNumber()).append(this.getRmaItemNumber(), castOther.getRmaItemNumber()).append(this.getItemNumber(), castOther.getItemNumber()).isEquals();
    }

    public int hashCode() {
        // Omitting itemNumber still agrees with equals, because equal keys always share both
        // string parts.
        return new HashCodeBuilder().append(getRmaNumber()).append(getRmaItemNumber()).toHashCode();
    }
}
