/*
 * Holds the three strings that together identify one receiver item: receiver number, purchase
 * order number and purchase order item number. Two keys are equal only when all three match, and
 * the hash is built from the same three values in the same order, so equal keys always hash alike.
 * The setters make a key mutable, so it must not change while it sits in a hash-based set or map,
 * or lookups will miss it.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Serializable, so objects that hold this key can be serialized along with it.
 */
public class PfReceiverItemPK implements Serializable {
    private String pfReceiverNumber;

    private String purchaseOrderNumber;

    private String purchaseOrderItemNumber;


    public PfReceiverItemPK() {
    }

    /**
     * Arguments are taken in key order and stored without checks, so nulls are kept as given.
     */
    public PfReceiverItemPK(String pfReceiverNumber, String purchaseOrderNumber, String purchaseOrderItemNumber) {
        this.pfReceiverNumber = pfReceiverNumber;
        this.purchaseOrderNumber = purchaseOrderNumber;
        this.purchaseOrderItemNumber = purchaseOrderItemNumber;
    }

    public String getPfReceiverNumber() {
        return pfReceiverNumber;
    }

    public void setPfReceiverNumber(String pfReceiverNumber) {
        this.pfReceiverNumber = pfReceiverNumber;
    }

    public String getPurchaseOrderItemNumber() {
        return purchaseOrderItemNumber;
    }

    public void setPurchaseOrderItemNumber(String purchaseOrderItemNumber) {
        this.purchaseOrderItemNumber = purchaseOrderItemNumber;
    }

    public String getPurchaseOrderNumber() {
        return purchaseOrderNumber;
    }

    public void setPurchaseOrderNumber(String purchaseOrderNumber) {
        this.purchaseOrderNumber = purchaseOrderNumber;
    }

    public String toString() {
        return new ToStringBuilder(this).append("pfReceiverNumber", getPfReceiverNumber()).append("purchaseOrderNumber", getPurchaseOrderNumber()).append("purchaseOrderItemNumber", getPurchaseOrderItemNumber()).toString();
    }

    /**
     * A null field matches only a null field, so two keys with all three fields null are equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof PfReceiverItemPK)) return false;
        PfReceiverItemPK castOther = (PfReceiverItemPK) other;
        return new EqualsBuilder().append(getPfReceiverNumber(), castOther.getPfReceiverNumber()).append(getPurchaseOrderNumber(), castOther.getPurchaseOrderNumber()).append(getPurchaseOrderItemNumber(), castOther.getPurchaseOrderItemNumber()).isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder().append(getPfReceiverNumber()).append(getPurchaseOrderNumber()).append(getPurchaseOrderItemNumber()).toHashCode();
    }

}
