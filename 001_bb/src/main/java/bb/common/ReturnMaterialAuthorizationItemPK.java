/*
 * Two-part key for an RMA line, pairing the RMA number with an item number within it. equals and
 * hashCode both use exactly those two strings, so the key behaves consistently in hashed
 * collections. The no-argument constructor leaves both parts null until the setters fill them.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class ReturnMaterialAuthorizationItemPK implements Serializable {
    private String rmaNumber;
    private String rmaItemNumber;

    public ReturnMaterialAuthorizationItemPK(String rmaNumber, String rmaItemNumber) {
        this.rmaNumber = rmaNumber;
        this.rmaItemNumber = rmaItemNumber;
    }

    public ReturnMaterialAuthorizationItemPK() {
    }

    public String getRmaNumber() {
        return rmaNumber;
    }

    public void setRmaNumber(String rmaNumber) {
        this.rmaNumber = rmaNumber;
    }

    public String getRmaItemNumber() {
        return rmaItemNumber;
    }

    public void setRmaItemNumber(String rmaItemNumber) {
        this.rmaItemNumber = rmaItemNumber;
    }

    public String toString() {
        // Joins the parts with a dot, so ("R100", "2") prints as R100.2; a null part prints as the
        // text null.
        StringBuilder builder = new StringBuilder();
        builder.append(rmaNumber);
        builder.append(".");
        builder.append(rmaItemNumber);
        return builder.toString();
    }

    public boolean equals(Object other) {
        // There is no identity shortcut here; the instanceof test also returns false for null.
        if (!(other instanceof ReturnMaterialAuthorizationItemPK)) {
            return false;
        }

        ReturnMaterialAuthorizationItemPK castOther = (ReturnMaterialAuthorizationItemPK) other;

        // Null parts compare equal to null parts, so two keys that were never filled are equal and
        // hash alike.
        return new EqualsBuilder().append(this.getRmaNumber(), castOther.getRmaNumber()).append(this.getRmaItemNumber(), castOther.getRmaItemNumber()).isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder().append(getRmaNumber()).append(getRmaItemNumber()).toHashCode();
    }
}
