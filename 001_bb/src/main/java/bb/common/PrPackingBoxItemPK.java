/*
 * Identifies one purchase-order item inside one packing box of a receiver, using four parts:
 * receiver number, box number, purchase order number and purchase order item number. Equality and
 * hashing use all four parts. The natural ordering looks only at the two purchase order parts, so
 * sorting these keys groups them by purchase order item regardless of receiver or box.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Class that provides composite primary key for PrPackingBoxItem.
 *         
 */

public class PrPackingBoxItemPK implements Serializable, Comparable {

    private String pfReceiverNumber;
    private Integer packingBoxNumber;
    private String purchaseOrderNumber;
    private String purchaseOrderItemNumber;

    public PrPackingBoxItemPK(String pfReceiverNumber, Integer packingBoxNumber, String purchaseOrderNumber, String purchaseOrderItemNumber) {
        this.pfReceiverNumber = pfReceiverNumber;
        this.packingBoxNumber = packingBoxNumber;
        this.purchaseOrderNumber = purchaseOrderNumber;
        this.purchaseOrderItemNumber = purchaseOrderItemNumber;
    }

    /**
     * Leaves all four parts null until the setters fill them, and two keys that are never set are
     * equal under equals.
     */
    public PrPackingBoxItemPK() {
    }

    public String getPfReceiverNumber() {
        return pfReceiverNumber;
    }

    public void setPfReceiverNumber(String pfReceiverNumber) {
        this.pfReceiverNumber = pfReceiverNumber;
    }

    public Integer getPackingBoxNumber() {
        return packingBoxNumber;
    }

    public void setPackingBoxNumber(Integer packingBoxNumber) {
        this.packingBoxNumber = packingBoxNumber;
    }

    public String getPurchaseOrderNumber() {
        return purchaseOrderNumber;
    }

    public void setPurchaseOrderNumber(String purchaseOrderNumber) {
        this.purchaseOrderNumber = purchaseOrderNumber;
    }

    public String getPurchaseOrderItemNumber() {
        return purchaseOrderItemNumber;
    }

    public void setPurchaseOrderItemNumber(String purchaseOrderItemNumber) {
        this.purchaseOrderItemNumber = purchaseOrderItemNumber;
    }

    public String toString() {
        return new ToStringBuilder(this).append("pfReceiverNumber", getPfReceiverNumber())
                                        .append("packingBoxNumber", getPackingBoxNumber())
                                        .append("purchaseOrderNumber", getPurchaseOrderNumber())
                                        .append("purchaseOrderItemNumber", getPurchaseOrderItemNumber())
                                        .toString();
    }

    public boolean equals(Object other) {
        // A null argument or any other type fails the instanceof check and gives false. Otherwise
        // each part is compared with equals, and two null parts count as equal.
        if ( !(other instanceof PrPackingBoxItemPK) ) return false;
        PrPackingBoxItemPK castOther = (PrPackingBoxItemPK) other;
        return new EqualsBuilder().append(this.getPfReceiverNumber(), castOther.getPfReceiverNumber())
                                  .append(this.getPackingBoxNumber(), castOther.getPackingBoxNumber())
                                  .append(this.getPurchaseOrderNumber(), castOther.getPurchaseOrderNumber())
                                  .append(this.getPurchaseOrderItemNumber(), castOther.getPurchaseOrderItemNumber())
                                  .isEquals();
    }

    public int hashCode() {
        // Hashes the same four parts that equals compares, so equal keys always produce equal hash
        // codes.
        return new HashCodeBuilder().append(getPfReceiverNumber())
                                    .append(getPackingBoxNumber())
                                    .append(getPurchaseOrderNumber())
                                    .append(getPurchaseOrderItemNumber())
                                    .toHashCode();
    }

    public int compareTo(Object o) {
    	// Throws ClassCastException when o is not a PrPackingBoxItemPK, and NullPointerException
    	// when o is null, on the getter call below.
    	PrPackingBoxItemPK other = (PrPackingBoxItemPK) o;
        // Compares the purchase order number first and the item number only on a tie, and a null
        // part sorts before a non-null one. Receiver and box number are ignored, so item "10" of
        // order "A" in box 1 and the same item in box 2 compare as 0 even though equals returns
        // false for them.
        return new CompareToBuilder().append(this.getPurchaseOrderNumber(), other.getPurchaseOrderNumber())
                                    .append(this.getPurchaseOrderItemNumber(),other.getPurchaseOrderItemNumber())
                                    .toComparison();
    }


}
