/*
 * Composite key that pairs a receiver number with an item number, so two keys match only when both
 * parts match. The equality check and the hash use the same two fields, which lets equal keys find
 * each other in hash-based collections.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class RMAReceiverItemPK implements Serializable {
    private String itemNumber;
    private String receiverNumber;

    /**
     * Full constructor
     */
    public RMAReceiverItemPK(String receiverNumber, String itemNumber) {
        // The constructor takes the receiver number first and the item number second.
        this.itemNumber = itemNumber;
        this.receiverNumber = receiverNumber;
    }

    /**
     * Default constructor
     */
    public RMAReceiverItemPK() {
    }

    public String getItemNumber() {
        return this.itemNumber;
    }

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }

    public String getReceiverNumber() {
        return this.receiverNumber;
    }

    public void setReceiverNumber(String receiverNumber) {
        this.receiverNumber = receiverNumber;
    }

    /**
     * Joins the parts with a dot, e.g. receiver "R100" and item "3" give "R100.3".
     */
    public String toString() {
        return receiverNumber + "." + itemNumber;
    }

    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof RMAReceiverItemPK))
            return false;
        RMAReceiverItemPK castOther = (RMAReceiverItemPK) other;
        // A null part equals only a null part.
        return new EqualsBuilder().append(this.getItemNumber(), castOther.getItemNumber()).append(
                this.getReceiverNumber(), castOther.getReceiverNumber()).isEquals();
    }

    /**
     * Hashes the same fields that equals compares, so equal keys get equal hashes.
     */
    public int hashCode() {
        return new HashCodeBuilder()
                .append(getItemNumber())
                .append(getReceiverNumber())
                .toHashCode();
    }

}
