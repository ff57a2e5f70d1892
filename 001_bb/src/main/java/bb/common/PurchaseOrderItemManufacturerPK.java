/*
 * Serves as a composite key of three values: a purchase order number, an item number within that
 * order and a short item number. It has only the default constructor, so each part is filled
 * through its setter. equals compares all three parts through EqualsBuilder, while hashCode and
 * toString use only the first two.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PurchaseOrderItemManufacturerPK
    implements Serializable {
    private String purchaseOrderNumber;
    private String purchaseOrderItemNumber;
    /**
     * Takes part in equals but not in hashCode or toString.
     */
    private Short itemNumber;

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

    public void setItemNumber(Short itemNumber) {
        this.itemNumber = itemNumber;
    }

    public Short getItemNumber() {
        return itemNumber;
    }
    
    /**
     * Two keys that differ only in itemNumber print identically.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("purchaseOrderNumber", getPurchaseOrderNumber())
            .append("purchaseOrderItemNumber",
                    getPurchaseOrderItemNumber())
            .toString();
    }

    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof PurchaseOrderItemManufacturerPK))
            return false;
        PurchaseOrderItemManufacturerPK castOther =
            (PurchaseOrderItemManufacturerPK)other;
        return new EqualsBuilder()
            .append(this.getPurchaseOrderNumber(),
                    castOther.getPurchaseOrderNumber())
            .append(this.getPurchaseOrderItemNumber(),
                    castOther.getPurchaseOrderItemNumber())
            .append(this.getItemNumber(), castOther.getItemNumber())
            .isEquals();
    }

    /**
     * Leaving itemNumber out keeps hashCode consistent with equals: keys that differ only in
     * itemNumber share a hash code but still compare unequal.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPurchaseOrderNumber())
            .append(getPurchaseOrderItemNumber())
            .toHashCode();
    }
}
