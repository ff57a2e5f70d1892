/*
 * Serves as a composite key of a purchase order number and an item number within that order.
 * Equality and hashing cover both parts, so it works as a key in hash-based collections.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class PurchaseOrderItemPK
    implements Serializable {

    private String purchaseOrderNumber;
    private String purchaseOrderItemNumber;


    public PurchaseOrderItemPK() {

    }
    /**
     * Arguments come order number first, then item number.
     */
    public PurchaseOrderItemPK(String purchaseOrderNumber,
                               String purchaseOrderItemNumber) {
        this.purchaseOrderItemNumber = purchaseOrderItemNumber;
        this.purchaseOrderNumber = purchaseOrderNumber;
    }

    public void setPurchaseOrderNumber(String purchaseOrderNumber) {
        this.purchaseOrderNumber = purchaseOrderNumber;
    }

    public String getPurchaseOrderNumber() {
        return purchaseOrderNumber;
    }

    public void setPurchaseOrderItemNumber(String purchaseOrderItemNumber) {
        this.purchaseOrderItemNumber = purchaseOrderItemNumber;
    }

    public String getPurchaseOrderItemNumber() {
        return purchaseOrderItemNumber;
    }
    /**
     * Prints order number and item number joined by a dot, e.g. "PO100" and "2" give "PO100.2"; a
     * null part prints as "null".
     */
    public String toString() {
        return purchaseOrderNumber+"."+purchaseOrderItemNumber;
    }
    
    /**
     * EqualsBuilder counts two null parts as equal, so two keys with both parts unset are equal.
     * Any subclass instance passes the instanceof check.
     */
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof PurchaseOrderItemPK))
            return false;
        PurchaseOrderItemPK castOther = (PurchaseOrderItemPK)other;
        return new EqualsBuilder()
            .append(this.getPurchaseOrderNumber(),
                    castOther.getPurchaseOrderNumber())
            .append(this.getPurchaseOrderItemNumber(),
                    castOther.getPurchaseOrderItemNumber())
            .isEquals();
    }

    /**
     * Built from the same two parts as equals, so equal keys always share a hash code.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPurchaseOrderNumber())
            .append(getPurchaseOrderItemNumber())
            .toHashCode();
    }

}
